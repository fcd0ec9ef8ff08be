/*
 * Registers ManualUploadListViewModel with Hilt in two components: BindsModule puts the view model
 * into the class-keyed view model map of the view model component, and KeyModule adds the same
 * class key to the key set in the activity-retained component, which Hilt reads to tell which
 * classes it can build.
 */
package com.naver.android.ndrive.ui.transfer.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ManualUploadListViewModel.class
)
public final class ManualUploadListViewModel_HiltModules {
  private ManualUploadListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManualUploadListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ManualUploadListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManualUploadListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
