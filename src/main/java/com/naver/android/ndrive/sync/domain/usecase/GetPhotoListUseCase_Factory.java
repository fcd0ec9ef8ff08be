/*
 * Supplies GetPhotoListUseCase to dependency injection. create keeps a SyncListRepository
 * provider, and get pulls a repository from it and passes it to newInstance, which calls the use
 * case constructor.
 */
package com.naver.android.ndrive.sync.domain.usecase;

import com.naver.android.ndrive.sync.domain.repository.SyncListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope or qualifier is recorded, so the binding is unscoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPhotoListUseCase_Factory implements Factory<GetPhotoListUseCase> {
  private final Provider<SyncListRepository> repositoryProvider;

  private GetPhotoListUseCase_Factory(Provider<SyncListRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetPhotoListUseCase get() {
    // Every call asks the provider again and returns a new use case; this factory caches nothing.
    return newInstance(repositoryProvider.get());
  }

  public static GetPhotoListUseCase_Factory create(
      Provider<SyncListRepository> repositoryProvider) {
    return new GetPhotoListUseCase_Factory(repositoryProvider);
  }

  public static GetPhotoListUseCase newInstance(SyncListRepository repository) {
    return new GetPhotoListUseCase(repository);
  }
}
