/*
 * Drives FavoriteActivity over the FavoriteDB bookmark store. Bookmarks seeded straight into the
 * store are listed, and tapping a row opens its prayer. A row's bookmark button removes it from
 * both the list and the store. The null_txt view becomes visible once the list is empty, and also
 * when the screen opens with no bookmarks at all.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.database.FavoriteDB;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The bookmarks screen. */
public class BookmarksTest extends AppTest {

    /**
     * Reads the store afresh each time, so assertions see what was persisted rather than what the
     * adapter shows.
     */
    private static List<Integer> storedIds() {
        return ids(new FavoriteDB(Host.app(), null, null, 2).getAllFavoriteChannels());
    }

    @Test
    public void listsOpensAndRemovesBookmarksThenShowsTheEmptyText() {
        FavoriteDB favorites = new FavoriteDB(Host.app(), null, null, 2);
        favorites.addFavoriteChannel(2, "دعای شامگاه", "Evening prayer");
        favorites.addFavoriteChannel(12, "زیارت روز یکشنبه", "Sunday visitation");
        FavoriteActivity screen = start(FavoriteActivity.class);
        RecyclerView list = screen.findViewById(R.id.main_menu_recycler);
        View empty = screen.findViewById(R.id.null_txt);
        assertEquals(Arrays.asList("دعای شامگاه", "زیارت روز یکشنبه"), texts(list, R.id.title));
        assertEquals(View.GONE, empty.getVisibility());

        // A different name is stored first, so the title check below proves the tap replaced it
        // with the bookmark's own title.
        shared().setDescriptionItemName("دعای سفر", "Travel prayer");
        tap(list, 1, R.id.relative_main_item);
        idle(2000);
        DescriptionActivity reading = (DescriptionActivity) Host.next();
        assertEquals(12, shared().getDescriptionItem());
        assertEquals("زیارت روز یکشنبه", ((TextView) reading.findViewById(R.id.main_title2)).getText().toString());

        // Removing row 0 shifts the remaining bookmark up to row 0, which is why the second
        // removal taps row 0 again.
        tap(list, 0, R.id.bookmark_btn);
        assertEquals(Arrays.asList("زیارت روز یکشنبه"), texts(list, R.id.title));
        assertEquals(Arrays.asList(12), storedIds());

        tap(list, 0, R.id.bookmark_btn);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList(), storedIds());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void withoutBookmarksTheEmptyTextShows() {
        FavoriteActivity screen = start(FavoriteActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.null_txt).getVisibility());
    }
}
