/*
 * Supplies the Boolean marker for the view model's key-set entry by delegating to
 * KeyModule.provide. create returns one shared instance from a holder class, and get boxes the
 * primitive result.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FileVersionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FileVersionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FileVersionViewModel_HiltModules.KeyModule.provide();
  }

  // The holder is initialized by the JVM on first use, so the single instance is built only when
  // create first runs.
  private static final class InstanceHolder {
    private static final FileVersionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FileVersionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
