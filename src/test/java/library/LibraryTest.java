package library;

import static com.zensavik.alkotob.MainScreenTest.click;
import static com.zensavik.alkotob.MainScreenTest.title;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.*;

import database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    static <T extends Fragment> T tab(MainScreen screen, Class<T> cls) {
        for (Fragment f : screen.booksFragment.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    static View row(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    static String started(MainScreen screen, String extra) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent.getComponent().getShortClassName() + intent.getExtras().get(extra);
    }

    @Test
    public void favouriteOpensItsBookAndIsRemovedWhenConfirmed() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), 0);
        db.getWritableDatabase().execSQL("INSERT INTO favorites (bookID, bookTitle, bookAuthor, bookRating) VALUES (4, 'حي', 'ابن طفيل', 3.5)");
        db.close();
        MainScreen screen = MainScreenTest.open();
        FavoritesFragment fav = tab(screen, FavoritesFragment.class);
        assertEquals(View.GONE, fav.noFavView.getVisibility());
        assertEquals("الكتب المفضلة  1", title(screen, R.id.fav_nav));
        View row = row(fav.recyclerView);
        assertEquals("ابن طفيل", ((TextView) row.findViewById(R.id.author_fav)).getText().toString());
        row.findViewById(R.id.image_book_fav).performClick();
        assertEquals(".BookView4", started(screen, "id"));

        row.findViewById(R.id.delete_fav).performClick();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(fav.dbHelper.isFavorite(4));
        row.findViewById(R.id.delete_fav).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(fav.dbHelper.isFavorite(4));
        assertEquals(View.VISIBLE, fav.noFavView.getVisibility());
        assertEquals("الكتب المفضلة  ", title(screen, R.id.fav_nav));
    }

    @Test
    public void downloadShowsCoverOpensInReaderAndIsDeletedWhenConfirmed() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "زينب.pdf");
        try (InputStream in = getClass().getResourceAsStream("/books/book.pdf")) {
            Files.copy(in, pdf.toPath());
        }
        MainScreen screen = MainScreenTest.open();
        DownloadedFragment downloads = tab(screen, DownloadedFragment.class);
        assertEquals(View.GONE, downloads.noDownloadsView.getVisibility());
        View row = row(downloads.recyclerView);
        assertEquals("زينب", ((TextView) row.findViewById(R.id.title_downloaded)).getText().toString());
        assertTrue(row.findViewById(R.id.pdf_cover).getBackground() instanceof ColorDrawable);   // the first page loaded
        row.findViewById(R.id.readBtn).performClick();
        assertEquals(".ReadActivity" + Uri.fromFile(pdf), started(screen, "uri"));

        row.findViewById(R.id.dltBtn).performClick();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(pdf.exists());
        row.findViewById(R.id.dltBtn).performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(pdf.exists());
        assertEquals(View.VISIBLE, downloads.noDownloadsView.getVisibility());
        assertEquals("الكتب المحملة  ", title(screen, R.id.downloaded_nav));
    }

    @Test
    public void withNoSharedStorageTheDownloadsListIsEmpty() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);   // no Downloads folder is given
        MainScreen screen = MainScreenTest.open();
        assertEquals(View.VISIBLE, tab(screen, DownloadedFragment.class).noDownloadsView.getVisibility());
        assertEquals("الكتب المحملة  ", title(screen, R.id.downloaded_nav));
    }
}
