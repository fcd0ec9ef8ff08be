/*
 * Constructs GetFileVersionUseCase with its single repository dependency. The factory holds only
 * repositoryProvider, and get() resolves it on each call and builds a fresh use case via
 * newInstance. Nothing is cached, matching the empty scope metadata. Callers must obtain the
 * factory through create(), since the constructor is private.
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
public final class GetFileVersionUseCase_Factory implements Factory<GetFileVersionUseCase> {
  private final Provider<FileVersionRepository> repositoryProvider;

  private GetFileVersionUseCase_Factory(Provider<FileVersionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFileVersionUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetFileVersionUseCase_Factory create(
      Provider<FileVersionRepository> repositoryProvider) {
    return new GetFileVersionUseCase_Factory(repositoryProvider);
  }

  public static GetFileVersionUseCase newInstance(FileVersionRepository repository) {
    return new GetFileVersionUseCase(repository);
  }
}
