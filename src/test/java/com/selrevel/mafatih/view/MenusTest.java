/*
 * Navigates from MainActivity's category grid into SecondMenuItem and ThirdActivity. At each level
 * it checks the listed titles, and when a prayer opens it checks the item id stored in
 * SharedManager. The data matches DatabaseTest: category 1 lists prayers and category 2 lists
 * groups. A group with one child opens a prayer straight away, while a larger group opens
 * ThirdActivity.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;

import org.junit.Test;

import java.util.Arrays;

/** The main menu, the second menu and the third menu. */
public class MenusTest extends AppTest {

    /**
     * The two-second idle covers the delay before navigation, during which the app waits for an
     * interstitial.
     */
    private SecondMenuItem openCategory(int row) {
        MainActivity main = start(MainActivity.class);
        tap(main.findViewById(R.id.main_menu_recycler), row, R.id.relative_main_item);
        idle(2000);
        return (SecondMenuItem) Host.next();
    }

    @Test
    public void theMainMenuListsTheCategoriesInTwoColumns() {
        MainActivity main = start(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.main_menu_recycler);
        assertEquals(Arrays.asList("دعاها", "زیارات", "اعمال روزها"), texts(grid, R.id.menu_title));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aCategoryItemOpensItsPrayer() {
        SecondMenuItem second = openCategory(0);
        RecyclerView list = second.findViewById(R.id.main_menu_recycler2);
        assertEquals(Arrays.asList("دعای صبحگاه", "دعای شامگاه", "دعای سفر"), texts(list, R.id.title));
        tap(list, 1, R.id.relative_main_item);
        idle(2000);
        assertEquals(DescriptionActivity.class, nextActivity());
        assertEquals(2, shared().getDescriptionItem());
    }

    @Test
    public void aGroupOfOneOpensItsPrayerAndALargerGroupItsChildren() {
        SecondMenuItem second = openCategory(1);
        RecyclerView list = second.findViewById(R.id.main_menu_recycler2);
        assertEquals(Arrays.asList("زیارت‌های هفته", "زیارت وداع"), texts(list, R.id.title));

        // Tapping the group with a single child opens the reading screen directly, and the stored
        // item is the group's own id, 20.
        tap(list, 1, R.id.relative_main_item);
        idle(2000);
        assertEquals(DescriptionActivity.class, nextActivity());
        assertEquals(20, shared().getDescriptionItem());

        // Group 10 has three children, so it opens ThirdActivity instead.
        tap(list, 0, R.id.relative_main_item);
        idle(2000);
        ThirdActivity third = (ThirdActivity) Host.next();
        RecyclerView children = third.findViewById(R.id.main_menu_recycler2);
        assertEquals(Arrays.asList("زیارت روز شنبه", "زیارت روز یکشنبه", "زیارت روز دوشنبه"),
                texts(children, R.id.title));

        tap(children, 2, R.id.relative_main_item);
        idle(2000);
        assertEquals(DescriptionActivity.class, nextActivity());
        // The third child listed is id 13.
        assertEquals(13, shared().getDescriptionItem());
    }
}
