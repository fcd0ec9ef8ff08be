/*
 * Creates RestoreFileVersionUseCase instances wired to a FileVersionRepository. Control runs from
 * create(), which stores the repository provider, to get(), which resolves a repository on each
 * call and passes it to newInstance. No scope or qualifier is recorded, so every get() returns a
 * new use case; newInstance skips the provider for callers that already hold a repository.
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
public final class RestoreFileVersionUseCase_Factory implements Factory<RestoreFileVersionUseCase> {
  private final Provider<FileVersionRepository> repositoryProvider;

  private RestoreFileVersionUseCase_Factory(Provider<FileVersionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RestoreFileVersionUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RestoreFileVersionUseCase_Factory create(
      Provider<FileVersionRepository> repositoryProvider) {
    return new RestoreFileVersionUseCase_Factory(repositoryProvider);
  }

  public static RestoreFileVersionUseCase newInstance(FileVersionRepository repository) {
    return new RestoreFileVersionUseCase(repository);
  }
}
