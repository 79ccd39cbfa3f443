/*
 * Tests AppInitializer with three initializers: Base, Top, which depends on Base, and Loop, which
 * depends on itself. The shared runs list records each create call in order, so the tests can see
 * both ordering and repeated runs.
 */
package app.startup;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static, so the nested initializers, which AppInitializer creates from their classes, can
     * reach it.
     */
    static final List<String> runs = new ArrayList<>();

    public static class Base implements Initializer<String> {
        public String create(Context c) { runs.add("Base"); return "base"; }
        public List dependencies() { return List.of(); }
    }

    public static class Top implements Initializer<String> {
        public String create(Context c) { runs.add("Top"); return "top"; }
        public List dependencies() { return List.of(Base.class); }
    }

    public static class Loop implements Initializer<String> {
        public String create(Context c) { return "loop"; }
        public List dependencies() { return List.of(Loop.class); }
    }

    final AppInitializer init = new AppInitializer(RuntimeEnvironment.getApplication());

    @Test
    public void runsTheNamedInitializersOnceWithDependenciesFirst() {
        Bundle meta = new Bundle();
        // Only entries whose value is androidx.startup are run. String is not an Initializer and
        // is passed over without error. Loop has another value, so its cycle is not reached here.
        for (Class c : new Class[] {Top.class, Base.class, String.class}) meta.putString(c.getName(), "androidx.startup");
        meta.putString(Loop.class.getName(), "other");
        init.discoverComponents(meta);
        // Base runs before Top because Top lists it as a dependency.
        assertEquals(List.of("Base", "Top"), runs);
        // A second request returns the stored result without calling create again, so runs stays
        // at two.
        assertEquals("top", init.initializeComponent(Top.class, new HashSet()));
        assertEquals(2, runs.size());
    }

    @Test
    public void reportsACycleAndAnUnknownClass() {
        // Loop lists itself, so initializing it throws a StartupException whose cause reports the
        // cycle.
        Throwable e = assertThrows(StartupException.class, () -> init.initializeComponent(Loop.class, new HashSet()));
        assertTrue(e.getCause().getMessage().endsWith("Cycle detected."));
        Bundle meta = new Bundle();
        meta.putString("app.startup.Missing", "androidx.startup");
        // A named class that cannot be loaded also ends in a StartupException.
        assertThrows(StartupException.class, () -> init.discoverComponents(meta));
    }
}
