/*
 * Provides the FileVersionRepository binding by combining the two remote sources. get() asks each
 * provider for its instance, the regular source first and the vault source second, and passes both
 * to FileVersionRepositoryModule.provideVersionRepository. The binding is recorded as
 * singleton-scoped with no qualifier, yet this class itself calls the module again on every get().
 */
package com.naver.android.ndrive.ui.fileversion.data.di;

import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionRemoteSource;
import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionVaultRemoteSource;
import com.naver.android.ndrive.ui.fileversion.domain.repository.FileVersionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FileVersionRepositoryModule_ProvideVersionRepositoryFactory implements Factory<FileVersionRepository> {
  private final Provider<FileVersionRemoteSource> remoteSourceProvider;

  private final Provider<FileVersionVaultRemoteSource> vaultRemoteSourceProvider;

  private FileVersionRepositoryModule_ProvideVersionRepositoryFactory(
      Provider<FileVersionRemoteSource> remoteSourceProvider,
      Provider<FileVersionVaultRemoteSource> vaultRemoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.vaultRemoteSourceProvider = vaultRemoteSourceProvider;
  }

  @Override
  public FileVersionRepository get() {
    // Each call resolves both providers afresh; whether they hand back shared instances depends on
    // how those providers are scoped.
    return provideVersionRepository(remoteSourceProvider.get(), vaultRemoteSourceProvider.get());
  }

  public static FileVersionRepositoryModule_ProvideVersionRepositoryFactory create(
      Provider<FileVersionRemoteSource> remoteSourceProvider,
      Provider<FileVersionVaultRemoteSource> vaultRemoteSourceProvider) {
    return new FileVersionRepositoryModule_ProvideVersionRepositoryFactory(remoteSourceProvider, vaultRemoteSourceProvider);
  }

  public static FileVersionRepository provideVersionRepository(
      FileVersionRemoteSource remoteSource, FileVersionVaultRemoteSource vaultRemoteSource) {
    // Rejects a null repository from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(FileVersionRepositoryModule.INSTANCE.provideVersionRepository(remoteSource, vaultRemoteSource));
  }
}
