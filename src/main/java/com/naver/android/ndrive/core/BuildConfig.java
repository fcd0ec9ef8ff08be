package com.naver.android.ndrive.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nhn.android.ndrive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "real";
  public static final int VERSION_CODE = 5045500;
  public static final String VERSION_NAME = "5.4.55";
}
