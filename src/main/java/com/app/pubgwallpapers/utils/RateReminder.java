/*
 * Decides when to ask for a store rating and shows that prompt. trackLaunch has to run first in a
 * process: it counts the launch, records the first-launch time in preferences, then copies install
 * time, count and opt-out into static fields that shouldShowRate reads. maybeShowRateDialog shows
 * the dialog when those fields allow it; its buttons open the store listing, postpone by clearing
 * the counters, or opt out.
 */
package com.app.pubgwallpapers.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.pubgwallpapers.R;

import java.util.Date;

public class RateReminder {

    /**
     * Until trackLaunch loads stored values, the static state defaults to now, zero launches and
     * not opted out.
     */
    private static Date installDate = new Date();
    private static int launchCount = 0;
    private static boolean optedOut = false;
    private static RateConfig config = new RateConfig();

    // Should we show the rate dialog?
    private static boolean shouldShowRate() {
        if (optedOut)
            return false;
        else {
            // Either condition is enough: with the default config the fifth launch qualifies even
            // on the first day, and so does any launch three days after install.
            if (launchCount >= config.minLaunches)
                return true;

            // With 3 days: 3 × 86,400 × 1000 = 259,200,000 ms since the stored install time.
            long threshold = config.days * 24 * 60 * 60 * 1000L; // milliseconds
            return new Date().getTime() - installDate.getTime() >= threshold;
        }
    }

    private static void resetRateCounters(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "PUBG_wall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removing both keys makes the next trackLaunch store a fresh install time and restart the
        // count at 1, which delays the prompt.
        editor.remove("rta_install_date");
        editor.remove("rta_launch_times");
        editor.apply();
        return;
    }

    private static void setOptOut(Context mContext, boolean value) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "PUBG_wall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rta_opt_out", value);
        editor.apply();
        return;
    }

    public static void showRateDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_rate_reminder);
        dialog.getWindow().getAttributes().windowAnimations = R.style.LangDialog;
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView rateButton = dialog.findViewById(R.id.dial_rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appName = mContext.getPackageName();
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + appName));
                mContext.startActivity(playStoreIntent);
                // Opting out after opening the store keeps shouldShowRate false on later launches,
                // because trackLaunch reloads the flag.
                setOptOut(mContext, true);
                dialog.dismiss();
            }
        });

        TextView laterButton = dialog.findViewById(R.id.dial_remind);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Postpones without opting out.
                resetRateCounters(mContext);
                dialog.dismiss();
            }
        });
        TextView noThanksButton = dialog.findViewById(R.id.dial_no);
        noThanksButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetRateCounters(mContext);
                setOptOut(mContext, true);

                dialog.dismiss();
            }
        });

        // Recorded before display, so the flag is set whichever button, if any, is pressed.
        markRated(mContext);
        dialog.show();
    }

    public static void trackLaunch(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "PUBG_wall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        long oldInstallDate = prefs.getLong("rta_install_date", 0);
        // A zero value means no install time yet; later launches keep the first one.
        if (oldInstallDate == 0) {
            editor.putLong("rta_install_date", new Date().getTime());
        }

        int launchTimes = prefs.getInt("rta_launch_times", 0);
        launchTimes += 1;
        editor.putInt("rta_launch_times", launchTimes);
        // Cleared on each launch so the flag covers only a dialog shown after this launch.
        editor.putBoolean("rate_review", false);
        editor.apply();
        // Reads back right after apply; apply updates the in-memory values at once, so these see
        // the new count and time.
        installDate = new Date(prefs.getLong("rta_install_date", 0));
        launchCount = prefs.getInt("rta_launch_times", 0);
        optedOut = prefs.getBoolean("rta_opt_out", false);
    }

    private static void markRated(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(
                "PUBG_wall", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rate_review", true);
        editor.apply();
    }

    public static boolean maybeShowRateDialog(Context mContext) {
        if (shouldShowRate()) {
            showRateDialog(mContext);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Thresholds for shouldShowRate; the no-argument form means 3 days or 5 launches.
     */
    public static class RateConfig {
        private int days, minLaunches;

        public RateConfig() {
            this(3, 5);
        }

        public RateConfig(int days, int minLaunches) {
            this.days = days;
            this.minLaunches = minLaunches;
        }
    }


}
