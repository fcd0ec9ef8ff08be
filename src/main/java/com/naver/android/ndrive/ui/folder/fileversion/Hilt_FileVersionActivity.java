/*
 * Hilt base class for FileVersionActivity: it lazily builds one ActivityComponentManager and
 * injects the activity's members through it. Injection is triggered when a context becomes
 * available and runs at most once. onCreate binds the SavedStateHandleHolder, and onDestroy clears
 * it. The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.naver.android.ndrive.ui.folder.fileversion;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_FileVersionActivity extends NDriveBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so that the double-checked null test in componentManager sees a fully built manager
   * from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHolder;

  /**
   * Lets injectMembers run the injector once even if the listener fires again.
   */
  private boolean injected = false;

  Hilt_FileVersionActivity() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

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

  private void initSavedStateHolder() {
    // When the application is not a Hilt component manager, savedStateHolder stays null, which
    // onDestroy checks before clearing.
    if (!(getApplication() instanceof GeneratedComponentManager)) {
      return;
    }
    this.savedStateHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder is given the activity's default ViewModel creation extras.
    if (this.savedStateHolder.isInvalid()) {
      this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((FileVersionActivity_GeneratedInjector) generatedComponent()).injectFileVersionActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that Hilt can supply ViewModels.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHolder != null) {
      savedStateHolder.clear();
    }
  }
}
