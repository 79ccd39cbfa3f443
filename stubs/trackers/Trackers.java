// Stands in for work-runtime's Trackers: battery, storage and network state read from the device.
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import androidx.work.impl.constraints.NetworkState;

public final class Trackers {
    public final Tracker batteryChargingTracker;
    public final Tracker batteryNotLowTracker;
    public final Tracker storageNotLowTracker;
    public final Tracker networkStateTracker;

    public Trackers(Context context) {
        Context app = context.getApplicationContext();
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Each tracker reads the device state only when asked and registers no listener, unlike
        // work-runtime's trackers, which keep watching and tell their listeners of each change.
        batteryChargingTracker = () -> {
            Intent b = app.registerReceiver(null, batteryFilter);
            int status = b == null ? -1 : b.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        };
        batteryNotLowTracker = () -> {
            Intent b = app.registerReceiver(null, batteryFilter);
            if (b == null) {
                return false;
            }
            float level = b.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) b.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            return b.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_UNKNOWN || level > 0.15f;
        };
        storageNotLowTracker = () -> {
            IntentFilter f = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_OK);
            f.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
            Intent s = app.registerReceiver(null, f);
            return s == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(s.getAction());
        };
        networkStateTracker = () -> {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            return new NetworkState(info != null && info.isConnected(),
                    caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                    cm.isActiveNetworkMetered(), info != null && !info.isRoaming());
        };
    }
}
