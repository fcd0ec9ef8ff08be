/*
 * Entry point the activity's component implements; calling injectSettingAutoCategoryActivity fills
 * the activity's injected fields, and Hilt_SettingAutoCategoryActivity.injectActivity makes that
 * call.
 */
package com.naver.android.ndrive.ui.setting.autoupload.autocategory;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(
   {ActivityComponent.class}
)
@OriginatingElement(
   topLevelClass = SettingAutoCategoryActivity.class
)
public interface SettingAutoCategoryActivity_GeneratedInjector {
   void injectSettingAutoCategoryActivity(SettingAutoCategoryActivity settingAutoCategoryActivity);
}
