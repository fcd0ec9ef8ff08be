package com.naver.android.ndrive.sync.initializer

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hands the singleton [SyncWorkManager] to [SyncInitializer], which App Startup creates outside
 * Hilt injection.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SyncInitializerEntryPoint {
    fun getSyncWorkManager(): SyncWorkManager
}
