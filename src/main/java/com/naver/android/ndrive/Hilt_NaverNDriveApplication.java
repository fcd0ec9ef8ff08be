/*
 * Base Application that owns the app's singleton Dagger component and injects the
 * NaverNDriveApplication subclass from it. ApplicationComponentManager builds the component from
 * the supplier, with this application as the context module's source, on the first
 * generatedComponent() call, and reuses it after that. onCreate() injects before super.onCreate(),
 * so subclass code that runs after its super.onCreate() call sees injected fields.
 */
package com.naver.android.ndrive;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NaverNDriveApplication extends Application
    implements GeneratedComponentManagerHolder {
  private boolean injected = false;
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerNaverNDriveApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_NaverNDriveApplication.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return this.componentManager;
  }

  /**
   * The injected flag makes later calls a no-op, so fields are injected only once; the unsafe cast
   * assumes this object is a NaverNDriveApplication.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NaverNDriveApplication_GeneratedInjector) generatedComponent())
          .injectNaverNDriveApplication(UnsafeCasts.<NaverNDriveApplication>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  @CallSuper
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
