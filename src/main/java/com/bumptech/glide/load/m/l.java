package com.bumptech.glide.load.m;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class l<T> implements d<T> {
  private final Uri b;
  private final ContentResolver c;
  private T d;

  public l(ContentResolver contentResolver, Uri uri) {
    this.c = contentResolver;
    this.b = uri;
  }

  /**
   * Final, so subclasses only define open and close. Only FileNotFoundException is caught; other
   * exceptions reach the caller.
   */
  @Override
  public final void a(com.bumptech.glide.Priority priority,
      d.a_2<? super T> callback) {
    try {
      d = a(b, c);
    } catch (FileNotFoundException e) {
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }
      callback.a(e);
      return;
    }
    callback.a(d);
  }

  protected abstract T a(Uri uri, ContentResolver contentResolver)
      throws FileNotFoundException;

  protected abstract void a(T data) throws IOException;

  @Override
  public void b() {
    // No-op when nothing was opened, whether after a failed load or before any load.
    if (d != null) {
      try {
        a(d);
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
  public DataSource c() {
    return DataSource.LOCAL;
  }
}
