package com.bumptech.glide.load.m;

import com.bumptech.glide.load.DataSource;

public interface d<T> {

  /**
   * The implementations here report either the data or the exception, never both.
   */
  interface a_2<T> {
    void a(T data);

    void a(Exception e);
  }

  void a(com.bumptech.glide.Priority priority, a_2<? super T> callback);

  void b();

  void cancel();

  Class<T> a();

  DataSource c();
}
