/*
 * Helpers that drive the app the way a device would. serve starts WallpaperServer on a free
 * loopback port and points the static CommonUtils.baseUrl at it. launch creates MainActivity and
 * returns the AlbumFragment it placed. await and loaded idle the main looper until a condition
 * holds, so results posted from background threads get delivered.
 */
package app.gallery;

import com.app.pubgwallpapers.ui.MainActivity;
import com.app.pubgwallpapers.utils.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stub.WallpaperServer;

/**
 * Runs the app as a phone would: the stand-in server on a free loopback port, the launcher
 * activity, and the main looper idled until an answer has landed.
 */
public class Phone {

    public static HttpServer serve(String folder) throws IOException {
        // Port 0 lets the system pick a free port. The base URL ends in a slash so that request
        // paths can be appended to it directly.
        HttpServer server = WallpaperServer.start(Paths.get(folder), 0);
        CommonUtils.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    public static AlbumFragment launch() {
        // setup() runs create, start and resume, so MainActivity's onCreate has already added the
        // fragment when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (AlbumFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Idles the main looper until done holds, ten seconds at most; answers whether it holds. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, which is ten seconds. Idling runs callbacks posted to the
        // main thread, and the sleep gives background threads time to finish.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One last idle before the final check, so a result that arrived during the last sleep is
        // still seen.
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }

    /** Waits for the fetch that the screen has under way. */
    public static boolean loaded(AlbumFragment album) throws InterruptedException {
        // This relies on the indicator already showing when the call is made; if it never
        // appeared, this returns true at once.
        return await(() -> !album.progressDialog.isShowing());
    }
}
