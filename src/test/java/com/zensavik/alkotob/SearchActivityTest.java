package com.zensavik.alkotob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.JsonResponseListener;
import app.network.JsonRequestTask;
import app.network.TestServer;

import com.zensavik.alkotob.models.Book;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The package-name check ends onCreate here; the tests go on behind it with what onCreate set up. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    static SearchActivity open(String query) {
        Intent intent = new Intent().putExtra("search", query);
        intent.setClassName("com.zensavik.alkotob", SearchActivity.class.getName());
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent);
        try {
            controller.create();
            fail("the package-name check let this package through");
        } catch (NullPointerException check) {
            // thrown by the check, which stays in force
        }
        return controller.get();
    }

    @Test
    public void theQueryFromTheExtraOrTheSearchViewListsMatchingBooks() throws Exception {
        SearchActivity screen = open("ابن");
        TestServer.await(() -> screen.resultsAdapter != null);
        assertEquals(4, screen.results.size());
        assertEquals(View.GONE, screen.progressBar.getVisibility());

        screen.searchView.setQuery("خلدون", true);
        TestServer.await(() -> screen.results.size() != 4);
        assertEquals(6, ((Book) screen.results.get(0)).getId());
        screen.resultsRecycler.measure(0, 0);
        screen.resultsRecycler.layout(0, 0, 320, 1000);
        screen.resultsRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_book_fav).performClick();
        assertEquals(6, shadowOf(screen).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void offlineShowsTheErrorAndRetryRunsTheSameSearch() throws Exception {
        TestServer.online(false);
        SearchActivity screen = open("زينب");
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
        assertEquals("يرجى الاتصال بالانترنت", ShadowToast.getTextOfLatestToast());

        TestServer.online(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> screen.resultsAdapter != null);
        assertEquals(View.GONE, screen.errorView.getVisibility());
        assertEquals("زينب", ((Book) screen.results.get(0)).getTitle());
    }

    @Test
    public void aFailedRequestOrBadReplyShowsTheErrorAndBackLeaves() throws Exception {
        JsonRequestTask.baseUrl = server.server.url + "missing/";
        SearchActivity screen = open("زينب");
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
        assertEquals(JsonResponseListener.PROBLEM, ShadowToast.getTextOfLatestToast());

        new JsonResponseListener(screen, 8).onResponse("{\"books\":\"none\"}", true);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestServer.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }
}
