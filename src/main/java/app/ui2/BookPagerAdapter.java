/*
 * Supplies the fragments for a pager. Variant 0 maps position 0 to SectionsFragment and position 1
 * to HomeFragment. Any other variant maps them to FavoritesFragment and DownloadedFragment.
 */
package app.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.books.HomeFragment;
import app.books.SectionsFragment;
import library.DownloadedFragment;
import library.FavoritesFragment;

/** Pager adapter; variant 0 shows the book tabs, any other variant the library tabs. */
public final class BookPagerAdapter extends FragmentPagerAdapter {
  public final int variant;
  public final int pageCount;

  /**
   * The argument order differs from the fields: pageCount comes before variant.
   */
  public BookPagerAdapter(FragmentManager fm, int pageCount, int variant) {
    super(fm);
    this.variant = variant;
    this.pageCount = pageCount;
  }

  @Override
  public final int getCount() {
    // getItem builds fragments only for positions 0 and 1 and returns null for any other, so the
    // page count passed in should be at most 2.
    return pageCount;
  }

  @Override
  public final Fragment getItem(int pos) {
    // Each call creates a new fragment. FragmentPagerAdapter calls getItem only when it has no
    // stored fragment for that page.
    switch (variant) {
      case 0:
        switch (pos) {
          case 0:
            return new SectionsFragment();
          case 1:
            return new HomeFragment();
          default:
            return null;
        }
      default:
        switch (pos) {
          case 0:
            return new FavoritesFragment();
          case 1:
            return new DownloadedFragment();
          default:
            return null;
        }
    }
  }
}
