/*
 * Walks a window of totalCount positions starting at startIndex and requests, one at a time, each
 * position the fetcher still has no item for. fetch finds the first gap, registers the callback
 * and starts a request. Each completion or error then calls fetchNextItem, which scans on from
 * currentIndex. finish dismisses the dialog, runs finishAction and detaches the callback. Call
 * showProgressDialog before fetch to get progress, because fetch only updates an existing dialog.
 */
package com.naver.android.ndrive.common.support.ui.list

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper
import com.nhn.android.ndrive.R

class RangeFetchHelper<E>(
    val activity: BaseActivity,
    val fetcher: BaseItemFetcher<E>
) {

    private var startIndex: Int = 0
    /**
     * Offset within the window of the last requested position. Progress and the next scan start
     * here.
     */
    private var currentIndex: Int = 0
    private var totalCount: Int = 0
    private var finishAction: Runnable? = null
    private var progressDialog: ProgressDialogWrapper? = null

    private val callback = object : BaseItemFetcher.OnFetchCallback {

        override fun onFetchComplete() {
            fetchNextItem()
        }

        override fun onFetchAllComplete() {
        }

        override fun onFetchError(code: Int, message: String?) {
            // 오류가 발생해도 다음 항목을 요청한다.
            fetchNextItem()
        }

        override fun onCountChange(totalCount: Int) {
        }
    }

    /**
     * 모든 전송과정을 종료한다.
     */
    private fun finish() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }

        if (finishAction != null) {
            finishAction!!.run()
        }

        fetcher.removeCallback(callback)
    }

    /**
     * 다음 항목을 요청한다.
     */
    private fun fetchNextItem() {
        // Stops once the request at currentIndex reaches the window's end. With totalCount 100 and
        // 50 items per request, currentIndex 50 gives 100 >= 100, so it finishes.
        if (totalCount == 0 || currentIndex + fetcher.itemsPerRequestCount >= totalCount) {
            finish()
            return
        }

        for (i in currentIndex until totalCount) {
            val item = fetcher.getItem(startIndex + i)

            if (item == null) {
                progressDialog?.setProgress(i)
                currentIndex = i
                fetcher.fetch(startIndex + i)
                return
            }
        }

        finish()
    }

    fun showProgressDialog() {
        val dialog = ProgressDialogWrapper(activity)

        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        dialog.setTitle(activity.getString(R.string.checkheader_progress_dialog_title))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                activity.getString(R.string.dialog_button_cancel)
        ) { di, which -> onCancel(di, which) }

        progressDialog = dialog
    }

    /**
     * Cancelling stops the chain by detaching the callback, but finishAction is not run.
     */
    private fun onCancel(di: DialogInterface?, which: Int) {
        di?.dismiss()
        fetcher.removeCallback(callback)
    }

    /**
     * fetch를 시작한다.
     */
    fun fetch(startIndex: Int, totalCount: Int, finishAction: Runnable? = null) {
        this.startIndex = startIndex
        this.totalCount = totalCount
        this.finishAction = finishAction

        // If no position is missing, finish runs at once, without showing the dialog or
        // registering the callback.
        for (i in 0 until totalCount) {
            val item = fetcher.getItem(startIndex + i)

            if (item == null) {
                progressDialog?.setMax(totalCount)
                progressDialog?.show()
                currentIndex = i
                fetcher.addCallback(callback)
                fetcher.fetch(startIndex + i)
                return
            }
        }

        finish()
    }
}
