/*
 * Builds SyncListRepositoryImpl objects for Dagger. create stores two providers, and each get()
 * call resolves a SyncListRoom and a SyncListRemoteSource from them and passes both to
 * newInstance, which calls the constructor.
 */
package com.naver.android.ndrive.sync.data.repository;

import com.naver.android.ndrive.sync.data.source.SyncListRemoteSource;
import com.naver.android.ndrive.sync.data.source.SyncListRoom;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncListRepositoryImpl_Factory implements Factory<SyncListRepositoryImpl> {
  // A provider is kept instead of a resolved value, so the database is looked up on each get()
  // call rather than when the factory is built.
  private final Provider<SyncListRoom> syncListRoomProvider;

  private final Provider<SyncListRemoteSource> syncListRemoteSourceProvider;

  private SyncListRepositoryImpl_Factory(Provider<SyncListRoom> syncListRoomProvider,
      Provider<SyncListRemoteSource> syncListRemoteSourceProvider) {
    this.syncListRoomProvider = syncListRoomProvider;
    this.syncListRemoteSourceProvider = syncListRemoteSourceProvider;
  }

  @Override
  public SyncListRepositoryImpl get() {
    // Nothing is cached here, so every call constructs a new repository; sharing one instance
    // depends on how the providers supply their values.
    return newInstance(syncListRoomProvider.get(), syncListRemoteSourceProvider.get());
  }

  public static SyncListRepositoryImpl_Factory create(Provider<SyncListRoom> syncListRoomProvider,
      Provider<SyncListRemoteSource> syncListRemoteSourceProvider) {
    return new SyncListRepositoryImpl_Factory(syncListRoomProvider, syncListRemoteSourceProvider);
  }

  // Static so that code already holding both dependencies can build the repository without any
  // providers.
  public static SyncListRepositoryImpl newInstance(SyncListRoom syncListRoom,
      SyncListRemoteSource syncListRemoteSource) {
    return new SyncListRepositoryImpl(syncListRoom, syncListRemoteSource);
  }
}
