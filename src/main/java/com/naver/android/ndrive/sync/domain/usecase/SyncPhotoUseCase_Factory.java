/*
 * Supplies SyncPhotoUseCase to dependency injection. create stores a SyncListRepository provider,
 * and get obtains a repository from it and hands it to newInstance, which constructs the use case.
 */
package com.naver.android.ndrive.sync.domain.usecase;

import com.naver.android.ndrive.sync.domain.repository.SyncListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope or qualifier is recorded for this binding.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncPhotoUseCase_Factory implements Factory<SyncPhotoUseCase> {
  private final Provider<SyncListRepository> repositoryProvider;

  private SyncPhotoUseCase_Factory(Provider<SyncListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SyncPhotoUseCase get() {
    // A new use case is made on every call, each with a freshly provided repository.
    return newInstance(repositoryProvider.get());
  }

  public static SyncPhotoUseCase_Factory create(Provider<SyncListRepository> repositoryProvider) {
    return new SyncPhotoUseCase_Factory(repositoryProvider);
  }

  public static SyncPhotoUseCase newInstance(SyncListRepository repository) {
    return new SyncPhotoUseCase(repository);
  }
}
