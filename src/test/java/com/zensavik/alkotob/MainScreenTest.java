/*
 * Tests MainScreen. create() proves that onCreate still throws, and open() then repeats by hand,
 * on the same instance, the setup that follows in onCreate: the database helper, current user,
 * pager with the home and books fragments, bottom bar, drawer and login title. Only after that
 * does it run the later lifecycle steps. Tests then cover the update dialog, the bottom bar and
 * pager moving together, search, the drawer items and the back dialog.
 */
package com.zensavik.alkotob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.JsonResponseListener;
import app.listeners.FragmentListPagerAdapter;
import app.listeners.MainScreenPageListener;
import app.network.TestServer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import database.DatabaseHelper;
import fragments.BooksFragment;
import fragments.HomeFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** The package-name check ends onCreate; open() goes on behind it as onCreate would. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * published is static, so a value put by one test would otherwise reach the next test's check.
     */
    @After
    public void unpublish() { FirebaseRemoteConfig.published.clear(); }

    /**
     * Only create() runs here; the controller is returned so that open() can continue with start,
     * resume and visible on the same activity.
     */
    static ActivityController<MainScreen> create() {
        ActivityController<MainScreen> c = Robolectric.buildActivity(MainScreen.class);
        assertThrows(NullPointerException.class, c::create);   // the check stays in force
        return c;
    }

    public static MainScreen open() {
        ActivityController<MainScreen> c = create();
        MainScreen m = c.get();
        m.dbHelper = new DatabaseHelper(m, 0);
        m.currentUser = FirebaseAuth.getInstance().currentUser;
        m.downloadedBooks = new ArrayList<>();
        ViewPager pager = m.findViewById(R.id.viewerpager);
        m.bottomNav = m.findViewById(R.id.nav_view);
        m.navigationView = m.findViewById(R.id.nav_drawer);
        m.drawerLayout = m.findViewById(R.id.drawer_layout);
        // A limit of 2 with only two pages keeps both fragments attached, whichever page is shown.
        pager.setOffscreenPageLimit(2);
        m.bottomNav.setOnItemSelectedListener(new JsonResponseListener(pager, 7));
        pager.addOnPageChangeListener(new MainScreenPageListener(m));
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(m.getSupportFragmentManager());
        adapter.fragments.add(m.homeFragment = new HomeFragment());
        adapter.fragments.add(m.booksFragment = new BooksFragment());
        pager.setAdapter(adapter);
        m.navigationView.setNavigationItemSelectedListener(m);
        m.navMenu = m.navigationView.getMenu();
        m.bottomNav.setSelectedItemId(R.id.main_nav);
        m.updateLoginTitle();
        // The later lifecycle steps and the idle run after the adapter is set, so
        // homeFragment.requireView() works as soon as open() returns.
        c.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    public static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started activity and fails unless it targets cls; the intent is returned so
     * its extras can be checked.
     */
    static Intent next(MainScreen screen, Class<?> cls) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * With a published value under that key, the check shows a dialog while dbHelper stays null,
     * which shows that onCreate stopped before the rest of the setup. The positive button opens
     * the store page, and the negative one finishes the screen.
     */
    @Test
    public void checkStopsOnCreateAfterRemoteConfigOffersNewerVersion() throws Exception {
        FirebaseRemoteConfig.published.put("zensavik_alkotob", "113");
        MainScreen screen = create().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(screen.dbHelper);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.zensavik.alkotob", shadowOf(screen).getNextStartedActivity().getDataString());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
    }

    /**
     * Selecting books_nav moves the pager to page 1, and setting page 0 checks main_nav again.
     * With nothing published, no dialog appears. Submitting a query in the home search box starts
     * SearchActivity with the query as "search".
     */
    @Test
    public void bottomNavAndPagerFollowEachOtherAndSearchBoxSearches() {
        MainScreen screen = open();
        ViewPager pager = screen.findViewById(R.id.viewerpager);
        screen.bottomNav.setSelectedItemId(R.id.books_nav);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(screen.bottomNav.getMenu().findItem(R.id.main_nav).isChecked());
        assertNull(ShadowDialog.getLatestDialog());   // the defaults: no newer version

        ((SearchView) screen.homeFragment.requireView().findViewById(R.id.home_search)).setQuery("ابن", true);
        assertEquals("ابن", next(screen, SearchActivity.class).getStringExtra("search"));
    }

    /**
     * Two empty PDFs in the downloads folder make the downloaded item end in "2", while the
     * favourites item has nothing after its two spaces. The favourites item moves the pager to
     * page 1. The logout item clears currentUser and is retitled; a second press, now signed out,
     * opens RegisterActivity.
     */
    @Test
    public void drawerCountsBooksOpensLibraryAboutAndSignsOut() throws Exception {
        File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new File(downloads, "a.pdf").createNewFile();
        new File(downloads, "b.pdf").createNewFile();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("main@mail.com", "secret1");
        MainScreen screen = open();
        assertEquals("الكتب المحملة  2", title(screen, R.id.downloaded_nav));
        assertEquals("الكتب المفضلة  ", title(screen, R.id.fav_nav));
        assertEquals("تسجيل الخروج", title(screen, R.id.logout_nav));

        select(screen, R.id.fav_nav);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewerpager)).getCurrentItem());
        select(screen, R.id.about_nav);
        // View here is an activity in this package; it is built from the intent MainScreen started
        // so the test can read its title and text.
        View about = Robolectric.buildActivity(View.class, next(screen, View.class)).setup().get();
        assertEquals("عن التطبيق", about.title_view.getText().toString());
        assertEquals(screen.getString(R.string.about), about.txt_view.getText().toString());
        about.findViewById(R.id.back_view).performClick();
        assertTrue(about.isFinishing());

        select(screen, R.id.logout_nav);
        assertNull(auth.currentUser);
        assertEquals("تسجيل الدخول", title(screen, R.id.logout_nav));
        select(screen, R.id.logout_nav);
        next(screen, RegisterActivity.class);
    }

    /**
     * Calls onNavigationItemSelected with the menu item, as a drawer tap would deliver it, instead
     * of clicking through the drawer.
     */
    static void select(MainScreen screen, int id) {
        screen.onNavigationItemSelected(screen.navMenu.findItem(id));
    }

    public static String title(MainScreen screen, int id) {
        return screen.navMenu.findItem(id).getTitle().toString();
    }

    /**
     * The negative button of the first back dialog keeps the screen open; the positive button of
     * the second one finishes it.
     */
    @Test
    public void backAsksBeforeLeaving() {
        MainScreen screen = open();
        screen.onBackPressed();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }
}
