/*
 * Common base for the app's FragmentActivity screens; it holds the request path that is appended
 * to CommonUtils.baseUrl.
 */
package com.app.pubgwallpapers.ui;

import androidx.fragment.app.FragmentActivity;

/**
 * The app's activities extend this. apiPath is where the wallpaper list is asked for, under
 * CommonUtils.baseUrl.
 */
public class BaseActivity extends FragmentActivity {

    public static String apiPath = "get_wallpapers.php";
}
