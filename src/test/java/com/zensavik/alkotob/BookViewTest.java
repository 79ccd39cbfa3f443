/*
 * Drives the BookView book page under Robolectric against the book server that the TestServer rule
 * runs. It covers loading the details and similar books, the error layout with its retry-or-leave
 * dialog, share, description, favourites, download and read, and reviews. The helpers open a page
 * for a book id passed as the "id" extra, wait for the page's loadFlag, and press a button of the
 * latest alert dialog. Several tests switch TestServer.online or stop the server first, so the
 * order of steps inside a test decides which path the page takes.
 */
package com.zensavik.alkotob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.listeners.BookDataCallback;
import app.network.TestServer;
import com.google.firebase.auth.FirebaseAuth;
import com.zensavik.alkotob.models.Book;

import bookserver.BookServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class BookViewTest {
    /**
     * Tests reach this rule's server field to stop the server or to replace it with a new
     * instance.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * setup() runs the lifecycle up to resume, but a load started there may still be pending, so
     * callers that need the details use loaded().
     */
    static BookView open(int id) {
        Intent intent = new Intent().putExtra("id", id).setClassName("com.zensavik.alkotob", BookView.class.getName());
        return Robolectric.buildActivity(BookView.class, intent).setup().get();
    }

    /**
     * Waits until the page sets loadFlag, which the tests take to mean that the book reply has
     * been applied to the views.
     */
    static BookView loaded(int id) throws InterruptedException {
        BookView screen = open(id);
        TestServer.await(() -> screen.loadFlag);
        return screen;
    }

    /**
     * Awaiting a condition that is always true gives the click's posted work, and any request it
     * starts, a pass before the caller asserts.
     */
    static void press(int button) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestServer.await(() -> true);
    }

    /**
     * Book 4's expected values come from the server data; the single suggestion (id 5) is checked
     * in both the list and the adapter count.
     */
    @Test
    public void aBookLoadsWithItsDetailsAndSimilarBooks() throws Exception {
        BookView screen = loaded(4);
        assertEquals("حي بن يقظان", screen.titleText.getText().toString());
        assertEquals("ابن طفيل", screen.authorText.getText().toString());
        assertEquals("140", screen.pagesText.getText().toString());
        assertEquals("كتب فلسفة", screen.categoryText.getText().toString());
        assertEquals("3 مراجعة", screen.ratingCountText.getText().toString());
        assertEquals(View.GONE, screen.loadingBar.getVisibility());
        assertEquals(1, screen.suggestedBooks.size());
        assertEquals(5, ((Book) screen.suggestedBooks.get(0)).getId());
        assertEquals(1, screen.suggestedAdapter.getItemCount());
    }

    /**
     * Offline, the error layout is already visible when open() returns, with no wait; after going
     * online, the positive button must reload the page and hide the layout again.
     */
    @Test
    public void offlineShowsTheErrorAndRetryReloadsTheBook() throws Exception {
        TestServer.online(false);
        BookView screen = open(6);
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        TestServer.online(true);
        press(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> screen.loadFlag);
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        assertEquals("مقدمة ابن خلدون", screen.titleText.getText().toString());
    }

    /**
     * There are two routes to the same error. A stopped server makes the request fail, so the test
     * waits for the dialog. A reply handed straight to BookDataCallback, whose book holds only an
     * id, must also count as a failure and leave loadFlag false. In both cases the negative button
     * finishes the page.
     */
    @Test
    public void aServerDownOrABadReplyShowsTheErrorAndItsButtonLeaves() throws Exception {
        server.server.stop();
        BookView screen = open(4);
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());

        BookView other = open(4);
        new BookDataCallback(other, 0).onResponse("{\"book\":{\"id\":4}}", true);
        assertEquals(View.VISIBLE, other.errorLayout.getVisibility());
        assertFalse(other.loadFlag);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    /**
     * The share text must contain the title and end with the app's id query; the info text opens
     * MoreInfo with the book's description as "text".
     */
    @Test
    public void backShareAndDescription() throws Exception {
        BookView screen = loaded(8);
        screen.findViewById(R.id.share_book).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("الأجنحة المتكسرة"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.zensavik.alkotob"));
        screen.infoText.performClick();
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreInfo.class.getName(), info.getComponent().getClassName());
        assertEquals(screen.book.getDescription(), info.getStringExtra("text"));
        screen.findViewById(R.id.back_book).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Before the book loads (offline here), a favourite tap only shows the error toast and stores
     * nothing. After loading, the first tap stores book 2 and shows the check icon. A fresh page
     * for the same id shows the icon too, so the state is read back rather than held by the page.
     * A second tap removes it.
     */
    @Test
    public void favouriteTogglesTheBookOnlyOnceLoaded() throws Exception {
        TestServer.online(false);
        BookView early = open(2);
        early.findViewById(R.id.fav_book).performClick();
        assertEquals("لقد واجهنا مشكل، المرجو اعادة المحاولة لاحقا", ShadowToast.getTextOfLatestToast());
        assertFalse(early.loader.isFavorite(2));
        TestServer.online(true);

        BookView screen = loaded(2);
        screen.findViewById(R.id.fav_book).performClick();
        assertTrue(screen.loader.isFavorite(2));
        assertEquals(View.VISIBLE, screen.favCheckIcon.getVisibility());
        assertEquals("تمت اضافة كتاب البخلاء", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, loaded(2).favCheckIcon.getVisibility());
        screen.findViewById(R.id.fav_book).performClick();
        assertFalse(screen.loader.isFavorite(2));
        assertEquals(View.GONE, screen.favCheckIcon.getVisibility());
    }

    /**
     * Before the download, read opens the online viewer with isOnline and the PDF url. Download
     * requests the write permission; once the check icon appears the file exists under the title,
     * and a second tap only toasts. Read then passes isFromApp and a uri ending in the title plus
     * ".pdf".
     */
    @Test
    public void downloadSavesThePdfAndReadOpensIt() throws Exception {
        BookView screen = loaded(1);
        screen.findViewById(R.id.read_book).performClick();
        Intent online = shadowOf(screen).getNextStartedActivity();
        assertTrue(online.getBooleanExtra("isOnline", false));
        assertEquals(screen.book.getPdfUrl(), online.getStringExtra("url"));

        screen.findViewById(R.id.download_book).performClick();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        TestServer.await(() -> screen.downloadCheckIcon.getVisibility() == View.VISIBLE);
        assertTrue(screen.isDownloaded("كليلة ودمنة"));
        assertEquals("تم تحميل الكتاب", screen.downloadText.getText().toString());
        screen.findViewById(R.id.download_book).performClick();
        assertEquals("تم تحميل الكتاب مسبقا", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.read_book).performClick();
        Intent file = shadowOf(screen).getNextStartedActivity();
        assertTrue(file.getBooleanExtra("isFromApp", false));
        assertTrue(Uri.parse(file.getStringExtra("uri")).getPath().endsWith("/كليلة ودمنة.pdf"));
        assertEquals(View.VISIBLE, loaded(1).downloadCheckIcon.getVisibility());
    }

    /**
     * The server is stopped only after the book has loaded, so only the download fails.
     */
    @Test
    public void aFailedDownloadShowsTheErrorAndRetries() throws Exception {
        BookView screen = loaded(3);
        server.server.stop();
        screen.findViewById(R.id.download_book).performClick();
        TestServer.await(() -> screen.errorLayout.getVisibility() == View.VISIBLE);
        assertFalse(screen.isDownloaded("رسالة الغفران"));
        // The new server is built on the stopped one's port and from the same data folder, so the
        // retry reaches the url the page already holds.
        server.server = new BookServer(new URL(server.server.url).getPort(), new File("stubs/bookserver/data"));
        press(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> screen.isDownloaded("رسالة الغفران"));
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
    }

    /**
     * Signing out in finally keeps a failed assertion from leaving a signed-in user for later
     * tests. Sending the review hides the add button and updates the average and count; reopening
     * the book shows the stored review and rating as read-only.
     */
    @Test
    public void aSignedInReviewIsSentAveragedAndThenShownReadOnly() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("reader@book.view", "secret1");
        try {
            BookView screen = loaded(2);
            screen.userRating.setRating(5);
            assertEquals(View.VISIBLE, screen.addRatingButton.getVisibility());
            screen.reviewEdit.setText("طريف");
            screen.addRatingButton.performClick();
            TestServer.await(() -> screen.addRatingButton.getVisibility() == View.GONE);
            assertEquals("4.0", screen.ratingText.getText().toString());
            assertEquals("2 مراجعة", screen.ratingCountText.getText().toString());

            BookView again = loaded(2);
            assertEquals("طريف", again.reviewEdit.getText().toString());
            assertTrue(again.userRating.isIndicator());
            assertEquals(5f, again.userRating.getRating(), 0);
            assertEquals(View.GONE, again.addRatingButton.getVisibility());
        } finally {
            auth.signOut();
        }
    }

    /**
     * Signed out, adding a rating brings up a dialog whose positive button starts RegisterActivity
     * and finishes the page.
     */
    @Test
    public void addingARatingUnsignedOffersTheRegisterScreen() throws Exception {
        FirebaseAuth.getInstance().signOut();
        BookView screen = loaded(5);
        screen.userRating.setRating(3);
        screen.addRatingButton.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.zensavik.alkotob.RegisterActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
