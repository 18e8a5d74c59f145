/*
 * Tests the two Glide fetcher bases through small InputStream subclasses. Each subclass opens a
 * real stream and records which stream close received. Result captures whichever callback fires.
 * Each test loads a present resource, reads it, cleans up and checks the same stream was closed,
 * then loads a missing one and checks only the error arrives.
 */
package com.bumptech.glide.load.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FetcherTest {

    static class Result implements DataFetcher.DataCallback<InputStream> {
        InputStream data;
        /**
         * Stays null unless onLoadFailed is called; data likewise stays null unless onDataReady
         * is.
         */
        Exception error;

        @Override
        public void onDataReady(InputStream data) {
            this.data = data;
        }

        @Override
        public void onLoadFailed(Exception e) {
            error = e;
        }
    }

    static class AssetStream extends AssetPathFetcher<InputStream> {
        /**
         * Set only after close succeeds, so assertSame proves cleanup closed exactly the stream
         * that was handed out.
         */
        InputStream closed;

        AssetStream(String path) {
            super(RuntimeEnvironment.getApplication().getAssets(), path);
        }

        @Override
        protected InputStream loadResource(AssetManager assetManager, String assetPath) throws IOException {
            return assetManager.open(assetPath);
        }

        @Override
        protected void close(InputStream data) throws IOException {
            data.close();
            closed = data;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }
    }

    static class UriStream extends LocalUriFetcher<InputStream> {
        InputStream closed;

        UriStream(Uri uri) {
            super(RuntimeEnvironment.getApplication().getContentResolver(), uri);
        }

        @Override
        protected InputStream loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
            return contentResolver.openInputStream(uri);
        }

        @Override
        protected void close(InputStream data) throws IOException {
            data.close();
            closed = data;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }
    }

    @Test
    public void theAssetFetcherHandsOnTheAssetAndClosesItOrReportsTheFailure() throws Exception {
        AssetStream fetcher = new AssetStream("fonts/Raleway-Light.ttf");
        Result result = new Result();
        fetcher.loadData(Priority.NORMAL, result);
        assertNull(result.error);
        // Reading a byte proves the stream is open; this font's first byte is 0.
        assertEquals(0, result.data.read());
        fetcher.cleanup();
        assertSame(result.data, fetcher.closed);

        Result missing = new Result();
        // The missing asset reaches the callback as an IOException instead of being thrown.
        new AssetStream("fonts/missing.ttf").loadData(Priority.NORMAL, missing);
        assertNull(missing.data);
        assertTrue(missing.error instanceof IOException);
    }

    @Test
    public void theUriFetcherHandsOnTheContentAndClosesItOrReportsTheMissingFile() throws Exception {
        File file = File.createTempFile("wallpaper", ".png");
        // A single byte, 7, so the read below identifies this exact file.
        Files.write(file.toPath(), new byte[] {7});
        UriStream fetcher = new UriStream(Uri.fromFile(file));
        Result result = new Result();
        fetcher.loadData(Priority.NORMAL, result);
        assertNull(result.error);
        assertEquals(7, result.data.read());
        fetcher.cleanup();
        assertSame(result.data, fetcher.closed);

        // Deleting the file makes the next open throw FileNotFoundException, which is the one
        // exception LocalUriFetcher reports through the callback.
        file.delete();
        Result missing = new Result();
        new UriStream(Uri.fromFile(file)).loadData(Priority.NORMAL, missing);
        assertNull(missing.data);
        assertTrue(missing.error instanceof FileNotFoundException);
    }
}
