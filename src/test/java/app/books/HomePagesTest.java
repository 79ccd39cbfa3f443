/*
 * Robolectric tests for the home and sections pages. Each page is hosted in a bare
 * FragmentActivity and loads from the book server that the TestServer rule starts. The tests then
 * check the filled lists, the retry panel and the intents that a tap starts. Replies are handled
 * through the main looper, so the tests poll with TestServer.await before they read any adapter.
 */
package app.books;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.JsonResponseListener;
import app.network.TestServer;
import app.ui2.BookPagerAdapter;

import com.zensavik.alkotob.R;
import com.zensavik.alkotob.ViewAll;
import com.zensavik.alkotob.models.Book;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    /**
     * Starts a fresh server before each test and stops it afterwards, and points JsonRequestTask's
     * base URL at it.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Adds the fragment to the content view of an activity that is already set up and commits at
     * once, so the fragment's view exists when this returns.
     */
    static <F extends Fragment> F host(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void oneRequestFillsTheThreeRowsAndAHeaderOpensItsList() throws Exception {
        HomeFragment home = host(new HomeFragment());
        // Waits until the reply has built the downloads adapter before reading the three book
        // lists.
        TestServer.await(() -> home.downloadAdapter != null);

        // The first items come from the server's data folder: the recent row starts with id 9, the
        // rated row with id 6, and the downloads row with a book of 510 downloads.
        assertEquals(9, ((Book) home.recentBooks.get(0)).getId());
        assertEquals(6, ((Book) home.ratedBooks.get(0)).getId());
        assertEquals(510, ((Book) home.downloadBooks.get(0)).getDownloads());
        assertEquals(9, home.recentList.getAdapter().getItemCount());
        // The rated row's progress view is hidden once its list is filled.
        assertEquals(View.GONE, home.ratedProgress.getVisibility());
        // Tapping the rated header must start ViewAll with the category extra set to topRated.
        home.ratedLayout.performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(ViewAll.class.getName(), next.getComponent().getClassName());
        assertEquals("topRated", next.getStringExtra("booksCat"));
    }

    @Test
    public void offlineOrABadReplyShowsTheRetryPanelAndRetryReloads() throws Exception {
        // With no active network the panel shows straight after hosting, with no await, so it
        // appears before any reply could arrive.
        TestServer.online(false);
        HomeFragment home = host(new HomeFragment());
        assertEquals(View.VISIBLE, home.noInternetLayout.getVisibility());

        TestServer.online(true);
        // Retry hides the panel at once, but the lists come later, so the test awaits the recent
        // adapter before counting the rated list.
        home.retryButton.performClick();
        assertEquals(View.GONE, home.noInternetLayout.getVisibility());
        TestServer.await(() -> home.recentAdapter != null);
        assertEquals(9, home.ratedList.getAdapter().getItemCount());

        // Feeding an HTML body straight to a listener shows that a reply that is not the expected
        // JSON also brings back the retry panel.
        new JsonResponseListener(home, 11).onResponse("<html>busy</html>", true);
        assertEquals(View.VISIBLE, home.noInternetLayout.getVisibility());
    }

    @Test
    public void aSectionTapOpensThatSectionsList() {
        SectionsFragment sections = host(new SectionsFragment());
        // The list fills once the page is marked visible; measure and layout over a 320 by 4000
        // area then create enough view holders that position 6 is found without scrolling.
        sections.setUserVisibleHint(true);
        sections.sectionsView.measure(0, 0);
        sections.sectionsView.layout(0, 0, 320, 4000);

        // The seventh section carries reference 32 and opens ViewAll as a category list, out of 28
        // sections in all.
        sections.sectionsView.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.item_layout).performClick();
        Intent next = shadowOf(sections.getActivity()).getNextStartedActivity();
        assertEquals(ViewAll.class.getName(), next.getComponent().getClassName());
        assertEquals(32, next.getIntExtra("booksCatRef", 0));
        assertEquals(true, next.getBooleanExtra("isCat", false));
        assertEquals(28, sections.sectionsView.getAdapter().getItemCount());
    }

    @Test
    public void theSectionsPageFillsWhenShownBeforeItsViewIsMadeAndWhenItsViewIsMadeAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.tab_pager);
        activity.setContentView(pager);
        FragmentManager manager = activity.getSupportFragmentManager();
        pager.setAdapter(new BookPagerAdapter(manager, 2, 0));   // the sections page is the current one
        // Idling the main looper lets the pager add its page fragments.
        shadowOf(Looper.getMainLooper()).idle();
        // The test looks the fragment up in the manager because the pager created it.
        SectionsFragment sections = (SectionsFragment) manager.getFragments().stream()
                .filter(f -> f instanceof SectionsFragment).findFirst().get();
        // The pager made the page visible before the page's view existed, yet its list still holds
        // all 28 sections.
        assertEquals(28, sections.sectionsView.getAdapter().getItemCount());

        // Detaching destroys the view and attaching makes a new one; the new list must be filled
        // again, still with 28 items.
        manager.beginTransaction().detach(sections).commitNow();   // as the pager does with a page far away
        manager.beginTransaction().attach(sections).commitNow();
        assertEquals(28, sections.sectionsView.getAdapter().getItemCount());
    }
}
