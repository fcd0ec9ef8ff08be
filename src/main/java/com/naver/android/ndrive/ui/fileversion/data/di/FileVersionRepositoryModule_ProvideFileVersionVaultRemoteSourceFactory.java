/*
 * Builds a FileVersionVaultRemoteSource from Retrofit: get() pulls a Retrofit from its provider
 * and delegates to the static method, which calls FileVersionRepositoryModule.INSTANCE. The
 * Retrofit is the one carrying the API qualifier named in the metadata. The singleton scope
 * recorded there is not applied by this class, since each get() makes a fresh module call.
 */
package com.naver.android.ndrive.ui.fileversion.data.di;

import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionVaultRemoteSource;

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
public final class FileVersionRepositoryModule_ProvideFileVersionVaultRemoteSourceFactory implements Factory<FileVersionVaultRemoteSource> {
  private final Provider<Retrofit> retrofitProvider;

  private FileVersionRepositoryModule_ProvideFileVersionVaultRemoteSourceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FileVersionVaultRemoteSource get() {
    return provideFileVersionVaultRemoteSource(retrofitProvider.get());
  }

  public static FileVersionRepositoryModule_ProvideFileVersionVaultRemoteSourceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new FileVersionRepositoryModule_ProvideFileVersionVaultRemoteSourceFactory(retrofitProvider);
  }

  public static FileVersionVaultRemoteSource provideFileVersionVaultRemoteSource(Retrofit retrofit) {
    // A null return from the module fails here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(FileVersionRepositoryModule.INSTANCE.provideFileVersionVaultRemoteSource(retrofit));
  }
}
