package com.zensavik.alkotob.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    final NotificationManager manager = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    final ShadowNotificationManager posted = shadowOf(manager);

    void receive(String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        service.handleIntent(intent);
    }

    static String text(Notification n, String key) {
        CharSequence s = n.extras.getCharSequence(key);
        return s == null ? null : s.toString();
    }

    @Test
    public void notificationPayloadPostsItsTitleAndBody() {
        receive("gcm.n.e", "1", "gcm.n.title", "كتاب جديد", "gcm.n.body", "اقرأه الآن");
        List<Notification> all = posted.getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("كتاب جديد", text(all.get(0), Notification.EXTRA_TITLE));
        assertEquals("اقرأه الآن", text(all.get(0), Notification.EXTRA_TEXT));
    }

    @Test
    public void dataMessagePostsTitleAndBodyAndMissingKeysLeaveThemBlank() {
        receive("title", "عنوان", "body", "نص");
        Notification n = posted.getAllNotifications().get(0);
        assertEquals("عنوان", text(n, Notification.EXTRA_TITLE));
        assertEquals("نص", text(n, Notification.EXTRA_TEXT));
        manager.cancelAll();
        receive("body", "بلا عنوان");
        n = posted.getAllNotifications().get(0);
        assertNull(text(n, Notification.EXTRA_TITLE));
        assertEquals("بلا عنوان", text(n, Notification.EXTRA_TEXT));
    }

    @Test
    public void eachMessageGetsItsOwnNotificationOnTheAppsChannel() {
        receive("title", "أ", "body", "ب");
        receive("title", "أ", "body", "ب");
        assertEquals(2, posted.size());
        assertNotNull(manager.getNotificationChannel("com.zensavik.alkotob.test"));
        assertEquals("com.zensavik.alkotob.test", posted.getAllNotifications().get(0).getChannelId());
    }

    @Test
    public void newTokenIsLogged() {
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-1"));
        assertEquals("tok-1", ShadowLog.getLogsForTag("TOKENFIREBASE").get(0).msg);
    }
}
