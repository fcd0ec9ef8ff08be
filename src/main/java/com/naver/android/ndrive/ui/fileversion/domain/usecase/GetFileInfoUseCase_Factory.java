/*
 * Supplies GetFileInfoUseCase with the FileVersionRepository it needs. get() fetches a repository
 * from repositoryProvider and constructs a new use case through newInstance. The empty scope
 * metadata means no instance is kept between calls, so every injection site gets its own use case,
 * while the repository it wraps may be shared depending on that provider.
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
public final class GetFileInfoUseCase_Factory implements Factory<GetFileInfoUseCase> {
  private final Provider<FileVersionRepository> repositoryProvider;

  private GetFileInfoUseCase_Factory(Provider<FileVersionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFileInfoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetFileInfoUseCase_Factory create(Provider<FileVersionRepository> repositoryProvider) {
    return new GetFileInfoUseCase_Factory(repositoryProvider);
  }

  public static GetFileInfoUseCase newInstance(FileVersionRepository repository) {
    return new GetFileInfoUseCase(repository);
  }
}
