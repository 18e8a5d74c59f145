/*
 * Base Glide DataFetcher for a content Uri. It has the same load, cleanup and report steps as the
 * asset fetcher, but it reads through a ContentResolver and catches only FileNotFoundException.
 * Subclasses supply opening, closing and getDataClass. The opened value is kept in a field so that
 * cleanup can close it after the callback has used it.
 */
package com.bumptech.glide.load.m;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  private final Uri uri;
  private final ContentResolver contentResolver;
  private T data;

  public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
    this.contentResolver = contentResolver;
    this.uri = uri;
  }

  /**
   * Final, so subclasses only define open and close. Only FileNotFoundException is caught; other
   * exceptions reach the caller.
   */
  @Override
  public final void loadData(com.bumptech.glide.Priority priority,
      DataCallback<? super T> callback) {
    try {
      // The field is set only if loadResource returns normally; after a failure it keeps whatever
      // it held before.
      data = loadResource(uri, contentResolver);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
      return;
    }
    // Called outside the try, so exceptions thrown by the callback propagate to the caller and are
    // not reported as load failures.
    callback.onDataReady(data);
  }

  /**
   * This is the only checked exception allowed, and it matches what
   * ContentResolver.openInputStream throws for a missing file, as FetcherTest's UriStream relies
   * on.
   */
  protected abstract T loadResource(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  protected abstract void close(T data) throws IOException;

  @Override
  public void cleanup() {
    // No-op when nothing was opened, whether after a failed load or before any load.
    if (data != null) {
      try {
        // An IOException from close is swallowed, so cleanup never throws it.
        close(data);
      } catch (IOException e) {
        // Ignored.
      }
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
