/*
 * Supplies SyncClearUseCase to dependency injection. create holds a SyncListRepository provider,
 * and get draws a repository from it and gives it to newInstance, which builds the use case.
 */
package com.naver.android.ndrive.sync.domain.usecase;

import com.naver.android.ndrive.sync.domain.repository.SyncListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Scope and qualifier metadata are empty, so the binding is unscoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncClearUseCase_Factory implements Factory<SyncClearUseCase> {
  private final Provider<SyncListRepository> repositoryProvider;

  private SyncClearUseCase_Factory(Provider<SyncListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SyncClearUseCase get() {
    // Each call returns a newly built use case; this factory holds no instance.
    return newInstance(repositoryProvider.get());
  }

  public static SyncClearUseCase_Factory create(Provider<SyncListRepository> repositoryProvider) {
    return new SyncClearUseCase_Factory(repositoryProvider);
  }

  public static SyncClearUseCase newInstance(SyncListRepository repository) {
    return new SyncClearUseCase(repository);
  }
}
