/*
 * Checks that MoreInfo shows its "text" extra in info_tx and that back_info finishes it. The
 * intent names the app package and class explicitly, so it targets the activity being built.
 */
package com.zensavik.alkotob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoTest {

    @Test
    public void showsTheTextAndBackFinishes() {
        Intent intent = new Intent().putExtra("text", "وصف الكتاب");
        intent.setClassName("com.zensavik.alkotob", MoreInfo.class.getName());
        MoreInfo screen = Robolectric.buildActivity(MoreInfo.class, intent).setup().get();

        assertEquals("وصف الكتاب", ((TextView) screen.findViewById(R.id.info_tx)).getText().toString());
        screen.findViewById(R.id.back_info).performClick();
        assertTrue(screen.isFinishing());
    }
}
