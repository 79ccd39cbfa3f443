/*
 * Shows a fixed grid of book sections in three columns; each section is a ColorTag with a numeric
 * id, a title and a color. onCreateView rebuilds the tag list and sets up the grid. The adapter is
 * attached later by setUserVisibleHint, once the page is visible and the view exists. The
 * sectionsLoaded flag links the two methods.
 */
package app.books;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.BookListAdapter;

import com.zensavik.alkotob.R;
import com.zensavik.alkotob.models.ColorTag;

import java.util.ArrayList;

public class SectionsFragment extends Fragment {
    public RecyclerView sectionsView;
    public ArrayList sectionItems;
    /**
     * Reset to false with every new view, so a recreated list gets its own adapter.
     */
    public boolean sectionsLoaded;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_m_sections, viewGroup, false);
        // A new list is built on every view creation, and the tags are added in display order.
        ArrayList<ColorTag> arrayList = new ArrayList<>();
        sectionItems = arrayList;
        // Ids follow no sequence, because display position comes from insertion order: 32 sits
        // after 6, and numbers such as 20 and 22 are absent. Colors alternate primary and
        // secondary by position, starting with primary for the first of the 28 tags.
        ViewUtils.addColorTag(1, "تنمية بشرية", R.color.colorPrimary, arrayList);
        ViewUtils.addColorTag(2, "كتب دينية", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(3, "روايات مترجمة", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(4, "روايات عربية", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(5, "روايات رومانسية", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(6, "أدب عربي", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(32, "أدب مترجم", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(7, "روايات رعب", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(8, "كتب فلسفة", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(9, "كتب سياسية", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(10, "علم الاجتماع", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(11, "علم النفس", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(12, "تاريخ وجغرافيا", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(13, "كتب علمية", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(14, "الإقتصاد والمال", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(15, "روايات بوليسية", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(16, "فن الطبخ", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(17, "تعلم اللغات", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(18, "بيوغرافيا ومذكرات", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(19, "كتب أطفال", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(21, "صحة وطب", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(23, "كتب ساخرة", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(33, "شؤون المرأة", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(25, "قصص قصيرة", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(28, "كتب قانون", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(29, "فنون", R.color.colorSec, sectionItems);
        ViewUtils.addColorTag(34, "روايات بلغة أجنبية", R.color.colorPrimary, sectionItems);
        ViewUtils.addColorTag(31, "كتب أخرى", R.color.colorSec, sectionItems);
        sectionsView = inflate.findViewById(R.id.sections_rv);
        // With three columns, the 28 tags take ten rows: nine full rows and one holding a single
        // tag.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        sectionsView.setLayoutManager(gridLayoutManager);
        // The list's own size does not depend on the adapter's contents, so item changes need no
        // relayout of the RecyclerView itself.
        sectionsView.setHasFixedSize(true);
        // Nested scrolling is off, so the list does not dispatch nested scroll events to a
        // scrolling parent.
        sectionsView.setNestedScrollingEnabled(false);
        // A new list has no adapter yet: a page that is already shown gets one now.
        sectionsLoaded = false;
        // Passing the current hint back re-runs the check below, now with the new view in place.
        setUserVisibleHint(getUserVisibleHint());
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is attached the first time the page is visible with its view made.
        if (isVisibleToUser && !sectionsLoaded && sectionsView != null) {
            // sectionItems is set before sectionsView in onCreateView, so the non-null view check
            // also means the tag list exists.
            sectionsView.setAdapter(new BookListAdapter(getActivity(), sectionItems, 2));
            // The flag keeps later visits to the same view from building a second adapter.
            sectionsLoaded = true;
        }
    }
}
