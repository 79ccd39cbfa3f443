/*
 * Holds one fixed list, `controllers`, whose elements are read in a different role by each method:
 * as constraint controllers checked against a WorkSpec, as factory entries matched by data class,
 * or as transcoder entries matched by source and target class. The list is set once by a
 * constructor and never reassigned. The tracker constructor builds seven controllers over the
 * shared Trackers and hands them to the list-taking constructor. Each query method casts elements
 * to the type it needs, so the list must hold that type for whichever method is called. The three
 * lookup methods are synchronized on the instance.
 */
package app.scheduler

import androidx.work.Logger

import loader.LoaderFactory

import collect.ListFactory

import java.util.ArrayList

import tracking.ConstraintsLogging

import controllers.ConstraintController
import controllers.NetworkMeteredController
import controllers.NetworkRoamingController
import controllers.TrackerController

import trackers.Trackers

import androidx.work.impl.model.WorkSpec

import transcode.Transcoder
import transcode.TranscoderEntry

import defaults.IdentityTranscoder

import registry.FactoryEntry

class ConstraintControllers {
    /**
     * Read-only reference, and each method below casts its elements, so their runtime type must
     * fit the method in use.
     */
    val controllers: List<Any?>

    // Mode 1 holds only the "asid" key, modes 2 to 5 start empty, any other mode holds the full key list.
    constructor(mode: Int) {
        controllers = when (mode) {
            1 -> ListFactory.singleton("asid")
            2, 3, 4, 5 -> ArrayList<Any?>()
            else -> ListFactory.fromArray(arrayOf(
                "tkv",
                "apm",
                "apor",
                "apv",
                "bat",
                "audt",
                "bid",
                "chrgt",
                "cncdn",
                "connt",
                "apilvl",
                "scrnh",
                "dfs",
                "lang",
                "dt",
                "make",
                "model",
                "os",
                "osv",
                "osvf",
                "mem",
                "sscl",
                "vol",
                "scrnw",
                "tai",
                "imm",
                "instlr",
                "chrg",
                "lat",
                "tsu",
                "md",
                "medv",
                "ompv",
                "omv",
                "owp",
                "plugin",
                "ptype",
                "rt",
                "sdcrd",
                "sdkv",
                "simop",
                "ua",
                "usid",
                "gaid",
                "apky",
                "auid",
                "cnst",
                "gpi",
                "icc",
                "ltime",
                "lpm",
                "carrier",
                "mcc",
                "mnc",
                "sid",
                "tkgp",
                "tz",
                "tzoff",
                "vpn",
                "fs",
                "debug",
                "ctgp",
                "tca",
                "tcs",
                "asid",
                "stid",
                "mt",
                "infp",
                "eof",
                "do",
                "asel", "cte"
            ))
        }
    }

    /**
     * Uses the given list directly as `controllers`, with no copy made here.
     */
    constructor(controllers: List<Any?>, mode: Int) {
        this.controllers = controllers
    }

    /**
     * An empty list makes areConstraintsMet return true and getFactory return null for any input.
     */
    constructor() {
        controllers = ArrayList<Any?>()
    }

    /**
     * Builds seven controllers, four of them reading the same network state tracker, and passes
     * them to the list constructor with mode 1.
     */
    constructor(trackers : Trackers) : this(ListFactory.fromArray(arrayOf<ConstraintController>(
        TrackerController(trackers.batteryChargingTracker, 0),
        TrackerController(trackers.batteryNotLowTracker),
        TrackerController(trackers.storageNotLowTracker, 4),
        TrackerController(trackers.networkStateTracker, 2),
        TrackerController(trackers.networkStateTracker, 3),
        NetworkRoamingController(trackers.networkStateTracker),
        NetworkMeteredController(trackers.networkStateTracker)
    )), 1)

    /**
     * Returns true if the work should be performed now, and false if it is constrained.
     */
    fun areConstraintsMet(workSpec : WorkSpec) : Boolean {
        // A controller counts only if the work spec has its constraint and the tracker's state,
        // read fresh on each call, blocks it. With two matching controllers of which one is
        // blocked, the filter holds one element, so the method logs and returns false.
        val constrained = controllers.filter {
            val controller = it as ConstraintController
            controller.hasConstraint(workSpec) && controller.isConstrained(controller.tracker.readState())
        }
        // Logs only when at least one controller blocks the work, listing each blocking
        // controller's toString.
        if(constrained.isNotEmpty()) {
            Logger.get().debug(ConstraintsLogging.TAG,
                "Work ${workSpec.id} constrained by ${constrained.joinToString(transform = { "$it" })}")
        }
        return constrained.isEmpty()
    }

    @Synchronized
    fun getFactory( dataClass: Class<*>) : LoaderFactory? {
        // Linear scan in list order, where the first entry whose dataClass equals or is a
        // supertype of the requested class wins, so earlier entries take precedence.
        val size = controllers.size
        for (i in 0 until size) {
            val entry = controllers[i] as FactoryEntry
            if (entry.dataClass.isAssignableFrom(dataClass)) {
                return entry.factory
            }
        }
        // An empty list or no assignable entry gives null rather than an error.
        return null
    }

    @Synchronized
    fun getTranscoder( fromDataClass: Class<*>,  toDataClass: Class<*>): Transcoder {
        // When the source type already is the target type or a subtype, no conversion is needed,
        // so the shared identity transcoder is returned without reading the list.
        if (toDataClass.isAssignableFrom(fromDataClass)) {
            return IdentityTranscoder.INSTANCE
        }
        for (entry in controllers as List<TranscoderEntry>)
        {
            // An entry matches when it accepts the source class or a supertype and produces the
            // target class or a subtype, and the first match in list order is returned.
            if (entry.fromClass.isAssignableFrom(fromDataClass)  && toDataClass.isAssignableFrom(entry.toClass))
            {
                return entry.transcoder
            }
        }
        // Reached when nothing matches, including when the list is empty.
        throw IllegalArgumentException("No transcoder registered to transcode from $fromDataClass to $toDataClass")
    }

    /**
     * @return [toDataClass] once if it is directly assignable from [fromDataClass], otherwise
     *         [toDataClass] once for every registered transcoder that matches; may be empty.
     */
    @Synchronized
    fun getTranscodeChain(fromDataClass: Class<*>, toDataClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        // The same shortcut as getTranscoder, giving a one-element result without reading the
        // list.
        if (toDataClass.isAssignableFrom(fromDataClass)) {
            result.add(toDataClass)
            return result
        }
        // Unlike getTranscoder this does not stop at the first match, so three matching entries
        // give three elements.
        for (entry in controllers as List<TranscoderEntry>)
        {
            if (entry.fromClass.isAssignableFrom(fromDataClass)  && toDataClass.isAssignableFrom(entry.toClass))
            {
                result.add(toDataClass)
            }
        }
        // A new list is built on each call, so callers may change it without touching this object.
        return result
    }
}
