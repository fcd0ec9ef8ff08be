/*
 * Contract for startup work in initialize() and teardown in terminate().
 */
package com.naver.android.ndrive;

public interface AppInitialize {

  void initialize();

  void terminate();
}
