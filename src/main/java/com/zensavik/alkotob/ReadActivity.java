/*
 * Opens a PDF for reading from one of three sources: a URL when the "isOnline" extra is set, a
 * "uri" extra when "isFromApp" is set, or otherwise the intent's data. The source string keys two
 * default shared preferences: "lastPage" plus source gives the page to open at, and "isNight" plus
 * source gives night mode. onDestroy writes the night-mode flag back under the same key. Online
 * books load through PdfLoadTask, while local ones go straight into the PDFView. While the screen
 * is started, a single-thread scheduler runs ReadActivityRunnable every ten minutes.
 */
package com.zensavik.alkotob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.listeners.PdfLoadTask;
import app.listeners.ReadActivityClickListener;
import app.listeners.ReadActivityRunnable;

import com.github.barteksc.pdfviewer.PDFView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import androidx.appcompat.app.AppCompatActivity;

import request.ImageRequest;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import scroll.DefaultScrollHandle;

import source.UriSource;

public class ReadActivity
        extends AppCompatActivity {
    public Intent intent;
    public PDFView pdfView;
    public String pdfUrl;
    public ProgressBar progressBar;
    public boolean nightMode;
    public int lastPage;
    public Uri fileUri;
    public Boolean isOnline;
    public Boolean isFromApp;
    public ScheduledExecutorService scheduler;
    /**
     * Time of the previous back press in milliseconds, and zero until the first press.
     */
    public long lastBackPressTime;
    /**
     * True between onStart and onStop.
     */
    public boolean isStarted;
    public IronSourceBannerLayout bannerLayout = null;
    public static final int ZERO = 0x0;

    @Override
    public final void onBackPressed() {
        // A second press within 2000 ms leaves. For example, a press at 10000 stores 10000; a
        // press at 11500 then passes because 12000 > 11500, while one at 12500 only shows the
        // toast again. The first press always toasts, since the stored time starts at zero.
        if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
            super.onBackPressed();
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial((String) "DefaultInterstitial");
            } else {
                IronSource.loadInterstitial();
            }
        } else {
            Toast.makeText(getBaseContext(), "إضغط مرتين للخروج من الكتاب", Toast.LENGTH_SHORT).show();
        }
        // Updated on both paths, so each press restarts the two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public final void onDestroy() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences((Context) this).edit();
        // The key must match the one read in onCreate; for local books, the Uri's string form is
        // appended.
        if (isOnline) {
            editor.putBoolean("isNight" + pdfUrl, nightMode);
        } else {
            editor.putBoolean("isNight" + fileUri, nightMode);
        }
        editor.apply();
        if (bannerLayout != null) {
            IronSource.destroyBanner((IronSourceBannerLayout) bannerLayout);
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // When both flags are set, online wins, then isFromApp, then the intent data.
        isOnline = intent.getBooleanExtra("isOnline", false);
        isFromApp = intent.getBooleanExtra("isFromApp", false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences((Context) this);
        if (isOnline) {
            pdfUrl = intent.getStringExtra("url");
            lastPage = prefs.getInt("lastPage" + pdfUrl, ZERO);
            nightMode = prefs.getBoolean("isNight" + pdfUrl, false);
        } else if (isFromApp) {
            fileUri = Uri.parse((String) intent.getStringExtra("uri"));
            lastPage = prefs.getInt("lastPage" + fileUri, ZERO);
            nightMode = prefs.getBoolean("isNight" + fileUri, false);
        } else {
            fileUri = Uri.parse((String) intent.getDataString());
            lastPage = prefs.getInt("lastPage" + fileUri, ZERO);
            nightMode = prefs.getBoolean("isNight" + fileUri, false);
        }
        setContentView((int) R.layout.activity_read);
        // An interstitial is shown on opening when one is ready; otherwise one is requested for a
        // later chance.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial((String) "DefaultInterstitial");
        } else {
            IronSource.loadInterstitial();
        }
        // Hides the status bar while reading.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bannerLayout = IronSource.createBanner((Activity) this, (ISBannerSize) ISBannerSize.BANNER);
        ((RelativeLayout) findViewById(R.id.AdBannerLayout)).addView(bannerLayout);
        IronSource.loadBanner((IronSourceBannerLayout) bannerLayout, (String) "DefaultBanner");
        pdfView = findViewById(R.id.pdf_viewer);
        progressBar = findViewById(R.id.prog_read);
        if (isOnline) {
            // The bar is shown only for online books, while PdfLoadTask runs.
            progressBar.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.night_btn).setOnClickListener(new ReadActivityClickListener(this, 0));
        findViewById(R.id.saveBk).setOnClickListener(new ReadActivityClickListener(this, 1));
        if (isOnline) {
            InputStream[] paramArgs = {null};
            PdfLoadTask t = new PdfLoadTask(this, paramArgs);
            Void[] voidsArgs = {};
            t.execute(voidsArgs);
        } else if (nightMode) {
            // Both local branches set the same password, start page, annotation rendering and
            // scroll handle; only this branch also sets nightMode to true before loading.
            ImageRequest nightConfigurator = new ImageRequest(pdfView, new UriSource(fileUri, 0));
            nightConfigurator.password = null;
            // lastPage is 0, the first page, when nothing was stored for this source.
            nightConfigurator.defaultPage = lastPage;
            nightConfigurator.annotationRendering = true;
            nightConfigurator.scrollHandle = new DefaultScrollHandle(this);
            nightConfigurator.nightMode = true;
            nightConfigurator.load();
        } else {
            ImageRequest dayConfigurator = new ImageRequest(pdfView, new UriSource(fileUri, 0));
            dayConfigurator.password = null;
            dayConfigurator.defaultPage = lastPage;
            dayConfigurator.annotationRendering = true;
            dayConfigurator.scrollHandle = new DefaultScrollHandle(this);
            dayConfigurator.load();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        isStarted = true;
        // Created only when absent, and onStop shuts it down and clears it, so each start gets
        // exactly one scheduler.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first run comes 600 seconds after start, then one every 600 seconds.
            scheduler.scheduleAtFixedRate(
                    new ReadActivityRunnable(this, ZERO),
                    600,
                    600,
                    TimeUnit.SECONDS
            );
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // shutdownNow cancels the pending runs and tries to interrupt one in progress; clearing
        // the field lets the next onStart build a fresh scheduler.
        scheduler.shutdownNow();
        scheduler = null;
        isStarted = false;
    }

}
