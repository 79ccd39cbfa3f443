package com.zensavik.alkotob;

import android.app.Activity;
import android.app.ProgressDialog;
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
import androidx.emoji2.text.x_2;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DismissDialogListener;
import app.listeners.FragmentListPagerAdapter;
import app.listeners.MainScreenDataListener;
import app.listeners.MainScreenPageListener;

import database.DatabaseHelper;

import com.applovin.exoplayer2.m.p_2;
import com.zensavik.alkotob.models.TitledUri;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.ironsource.mediationsdk.IronSource;

import fragments.BooksFragment;
import fragments.HomeFragment;

import h.f_2;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import n7.e_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import u8.a_2;
import u8.i_2;

import v8.k_2;

import app.ui.animation.o_2;

import w6.j_2;

import x6.b0_2;

import z6.h_2;

public class MainScreen
        extends AppCompatActivity
        implements o_2 {
    public BooksFragment booksFragment;
    public BottomNavigationView bottomNav;
    public PackageInfo packageInfo;
    public HomeFragment homeFragment;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Menu navMenu;
    public j_2 currentUser;
    public MenuItem currentMenuItem;
    public u8.b_2 remoteConfig;
    public ArrayList<TitledUri> downloadedBooks;
    public DatabaseHelper dbHelper;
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
     * Rebuilds downloadedBooks from scratch on every call, one entry per file in the app's
     * external Downloads folder, in listFiles order. It needs downloadedBooks and navMenu, which
     * onCreate sets.
     */
    public final void loadDownloadedBooks() {
        File fileProjection[] = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        downloadedBooks.clear();
        for (int i = ZERO; i < fileProjection.length; i++) {
            TitledUri titledUri = new TitledUri(fileProjection[i].getName(), Uri.fromFile(fileProjection[i]));
            downloadedBooks.add(titledUri);
        }
        // The count is shown only when it is non-zero. For example, 3 files give the title "الكتب
        // المحملة  3", and 0 files give the bare label.
        String cookTitle = String.valueOf(downloadedBooks.size());
        MenuItem item = navMenu.findItem(R.id.downloaded_nav);
        if (!cookTitle.equals("0")) {
            item.setTitle("الكتب المحملة  " + cookTitle);
        } else {
            item.setTitle("الكتب المحملة  ");
        }
    }

    /**
     * Counts the rows of the "favorites" table on every call. It opens and closes the readable
     * database each time, so it holds no connection between calls.
     */
    public final void updateFavoritesTitle() {
        MenuItem item = navMenu.findItem(R.id.fav_nav);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int count = (int) DatabaseUtils.queryNumEntries(db, "favorites");
        db.close();
        if (count > 0) {
            item.setTitle("الكتب المفضلة  " + count);
        } else {
            item.setTitle("الكتب المفضلة  ");
        }
    }

    /**
     * Looks up this app's own package with flags 0. The result is also kept in packageInfo.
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
     * Also refreshes the downloaded-books title. A MainScreenDataListener is attached only when
     * currentUser is non-null.
     */
    public final void updateLoginTitle() {
        loadDownloadedBooks();
        MenuItem item = navMenu.findItem(R.id.logout_nav);
        if (currentUser != null) {
            item.setTitle("تسجيل الخروج");
            e_2.a().b("Users").h(((b0_2) currentUser).b.a).c(new MainScreenDataListener(this));
        } else {
            item.setTitle("تسجيل الدخول");
        }
    }

    /**
     * Back never leaves directly. super is not called, so the activity finishes only through the
     * dialog's positive button.
     */
    @Override
    public final void onBackPressed() {
        h.j_2 alert = new h.j_2(this);
        ((f_2) alert.b).f = "تأكيد الخروج من التطبيق؟";
        alert.j("خروج", new com.applovin.impl.mediation.debugger.c_2(this, 3));
        alert.i(new DismissDialogListener(4));
        alert.c().show();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        h_2 threadExecutor = h_2.INSTANCE;
        // IronSource is initialised for interstitial and banner units before super.onCreate.
        IronSource.init((Activity) this, (String) "YOUR_IRONSOURCE_APP_KEY", (IronSource.AD_UNIT[]) new IronSource.AD_UNIT[]{IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER});
        super.onCreate(savedInstanceState);

        setContentView((int) R.layout.activity_main_screen);
        // Each default is keyed "zensavik_alkotob" and holds the version code as text, e.g.
        // versionCode 12 gives "12".
        Map dfParam = new HashMap();
        dfParam.put("zensavik_alkotob", String.valueOf(getVersionCode()));
        remoteConfig = ((i_2) o6.i_2.e().c(i_2.class)).c();
        x_2 settingsBuilder = new x_2();
        settingsBuilder.b = 26000L;
        x_2 settings = new x_2(settingsBuilder);
        u8.b_2 configForSettings = remoteConfig;
        r8.h_2 settingsCall = new r8.h_2(1, configForSettings, settings);
        Tasks.call(configForSettings.c, settingsCall);
        u8.b_2 configForDefaults = remoteConfig;
        // Remote config defaults must be strings
        HashMap defaultsStrings = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) dfParam.entrySet()) {
            Object value = entry.getValue();
            // byte[] values are turned into a String with the platform default charset. Every
            // other value goes through toString.
            if (value instanceof byte[]) {
                defaultsStrings.put((String) entry.getKey(), new String((byte[]) value));
                continue;
            }
            defaultsStrings.put((String) entry.getKey(), value.toString());
        }
        v8.e_2 defaultsContainer = null;
        try {
            Date fetchTime = v8.e_2.h;
            new JSONObject();
            JSONArray emptyArray = new JSONArray();
            JSONObject emptyObject = new JSONObject();
            JSONArray secondEmptyArray = new JSONArray();
            // The JSONObject is built from the stringified defaults. If that fails, the error is
            // only logged and defaultsContainer stays null, so no defaults are applied.
            JSONObject configs = new JSONObject(defaultsStrings);
            defaultsContainer = new v8.e_2(configs, fetchTime, emptyArray, emptyObject, 0L, secondEmptyArray);
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        if (defaultsContainer != null) {
            configForDefaults.f.d(defaultsContainer).onSuccessTask(threadExecutor, new p_2(5));
        }
        u8.b_2 ratValue3 = remoteConfig;
        v8.h_2 ratValue1 = ratValue3.g;
        k_2 ratValue2 = ratValue1.h;
        // The stored value under "minimum_fetch_interval_in_seconds" is used, with the class
        // constant as fallback.
        long ratCounts = ratValue2.a.getLong("minimum_fetch_interval_in_seconds", v8.h_2.j);
        // The header map is copied first, so adding the fetch-type header leaves ratValue1.i
        // unchanged.
        Map ratValue5 = new HashMap(ratValue1.i);
        ratValue5.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        com.applovin.exoplayer2.a.d_2 ratValue4 = new com.applovin.exoplayer2.a.d_2(ratValue1, ratCounts, ratValue5);
        ratValue1.f
                .b()
                .continueWithTask(ratValue1.c, ratValue4)
                .onSuccessTask(threadExecutor, new p_2(6))
                .onSuccessTask(ratValue3.c, new a_2(ratValue3))
                .addOnCompleteListener(this, new d0.f_2(this, 0));


        IronSource.setConsent((boolean) true);
        // If the package name differs from the joined parts, throw null raises a
        // NullPointerException and onCreate stops here.
        if (getPackageName().compareTo(expectedPart1 + expectedPart2 + expectedPart3 + expectedPart4 + expectedPart5 + expectedPart6) != 0) {
            throw null;
        }
        // dbHelper, downloadedBooks and navMenu must all be set before updateLoginTitle runs at
        // the end of onCreate. onResume and onPause rely on them too.
        dbHelper = new DatabaseHelper(this, 0);
        currentUser = FirebaseAuth.getInstance().f;
        downloadedBooks = new ArrayList();
        ViewPager viewPager = findViewById(R.id.viewerpager);
        bottomNav = findViewById(R.id.nav_view);
        navigationView = findViewById(R.id.nav_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        // With only two pages, a limit of 2 keeps both fragments alive while paging.
        viewPager.setOffscreenPageLimit(2);
        bottomNav.setOnItemSelectedListener(
                new d0.f_2(
                        viewPager,
                        7
                )
        );
        viewPager.b(
                new MainScreenPageListener(this)
        );
        FragmentListPagerAdapter viewpagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());
        homeFragment = new HomeFragment();
        booksFragment = new BooksFragment();
        // Page order is fixed: home at index 0, books at index 1.
        viewpagerAdapter.fragments.add(homeFragment);
        viewpagerAdapter.fragments.add(booksFragment);
        viewPager.setAdapter(viewpagerAdapter);
        navigationView.setNavigationItemSelectedListener(this);
        navMenu = navigationView.getMenu();
        bottomNav.setSelectedItemId(R.id.main_nav);
        new ProgressDialog(this);
        // This must come after navMenu is assigned, because it calls findItem on it.
        updateLoginTitle();
    }

}
