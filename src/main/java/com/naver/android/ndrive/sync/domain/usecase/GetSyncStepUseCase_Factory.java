/*
 * Supplies GetSyncStepUseCase to dependency injection. create wraps a SyncListRepository provider,
 * and get takes a repository from it and passes it through newInstance to the use case
 * constructor.
 */
package com.naver.android.ndrive.sync.domain.usecase;

import com.naver.android.ndrive.sync.domain.repository.SyncListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty metadata means no scope and no qualifier on this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetSyncStepUseCase_Factory implements Factory<GetSyncStepUseCase> {
  private final Provider<SyncListRepository> repositoryProvider;

  private GetSyncStepUseCase_Factory(Provider<SyncListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetSyncStepUseCase get() {
    // Creates a fresh use case on each call, with the repository fetched again each time.
    return newInstance(repositoryProvider.get());
  }

  public static GetSyncStepUseCase_Factory create(
      Provider<SyncListRepository> repositoryProvider) {
    return new GetSyncStepUseCase_Factory(repositoryProvider);
  }

  public static GetSyncStepUseCase newInstance(SyncListRepository repository) {
    return new GetSyncStepUseCase(repository);
  }
}
