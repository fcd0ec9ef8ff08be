/*
 * Registers FileVersionViewModel with Hilt's view model lookup through two modules. BindsModule
 * adds the instance to a class-keyed map in ViewModelComponent, and KeyModule adds the same class
 * key to a key set in ActivityRetainedComponent. A lookup needs both entries.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.ui;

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
    topLevelClass = FileVersionViewModel.class
)
public final class FileVersionViewModel_HiltModules {
  private FileVersionViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The binding exposes the concrete view model as a plain ViewModel under its class key.
     */
    @Binds
    @LazyClassKey(FileVersionViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(FileVersionViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FileVersionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant; only the key's presence in the set carries meaning.
      return true;
    }
  }
}
