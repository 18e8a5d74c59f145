/*
 * Tests RateReminder's launch counting and its dialog buttons. The fields read and write the same
 * SharedPreferences file that holds the reminder's launch count and install date. launch() repeats
 * MainActivity's order of trackLaunch and then maybeShowRateDialog. clickInRateDialog opens the
 * dialog directly, presses one button and checks the dialog has closed.
 */
package com.app.pubgwallpapers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.pubgwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateReminderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The test edits this file directly to clear counters and to backdate the install date.
     */
    private final SharedPreferences prefs = activity.getSharedPreferences("PUBG_wall", Context.MODE_PRIVATE);
    private final PrefsStore settings = new PrefsStore(activity);

    private boolean launch() {
        RateReminder.trackLaunch(activity);
        return RateReminder.maybeShowRateDialog(activity);
    }

    private Dialog clickInRateDialog(int button) {
        // Shown directly, so no launch count or age is needed for the dialog to appear.
        RateReminder.showRateDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void showsOnTheFifthLaunchOrOnceThreeDaysOldAndNeverAfterAnOptOut() {
        // Launches one to four show nothing; the fifth returns true and sets the flag.
        for (int i = 1; i < 5; i++) {
            assertFalse(launch());
        }
        assertTrue(launch());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(settings.isRateReview());

        // Clearing resets the count to zero. An install date three days old (259,200,000 ms) makes
        // the very next launch, count 1, show the dialog, so either condition is enough on its
        // own.
        prefs.edit().clear().putLong("rta_install_date", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
        assertTrue(launch());

        prefs.edit().clear().putLong("rta_install_date", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
        // Opt-out is set after the clear so the clear cannot undo it; with it set, five launches
        // show nothing even with an old install date.
        settings.setOptOut(true);
        for (int i = 0; i < 5; i++) {
            assertFalse(launch());
        }
    }

    @Test
    public void rateOpensTheStoreAndOptsOutLaterResetsNoThanksResetsAndOptsOut() {
        clickInRateDialog(R.id.dial_rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens the store page over https and also opts out.
        assertEquals("https://play.google.com/store/apps/details?id=com.app.pubgwallpapers", store.getDataString());
        assertTrue(settings.isOptOut());

        prefs.edit().clear().commit();
        launch();
        launch();
        clickInRateDialog(R.id.dial_remind);
        RateReminder.trackLaunch(activity);
        // After two launches, "remind later" brought the count back to 0, so one more launch reads
        // 1, and opt-out stays false.
        assertEquals(1, prefs.getInt("rta_launch_times", 0));
        assertFalse(settings.isOptOut());

        launch();
        clickInRateDialog(R.id.dial_no);
        RateReminder.trackLaunch(activity);
        // "No thanks" resets the count the same way but sets opt-out.
        assertEquals(1, prefs.getInt("rta_launch_times", 0));
        assertTrue(settings.isOptOut());
    }
}
