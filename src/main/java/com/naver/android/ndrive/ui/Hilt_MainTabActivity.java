/*
 * Wires Hilt injection into MainTabActivity. The constructor registers a context-available
 * listener whose injectOnce casts the activity component to MainTabActivity_GeneratedInjector and
 * injects this activity. The ActivityComponentManager behind that component is built lazily and
 * then reused. onCreate takes the SavedStateHandleHolder from that manager after the superclass
 * runs, and onDestroy clears it.
 */
package com.naver.android.ndrive.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.ui.core.NDriveNavigationActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class of {@link MainTabActivity}; injects it once a context is available.
 */
public abstract class Hilt_MainTabActivity extends NDriveNavigationActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread reading it outside the lock sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Created lazily with double-checked locking.
  @Override
  public final ActivityComponentManager componentManager() {
    // The outer check skips locking once the manager exists; the inner one stops a thread that
    // waited on the lock from building a second manager.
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
   * Set before the injection call, so injection is tried only once per instance, even if the
   * listener fires again or the call throws.
   */
  private boolean injected = false;

  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((MainTabActivity_GeneratedInjector) generatedComponent()).injectMainTabActivity((MainTabActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private @Nullable SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        /* defaultFactory= */ super.getDefaultViewModelProviderFactory());
  }

  private void initSavedStateHandle() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // The holder's extras are filled from this activity's default creation extras only when it
    // reports itself invalid.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  Hilt_MainTabActivity() {
    registerContextListener();
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers an activity destroyed before onCreate set the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }
}
