/*
 * Fills the two use-case fields of PhotoViewerActivity from Dagger providers. create pairs the
 * providers into an injector. injectMembers takes one instance from each provider and passes it to
 * static helpers that write the field directly. Because the helpers write the fields directly, the
 * fields must not be private.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import com.naver.android.ndrive.ui.fileversion.domain.usecase.GetFileInfoUseCase;
import com.naver.android.ndrive.ui.fileversion.domain.usecase.GetFileVersionInfoUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PhotoViewerActivity_MembersInjector implements MembersInjector<PhotoViewerActivity> {
  private final Provider<GetFileVersionInfoUseCase> fileVersionInfoUseCaseProvider;

  private final Provider<GetFileInfoUseCase> fileInfoUseCaseProvider;

  private PhotoViewerActivity_MembersInjector(
      Provider<GetFileVersionInfoUseCase> fileVersionInfoUseCaseProvider,
      Provider<GetFileInfoUseCase> fileInfoUseCaseProvider) {
    this.fileVersionInfoUseCaseProvider = fileVersionInfoUseCaseProvider;
    this.fileInfoUseCaseProvider = fileInfoUseCaseProvider;
  }

  /**
   * Static factory because the constructor is private; the version-info provider must come first,
   * in the same order as the constructor.
   */
  public static MembersInjector<PhotoViewerActivity> create(
      Provider<GetFileVersionInfoUseCase> getFileVersionInfoUseCaseProvider,
      Provider<GetFileInfoUseCase> getFileInfoUseCaseProvider) {
    return new PhotoViewerActivity_MembersInjector(getFileVersionInfoUseCaseProvider, getFileInfoUseCaseProvider);
  }

  @Override
  public void injectMembers(PhotoViewerActivity instance) {
    // Fields are set in order, version-info first; if the first provider throws, the file-info
    // field is left unset.
    injectGetFileVersionInfoUseCase(instance, fileVersionInfoUseCaseProvider.get());
    injectGetFileInfoUseCase(instance, fileInfoUseCaseProvider.get());
  }

  /**
   * The annotation names the exact field this helper writes, so it has to stay in step with that
   * field's name.
   */
  @InjectedFieldSignature("com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity.getFileVersionInfoUseCase")
  public static void injectGetFileVersionInfoUseCase(PhotoViewerActivity instance,
      GetFileVersionInfoUseCase getFileVersionInfoUseCase) {
    // Plain assignment with no null check, so whatever the provider returned is stored as is.
    instance.getFileVersionInfoUseCase = getFileVersionInfoUseCase;
  }

  @InjectedFieldSignature("com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity.getFileInfoUseCase")
  public static void injectGetFileInfoUseCase(PhotoViewerActivity instance,
      GetFileInfoUseCase getFileInfoUseCase) {
    instance.getFileInfoUseCase = getFileInfoUseCase;
  }
}
