/*
 * Tests ConstraintControllers through its several constructors. A mode number selects a fixed list
 * of keys, a Trackers object checks WorkManager constraints against device state, and lists of
 * entries support looking up loader factories and transcoders by class. Each test covers one of
 * these uses.
 */
package app.scheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.*;

import androidx.work.*;
import androidx.work.impl.model.WorkSpec;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import defaults.IdentityTranscoder;
import loader.LoaderFactory;
import registry.FactoryEntry;
import trackers.Trackers;
import transcode.*;
import tracking.ConstraintsLogging;

@RunWith(RobolectricTestRunner.class)
public class ConstraintControllersTest {
    @Test
    public void keyListsByMode() {
        // Mode 1 gives a one-item list, mode 4 an empty list, and mode 0 the full list of 72,
        // whose first and last entries are checked.
        assertEquals(List.of("asid"), new ConstraintControllers(1).getControllers());
        assertTrue(new ConstraintControllers(4).getControllers().isEmpty());
        List<Object> all = new ConstraintControllers(0).getControllers();
        assertEquals("72 tkv cte", all.size() + " " + all.get(0) + " " + all.get(71));
    }

    @Test
    public void constraintsReadTheDeviceState() {
        var app = RuntimeEnvironment.getApplication();
        var controllers = new ConstraintControllers(new Trackers(app));
        WorkSpec work = new WorkSpec("w1", "Worker");
        work.constraints = new Constraints.Builder().setRequiresCharging(true)
                .setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Battery status 3 is BATTERY_STATUS_DISCHARGING, and no validated network has been set
        // yet, so both the charging and the network constraint fail.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", 3));
        assertFalse(controllers.areConstraintsMet(work));
        // Both unmet controllers are named in a single log line, in this order.
        assertEquals("Work w1 constrained by BatteryChargingController, NetworkConnectedController",
                ShadowLog.getLogsForTag(ConstraintsLogging.TAG).get(0).msg);

        // Status 2 is BATTERY_STATUS_CHARGING, and a validated capability on the active network
        // satisfies CONNECTED, so the same work spec now passes.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", 2));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        assertTrue(controllers.areConstraintsMet(work));
    }

    @Test
    public void factoriesAndTranscoders() {
        // Two distinct anonymous factories, so that assertSame can tell them apart.
        LoaderFactory num = new LoaderFactory() {}, any = new LoaderFactory() {};
        var c = new ConstraintControllers(List.of(new FactoryEntry(Number.class, num), new FactoryEntry(Object.class, any)), 0);
        // Integer fits both entries and gets the Number factory; String is not a Number, so only
        // the Object entry applies.
        assertSame(num, c.getFactory(Integer.class));
        assertSame(any, c.getFactory(String.class));
        // With no entries the lookup gives null rather than throwing.
        assertNull(new ConstraintControllers().getFactory(String.class));

        Transcoder text = new Transcoder() {};
        var t = new ConstraintControllers(List.of(new TranscoderEntry(Number.class, String.class, text)), 0);
        // When the source already is the wanted type, the shared identity transcoder comes back
        // instead of the registered one.
        assertSame(IdentityTranscoder.INSTANCE, t.getTranscoder(Integer.class, Number.class));
        assertSame(text, t.getTranscoder(Integer.class, CharSequence.class));
        // A chain lists the target types: CharSequence for the registered step and Number itself
        // for the identity case. It is empty when no route exists, and in that case getTranscoder
        // throws instead.
        assertEquals(List.of(CharSequence.class), t.getTranscodeChain(Integer.class, CharSequence.class));
        assertEquals(List.of(Number.class), t.getTranscodeChain(Integer.class, Number.class));
        assertTrue(t.getTranscodeChain(String.class, Integer.class).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> t.getTranscoder(String.class, Integer.class));
    }
}
