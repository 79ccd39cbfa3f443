package com.zensavik.alkotob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.network.JsonRequestTask;
import app.network.TestServer;
import app.ui2.BookAllViewHolder;

import com.zensavik.alkotob.models.Book;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ViewAllTest {
    @Rule
    public final TestServer server = new TestServer();

    static ViewAll open(Intent intent) {
        intent.setClassName("com.zensavik.alkotob", ViewAll.class.getName());
        return Robolectric.buildActivity(ViewAll.class, intent).setup().get();
    }

    @Test
    public void aSectionListsItsBooksAndATapOpensTheBook() throws Exception {
        ViewAll screen = open(new Intent().putExtra("isCat", true).putExtra("booksCatRef", 8).putExtra("booksCat", "كتب فلسفة"));
        TestServer.await(() -> screen.adapter != null);

        assertEquals(2, screen.items.size());
        assertEquals("تهافت الفلاسفة", ((Book) screen.items.get(0)).getTitle());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        screen.rv.measure(0, 0);
        screen.rv.layout(0, 0, 320, 1000);
        ((BookAllViewHolder) screen.rv.findViewHolderForAdapterPosition(1)).parentLayout.performClick();
        assertEquals(4, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));
        screen.findViewById(R.id.back_all).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineShowsTheErrorAndRetryLoadsOnceOnline() throws Exception {
        TestServer.online(false);
        ViewAll screen = open(new Intent().putExtra("booksCat", "recent"));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());

        TestServer.online(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> screen.adapter != null);
        assertEquals(View.GONE, screen.errorView.getVisibility());
        assertEquals(9, screen.items.size());
    }

    @Test
    public void aFailedRequestShowsTheErrorAndItsBackButtonLeaves() throws Exception {
        JsonRequestTask.baseUrl = server.server.url + "missing/";
        ViewAll screen = open(new Intent().putExtra("booksCat", "recent"));
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
