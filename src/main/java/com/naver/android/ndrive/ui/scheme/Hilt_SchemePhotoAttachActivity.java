/*
 * Hilt base activity that injects SchemePhotoAttachActivity. The constructor registers a
 * context-available listener that runs injection once, through the generated component held by a
 * lazily created component manager. onCreate then takes the SavedStateHandleHolder from that
 * manager and gives it default creation extras when it is invalid. onDestroy clears that holder.
 * The default ViewModel factory is wrapped by Hilt's activity factory.
 */
package com.naver.android.ndrive.ui.scheme;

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

public abstract class Hilt_SchemePhotoAttachActivity extends NDriveBaseActivity implements GeneratedComponentManagerHolder  {
  /**
   * Volatile so a manager built inside the lock is fully visible to threads reading it through the
   * unlocked first check.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops a second injection if the context-available callback fires more than once.
   */
  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    // The null check is repeated inside the lock so two threads that both saw null create only one
    // manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_SchemePhotoAttachActivity() {
    super();
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void initSavedStateHandle() {
    this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder has no extras yet, so it receives the activity's default ViewModel
    // creation extras before any ViewModel is created.
    if (this.savedStateHandleHolder.isInvalid()) {
      this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * @return The component managing Hilt's dependencies on this activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      SchemePhotoAttachActivity_GeneratedInjector activityGeneratedInjector = (SchemePhotoAttachActivity_GeneratedInjector) generatedComponent();
      SchemePhotoAttachActivity activity = (SchemePhotoAttachActivity) UnsafeCasts.unsafeCast(this);
      activityGeneratedInjector.injectSchemePhotoAttachActivity(activity);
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

  @Override
  @CallSuper
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandle, so clearing is skipped.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
