/*
 * Dagger factory for KeyModule's key-set entry, qualified as HiltViewModelMap.KeySet. get and
 * provide both delegate to KeyModule.provide, which always returns true, and create always returns
 * one shared factory.
 */
package com.naver.android.ndrive.ui.viewer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DocumentViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is boxed to a Boolean to match Factory<Boolean>.
    return provide();
  }

  public static DocumentViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentViewerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DocumentViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
