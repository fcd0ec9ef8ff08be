/*
 * Builds DownloadListViewModel instances for injection: create stores a provider of the
 * Application and one of the SavedStateHandle, and each get call pulls one value from each and
 * passes both to newInstance, which calls the constructor.
 */
package com.naver.android.ndrive.ui.transfer.viewModel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadListViewModel_Factory implements Factory<DownloadListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so callers obtain a factory only through create; the providers are kept as given.
   */
  private DownloadListViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DownloadListViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static DownloadListViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DownloadListViewModel_Factory(applicationProvider, savedStateHandleProvider);
  }

  public static DownloadListViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle) {
    return new DownloadListViewModel(application, savedStateHandle);
  }
}
