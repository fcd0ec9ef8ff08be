/*
 * Builds a GetFileVersionInfoUseCase around a FileVersionRepository. create() wraps a repository
 * provider in the factory, and each later get() resolves one repository and passes it to
 * newInstance, which calls the constructor. The binding is unscoped and unqualified, so repeated
 * get() calls yield distinct use case objects; newInstance can also be called directly with an
 * existing repository.
 */
package com.naver.android.ndrive.ui.fileversion.domain.usecase;

import com.naver.android.ndrive.ui.fileversion.domain.repository.FileVersionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetFileVersionInfoUseCase_Factory implements Factory<GetFileVersionInfoUseCase> {
  private final Provider<FileVersionRepository> repositoryProvider;

  private GetFileVersionInfoUseCase_Factory(Provider<FileVersionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFileVersionInfoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetFileVersionInfoUseCase_Factory create(
      Provider<FileVersionRepository> repositoryProvider) {
    return new GetFileVersionInfoUseCase_Factory(repositoryProvider);
  }

  public static GetFileVersionInfoUseCase newInstance(FileVersionRepository repository) {
    return new GetFileVersionInfoUseCase(repository);
  }
}
