/*
 * Entry point in ActivityComponent; injectOnce casts the component to this type and calls
 * injectMainTabActivity to fill MainTabActivity's injected members.
 */
package com.naver.android.ndrive.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = MainTabActivity.class)
@GeneratedEntryPoint
public interface MainTabActivity_GeneratedInjector {
  void injectMainTabActivity(MainTabActivity arg0);
}
