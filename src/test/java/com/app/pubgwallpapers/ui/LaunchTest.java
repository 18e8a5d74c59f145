/*
 * Checks how the app starts up. It confirms the application class and the launcher activity, that
 * one launch against the served sample shows four wallpapers without setting the rate flag, and
 * that the serif typeface has been replaced by the asset font.
 */
package com.app.pubgwallpapers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AlbumFragment;
import app.gallery.Phone;

import com.app.pubgwallpapers.R;
import com.app.pubgwallpapers.utils.MyApp;
import com.app.pubgwallpapers.utils.PrefsStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theLauncherShowsTheServedCategoryWithoutARateDialogAtFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        // The package's launch intent has to resolve to MainActivity.
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        HttpServer server = Phone.serve("stubs/sample");
        try {
            AlbumFragment album = Phone.launch();
            assertTrue(Phone.loaded(album));
            assertEquals(4, ((RecyclerView) album.getView().findViewById(R.id.rv_album)).getAdapter().getItemCount());
            // A single launch is below the rate dialog's threshold, so the flag must still be
            // false.
            assertFalse(new PrefsStore(app).isRateReview());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theSerifTypefaceIsTheAssetFont() {
        Application app = RuntimeEnvironment.getApplication();
        // Passes only if startup has set Typeface.SERIF to a typeface equal to one built from this
        // asset.
        assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/Raleway-Light.ttf"), Typeface.SERIF);
    }
}
