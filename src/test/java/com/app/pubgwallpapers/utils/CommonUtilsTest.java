/*
 * Tests two CommonUtils helpers on a fresh Robolectric activity. showDialog puts the given title
 * and message into the dialog, and its button opens the store page only when the title is the
 * update string. isNetworkAvailable follows the active network that ConnectivityManager reports.
 */
package com.app.pubgwallpapers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.app.pubgwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own activity and
     * started-activity queue.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theDialogShowsItsTextAndOkOpensTheStoreOnlyForAnUpdate() {
        // The message comes before the title in the argument order.
        CommonUtils.showDialog(activity, "Message", "Title");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.dial_title)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(R.id.dial_msg)).getText().toString());
        dialog.findViewById(R.id.dial_dismiss).performClick();
        assertFalse(dialog.isShowing());
        // An ordinary title only closes the dialog; no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Using the update string as the title is what makes the same button open the store page.
        CommonUtils.showDialog(activity, "Message", activity.getString(R.string.update));
        ShadowDialog.getLatestDialog().findViewById(R.id.dial_dismiss).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.app.pubgwallpapers",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theNetworkIsAvailableOnlyWhenConnected() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // Reported as connected over Wi-Fi, the network counts as available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(CommonUtils.isNetworkAvailable(activity));
        // With no active network at all, the helper answers false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(CommonUtils.isNetworkAvailable(activity));
    }
}
