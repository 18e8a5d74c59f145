/*
 * Application subclass whose creation hook makes the SERIF default typeface a light asset font
 * through FontLoader.
 */
package com.app.pubgwallpapers.utils;

import android.annotation.SuppressLint;
import android.app.Application;

public class MyApp extends Application {

    @Override
    @SuppressLint("MissingSuperCall")
    public void onCreate() {
        FontLoader.applyFont(getApplicationContext(), "SERIF", "fonts/Raleway-Light.ttf");
    }
}
