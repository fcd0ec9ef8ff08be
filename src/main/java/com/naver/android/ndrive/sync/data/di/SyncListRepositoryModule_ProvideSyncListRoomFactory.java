/*
 * Supplies SyncListRoom by passing the Context bound under Hilt's ApplicationContext qualifier to
 * SyncListRepositoryModule.provideSyncListRoom. The factory keeps no instance of its own: every
 * get resolves the context and calls the module again, and this class does not enforce the
 * Singleton scope in ScopeMetadata.
 */
package com.naver.android.ndrive.sync.data.di;

import android.content.Context;

import com.naver.android.ndrive.sync.data.source.SyncListRoom;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SyncListRepositoryModule_ProvideSyncListRoomFactory implements Factory<SyncListRoom> {
  private final Provider<Context> contextProvider;

  private SyncListRepositoryModule_ProvideSyncListRoomFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncListRoom get() {
    return provideSyncListRoom(contextProvider.get());
  }

  public static SyncListRepositoryModule_ProvideSyncListRoomFactory create(
      Provider<Context> contextProvider) {
    return new SyncListRepositoryModule_ProvideSyncListRoomFactory(contextProvider);
  }

  public static SyncListRoom provideSyncListRoom(Context context) {
    // Throws NullPointerException if the module returns null instead of a SyncListRoom.
    return Preconditions.checkNotNullFromProvides(SyncListRepositoryModule.INSTANCE.provideSyncListRoom(context));
  }
}
