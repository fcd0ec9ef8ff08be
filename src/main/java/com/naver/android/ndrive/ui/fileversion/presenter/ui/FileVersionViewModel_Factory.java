/*
 * Builds FileVersionViewModel from four providers: a SavedStateHandle and use cases for file info,
 * version listing and restore. create stores the providers, get asks each for a value and passes
 * them in constructor order to newInstance, and newInstance calls the constructor directly.
 * Nothing is cached, so each get call builds a new view model.
 */
package com.naver.android.ndrive.ui.fileversion.presenter.ui;

import androidx.lifecycle.SavedStateHandle;

import com.naver.android.ndrive.ui.fileversion.domain.usecase.GetFileInfoUseCase;
import com.naver.android.ndrive.ui.fileversion.domain.usecase.GetFileVersionUseCase;
import com.naver.android.ndrive.ui.fileversion.domain.usecase.RestoreFileVersionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FileVersionViewModel_Factory implements Factory<FileVersionViewModel> {
  // Each of the four providers is read only inside get, never at construction, so the factory can
  // be created before its dependencies can be resolved.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetFileInfoUseCase> getFileInfoUseCaseProvider;

  private final Provider<GetFileVersionUseCase> getFileVersionUseCaseProvider;

  private final Provider<RestoreFileVersionUseCase> restoreFileVersionUseCaseProvider;

  private FileVersionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetFileInfoUseCase> getFileInfoUseCaseProvider,
      Provider<GetFileVersionUseCase> getFileVersionUseCaseProvider,
      Provider<RestoreFileVersionUseCase> restoreFileVersionUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getFileInfoUseCaseProvider = getFileInfoUseCaseProvider;
    this.getFileVersionUseCaseProvider = getFileVersionUseCaseProvider;
    this.restoreFileVersionUseCaseProvider = restoreFileVersionUseCaseProvider;
  }

  @Override
  public FileVersionViewModel get() {
    // Provider values are fetched fresh on every call; whether they are shared instances depends
    // on the providers' own bindings.
    return newInstance(savedStateHandleProvider.get(), getFileInfoUseCaseProvider.get(), getFileVersionUseCaseProvider.get(), restoreFileVersionUseCaseProvider.get());
  }

  // create is the entry point, and the private constructor keeps instances from being built any
  // other way.
  public static FileVersionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetFileInfoUseCase> getFileInfoUseCaseProvider,
      Provider<GetFileVersionUseCase> getFileVersionUseCaseProvider,
      Provider<RestoreFileVersionUseCase> restoreFileVersionUseCaseProvider) {
    return new FileVersionViewModel_Factory(savedStateHandleProvider, getFileInfoUseCaseProvider, getFileVersionUseCaseProvider, restoreFileVersionUseCaseProvider);
  }

  // newInstance lets a caller that already holds the four dependencies skip the providers.
  // Argument order must match the FileVersionViewModel constructor.
  public static FileVersionViewModel newInstance(SavedStateHandle savedStateHandle,
      GetFileInfoUseCase getFileInfoUseCase, GetFileVersionUseCase getFileVersionUseCase,
      RestoreFileVersionUseCase restoreFileVersionUseCase) {
    return new FileVersionViewModel(savedStateHandle, getFileInfoUseCase, getFileVersionUseCase, restoreFileVersionUseCase);
  }
}
