/*
 * Hilt entry point installed in the activity component; Hilt_SplashActivity casts its component to
 * this type and calls injectSplashActivity to set the splash activity's fields.
 */
package com.nhn.android.ndrive.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = SplashActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SplashActivity_GeneratedInjector {
   void injectSplashActivity(SplashActivity splashActivity);
}
