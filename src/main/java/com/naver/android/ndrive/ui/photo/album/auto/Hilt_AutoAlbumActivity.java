/*
 * Hooks AutoAlbumActivity into Hilt. A listener registered in the constructor injects the members
 * once the context becomes available. A lazily created, lock-guarded ActivityComponentManager
 * supplies the component used for injection and for the saved-state holder. That holder is
 * prepared in onCreate and cleared in onDestroy, and the default view-model factory is wrapped so
 * Hilt view models can be built. The only subclass this works with is AutoAlbumActivity, because
 * injectMembers casts this to that type.
 */
package com.naver.android.ndrive.ui.photo.album.auto;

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

public abstract class Hilt_AutoAlbumActivity extends NDriveBaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AutoAlbumActivity() {
    super();
    // The context-available callback fires inside onCreate, so fields are injected before any
    // subclass code that runs after its super.onCreate call.
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectMembers();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile read lets later calls skip the lock, and the second
    // check inside the lock stops two threads from each creating a manager.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Creates the ActivityComponentManager. Override to return a different ActivityComponentManager.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Inject the Hilt members into this {@code Activity}. This method is a no-op if it has already
   * been called.
   */
  protected void injectMembers() {
    if (!injected) {
      // The flag is set before injecting, so a second call from the listener or a subclass does
      // nothing.
      injected = true;
      ((AutoAlbumActivity_GeneratedInjector) generatedComponent()).injectAutoAlbumActivity((AutoAlbumActivity) UnsafeCasts.<Hilt_AutoAlbumActivity>unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the listener has already injected members through
    // the same component manager.
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stays null if onCreate never reached initSavedStateHandle, so there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
