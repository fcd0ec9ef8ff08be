/*
 * Dagger factory for the KeyModule map entry: get and provide both delegate to KeyModule.provide,
 * which returns true. create hands out one shared instance from a lazily loaded holder class.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class TopFolderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to satisfy Factory<Boolean>.
    return provide();
  }

  public static TopFolderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopFolderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TopFolderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopFolderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
