/*
 * Supplies GetGroupByDateInfoUseCase to dependency injection. create stores a SyncListRepository
 * provider, and get reads a repository from it and hands that to newInstance, which calls the use
 * case constructor directly.
 */
package com.naver.android.ndrive.sync.domain.usecase;

import com.naver.android.ndrive.sync.domain.repository.SyncListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope and qualifier metadata: the binding is unscoped and its repository is unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetGroupByDateInfoUseCase_Factory implements Factory<GetGroupByDateInfoUseCase> {
  private final Provider<SyncListRepository> repositoryProvider;

  private GetGroupByDateInfoUseCase_Factory(Provider<SyncListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGroupByDateInfoUseCase get() {
    // A new use case is built on each call; nothing is cached here.
    return newInstance(repositoryProvider.get());
  }

  public static GetGroupByDateInfoUseCase_Factory create(
      Provider<SyncListRepository> repositoryProvider) {
    return new GetGroupByDateInfoUseCase_Factory(repositoryProvider);
  }

  public static GetGroupByDateInfoUseCase newInstance(SyncListRepository repository) {
    return new GetGroupByDateInfoUseCase(repository);
  }
}
