/*
 * Hilt entry point installed in the activity component, through which Hilt fills the injected
 * members of a SettingRecentFileActivity instance.
 */
package com.naver.android.ndrive.ui.setting;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SettingRecentFileActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SettingRecentFileActivity_GeneratedInjector {
  void injectSettingRecentFileActivity(SettingRecentFileActivity settingRecentFileActivity);
}
