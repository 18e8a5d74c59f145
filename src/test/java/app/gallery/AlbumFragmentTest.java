/*
 * Runs AlbumFragment end to end. Each test serves a folder, or a hand-written answer, over local
 * HTTP, launches MainActivity through Phone, and waits until the loading indicator closes. It then
 * checks the fragment's package-visible fields: images, recyclerView, emptyView, retryButton and
 * progressDialog. CommonUtils.baseUrl is static and is pointed at whichever server a test started,
 * and @After stops that server.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.adapter.WallpaperGridAdapter;
import app.adapter.WallpaperListAdapter;
import app.model.ImageBean;

import com.app.pubgwallpapers.ui.FullScreenViewActivity;
import com.app.pubgwallpapers.utils.PrefsStore;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Joins the ids with single spaces and trims the trailing one. For example, ids 12, 5, 3 and 1
     * give "12 5 3 1"; an empty list gives "".
     */
    private static String ids(ArrayList<ImageBean> images) {
        StringBuilder ids = new StringBuilder();
        for (ImageBean image : images) {
            ids.append(image.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void showsTheCategorySortedWithItsLockAndTheAdapterOfTheNativeType() throws Exception {
        server = Phone.serve("stubs/sample");
        AlbumFragment album = Phone.launch();
        assertTrue(Phone.loaded(album));
        // The expected order is by id, highest first.
        assertEquals("12 5 3 1", ids(album.images));
        // The file "5.sunset sky.png" comes back with its space percent-encoded in the URL.
        assertTrue(album.images.get(1).getUrl().endsWith("/game/5.sunset%20sky.png"));
        assertEquals(4, album.recyclerView.getAdapter().getItemCount());
        assertEquals(WallpaperListAdapter.class, album.recyclerView.getAdapter().getClass());
        // Loading the category leaves its lock value stored in PrefsStore, where it reads back as
        // 1.
        assertEquals(1, new PrefsStore(RuntimeEnvironment.getApplication()).getLocked());

        // The default type gives WallpaperListAdapter. After setNType("f"), a new launch has to
        // pick WallpaperGridAdapter.
        new PrefsStore(RuntimeEnvironment.getApplication()).setNType("f");
        album = Phone.launch();
        assertTrue(Phone.loaded(album));
        assertEquals(WallpaperGridAdapter.class, album.recyclerView.getAdapter().getClass());
    }

    @Test
    public void aTapOpensTheViewerOnceAndRetryFetchesAgainWithoutDuplicating() throws Exception {
        server = Phone.serve("stubs/sample");
        AlbumFragment album = Phone.launch();
        assertTrue(Phone.loaded(album));
        // Waits until layout has bound the cell at index 2, so that there is an itemView to click.
        Phone.await(() -> album.recyclerView.findViewHolderForAdapterPosition(2) != null);
        album.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        album.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(album.getActivity()).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), intent.getComponent().getClassName());
        // Index 2 in the order "12 5 3 1" is the wallpaper with id 3, and the whole list travels
        // in "array".
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("12 5 3 1", ids((ArrayList<ImageBean>) intent.getSerializableExtra("array")));
        assertEquals("wall", intent.getStringExtra("from"));
        assertNull(shadowOf(album.getActivity()).getNextStartedActivity());

        // The click has to show the indicator right away, which is what lets Phone.loaded wait for
        // the new fetch.
        album.retryButton.performClick();
        assertTrue(album.progressDialog.isShowing());
        assertTrue(Phone.loaded(album));
        // Four ids after the retry, not eight, so a second fetch replaces the list instead of
        // appending to it.
        assertEquals("12 5 3 1", ids(album.images));
        assertEquals(4, album.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void anUnknownCategoryShowsNoImagesAndADownServerOnlyClosesTheIndicator() throws Exception {
        // Serving the parent folder means the category's subfolder is not found, and the fragment
        // receives no images.
        server = Phone.serve("stubs");
        AlbumFragment album = Phone.launch();
        assertTrue(Phone.loaded(album));
        assertEquals(View.VISIBLE, album.emptyView.getVisibility());
        assertEquals(View.GONE, album.recyclerView.getVisibility());
        // Cleared so @After does not stop this server a second time.
        server.stop(0);
        server = null;

        // Port 0 picks a free port; the socket closes at the end of the try, so nothing is
        // listening there and the next fetch fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            com.app.pubgwallpapers.utils.CommonUtils.baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        album = Phone.launch();
        assertTrue(Phone.loaded(album));
        // After a failed connection the indicator closes, the empty view stays hidden and no
        // adapter is ever set.
        assertFalse(album.progressDialog.isShowing());
        assertEquals(View.GONE, album.emptyView.getVisibility());
        assertNull(album.recyclerView.getAdapter());
    }

    @Test
    public void aNameThatIsNoIdOrAnAnswerWithoutImagesShowsTheEmptyViewAndClosesTheIndicator() throws Exception {
        // The only file is "cover.png", a name that is not an id, so the folder yields no
        // wallpapers.
        Path folder = Files.createTempDirectory("sample");
        Files.createDirectories(folder.resolve("game"));
        Files.write(folder.resolve("game/cover.png"), new byte[0]);
        server = Phone.serve(folder.toString());
        AlbumFragment album = Phone.launch();
        assertTrue(Phone.loaded(album));
        assertEquals(View.VISIBLE, album.emptyView.getVisibility());
        assertEquals(View.GONE, album.recyclerView.getVisibility());
        server.stop(0);

        // Answers every path with a status of 1 and no image list.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Phone.serve is not used for this server, so the base URL is set by hand.
        com.app.pubgwallpapers.utils.CommonUtils.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        album = Phone.launch();
        assertTrue(Phone.loaded(album));
        assertEquals(View.VISIBLE, album.emptyView.getVisibility());
        assertEquals(View.GONE, album.recyclerView.getVisibility());
    }

    @Test
    public void aCellIsAsTallAsItIsWide() {
        View cell = View.inflate(RuntimeEnvironment.getApplication(), com.app.pubgwallpapers.R.layout.item_wallpaper, null);
        // Exactly 240 wide and exactly 40 high are requested; a measured height of 240 shows the
        // layout squares the cell by its width.
        cell.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        assertEquals(240, cell.getMeasuredWidth());
        assertEquals(240, cell.getMeasuredHeight());
    }
}
