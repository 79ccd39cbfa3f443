/*
 * Runs the app's main screen: a two-page ViewPager (home first, books second) driven by a bottom
 * navigation bar, plus a side drawer that offers sign-in or sign-out and shows live counts of
 * downloaded files and favorites. onCreate wires the views, seeds Firebase Remote Config with the
 * installed version code, and ends with updateLoginTitle, which also refreshes the download count.
 * onResume and onPause refresh both counts again. The drawer labels depend on navMenu and
 * dbHelper, so onCreate must set both before any title method runs.
 */
package com.zensavik.alkotob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.JsonResponseListener;
import app.listeners.CloseScreenListener;
import app.listeners.DismissDialogListener;
import app.listeners.FragmentListPagerAdapter;
import app.listeners.MainScreenDataListener;
import app.listeners.MainScreenPageListener;

import database.DatabaseHelper;

import com.zensavik.alkotob.models.TitledUri;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ironsource.mediationsdk.IronSource;

import fragments.BooksFragment;
import fragments.HomeFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import auth.AuthState;
import authdata.ProfileHolder;
import database.Database;

public class MainScreen
        extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    public BooksFragment booksFragment;
    public BottomNavigationView bottomNav;
    public PackageInfo packageInfo;
    public HomeFragment homeFragment;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Menu navMenu;
    public AuthState currentUser;
    public MenuItem currentMenuItem;
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Rebuilt from scratch by each loadDownloadedBooks call, so it holds only the files found at
     * the last refresh.
     */
    public ArrayList<TitledUri> downloadedBooks;
    public DatabaseHelper dbHelper;
    /**
     * The parts are joined in order in onCreate and compared with the running package name.
     */
    public final String expectedPart1 = "co";
    public final String expectedPart2 = "m.bou";
    public final String expectedPart3 = "stan";
    public final String expectedPart4 = ".a";
    public final String expectedPart5 = "lko";
    public final String expectedPart6 = "tob";
    public static final int ZERO = 0x0;

    @Override
    public final void onResume() {
        loadDownloadedBooks();
        updateFavoritesTitle();
        super.onResume();
        IronSource.onResume((Activity) this);
    }

    @Override
    public final void onPause() {
        loadDownloadedBooks();
        updateFavoritesTitle();
        super.onPause();
        IronSource.onPause((Activity) this);
    }

    /**
     * Lists the app's own external Downloads folder, turns each entry into a TitledUri of its file
     * name and file URI, and writes the total onto the drawer's downloaded item. For example,
     * three files give the title followed by 3, while zero files leave the bare title with no
     * number.
     */
    public final void loadDownloadedBooks() {
        File downloadsDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // With shared storage unavailable there is no folder to list, and no book is counted.
        File fileProjection[] = downloadsDir == null ? new File[ZERO] : downloadsDir.listFiles();
        // Cleared first so that repeated refreshes from onResume, onPause and updateLoginTitle
        // don't pile up duplicates.
        downloadedBooks.clear();
        for (int i = ZERO; i < fileProjection.length; i++) {
            TitledUri titledUri = new TitledUri(fileProjection[i].getName(), Uri.fromFile(fileProjection[i]));
            downloadedBooks.add(titledUri);
        }
        String cookTitle = String.valueOf(downloadedBooks.size());
        MenuItem item = navMenu.findItem(R.id.downloaded_nav);
        if (!cookTitle.equals("0")) {
            item.setTitle("الكتب المحملة  " + cookTitle);
        } else {
            item.setTitle("الكتب المحملة  ");
        }
    }

    /**
     * Counts every row of the favorites table and shows that number on the drawer's favorites
     * item, leaving the number off when the table is empty.
     */
    public final void updateFavoritesTitle() {
        MenuItem item = navMenu.findItem(R.id.fav_nav);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int count = (int) DatabaseUtils.queryNumEntries(db, "favorites");
        // The database is opened and closed on each call, so no handle is held between refreshes.
        db.close();
        if (count > 0) {
            item.setTitle("الكتب المفضلة  " + count);
        } else {
            item.setTitle("الكتب المفضلة  ");
        }
    }

    /**
     * Reads the installed package's versionCode and also keeps the fetched PackageInfo in the
     * packageInfo field.
     */
    public final int getVersionCode() {
        packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), ZERO);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("MYLOG", "NameNotFoundException: " + e.getMessage());
        }
        return packageInfo.versionCode;
    }

    /**
     * Refreshes the download count, then labels the account item for the current state. When a
     * user is signed in, it also starts a one-time read of that user's node under Users, keyed by
     * the profile uid, and MainScreenDataListener receives the result.
     */
    public final void updateLoginTitle() {
        loadDownloadedBooks();
        MenuItem item = navMenu.findItem(R.id.logout_nav);
        if (currentUser != null) {
            item.setTitle("تسجيل الخروج");
            // currentUser must be a ProfileHolder here, or the cast throws.
            Database.getInstance().getReference("Users").child(((ProfileHolder) currentUser).profile.uid).addListenerForSingleValueEvent(new MainScreenDataListener(this));
        } else {
            item.setTitle("تسجيل الدخول");
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never reaches super.onBackPressed here; leaving is left to the confirm dialog's
        // positive button.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("تأكيد الخروج من التطبيق؟");
        alert.setPositiveButton("خروج", new CloseScreenListener(this, 3));
        alert.setNegativeButton("إلغاء", new DismissDialogListener(4));
        alert.create().show();

    }

    /**
     * The drawer: both book counts open the library page, the account item signs out (or opens the
     * register screen), and the about item opens View.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.downloaded_nav || id == R.id.fav_nav) {
            bottomNav.setSelectedItemId(R.id.books_nav);
        } else if (id == R.id.logout_nav && currentUser != null) {
            FirebaseAuth.getInstance().signOut();
            // Cleared before updateLoginTitle so the item flips back to the sign-in label at once.
            currentUser = null;
            updateLoginTitle();
        } else if (id == R.id.logout_nav) {
            startActivity(new Intent(this, RegisterActivity.class));
        } else {
            startActivity(new Intent(this, View.class).putExtra("title", item.getTitle().toString()).putExtra("text", getString(R.string.about)));
        }
        // Runs for every item, and returning true marks the selection as handled.
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The ad SDK is set up for interstitial and banner units before the activity's own setup
        // runs.
        IronSource.init((Activity) this, (String) "YOUR_IRONSOURCE_APP_KEY", (IronSource.AD_UNIT[]) new IronSource.AD_UNIT[]{IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER});
        super.onCreate(savedInstanceState);

        setContentView((int) R.layout.activity_main_screen);
        // Each default is keyed "zensavik_alkotob" and holds the version code as text, e.g.
        // versionCode 12 gives "12".
        Map dfParam = new HashMap();
        dfParam.put("zensavik_alkotob", String.valueOf(getVersionCode()));
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values are reused for at least 26000 seconds, about 7.2 hours, before a new
        // network fetch.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(26000L).build());
        remoteConfig.setDefaultsAsync(dfParam);
        // JsonResponseListener gets the outcome once fetch and activation both finish, and it is
        // bound to this activity's lifetime.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new JsonResponseListener(this, 0));


        IronSource.setConsent((boolean) true);
        // If the package name differs from the joined parts, throw null raises a
        // NullPointerException and the screen never finishes creating.
        if (getPackageName().compareTo(expectedPart1 + expectedPart2 + expectedPart3 + expectedPart4 + expectedPart5 + expectedPart6) != 0) {
            throw null;
        }
        // Created before updateLoginTitle and onResume, which need it for the favorites count.
        dbHelper = new DatabaseHelper(this, 0);
        currentUser = FirebaseAuth.getInstance().currentUser;
        downloadedBooks = new ArrayList();
        ViewPager viewPager = findViewById(R.id.viewerpager);
        bottomNav = findViewById(R.id.nav_view);
        navigationView = findViewById(R.id.nav_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        // With only two pages, this keeps both fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        // Bottom bar selections go to JsonResponseListener together with the pager, and page
        // changes are reported to MainScreenPageListener.
        bottomNav.setOnItemSelectedListener(
                new JsonResponseListener(
                        viewPager,
                        7
                )
        );
        viewPager.addOnPageChangeListener(
                new MainScreenPageListener(this)
        );
        FragmentListPagerAdapter viewpagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        homeFragment = new HomeFragment();
        booksFragment = new BooksFragment();
        // Adapter order sets the page index: home is page 0 and books is page 1.
        viewpagerAdapter.fragments.add(homeFragment);
        viewpagerAdapter.fragments.add(booksFragment);
        viewPager.setAdapter(viewpagerAdapter);
        navigationView.setNavigationItemSelectedListener(this);
        navMenu = navigationView.getMenu();
        // Starts on the main tab.
        bottomNav.setSelectedItemId(R.id.main_nav);
        new ProgressDialog(this);
        // Runs last because it needs navMenu and downloadedBooks, which are set above.
        updateLoginTitle();
    }

}
