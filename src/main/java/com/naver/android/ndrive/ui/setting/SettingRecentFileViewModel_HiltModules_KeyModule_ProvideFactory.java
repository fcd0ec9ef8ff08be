/*
 * Factory for KeyModule's Boolean key-set entry. It holds no state, so create always returns the
 * one shared instance that InstanceHolder creates on first use. get and provide both defer to
 * KeyModule.provide, which returns true.
 */
package com.naver.android.ndrive.ui.setting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SettingRecentFileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingRecentFileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingRecentFileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SettingRecentFileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingRecentFileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
