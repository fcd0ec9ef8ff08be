/*
 * Shows and removes a tagged progress dialog fragment on this activity, with the show step delayed
 * by SHOW_DELAY_MILLIS inside lifecycleScope. Every showProgress overload ends in the
 * three-argument version. Every hideProgress call cancels the pending show job, so a hide that
 * arrives within the delay keeps the dialog from ever appearing. Only one pending show is kept in
 * showProgressJob: a new show replaces it, and onDestroy clears it.
 */
package com.naver.android.ndrive.ui.core

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.naver.android.ndrive.ui.dialog.ProgressDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class ProgressActivity: AppCompatActivity() {

    /**
     * Holds the pending delayed show. It is null when nothing is waiting, and after a hide or
     * destroy.
     */
    private var showProgressJob: Job? = null

    open fun showProgress() {
        showProgress(ProgressDialog.TAG)
    }

    /**
     * 서비스가 작동한다는 Progress Dialog를 Display
     */
    fun showProgress(show: Boolean) {
        showProgress(ProgressDialog.TAG, show)
    }

    fun showProgress(show: Boolean, enableDim: Boolean) {
        showProgress(ProgressDialog.TAG, show, enableDim)
    }

    fun showProgress(tag: String, show: Boolean) {
        showProgress(tag, show, true)
    }

    fun showProgress(tag: String=ProgressDialog.TAG, show: Boolean = true, enableDim: Boolean = true) {
        if (isFinishing || isDestroyed) return
        if (!tag.isNotEmpty()) return

        // 이미 존재하는 경우 추가 동작 금지.
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // If a fragment with this tag is already attached, the call does nothing, and any pending
        // job keeps running.
        if (fragment == null) {
            // Only the newest request survives, so a show for another tag cancels the earlier
            // pending show.
            showProgressJob?.cancel()
            showProgressJob = lifecycleScope.launch {
                delay(SHOW_DELAY_MILLIS)
                if (isFinishing || isDestroyed) return@launch

                try {
                    // This is checked again after the delay because a fragment with this tag may
                    // have been added while waiting.
                    if (supportFragmentManager.findFragmentByTag(tag) == null) {
                        val newFragment =ProgressDialog.newInstance(tag, enableDim, show)
                        supportFragmentManager.beginTransaction()
                            .add(newFragment, tag)
                            .commitNowAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    Timber.tag("System").w(e, "Failed to show progress dialog with tag: $tag")
                }
            }
        }
    }

    open fun hideProgress() {
        hideProgress(ProgressDialog.TAG)
    }

    /**
     * Progress Dialog 중지. Progress Dialog + DialogFragment 모두 포함.
     *
     * @param tag 중지 요청 대화상자 tag 이름. 없으면 default 대화상자(ProgressDialog.TAG) 지정한것으로 자동 변환 해야함.
     */
    fun hideProgress(tag: String=ProgressDialog.TAG) {
        if (tag.isEmpty()) return

        // 더이상 React 하지 않음.
        showProgressJob?.cancel()
        // The pending show is dropped whatever tag it was for, so a hide for one tag also stops a
        // delayed show of a different tag.
        showProgressJob = null
        try {
            // Nothing is removed when no fragment has this tag, but the pending show has still
            // been cancelled above.
            val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return

            // 현재 화면에 Progress Dialog가 있는경우 제거.
            if (fragment is DialogFragment) fragment.dismissAllowingStateLoss()
            else supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()

        } catch (e: Exception) {
            Timber.tag("System").w(e, "Failed to remove progress dialog with tag: $tag")
        }
    }

    open fun onCancelProgressDialog(tag: String) {
        Timber.d("onCancelProgressDialog($tag)")
    }

    override fun onDestroy() {
        super.onDestroy()
        showProgressJob?.cancel()
        showProgressJob = null
    }

    companion object {
        /**
         * With 200 ms, a show followed by a hide 150 ms later never adds the dialog.
         */
        private const val SHOW_DELAY_MILLIS = 200L
    }
}
