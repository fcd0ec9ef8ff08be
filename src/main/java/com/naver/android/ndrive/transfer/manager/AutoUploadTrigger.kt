/*
 * Keeps at most one QueryNewAutoUploadFilesWorker request scheduled, under a single unique work
 * name. Every scheduling call uses REPLACE, so a new request cancels any pending or running one
 * and takes its place. enqueue waits for changes in the image or video media store, while run and
 * runDelayed start on a timer after checking the autoUpload preference. stop cancels that one
 * slot.
 */
package com.naver.android.ndrive.transfer.manager

import android.content.Context
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.worker.QueryNewAutoUploadFilesWorker
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import timber.log.Timber

object AutoUploadTrigger {
    @JvmStatic
    fun enqueue(context: Context) {
        Timber.d("AutoUploadTrigger.enqueue()")
        val constraints = Constraints.Builder()
                .addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
                .addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
                .build()
        val work = OneTimeWorkRequest.Builder(QueryNewAutoUploadFilesWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(20000L, TimeUnit.MILLISECONDS)
                .build()
        val workManager = WorkManager.getInstance(context)
        workManager
                .beginUniqueWork(QueryNewAutoUploadFilesWorker.TAG, ExistingWorkPolicy.REPLACE, work)
                .enqueue()
    }

    @JvmStatic
    fun runDelayed(context: Context) {
        Timber.d("AutoUploadTrigger.runDelayed()")
        // Unlike enqueue, this returns without scheduling when auto upload is off, and leaves any
        // existing request in place.
        if (!SettingsPreferences.getInstance(context).autoUpload) {
            return
        }
        // With no constraints, the work runs 10 s after the call whether or not media changed.
        val work = OneTimeWorkRequest.Builder(QueryNewAutoUploadFilesWorker::class.java)
                .setInitialDelay(10000L, TimeUnit.MILLISECONDS)
                .build()
        val workManager = WorkManager.getInstance(context)
        workManager
                .beginUniqueWork(QueryNewAutoUploadFilesWorker.TAG, ExistingWorkPolicy.REPLACE, work)
                .enqueue()
    }

    fun run(context: Context) {
        Timber.d("AutoUploadTrigger.run()")
        if (!SettingsPreferences.getInstance(context).autoUpload) {
            return
        }

        // Same as runDelayed, but with a 20 s delay.
        val work = OneTimeWorkRequest.Builder(QueryNewAutoUploadFilesWorker::class.java)
                .setInitialDelay(20000L, TimeUnit.MILLISECONDS)
                .build()

        val workManager = WorkManager.getInstance(context)
        workManager
                .beginUniqueWork(QueryNewAutoUploadFilesWorker.TAG, ExistingWorkPolicy.REPLACE, work)
                .enqueue()
    }

    fun stop(context: Context) {
        Timber.d("AutoUploadTrigger.stop()")
        val workManager = WorkManager.getInstance(context)
        // After this, nothing runs until one of the scheduling methods is called again.
        workManager.cancelUniqueWork(QueryNewAutoUploadFilesWorker.TAG)
    }
}
