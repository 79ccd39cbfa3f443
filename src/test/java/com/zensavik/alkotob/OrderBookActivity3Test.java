/*
 * Checks the insta_img link on OrderBookActivity3. First the tap starts an intent pinned to the
 * app's package, with the insta string as data. With only a browser resolving the plain VIEW
 * intent, the same tap must then start an intent with no package and the same data. back_order
 * finishes the page.
 */
package com.zensavik.alkotob;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderBookActivity3Test {

    @Test
    public void instagramOpensInItsAppOrElseAnyViewerAndBackCloses() {
        OrderBookActivity3 page = Robolectric.buildActivity(OrderBookActivity3.class).setup().get();
        page.findViewById(R.id.insta_img).performClick();
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals("com.instagram.android", app.getPackage());
        assertEquals(page.getString(R.string.insta), app.getDataString());

        // With checkActivities(true), starting an intent that nothing resolves throws, so the
        // pinned intent fails and the page has to fall back.
        shadowOf(page.getApplication()).checkActivities(true);   // no Instagram app: only a browser
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, app.getData()), browser);
        page.findViewById(R.id.insta_img).performClick();
        Intent any = shadowOf(page).getNextStartedActivity();
        assertNull(any.getPackage());
        assertEquals(app.getData(), any.getData());

        page.findViewById(R.id.back_order).performClick();
        assertTrue(page.isFinishing());
    }
}
