/*
 * Checks that the viewer shows the tapped wallpaper's full image. It taps a cell on the served
 * album and captures the intent the tap would start. It clears every thumbnail URL in that intent,
 * then builds FullScreenViewActivity from it and compares the shown bitmap with the file on disk.
 * Native graphics mode is needed so decoded bitmaps hold real pixels.
 */
package com.app.pubgwallpapers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AlbumFragment;
import app.gallery.Phone;
import app.model.ImageBean;

import com.app.pubgwallpapers.R;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullScreenViewActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheFullImageOfTheTappedWallpaper() throws Exception {
        HttpServer server = Phone.serve("stubs/sample");
        try {
            AlbumFragment album = Phone.launch();
            RecyclerView wallpapers = album.getView().findViewById(R.id.rv_album);
            // Waits until the first cell is bound, because the click needs its itemView.
            Phone.await(() -> wallpapers.findViewHolderForAdapterPosition(0) != null);
            wallpapers.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Robolectric records the intent instead of opening the viewer, which lets the test
            // edit the beans before the viewer runs.
            Intent intent = shadowOf(album.getActivity()).getNextStartedActivity();
            ArrayList<ImageBean> images = (ArrayList<ImageBean>) intent.getSerializableExtra("array");
            for (ImageBean image : images) {
                // Only the full image's url may be loaded.
                image.setThumbUrl(null);
            }
            // Position 0 is id 12, the first in the album's order.
            assertShows(intent, "stubs/sample/game/12.png");
            // putExtra changes the same intent and returns it, so this run differs only in
            // position 1, the file whose name has a space.
            assertShows(intent.putExtra("position", 1), "stubs/sample/game/5.sunset sky.png");
        } finally {
            server.stop(0);
        }
    }

    private static void assertShows(Intent intent, String file) throws Exception {
        FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.img_full);
        // Glide has finished decoding once a BitmapDrawable appears; a timeout fails the
        // assertion.
        assertTrue(Phone.await(() -> image.getDrawable() instanceof BitmapDrawable));
        // Compares the file's pixel at (0,0) with the shown bitmap's pixel at (5,5).
        assertEquals(BitmapFactory.decodeStream(new FileInputStream(file)).getPixel(0, 0),
                ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5));
    }
}
