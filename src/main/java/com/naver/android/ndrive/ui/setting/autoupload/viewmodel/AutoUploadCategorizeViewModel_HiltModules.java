/*
 * Registers AutoUploadCategorizeViewModel with Hilt's view model lookup in two halves.
 * BindsModule, in the view-model component, puts the view model into the map keyed by its class so
 * that it can be built on request. KeyModule, in the activity-retained component, adds the same
 * class key with the value true to the key set Hilt checks to decide whether a class is one of its
 * view models.
 */
package com.naver.android.ndrive.ui.setting.autoupload.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = AutoUploadCategorizeViewModel.class
)
public final class AutoUploadCategorizeViewModel_HiltModules {
  private AutoUploadCategorizeViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AutoUploadCategorizeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AutoUploadCategorizeViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AutoUploadCategorizeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
