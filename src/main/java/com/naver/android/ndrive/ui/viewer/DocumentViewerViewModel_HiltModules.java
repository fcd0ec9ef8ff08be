/*
 * Registers DocumentViewerViewModel with Hilt's view-model map through two Dagger modules.
 * KeyModule, in the activity-retained component, adds the class to the key set with a true marker.
 * BindsModule, in the view-model component, binds the injected instance as a ViewModel under the
 * same class key. Both entries use lazy class keys, whose class names are recorded as strings in
 * the matching LazyMapKey classes.
 */
package com.naver.android.ndrive.ui.viewer;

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
    topLevelClass = DocumentViewerViewModel.class
)
public final class DocumentViewerViewModel_HiltModules {
  private DocumentViewerViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DocumentViewerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DocumentViewerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DocumentViewerViewModel vm);
  }
}
