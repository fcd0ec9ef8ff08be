/*
 * Supplies GetDiffCursorFlowUseCase to dependency injection. create wraps a SyncListRepository
 * provider in this factory, get asks that provider for a repository, and newInstance passes it to
 * the use case constructor.
 */
package com.naver.android.ndrive.sync.domain.usecase;

import com.naver.android.ndrive.sync.domain.repository.SyncListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty scope and qualifier metadata mark the binding as unscoped and the repository as
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetDiffCursorFlowUseCase_Factory implements Factory<GetDiffCursorFlowUseCase> {
  private final Provider<SyncListRepository> repositoryProvider;

  private GetDiffCursorFlowUseCase_Factory(Provider<SyncListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDiffCursorFlowUseCase get() {
    // Each call fetches the repository again and builds a fresh use case; this factory keeps no
    // instance between calls.
    return newInstance(repositoryProvider.get());
  }

  public static GetDiffCursorFlowUseCase_Factory create(
      Provider<SyncListRepository> repositoryProvider) {
    return new GetDiffCursorFlowUseCase_Factory(repositoryProvider);
  }

  public static GetDiffCursorFlowUseCase newInstance(SyncListRepository repository) {
    return new GetDiffCursorFlowUseCase(repository);
  }
}
