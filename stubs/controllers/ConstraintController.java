// Stands in for work-runtime's constraint controllers: whether a work asks for a constraint and whether the state blocks it.
package controllers;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.model.WorkSpec;

import trackers.Tracker;

public abstract class ConstraintController {
    private static final String[] NAMES = {"BatteryCharging", "BatteryNotLow", "NetworkConnected", "NetworkUnmetered",
            "StorageNotLow", "NetworkNotRoaming", "NetworkMetered"};
    private static final NetworkType[] NETWORK = {null, null, NetworkType.CONNECTED, NetworkType.UNMETERED, null,
            NetworkType.NOT_ROAMING, NetworkType.METERED};
    public final Tracker tracker;
    public final int kind;

    ConstraintController(Tracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    public boolean hasConstraint(WorkSpec workSpec) {
        Constraints c = workSpec.constraints;
        switch (kind) {
            case 0: return c.requiresCharging();
            case 1: return c.requiresBatteryNotLow();
            case 4: return c.requiresStorageNotLow();
            default: return c.getRequiredNetworkType() == NETWORK[kind];
        }
    }

    public boolean isConstrained(Object state) {
        if (!(state instanceof NetworkState)) {
            return !(Boolean) state;
        }
        NetworkState n = (NetworkState) state;
        // No Android version is checked here; work-runtime applies the validated, metered and
        // roaming tests only on newer API levels and otherwise tests connectivity alone.
        boolean met = kind == 2 ? n.isValidated() : kind == 3 ? !n.isMetered() : kind == 5 ? n.isNotRoaming() : n.isMetered();
        return !n.isConnected() || !met;
    }

    @Override
    public String toString() {
        return NAMES[kind] + "Controller";
    }
}
