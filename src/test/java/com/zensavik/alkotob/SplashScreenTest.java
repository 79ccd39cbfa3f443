package com.zensavik.alkotob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.JsonResponseListener;
import app.network.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void aNewerVersionIsStoredAndOfferedThenTheMainScreenFollows() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("https://play.google.com/store/apps/details?id=com.zensavik.alkotob", splash.prefs.getString("Link", null));
        assertFalse(splash.prefs.getBoolean("isBackUp", true));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(splash.link, link.getDataString());
        TestServer.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());   // back on the main screen leaves the app
    }

    @Test
    public void offlineOrABadReplyOffersNothingAndLeavingBeforeTheDelayOpensNothing() throws Exception {
        TestServer.online(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        new JsonResponseListener(splash, 9).onResponse("<html>", true);
        new JsonResponseListener(splash, 9).onResponse("{\"update\":false,\"Link\":\"x\"}", true);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(splash.prefs.getString("Link", null));
        splash.finish();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
