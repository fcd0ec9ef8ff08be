/*
 * Supplies a FileVersionRemoteSource by passing a Retrofit from its provider to
 * FileVersionRepositoryModule.provideFileVersionRemoteSource. The metadata marks the binding as
 * singleton-scoped and the Retrofit input as the qualified API instance. This factory itself keeps
 * no result and calls the module on every get().
 */
package com.naver.android.ndrive.ui.fileversion.data.di;

import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionRemoteSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.rennedex.mybox.base.network.di.ApiRetrofit")
@DaggerGenerated
public final class FileVersionRepositoryModule_ProvideFileVersionRemoteSourceFactory implements Factory<FileVersionRemoteSource> {
  private final Provider<Retrofit> retrofitProvider;

  private FileVersionRepositoryModule_ProvideFileVersionRemoteSourceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileVersionRemoteSource get() {
    return provideFileVersionRemoteSource(retrofitProvider.get());
  }

  public static FileVersionRepositoryModule_ProvideFileVersionRemoteSourceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new FileVersionRepositoryModule_ProvideFileVersionRemoteSourceFactory(retrofitProvider);
  }

  public static FileVersionRemoteSource provideFileVersionRemoteSource(Retrofit retrofit) {
    // Throws NullPointerException if the module returns null, so this method never hands back a
    // null source.
    return Preconditions.checkNotNullFromProvides(FileVersionRepositoryModule.INSTANCE.provideFileVersionRemoteSource(retrofit));
  }
}
