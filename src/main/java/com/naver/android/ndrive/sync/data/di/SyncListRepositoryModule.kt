/*
 * Provides the sync-list data layer to Hilt's app-wide singleton component: a Room database, a
 * Retrofit-generated remote API and a repository built from both. Each provider is @Singleton, so
 * every injection point shares one database and one remote client.
 */
package com.naver.android.ndrive.sync.data.di

import android.content.Context
import androidx.room.Room
import com.naver.android.ndrive.sync.data.repository.SyncListRepositoryImpl
import com.naver.android.ndrive.sync.data.source.SyncListRemoteSource
import com.naver.android.ndrive.sync.data.source.SyncListRoom
import com.naver.android.ndrive.sync.domain.repository.SyncListRepository
import com.rennedex.mybox.base.network.di.SyncRetrofit
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object SyncListRepositoryModule {

    const val DB_VERSION = 1
    const val DB_NAME = "photo.db"

    @Provides
    @Singleton
    fun provideSyncListRoom(@ApplicationContext context: Context): SyncListRoom {
        // Using the application context keeps the database from being tied to any activity's
        // lifetime.
        return Room.databaseBuilder(context, SyncListRoom::class.java, DB_NAME).build()
    }

    @Provides
    @Singleton
    fun provideSyncListRemoteSource(@SyncRetrofit retrofit: Retrofit): SyncListRemoteSource {
        // The @SyncRetrofit qualifier selects which Retrofit instance builds this interface's
        // implementation.
        return retrofit.create(SyncListRemoteSource::class.java)
    }

    @Provides
    @Singleton
    fun provideSyncListRepository(localSource: SyncListRoom, remoteSource: SyncListRemoteSource): SyncListRepository {
        // Hilt supplies both arguments from the two providers above.
        return SyncListRepositoryImpl(localSource, remoteSource)
    }
}
