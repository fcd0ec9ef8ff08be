/*
 * Builds SyncListRepository for Dagger from two inputs, the local SyncListRoom and the
 * SyncListRemoteSource. get resolves the local provider first, then the remote one, and passes
 * both to SyncListRepositoryModule.provideSyncListRepository. create wires the providers, and the
 * static method lets a caller call the module directly with ready objects. No qualifier is
 * recorded, so both inputs come from their unqualified bindings.
 */
package com.naver.android.ndrive.sync.data.di;

import com.naver.android.ndrive.sync.data.source.SyncListRemoteSource;
import com.naver.android.ndrive.sync.data.source.SyncListRoom;
import com.naver.android.ndrive.sync.domain.repository.SyncListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SyncListRepositoryModule_ProvideSyncListRepositoryFactory implements Factory<SyncListRepository> {
  private final Provider<SyncListRoom> localSourceProvider;

  private final Provider<SyncListRemoteSource> remoteSourceProvider;

  private SyncListRepositoryModule_ProvideSyncListRepositoryFactory(
      Provider<SyncListRoom> localSourceProvider,
      Provider<SyncListRemoteSource> remoteSourceProvider) {
    this.localSourceProvider = localSourceProvider;
    this.remoteSourceProvider = remoteSourceProvider;
  }

  @Override
  public SyncListRepository get() {
    // Argument order matters: the module method takes the local source first and the remote
    // second, matching the provider fields.
    return provideSyncListRepository(localSourceProvider.get(), remoteSourceProvider.get());
  }

  public static SyncListRepositoryModule_ProvideSyncListRepositoryFactory create(
      Provider<SyncListRoom> localSourceProvider,
      Provider<SyncListRemoteSource> remoteSourceProvider) {
    return new SyncListRepositoryModule_ProvideSyncListRepositoryFactory(localSourceProvider, remoteSourceProvider);
  }

  public static SyncListRepository provideSyncListRepository(SyncListRoom localSource,
      SyncListRemoteSource remoteSource) {
    // checkNotNullFromProvides rejects a null from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(SyncListRepositoryModule.INSTANCE.provideSyncListRepository(localSource, remoteSource));
  }
}
