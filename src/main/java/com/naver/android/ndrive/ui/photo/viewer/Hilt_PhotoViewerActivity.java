/*
 * Adds Hilt injection to the photo viewer activity. A lazily created ActivityComponentManager
 * yields the generated component, which is cast to the injector interface and used to fill the
 * activity's fields. Injection is started by a context-available listener registered in the
 * constructor and runs at most once. After super.onCreate, the saved-state handle holder is taken
 * from the manager and given default extras when invalid, and onDestroy clears it. The default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PhotoViewerActivity extends PullToDismissActivity implements GeneratedComponentManagerHolder {
  private SavedStateHandleHolder savedStateHandleHolder;
  /**
   * Volatile so the double-checked creation in componentManager hands other threads a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  /**
   * Set before injecting, so a second listener callback or a direct call to injectActivity does
   * nothing.
   */
  private boolean injected = false;

  Hilt_PhotoViewerActivity() {
    super();

    _initHiltInternal();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the outer check skips the lock once a manager exists, and the inner
    // check stops two racing threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable factory, called only from componentManager while the lock is held.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  private void _initHiltInternal() {
    // Inject as soon as a context becomes available, before onCreate runs.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_PhotoViewerActivity.this.injectActivity();
      }
    });

  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      // The generated component must implement the injector interface, otherwise this cast throws
      // ClassCastException.
      PhotoViewerActivity_GeneratedInjector _injector = (PhotoViewerActivity_GeneratedInjector) generatedComponent();
      _injector.injectPhotoViewerActivity((PhotoViewerActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandles() {
    // Extras are set only when the holder reports invalid, so a holder that is already valid keeps
    // its current extras.
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandles();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if the activity is destroyed before initSavedStateHandles ran, so the check avoids a
    // NullPointerException.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
