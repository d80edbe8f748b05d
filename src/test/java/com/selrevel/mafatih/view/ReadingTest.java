/*
 * Opens DescriptionActivity using an item id and titles stored in SharedManager beforehand. It
 * then checks the listed lines, the locale taken from the stored language, the font-size buttons
 * and the bookmark button. The font size is kept in SharedManager, so a later reading screen opens
 * at the last size chosen. The bookmark button writes to FavoriteDB, which the tests read back
 * directly.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.database.FavoriteDB;
import com.selrevel.mafatih.model.SecondMenuItemModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Reading a prayer, its font size and its bookmark. */
public class ReadingTest extends AppTest {

    /**
     * The screen reads the id and name when it is created, so both must be stored before start.
     * The English name is always "Morning prayer".
     */
    private DescriptionActivity open(int id, String name) {
        shared().setDescriptionItem(id);
        shared().setDescriptionItemName(name, "Morning prayer");
        return start(DescriptionActivity.class);
    }

    /**
     * Reads the pixel size of the first line's Arabic text after a short idle for layout.
     */
    private static float textSize(DescriptionActivity activity) {
        idle(100);
        RecyclerView lines = activity.findViewById(R.id.main_menu_recycler);
        return ((TextView) lines.getChildAt(0).findViewById(R.id.Arabic_txt)).getTextSize();
    }

    /**
     * getTextSize reports pixels, so the expected sp sizes are converted with the same display
     * metrics.
     */
    private static float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, Host.app().getResources().getDisplayMetrics());
    }

    @Test
    public void linesShowPersianDigitsAndTheirTranslationUnlessZero() {
        DescriptionActivity reading = open(1, "دعای صبحگاه");
        RecyclerView lines = reading.findViewById(R.id.main_menu_recycler);
        // A digit in a line is displayed as a Persian digit.
        assertEquals(Arrays.asList("بسم الله الرحمن الرحیم", "صبح را با یاد تو آغاز می‌کنیم", "این دعا را ۳ بار بخوانید"),
                texts(lines, R.id.Arabic_txt));
        // Three lines show only two subtitles, because the third line's translation "0" is hidden.
        assertEquals(Arrays.asList("به نام خداوند بخشنده مهربان", "این سطر نمونه‌ای برای دعای صبحگاه است"),
                texts(lines, R.id.subtitle));
        assertEquals("دعای صبحگاه", ((TextView) reading.findViewById(R.id.main_title2)).getText().toString());
    }

    @Test
    public void theStoredLanguageIsTheScreensLocale() {
        // With the stored language "en", the screen takes an English locale and shows the English
        // title.
        shared().setLanguage("en");
        DescriptionActivity reading = open(1, "دعای صبحگاه");
        assertEquals("en", reading.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Morning prayer", ((TextView) reading.findViewById(R.id.main_title2)).getText().toString());
    }

    @Test
    public void zoomStepsByTwoBetween14And22AndTheSizeIsKept() {
        DescriptionActivity reading = open(1, "دعای صبحگاه");
        // One zoom-out reaches 14, the lower bound. Five zoom-ins step through 16, 18, 20 and 22,
        // and the fifth press is held at 22, the upper bound.
        reading.findViewById(R.id.zoom_out_btn).performClick();
        assertEquals(14, shared().getFontSize());
        assertEquals(sp(14), textSize(reading), 0.01);
        for (int i = 0; i < 5; i++) reading.findViewById(R.id.zoomIn_btn).performClick();
        assertEquals(22, shared().getFontSize());
        assertEquals(sp(22), textSize(reading), 0.01);

        // A new screen opens at the stored 22, and one zoom-out steps down to 20.
        DescriptionActivity again = open(2, "دعای شامگاه");
        assertEquals(sp(22), textSize(again), 0.01);
        again.findViewById(R.id.zoom_out_btn).performClick();
        assertEquals(20, shared().getFontSize());
        assertEquals(sp(20), textSize(again), 0.01);
    }

    @Test
    public void theBookmarkButtonAddsAndRemovesThePrayer() {
        DescriptionActivity reading = open(3, "دعای سفر");
        ImageView bookmark = reading.findViewById(R.id.bookmark_btn);
        bookmark.performClick();
        List<SecondMenuItemModel> favorites = new FavoriteDB(Host.app(), null, null, 2).getAllFavoriteChannels();
        assertEquals(1, favorites.size());
        assertEquals(3, favorites.get(0).getId());
        assertEquals("دعای سفر", favorites.get(0).getName());

        DescriptionActivity again = open(3, "دعای سفر");
        ImageView marked = again.findViewById(R.id.bookmark_btn);
        // A reopened screen shows the filled bookmark icon because the store holds id 3. Pressing
        // it swaps the icon and deletes the stored row.
        assertEquals(R.drawable.bookmark, shadowOf(marked.getDrawable()).getCreatedFromResId());
        marked.performClick();
        assertEquals(R.drawable.bookmark_btn_main, shadowOf(marked.getDrawable()).getCreatedFromResId());
        assertTrue(new FavoriteDB(Host.app(), null, null, 2).getAllFavoriteChannels().isEmpty());
    }
}
