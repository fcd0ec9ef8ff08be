/*
 * Dagger factory that builds AutoUploadCategorizeViewModel from the Application. Each get call
 * asks the provider for the Application at that moment and returns a new view model. newInstance
 * lets callers build one directly from an Application they already hold. Factory instances come
 * only from create, since the constructor is private.
 */
package com.naver.android.ndrive.ui.setting.autoupload.viewmodel;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AutoUploadCategorizeViewModel_Factory implements Factory<AutoUploadCategorizeViewModel> {
  private final Provider<Application> applicationProvider;

  private AutoUploadCategorizeViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AutoUploadCategorizeViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static AutoUploadCategorizeViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new AutoUploadCategorizeViewModel_Factory(applicationProvider);
  }

  public static AutoUploadCategorizeViewModel newInstance(Application application) {
    return new AutoUploadCategorizeViewModel(application);
  }
}
