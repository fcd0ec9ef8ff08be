/*
 * Uses a content provider, which the system creates during app start-up, to start the SDK without
 * any call from the host app. attachInfo checks the manifest authority, and then onCreate starts
 * application lifecycle monitoring. The data methods serve nothing and return null or zero.
 */
package com.navercorp.ntracker.ntrackersdk

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.SystemClock
import androidx.annotation.CallSuper
import androidx.annotation.Nullable
import com.navercorp.ntracker.ntrackersdk.util.GLog

internal class NTrackerInitProvider : ContentProvider() {
    companion object {
        // Placeholder authority; the manifest must not keep this value
        const val EMPTY_APPLICATION_ID_PROVIDER_AUTHORITY =
            "com.navercorp.ntracker.sdk.initprovider"

        private const val TAG = "InitProvider"
    }

    private val startElapsedTime = SystemClock.elapsedRealtime()

    @CallSuper
    override fun attachInfo(context: Context, info: ProviderInfo) {
        // 확인용 로그입니다. 삭제하지 말아주세요.
        GLog.always(TAG, "authority name : ${info.authority}")
        // An authority equal to the placeholder means the manifest's application-id substitution
        // did not happen, so start-up fails instead of running under the fixed placeholder name.
        if (EMPTY_APPLICATION_ID_PROVIDER_AUTHORITY == info.authority) {
            // If you find this error exception, most likely because the application
            // ApplicationId is not transferred to the application build.gradle
            throw java.lang.IllegalStateException("Incorrect provider authority in manifest. Most likely due to a " + "missing applicationId variable in application's build.gradle.")
        }
        // The check runs before super.attachInfo, so a bad authority is never attached.
        super.attachInfo(context, info)
    }

    override fun onCreate(): Boolean {
        // The cast requires the provider's context to be the Application; the monitor is created
        // here and not kept in a field.
        NTrackerAppLifecycleMonitor(context as Application)

        return false
    }

    @Nullable
    override fun query(
        uri: Uri,
        @Nullable projection: Array<String>?,
        @Nullable selection: String?,
        @Nullable selectionArgs: Array<String>?,
        @Nullable sortOrder: String?
    ): Cursor? {
        return null
    }

    @Nullable
    override fun getType(uri: Uri): String? {
        return null
    }

    @Nullable
    override fun insert(uri: Uri, @Nullable values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, @Nullable selection: String?, @Nullable selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        @Nullable values: ContentValues?,
        @Nullable selection: String?,
        @Nullable selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
