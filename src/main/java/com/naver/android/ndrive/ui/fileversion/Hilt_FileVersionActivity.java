/*
 * Sets up Hilt injection for FileVersionActivity. The constructor registers a listener that calls
 * inject() once a context exists, and inject() casts the lazily built manager's component to
 * FileVersionActivity_GeneratedInjector and passes this activity. onCreate binds the
 * SavedStateHandleHolder that onDestroy clears, and ViewModels come from Hilt's activity factory.
 */
package com.naver.android.ndrive.ui.fileversion;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FileVersionActivity extends NDriveBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Built at most once: componentManager() re-checks null while holding componentManagerLock, and
   * volatile lets the unlocked first check see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Creation extras are filled in only when the holder reports itself invalid, so a holder that
    // already has extras keeps them.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  Hilt_FileVersionActivity() {
    super();
    // Registered here because androidx ComponentActivity fires context-available listeners inside
    // its onCreate, so fields are injected before subclass onCreate code runs.
    _initHiltInternal();
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    // The flag makes repeated calls a no-op, so fields are injected at most once per instance.
    if (!injected) {
      injected = true;
      FileVersionActivity_GeneratedInjector injector = ((FileVersionActivity_GeneratedInjector) generatedComponent());
      // Holds only when this object is a FileVersionActivity.
      FileVersionActivity fileVersionActivity = UnsafeCasts.unsafeCast(this);
      injector.injectFileVersionActivity(fileVersionActivity);
    }
  }
}
