/*
 * Runs the launcher against the local server on stubs/sample. It waits until every visible cell
 * has a thumbnail drawable, prints each wallpaper's id and URL, and writes the activity window as
 * a PNG to target/screenshot.png. The server is stopped whatever happens.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import app.model.ImageBean;

import com.app.pubgwallpapers.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: plays the phone against the stand-in server on stubs/sample, prints
 * the wallpapers the screen lists and writes target/screenshot.png. Run it with -Dtest=LaunchOnPhone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchOnPhone {

    @Test
    public void launch() throws Exception {
        HttpServer server = Phone.serve("stubs/sample");
        try {
            AlbumFragment album = Phone.launch();
            // The result is ignored; if the wait times out, the run still goes on to the
            // screenshot.
            Phone.loaded(album);
            // Holds only when at least one cell exists and every attached cell's img_thumb has a
            // drawable, so an empty list keeps it waiting for up to ten seconds.
            Phone.await(() -> {
                for (int i = 0; i < album.recyclerView.getChildCount(); i++) {
                    if (((ImageView) album.recyclerView.getChildAt(i).findViewById(R.id.img_thumb)).getDrawable() == null) {
                        return false;
                    }
                }
                return album.recyclerView.getChildCount() > 0;
            });
            System.out.println("The screen shows " + album.recyclerView.getChildCount() + " of "
                    + (album.images == null ? 0 : album.images.size()) + " wallpapers:");
            for (ImageBean image : album.images) {
                System.out.println("  id " + image.getId() + "  " + image.getUrl());
            }
            // The decor view covers the activity's own window only; dialogs live in separate
            // windows and are not drawn.
            View screen = album.getActivity().getWindow().getDecorView();
            // The bitmap matches the decor view's current size in ARGB_8888.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // The path is relative to the working directory, and the target folder must already
            // exist or the stream fails to open.
            try (FileOutputStream out = new FileOutputStream(new File("target/screenshot.png"))) {
                // PNG is lossless, so the quality value of 100 has no effect.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        } finally {
            server.stop(0);
        }
    }
}
