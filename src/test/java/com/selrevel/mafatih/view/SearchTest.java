/*
 * Types a query into SearchActivity's field and fires the search editor action. Results go to two
 * fragment tabs: OneFragment lists matching titles and FragmentTwo lists matching lines. results
 * finds a tab's list among the fragments held by the screen's fragment manager. A hit stores the
 * item's id and title in SharedManager, then opens DescriptionActivity. A query with no match
 * shows the not_found toast.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.fragment.FragmentTwo;
import com.selrevel.mafatih.fragment.OneFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** One query searches the titles and the lines; a hit opens its prayer. */
public class SearchTest extends AppTest {

    private SearchActivity search(String query) {
        return search(start(SearchActivity.class), query);
    }

    /**
     * Sending IME_ACTION_SEARCH triggers the search the way the keyboard's search key does; the
     * idle lets the results bind.
     */
    private static SearchActivity search(SearchActivity screen, String query) {
        EditText field = screen.findViewById(R.id.search);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(100);
        return screen;
    }

    private static RecyclerView results(SearchActivity screen, Class<? extends Fragment> tab, int id) {
        // Fails with the class name when no fragment of that class is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void aQueryListsMatchingTitlesAndLinesAndAHitOpensThePrayer() {
        SearchActivity screen = search("یکشنبه");
        RecyclerView titles = results(screen, OneFragment.class, R.id.listView);
        RecyclerView lines = results(screen, FragmentTwo.class, R.id.recyclerlines);
        assertEquals(Arrays.asList("زیارت روز یکشنبه"), texts(titles, R.id.title));
        assertEquals(Arrays.asList("سلام بر روز یکشنبه"), texts(lines, R.id.title));

        // Tapping a line hit stores its item, 12, together with the item's title rather than the
        // text of the matched line.
        tap(lines, 0, R.id.relative_main_item);
        assertEquals(DescriptionActivity.class, nextActivity());
        assertEquals(12, shared().getDescriptionItem());
        assertEquals("زیارت روز یکشنبه", shared().getDescriptionItemName());

        tap(titles, 0, R.id.relative_main_item);
        assertEquals(DescriptionActivity.class, nextActivity());
    }

    @Test
    public void aRecreatedScreenSearchesInTheTabsItShows() {
        // recreate rebuilds the activity and its fragments, so the search must reach the tabs that
        // now exist, not the ones from before recreation.
        SearchActivity screen = search(Robolectric.buildActivity(SearchActivity.class).setup().recreate().get(), "یکشنبه");
        assertEquals(Arrays.asList("سلام بر روز یکشنبه"),
                texts(results(screen, FragmentTwo.class, R.id.recyclerlines), R.id.title));
    }

    @Test
    public void aQueryWithNoHitShowsTheNotFoundToast() {
        search("xyz");
        assertEquals(Host.app().getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
    }
}
