/*
 * Dagger factory that builds SettingRecentFileViewModel from an Application provider. create wraps
 * the provider once. Each get call asks the provider for the Application and hands it to
 * newInstance, which constructs a new view model, so every call returns a fresh instance rather
 * than a cached one.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingRecentFileViewModel_Factory implements Factory<SettingRecentFileViewModel> {
  private final Provider<Application> applicationProvider;

  private SettingRecentFileViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingRecentFileViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static SettingRecentFileViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new SettingRecentFileViewModel_Factory(applicationProvider);
  }

  public static SettingRecentFileViewModel newInstance(Application application) {
    return new SettingRecentFileViewModel(application);
  }
}
