/*
 * Exposes the KeyModule key-set entry as a Factory: get boxes the result of provide, which
 * delegates to KeyModule.provide, and create returns one shared instance.
 */
package com.naver.android.ndrive.ui.transfer.viewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AutoUploadViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AutoUploadViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AutoUploadViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first read of INSTANCE, so the factory is built lazily, once,
   * under class-initialization locking.
   */
  private static final class InstanceHolder {
    static final AutoUploadViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoUploadViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
