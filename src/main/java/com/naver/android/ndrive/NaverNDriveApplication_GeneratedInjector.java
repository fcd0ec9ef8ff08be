/*
 * Declares a Hilt entry point, installed in the singleton component, through which that component
 * injects dependencies into the application object.
 */
package com.naver.android.ndrive;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = NaverNDriveApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface NaverNDriveApplication_GeneratedInjector {
  /**
   * The singleton component implements this method; calling it fills the application's injected
   * members.
   */
  void injectNaverNDriveApplication(NaverNDriveApplication naverNDriveApplication);
}
