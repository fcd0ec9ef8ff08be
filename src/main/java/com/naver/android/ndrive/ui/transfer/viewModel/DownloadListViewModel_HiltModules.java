/*
 * Registers DownloadListViewModel with Hilt in two components: BindsModule puts the view model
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
    topLevelClass = DownloadListViewModel.class
)
public final class DownloadListViewModel_HiltModules {
  private DownloadListViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DownloadListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DownloadListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DownloadListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
