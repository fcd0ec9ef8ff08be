/*
 * Factory for KeyModule's key-set entry: every get returns true by delegating to
 * KeyModule.provide. It holds no state, so create always returns one shared instance. That
 * instance is built lazily the first time InstanceHolder is loaded, and class loading ensures only
 * one is made.
 */
package com.naver.android.ndrive.ui.setting.autoupload.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AutoUploadCategorizeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AutoUploadCategorizeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AutoUploadCategorizeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AutoUploadCategorizeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoUploadCategorizeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
