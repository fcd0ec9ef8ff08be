package com.naver.android.ndrive.api.worker.http;

public final class BuildConfig {
  public static final boolean DEBUG;

  static {
    DEBUG = true;
  }
}
