/*
 * Base Glide DataFetcher for an asset path. loadData opens the resource through the subclass's
 * loadResource and passes it to the callback or reports the IOException. cleanup hands the kept
 * value to the subclass's close. The whole load runs inside loadData, so cancel has nothing to
 * stop, and getDataSource marks the result as LOCAL.
 */
package com.bumptech.glide.load.m;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
  private final AssetManager assetManager;
  private final String assetPath;
  private T data;

  public AssetPathFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public void loadData(com.bumptech.glide.Priority priority, DataCallback<? super T> callback) {
    try {
      // The loaded value is kept so cleanup() can release it; it is only replaced on success.
      data = loadResource(assetManager, assetPath);
    } catch (IOException e) {
      // The failure is logged only when DEBUG logging is enabled for this tag. It is reported to
      // the callback either way.
      if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
      }
      // A failed load goes to the callback instead of being thrown.
      callback.onLoadFailed(e);
      return;
    }
    // This call sits outside the try, so an IOException thrown by the callback itself is never
    // reported as a load failure.
    callback.onDataReady(data);
  }

  protected abstract T loadResource(AssetManager assetManager, String assetPath) throws IOException;
  protected abstract void close(T data) throws IOException;

  @Override
  public void cleanup() {
    // No-op before any successful load.
    if (data == null) {
      return;
    }
    try {
      // Any IOException from close is swallowed, so cleanup never throws it. The field is not
      // cleared afterwards.
      close(data);
    } catch (IOException e) {
      // Ignored
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public DataSource getDataSource() {
    // LOCAL tells Glide the data came from the device, not from a remote source.
    return DataSource.LOCAL;
  }
}
