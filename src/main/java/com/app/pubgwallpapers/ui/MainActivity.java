/*
 * Launcher activity. Each creation first counts a launch and lets RateReminder decide whether to
 * show its dialog. Only on a fresh start does it build a CategoryBean from the category string
 * resource and put AlbumFragment into the content view.
 */
package com.app.pubgwallpapers.ui;

import android.os.Bundle;

import app.gallery.AlbumFragment;
import app.model.CategoryBean;

import com.app.pubgwallpapers.R;
import com.app.pubgwallpapers.utils.RateReminder;

/**
 * The launcher: counts the launch for the rate reminder and shows the app's category.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch is counted before the check, so the check already sees this launch; the fifth
        // launch is the one that shows the dialog.
        RateReminder.trackLaunch(this);
        RateReminder.maybeShowRateDialog(this);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            CategoryBean category = new CategoryBean();
            category.setCategory(getString(R.string.category));
            // The fragment goes into android.R.id.content, which is exactly where Phone.launch
            // looks it up with findFragmentById.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, AlbumFragment.newInstance(category, 0))
                    .commit();
        }
    }
}
