/*
 * Shows a screen that measures the app's cache directory and lets the user clear it. The activity
 * keeps the measured size in LiveData, which the composable observes and passes to the screen. A
 * LaunchedEffect takes the first measurement on the IO dispatcher. The clear action launches a
 * coroutine that shows a non-cancelable spinner, deletes the cache on IO, dismisses the spinner
 * and then measures again.
 */
package com.naver.android.ndrive.ui.setting

import android.app.ProgressDialog
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.MutableLiveData
import com.naver.android.ndrive.design.theme.AppTheme
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.utils.ActivityUtils
import com.naver.android.ndrive.utils.NFileUtils
import com.nhn.android.ndrive.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingCacheManagementActivity : NDriveBaseActivity() {

    /**
     * Stays null until the first measurement finishes, and only checkCacheDirSize writes it.
     */
    private val cacheSize: MutableLiveData<Long> = MutableLiveData()
    /**
     * Lazy, so the dialog is built on its first show or dismiss, even when onDestroy dismisses one
     * that was never shown.
     */
    private val progressDialog: ProgressDialog by lazy { createProgressDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            setThemedContent()
        }
    }

    override fun onDestroy() {
        // Closes a spinner that is still showing before the activity window goes away.
        dismissProgressDialog()

        super.onDestroy()
    }

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}


    private suspend fun checkCacheDirSize() {
        val totalSize = withContext(Dispatchers.IO) {
            NFileUtils.getCacheDirSize(this@SettingCacheManagementActivity)
        }

        // The coroutine is back on the caller's dispatcher here, which LiveData.value requires.
        cacheSize.value = totalSize
    }

    private suspend fun clearCacheDir() = withContext(Dispatchers.IO) {
        NFileUtils.clearCacheDir(this@SettingCacheManagementActivity)
    }

    private suspend fun deleteCache() {
        showProgressDialog(R.string.settings_cache_data_deleting)
        // Suspends until deletion ends, so the spinner stays up for the whole IO job.
        clearCacheDir()
        dismissProgressDialog()
    }

    private fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    @Composable
    private fun setThemedContent() {
        AppTheme {
            setScreenContent()
        }
    }

    @Composable
    private fun setScreenContent() {
        val coroutineScope: CoroutineScope = rememberCoroutineScope()

        val size by cacheSize.observeAsState()

        // The remembered scope stays the same across recompositions, so the measurement is not
        // repeated on each recomposition.
        LaunchedEffect(coroutineScope) {
            checkCacheDirSize()
        }

        // -1 while the cache size has not been measured yet
        SettingCacheManagementScreen(
            size ?: -1,
            ::finishActivity,
            { launchClearCache(coroutineScope) }
        )
    }

    private fun finishActivity() {
        finish()
    }

    private fun launchClearCache(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            deleteCache()
            // Measures again after clearing, so the observed size refreshes the screen.
            checkCacheDirSize()
        }
    }

    private fun createProgressDialog() = ProgressDialog(this).apply {
        setProgressStyle(ProgressDialog.STYLE_SPINNER)
        setCancelable(false)
    }

    private fun showProgressDialog(message: Int) {
        // The dialog is not shown on a window that is finishing or destroyed.
        if (!ActivityUtils.isFinishingOrDestroyed(this@SettingCacheManagementActivity)) {
            progressDialog.setMessage(getString(message))
            progressDialog.show()
        }
    }
}
