/*
 * Runs startup components named in a metadata bundle; each is created once per shared instance and
 * cached by class. getInstance gives the single shared instance. discoverComponents reads the
 * bundle, collects the Initializer classes it names, and calls initializeComponent for each.
 * initializeComponent creates a component's dependencies first, depth-first, and uses an
 * in-progress set to detect cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.zensavik.alkotob.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context context;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        // The application context is kept, so the singleton does not hold on to whatever context
        // was passed in.
        this.context = context.getApplicationContext();
        discovered = new HashSet();
        initialized = new HashMap();
    }

    /**
     * The context argument is used only by the call that first creates the instance.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        HashSet hashSet;
        String string = context.getString(R.string.androidx_startup);
        // A null bundle does nothing.
        if (bundle != null) {
            try {
                hashSet = new HashSet();
                Iterator<String> iterator = bundle.keySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    String next = iterator.next();
                    // Only keys whose value equals the marker string count. A value that is not a
                    // string reads as null and never matches.
                    if (string.equals(bundle.getString(next, null))) {
                        Class<?> cls = Class.forName(next);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            discovered.add(cls);
                        }
                    }
                }
                // Every class discovered so far is initialized, including those from earlier
                // calls, which are answered from the cache.
                Iterator it = discovered.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e2) {
                throw new StartupException(e2);
            }
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        try {
            if (androidx.tracing.Trace.isEnabled()) {
                Trace.beginSection(cls.getSimpleName());
            }
            // A class already in the in-progress set means the chain of dependencies has led back
            // to it.
            if (!hashSet.contains(cls)) {
                HashMap hashMap = initialized;
                if (!hashMap.containsKey(cls)) {
                    hashSet.add(cls);
                    try {
                        // Each component needs an accessible no-argument constructor.
                        Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> cls2 : dependencies) {
                                if (!hashMap.containsKey(cls2)) {
                                    initializeComponent(cls2, hashSet);
                                }
                            }
                        }
                        Object create = initializer.create(context);
                        // The class leaves the in-progress set only after its create succeeds, and
                        // its result is then cached for later calls.
                        hashSet.remove(cls);
                        hashMap.put(cls, create);
                        return create;
                    } catch (Throwable e2) {
                        // Any failure is wrapped in a new StartupException, including a cycle
                        // error or a StartupException from a nested dependency.
                        throw new StartupException(e2);
                    }
                }
                return hashMap.get(cls);
            }
            throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", cls.getName()));
        } finally {
            Trace.endSection();
        }
    }
}
