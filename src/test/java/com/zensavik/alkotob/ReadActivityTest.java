package com.zensavik.alkotob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.listeners.ReadActivityRunnable;

import com.ironsource.mediationsdk.IronSource;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReadActivityTest.CountingIronSource.class)
public class ReadActivityTest {
    static final String BOOK = ReadActivityTest.class.getResource("/books/book.pdf").toString();

    @Implements(IronSource.class)
    public static class CountingIronSource {
        static int loads;

        @Implementation
        public static void loadInterstitial() {
            loads++;
        }
    }

    static ActivityController<ReadActivity> start(Intent intent) {
        intent.setClassName("com.zensavik.alkotob", ReadActivity.class.getName());
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    static void save(String key, int page, boolean night) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("lastPage" + key, page).putBoolean("isNight" + key, night).commit();
    }

    @Test
    public void opensABookFromItsUrlWithTheSpinnerMeanwhile() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        java.util.concurrent.CountDownLatch served = new java.util.concurrent.CountDownLatch(1);
        server.createContext("/book.pdf", ex -> {
            try {
                served.await();
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            byte[] pdf = getClass().getResourceAsStream("/books/book.pdf").readAllBytes();
            ex.sendResponseHeaders(200, pdf.length);
            ex.getResponseBody().write(pdf);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/book.pdf";
        save(url, 1, false);
        try {
            ReadActivity screen = start(new Intent().putExtra("isOnline", true).putExtra("url", url)).get();
            assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
            served.countDown();
            for (int i = 0; i < 50 && screen.progressBar.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, screen.progressBar.getVisibility());
            assertEquals(1, screen.pdfView.getCurrentPage());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aBookThatCannotBeFetchedIsReported() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        try {
            ReadActivity screen = start(new Intent().putExtra("isOnline", true)
                    .putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.pdf")).get();
            for (int i = 0; i < 50 && screen.progressBar.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.GONE, screen.progressBar.getVisibility());
            assertEquals(app.callbacks.JsonResponseListener.PROBLEM, ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void opensAnInAppFileAtItsSavedPageAndNightMode() {
        save(BOOK, 2, true);
        ReadActivity screen = start(new Intent().putExtra("isFromApp", true).putExtra("uri", BOOK)).get();
        assertEquals(2, screen.pdfView.getCurrentPage());
        assertTrue(screen.pdfView.isNightMode());
    }

    @Test
    public void opensTheBookAnotherAppSends() {
        save(BOOK, 1, false);
        ReadActivity screen = start(new Intent(Intent.ACTION_VIEW, Uri.parse(BOOK))).get();
        assertEquals(1, screen.pdfView.getCurrentPage());
        assertFalse(screen.pdfView.isNightMode());
    }

    @Test
    public void nightAndSaveButtonsAndNightModeStoredOnClose() {
        save(BOOK, 2, false);
        ActivityController<ReadActivity> controller = start(new Intent().putExtra("isFromApp", true).putExtra("uri", BOOK));
        ReadActivity screen = controller.get();
        screen.findViewById(R.id.night_btn).performClick();
        assertTrue(screen.pdfView.isNightMode());
        save(BOOK, 0, false);
        screen.findViewById(R.id.saveBk).performClick();
        assertEquals("تم حفظ الصفحة 3", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(screen).getInt("lastPage" + BOOK, -1));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("isNight" + BOOK, false));
    }

    @Test
    public void backOnceAsksAgainTwiceLeaves() {
        ReadActivity screen = start(new Intent().putExtra("isFromApp", true).putExtra("uri", BOOK)).get();
        screen.onBackPressed();
        assertEquals("إضغط مرتين للخروج من الكتاب", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void interstitialAskedForWhileRunningAndScheduleStoppedOnStop() throws Exception {
        ActivityController<ReadActivity> controller = start(new Intent().putExtra("isFromApp", true).putExtra("uri", BOOK));
        ReadActivity screen = controller.get();
        int before = CountingIronSource.loads;
        Thread tick = new Thread(new ReadActivityRunnable(screen, 0));
        tick.start();
        tick.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CountingIronSource.loads > before);
        ScheduledExecutorService scheduler = screen.scheduler;
        assertFalse(scheduler.isShutdown());
        controller.pause().stop();
        assertTrue(scheduler.isShutdown());
        assertNull(screen.scheduler);
    }
}
