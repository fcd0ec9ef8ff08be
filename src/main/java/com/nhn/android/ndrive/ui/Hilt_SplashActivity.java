/*
 * Hooks the splash activity into Hilt. The constructor registers a context-available listener, and
 * when the first context arrives it calls injectActivity, which casts the activity component to
 * SplashActivity_GeneratedInjector and fills the subclass's fields. componentManager builds the
 * component manager lazily under a lock, so generatedComponent and initSavedStateHandle share one
 * instance. onCreate binds the component's saved-state holder, getDefaultViewModelProviderFactory
 * sends view-model creation through Hilt's activity factory, and onDestroy clears the holder.
 */
package com.nhn.android.ndrive.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.ui.core.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SplashActivity extends BaseActivity implements GeneratedComponentManagerHolder {
   /**
    * Volatile so the unlocked check at the start of componentManager sees a fully built manager
    * created on another thread.
    */
   private volatile ActivityComponentManager componentManagerCache;
   private final Object componentManagerLock = new Object();
   /**
    * Guards injectActivity, so a second context-available callback does not inject the fields
    * again.
    */
   private boolean injected = false;
   private SavedStateHandleHolder savedStateHolder;

   @Override
   public final ActivityComponentManager componentManager() {
      if (this.componentManagerCache == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManagerCache == null) {
               this.componentManagerCache = this.createComponentManager();
            }
         }
      }

      return this.componentManagerCache;
   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   Hilt_SplashActivity() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_SplashActivity.this.injectActivity();
         }
      });
   }

   protected void injectActivity() {
      if (!this.injected) {
         this.injected = true;
         ((SplashActivity_GeneratedInjector)this.generatedComponent()).injectSplashActivity((SplashActivity)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   @CallSuper
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.initSavedStateHandle();
   }

   private void initSavedStateHandle() {
      this.savedStateHolder = this.componentManager().getSavedStateHandleHolder();
      // Only an invalid holder is given this activity's default creation extras; a valid holder
      // keeps the extras it already has.
      if (this.savedStateHolder.isInvalid()) {
         this.savedStateHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The holder stays null if the activity is destroyed before onCreate reaches
      // initSavedStateHandle.
      if (this.savedStateHolder != null) {
         this.savedStateHolder.clear();
      }

   }
}
