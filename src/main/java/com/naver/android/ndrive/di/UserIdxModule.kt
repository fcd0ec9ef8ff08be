/*
 * Hilt module in the singleton component that provides the stored user index as a Long under
 * UserIdxQualifier, read from UserPreferences with the application context.
 */
package com.naver.android.ndrive.di

import android.content.Context
import com.naver.android.mybox.tracker.di.UserIdxQualifier
import com.naver.android.ndrive.prefs.UserPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object UserIdxModule {

    @Provides
    @UserIdxQualifier
    fun provideUserIdx(@ApplicationContext context: Context): Long {
        return UserPreferences.getInstance(context).getUserIdx()
    }
}
