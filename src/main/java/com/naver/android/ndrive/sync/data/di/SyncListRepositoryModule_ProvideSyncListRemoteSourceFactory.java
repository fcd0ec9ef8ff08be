/*
 * Supplies SyncListRemoteSource to Dagger. It asks retrofitProvider for the Retrofit bound under
 * the SyncRetrofit qualifier and passes it to
 * SyncListRepositoryModule.provideSyncListRemoteSource. Every get call resolves the provider and
 * calls the module again; this class itself does not enforce the Singleton scope recorded in
 * ScopeMetadata.
 */
package com.naver.android.ndrive.sync.data.di;

import com.naver.android.ndrive.sync.data.source.SyncListRemoteSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.rennedex.mybox.base.network.di.SyncRetrofit")
@DaggerGenerated
public final class SyncListRepositoryModule_ProvideSyncListRemoteSourceFactory implements Factory<SyncListRemoteSource> {
  private final Provider<Retrofit> retrofitProvider;

  private SyncListRepositoryModule_ProvideSyncListRemoteSourceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SyncListRemoteSource get() {
    return provideSyncListRemoteSource(retrofitProvider.get());
  }

  /**
   * create only wires the provider; the static provideSyncListRemoteSource lets a caller skip the
   * provider and pass a ready Retrofit.
   */
  public static SyncListRepositoryModule_ProvideSyncListRemoteSourceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SyncListRepositoryModule_ProvideSyncListRemoteSourceFactory(retrofitProvider);
  }

  public static SyncListRemoteSource provideSyncListRemoteSource(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(SyncListRepositoryModule.INSTANCE.provideSyncListRemoteSource(retrofit));
  }
}
