/*
 * Tests what happens when the user presses back on the main menu. The first press shows a
 * RatingDialog, and the rating chosen decides whether the store opens. Either way, the rate state
 * becomes -1 afterwards. A later back press then shows an exit prompt without finishing, so
 * leaving needs a second press.
 */
package com.selrevel.mafatih.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selrevel.mafatih.AppTest;
import com.selrevel.mafatih.Host;
import com.selrevel.mafatih.R;
import com.selrevel.mafatih.dialogs.RatingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Leaving the main menu rates the app once, then asks for a second press. */
public class LeavingTest extends AppTest {

    /** Lifts a finger from the rating bar at the given fraction of its width, then submits. */
    private static void rate(RatingDialog dialog, float fraction) {
        // The touch position is a fraction of the bar's width, so a larger fraction gives more
        // stars: 0.9 is meant to give four or five stars and 0.3 fewer.
        View bar = dialog.findViewById(R.id.ratingBar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * fraction, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * fraction, 5, 0));
        // Gives the bar's change time to enable the submit button, which is checked next.
        idle(600);
        View submit = dialog.findViewById(R.id.btn_rate_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
    }

    private static RatingDialog backShowsTheRatingDialog(MainActivity main) {
        main.onBackPressed();
        // Lets the dialog show before it is looked up.
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void fourOrFiveStarsOpenTheStore() {
        MainActivity main = start(MainActivity.class);
        RatingDialog dialog = backShowsTheRatingDialog(main);
        rate(dialog, 0.9f);
        assertEquals(Host.app().getString(R.string.app_link) + "com.selrevel.mafatih", nextIntent().getDataString());
        assertFalse(dialog.isShowing());
        // A rate state of -1 records that rating is done, whichever score was given.
        assertEquals(-1, shared().getRateState());
    }

    @Test
    public void fewerStarsThankTheUserThenBackAsksForASecondPress() {
        MainActivity main = start(MainActivity.class);
        rate(backShowsTheRatingDialog(main), 0.3f);
        idle(500);
        View screen = main.getWindow().getDecorView();
        // A low score shows the register_point thanks text and opens no store link.
        assertTrue(shows(screen, Host.app().getString(R.string.register_point)));
        assertEquals(null, nextIntent());
        assertEquals(-1, shared().getRateState());

        // With rating done, back shows the exit_app text and does not finish the activity.
        main.onBackPressed();
        idle(500);
        assertTrue(shows(screen, Host.app().getString(R.string.exit_app)));
        assertFalse(main.isFinishing());
    }
}
