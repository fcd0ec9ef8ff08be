/*
 * Builds the file-version data layer for the app-wide singleton component. Both endpoint
 * interfaces are Retrofit proxies made from the same @ApiRetrofit instance. The repository is then
 * built from the regular source and the vault source, so one repository serves both kinds of file.
 */
package com.naver.android.ndrive.ui.fileversion.data.di

import com.naver.android.ndrive.ui.fileversion.data.repository.FileVersionRepositoryImpl
import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionRemoteSource
import com.naver.android.ndrive.ui.fileversion.data.source.FileVersionVaultRemoteSource
import com.naver.android.ndrive.ui.fileversion.domain.repository.FileVersionRepository
import com.rennedex.mybox.base.network.di.ApiRetrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object FileVersionRepositoryModule {

    @Provides
    @Singleton
    fun provideFileVersionRemoteSource(@ApiRetrofit retrofit: Retrofit): FileVersionRemoteSource =
        retrofit.create(FileVersionRemoteSource::class.java)

    @Provides
    @Singleton
    fun provideFileVersionVaultRemoteSource(@ApiRetrofit retrofit: Retrofit): FileVersionVaultRemoteSource =
        retrofit.create(FileVersionVaultRemoteSource::class.java)

    /**
     * Hilt resolves both parameters from the two providers above, so the repository holds the same
     * single source instances the rest of the app gets.
     */
    @Provides
    @Singleton
    fun provideVersionRepository(
        remoteSource: FileVersionRemoteSource,
        vaultRemoteSource: FileVersionVaultRemoteSource,
    ): FileVersionRepository =
        FileVersionRepositoryImpl(remoteSource, vaultRemoteSource)
}
