/*
 * Replaces a static Typeface field, chosen by name, with a typeface loaded from an asset font
 * file; any failure, such as an unknown field or a missing asset, is only logged.
 */
package com.app.pubgwallpapers.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class FontLoader {
    public static void applyFont(Context context, String staticTypefaceFieldName, String fontAssetName){
        try {
            final Typeface regular = Typeface.createFromAsset(context.getAssets(),
                    fontAssetName);

            Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            // The target is null because the field is static.
            staticField.set(null, regular);

        } catch (Exception e) {
            Log.e("FONT", "Can not set custom font " + fontAssetName + " instead of " + staticTypefaceFieldName);
        }
    }
}
