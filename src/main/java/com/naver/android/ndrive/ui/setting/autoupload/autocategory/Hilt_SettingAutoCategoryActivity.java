/*
 * Base activity that injects SettingAutoCategoryActivity's dependencies through Hilt and ties its
 * saved-state handle holder to the activity lifecycle. Injection runs once, from the
 * context-available callback, which fires inside super.onCreate, so fields are filled before
 * initSavedStateHandle runs. onCreate then fetches the holder from the lazily built component
 * manager, and onDestroy clears it. View models are created through a factory that wraps the
 * default one.
 */
package com.naver.android.ndrive.ui.setting.autoupload.autocategory;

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

public abstract class Hilt_SettingAutoCategoryActivity extends NDriveBaseActivity implements GeneratedComponentManagerHolder {
   /**
    * volatile plus the lock below give double-checked lazy creation, so concurrent callers share
    * one manager.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentLock = new Object();
   /**
    * Guards injectActivity so that repeated context-available callbacks inject only once.
    */
   private boolean injected = false;
   private SavedStateHandleHolder savedStateHandleHolder;

   Hilt_SettingAutoCategoryActivity() {
      this.addContextListener();
   }

   private void addContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_SettingAutoCategoryActivity.this.injectActivity();
         }
      });
   }

   private void initSavedStateHandle() {
      this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so the activity's default extras are
      // supplied.
      if (this.savedStateHandleHolder.isInvalid()) {
         this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   @Override
   public final ActivityComponentManager componentManager() {
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = this.createComponentManager();
            }
         }
      }
      return componentManager;
   }

   /**
    * Overridable hook that builds the manager; componentManager calls it at most once.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         ((SettingAutoCategoryActivity_GeneratedInjector)this.generatedComponent()).injectSettingAutoCategoryActivity((SettingAutoCategoryActivity) UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so that Hilt view models used in this activity receive their
      // injected dependencies.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   @CallSuper
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initSavedStateHandle();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }

   }
}
