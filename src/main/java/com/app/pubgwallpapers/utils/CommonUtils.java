/*
 * Holds shared constants and two helpers: a styled message dialog and a connectivity check.
 * showDialog inflates a custom layout into a title-less dialog, and its dismiss button also opens
 * the app's store listing when the title equals the localized update string. isNetworkAvailable
 * reads the active network from the connectivity service.
 */
package com.app.pubgwallpapers.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.app.pubgwallpapers.R;

public class CommonUtils {

    public static String baseUrl = "http://203.0.113.10/walls/game_wall/";
    /**
     * Same preferences file name that PrefsStore and RateReminder pass as a literal.
     */
    public static String prefsName = "PUBG_wall";
    public static String gameWallName = "Game_wall";

    public static void showDialog(final Context context, String msg, final String title) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.LangDialog);
        TextView dial_title = dialogView.findViewById(R.id.dial_title);
        TextView dial_msg = dialogView.findViewById(R.id.dial_msg);
        TextView dial_dismiss = dialogView.findViewById(R.id.dial_dismiss);
        dial_title.setText(title);
        dial_msg.setText(msg);

        dial_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The update case is chosen by comparing the shown title with the string resource,
                // so a caller wanting the store link must pass exactly that string as the title.
                if (title.equals(context.getResources().getString(R.string.update)))
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id="
                                    + context.getPackageName())));


                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when no network is active; a network that is still connecting counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
