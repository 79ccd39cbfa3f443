// Stand-in for Firebase Remote Config (not served): settings, defaults, fetch-and-activate of the published values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    /** The values the console publishes; a fetch reads them. */
    public static final Map<String, String> published = new HashMap<>();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(executor, () -> {
            this.settings = settings;
            return null;
        });
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        return Tasks.call(executor, () -> {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                defaults.put(e.getKey(), v instanceof byte[] ? new String((byte[]) v) : v.toString());
            }
            return null;
        });
    }

    /** Fetches the published values and makes them active; true when that changed the values. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            Map<String, String> fetched;
            synchronized (published) {
                fetched = new HashMap<>(published);
            }
            // The fetch interval in the settings is never consulted, so every call reads the
            // published values; Firebase skips a fetch inside the minimum interval.
            boolean changed = !fetched.equals(active);
            active = fetched;
            return changed;
        });
    }

    /** The active value, else the default, else 0; a value that is not a number reads 0. */
    public long getLong(String key) {
        String v = active.containsKey(key) ? active.get(key) : defaults.get(key);
        try {
            // A non-numeric active value reads 0 here; Firebase falls back to the default first.
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
