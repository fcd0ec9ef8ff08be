/*
 * Creates FileVersionRepositoryImpl by constructor injection: get() resolves a
 * FileVersionRemoteSource and a FileVersionVaultRemoteSource from its providers and passes them,
 * in that order, to newInstance. No module method is involved, and the empty scope metadata marks
 * the binding unscoped, so each get() builds a new repository object.
 */
package com.naver.android.ndrive.ui.fileversion.data.repository;

import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionRemoteSource;
import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionVaultRemoteSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FileVersionRepositoryImpl_Factory implements Factory<FileVersionRepositoryImpl> {
  private final Provider<FileVersionRemoteSource> remoteSourceProvider;

  private final Provider<FileVersionVaultRemoteSource> vaultRemoteSourceProvider;

  private FileVersionRepositoryImpl_Factory(
      Provider<FileVersionRemoteSource> remoteSourceProvider,
      Provider<FileVersionVaultRemoteSource> vaultRemoteSourceProvider) {
    this.remoteSourceProvider = remoteSourceProvider;
    this.vaultRemoteSourceProvider = vaultRemoteSourceProvider;
  }

  @Override
  public FileVersionRepositoryImpl get() {
    return newInstance(remoteSourceProvider.get(), vaultRemoteSourceProvider.get());
  }

  public static FileVersionRepositoryImpl_Factory create(
      Provider<FileVersionRemoteSource> remoteSourceProvider,
      Provider<FileVersionVaultRemoteSource> vaultRemoteSourceProvider) {
    return new FileVersionRepositoryImpl_Factory(remoteSourceProvider, vaultRemoteSourceProvider);
  }

  /**
   * Constructs the repository directly from sources already in hand, without the providers;
   * neither argument is checked for null here.
   */
  public static FileVersionRepositoryImpl newInstance(FileVersionRemoteSource remoteSource,
      FileVersionVaultRemoteSource vaultRemoteSource) {
    return new FileVersionRepositoryImpl(remoteSource, vaultRemoteSource);
  }
}
