package com.bumptech.glide.load.m;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.load.DataSource;

import java.io.IOException;

public abstract class b_2<T> implements d<T> {
  private final AssetManager c;
  private final String b;
  private T d;

  public b_2(AssetManager assetManager, String assetPath) {
    this.c = assetManager;
    this.b = assetPath;
  }

  @Override
  public void a(com.bumptech.glide.Priority priority, d.a_2<? super T> callback) {
    try {
      // The loaded value is kept so b() can release it; it is only replaced on success.
      d = a(c, b);
    } catch (IOException e) {
      if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
      }
      // A failed load goes to the callback instead of being thrown.
      callback.a(e);
      return;
    }
    callback.a(d);
  }

  protected abstract T a(AssetManager assetManager, String assetPath) throws IOException;
  protected abstract void a(T data) throws IOException;

  @Override
  public void b() {
    // No-op before any successful load.
    if (d == null) {
      return;
    }
    try {
      a(d);
    } catch (IOException e) {
      // Ignored
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public DataSource c() {
    return DataSource.LOCAL;
  }
}
