/*
 * Holds two Hilt modules that register TopFolderViewModel for Hilt's view-model lookup. KeyModule,
 * in the activity-retained component, adds the class to the set of keys Hilt view models may use.
 * BindsModule, in the view-model component, maps the same class key to the instance Dagger builds.
 * The outer class cannot be instantiated and only groups the two.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders;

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
    topLevelClass = TopFolderViewModel.class
)
public final class TopFolderViewModel_HiltModules {
  private TopFolderViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TopFolderViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters here; the value itself carries no meaning.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TopFolderViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TopFolderViewModel vm);
  }
}
