/*
 * Tests the singleton database handler against the bundled database and also tests the separate
 * FavoriteDB bookmark store. The handler parts cover copying the database into the app's databases
 * folder and the menu, line, search and favourite queries. Each handler test gets its instance
 * from DbHandler.getInstance on the host application. The copy-retry test calls DbHandler.emptyDb
 * between attempts, so the second getInstance copies again instead of reusing the failed handler.
 * The bookmark test builds FavoriteDB directly with the same four arguments used wherever the
 * store is read in these tests.
 */
package com.selrevel.mafatih.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.model.DescriptionItemModel;
import com.selrevel.mafatih.model.MainMenuModel;
import com.selrevel.mafatih.model.SecondMenuItemModel;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The queries the menus, reading and search rest on, and the bookmark store. */
public class DatabaseTest extends AppTest {

    /**
     * Keeps the rows' order, so an assertion on the result checks the query's ordering as well as
     * its content.
     */
    private static List<String> names(List<SecondMenuItemModel> items) {
        List<String> names = new ArrayList<>();
        for (SecondMenuItemModel item : items) names.add(item.getName());
        return names;
    }

    @Test
    public void theBundledFileIsCopiedToTheDatabasesFolderAndQueried() {
        // The handler copies the bundled file on first use, so mafatih.db exists before any query
        // has run.
        DbHandler db = DbHandler.getInstance(Host.app());
        assertTrue(Host.app().getDatabasePath("mafatih.db").exists());
        List<MainMenuModel> categories = db.getMainMenuItem();
        // With three categories, the row at index 1 carries category id 2, so these checks read
        // categories by position, not by id.
        assertEquals(3, categories.size());
        assertEquals(2, categories.get(1).getCategory_id());
        assertEquals("Visitations", categories.get(1).getEn_title());
    }

    @Test
    public void aFailedCopyIsTriedAgainOnTheNextStart() throws Exception {
        // A directory is created at the database file's path, so the copy cannot write the file
        // there and fails.
        File blocked = Host.app().getDatabasePath("mafatih.db");
        assertTrue(new File(blocked, "in-the-way").mkdirs());
        DbHandler.getInstance(Host.app());
        // After the failed copy, dbVersion is still 0, so the next start does not treat the copy
        // as done.
        assertEquals(0, shared().get_int_value("dbVersion"));

        new File(blocked, "in-the-way").delete();
        blocked.delete();
        // Without dropping the cached instance, getInstance would hand back the handler from the
        // failed attempt instead of copying again.
        DbHandler.emptyDb();
        assertEquals(3, DbHandler.getInstance(Host.app()).getMainMenuItem().size());
        // A successful copy records dbVersion 4.
        assertEquals(4, shared().get_int_value("dbVersion"));
    }

    @Test
    public void menusListTypeOneInCategoryOneGroupsElsewhereAndAGroupsChildren() {
        DbHandler db = DbHandler.getInstance(Host.app());
        // Category 1 lists its prayers directly (1, 2, 3), while category 2 lists groups (10, 20).
        // The children are then read with getThirdMenuItem(category, group): group 1 of category 2
        // has 11 to 13 and group 2 has only 21.
        assertEquals(Arrays.asList(1, 2, 3), ids(db.getSecondMenuItem(1)));
        assertEquals(Arrays.asList(10, 20), ids(db.getSecondMenuItem(2)));
        assertEquals(Arrays.asList(11, 12, 13), ids(db.getThirdMenuItem(2, 1)));
        assertEquals(Arrays.asList(21), ids(db.getThirdMenuItem(2, 2)));
        // Group number 1 under category 3 yields different children than under category 2, so a
        // group is picked by both arguments together.
        assertEquals(Arrays.asList(31, 32), ids(db.getThirdMenuItem(3, 1)));
    }

    @Test
    public void linesCarryTheirTextAndTranslation() {
        List<DescriptionItemModel> lines = DbHandler.getInstance(Host.app()).getTextAye(20);
        assertEquals(2, lines.size());
        assertEquals("بند 12 از متن نمونه", lines.get(1).getText());
        // A line without a translation carries the string "0" rather than an empty value; the
        // reading screen hides such a translation, as ReadingTest checks.
        assertEquals("0", lines.get(1).getTranslate());
        // The first line reports id 20, the same id that was passed to getTextAye.
        assertEquals(20, lines.get(0).getId());
    }

    @Test
    public void searchMatchesPartsOfTitlesAndLines() {
        DbHandler db = DbHandler.getInstance(Host.app());
        // searchItem matches the query anywhere inside a title and returns every title that
        // contains it.
        assertEquals(Arrays.asList("دعای صبحگاه", "دعای شامگاه", "دعای سفر"), names(db.searchItem("دعای")));
        // searchlines matches a phrase inside line text and returns the items whose lines hold it.
        assertEquals(Arrays.asList(11, 12, 13), ids(db.searchlines("سلام بر")));
        // The result is a two-element list: the Persian title of item 11 first, then its English
        // title.
        assertEquals(Arrays.asList("زیارت روز شنبه", "Saturday visitation"), db.setTitleSearch(11));
    }

    @Test
    public void setFavoriteFlipsTheItemsFlag() {
        DbHandler db = DbHandler.getInstance(Host.app());
        // setFavorite toggles the like flag and returns the updated row: the first call gives 1,
        // the second call restores 0.
        assertEquals(Integer.valueOf(1), db.setFavorite(12).get(0).getLike());
        // getFavoriteList returns only the rows whose flag is 1.
        assertEquals(Arrays.asList(12), ids(db.getFavoriteList()));
        assertEquals(Integer.valueOf(0), db.setFavorite(12).get(0).getLike());
        assertTrue(db.getFavoriteList().isEmpty());
    }

    @Test
    public void aBookmarkIsStoredOnceAndDeletedById() {
        // A bookmark store separate from the handler's database, keyed by item id.
        FavoriteDB favorites = new FavoriteDB(Host.app(), null, null, 2);
        favorites.addFavoriteChannel(3, "دعای سفر", "Travel prayer");
        // A second add with an id already stored is ignored, so the earlier title stays and the id
        // appears once.
        favorites.addFavoriteChannel(3, "other", "other");
        favorites.addFavoriteChannel(1, "دعای صبحگاه", "Morning prayer");
        // Ids come back with 1 before 3, although 3 was added first.
        assertEquals(Arrays.asList("دعای صبحگاه", "دعای سفر"), names(favorites.getAllFavoriteChannels()));
        favorites.deleteFavoriteChannel(3);
        // Deleting an id that was never stored changes nothing and does not throw.
        favorites.deleteFavoriteChannel(99);
        assertEquals(Arrays.asList(1), ids(favorites.getAllFavoriteChannels()));
    }
}
