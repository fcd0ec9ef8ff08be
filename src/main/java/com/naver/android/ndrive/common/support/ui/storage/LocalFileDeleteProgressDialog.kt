/*
 * Wraps a progress dialog for deletions and a loading dialog for counting, and posts all UI work
 * to the main looper so deleting code can call it from any thread. Workers report counts through
 * setProgressCount, and a timer copies the latest count into the dialog every 500 ms. The volatile
 * processing flag is set on show and cleared on dismiss, and it tells worker loops when to stop.
 */
package com.naver.android.ndrive.common.support.ui.storage

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.ndrive.core.databinding.ProgressCircleDialogBinding
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper
import com.nhn.android.ndrive.R

import java.util.Timer
import java.util.TimerTask

class LocalFileDeleteProgressDialog(
    val context: Context
) {

    private var progressDialog: ProgressDialogWrapper? = null
    private var progressTimer: Timer? = null
    private var progressCount = 0
    private var loadingDialog: AlertDialog? = null
    /**
     * Written by the calling thread in showProgressDialog and by the main thread in the dismiss
     * listener, and read by worker loops.
     */
    @Volatile
    private var processing = false

    val isProcessing: Boolean get() = processing
    val isCanceled: Boolean get() = isProcessing.not()

    /**
     * Replaces any running timer. The first update comes after 500 ms.
     */
    private fun startProgressTimer() {
        stopProgressTimer()

        progressTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() = postProgressUpdate()
            }, 500, 500)
        }
    }

    private fun stopProgressTimer() {
        progressTimer?.cancel()
        progressTimer = null
    }

    private fun postProgressUpdate() {
        Handler(Looper.getMainLooper()).post {
            progressDialog?.let { dialog ->
                if (dialog.isShowing()) {
                    dialog.setProgress(progressCount)
                }
            }
        }
    }

    /**
     * Only stores the value; the timer displays it. Reaching the maximum dismisses the dialog (max
     * 5, count 5), which clears processing. progressDialog is assigned inside a posted block, so
     * until that block runs this checks the previous dialog or none.
     */
    fun setProgressCount(count: Int) {
        progressCount = count
        progressDialog?.let {
            if (count >= it.getMax()) {
                hideProgressDialog()
            }
        }
    }

    fun showProgressDialog(title: String, maxProgress: Int) {
        // Set at once, before the posted block builds the dialog, so a worker loop started right
        // after this call does not stop immediately. context must be a BaseActivity, or the cast
        // fails.
        processing = true

        Handler(Looper.getMainLooper()).post {
            val dialog = ProgressDialogWrapper(context as BaseActivity).apply {
                setProgressStyle(1)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setOnCancelListener { hideProgressDialog() }
                setButton(DialogInterface.BUTTON_NEGATIVE, this@LocalFileDeleteProgressDialog.context.getString(R.string.dialog_button_cancel)) { _, _ ->
                    hideProgressDialog()
                }
                // Both the cancel button and hideProgressDialog end here, which stops the timer
                // and clears processing.
                setOnDismissListener {
                    processing = false
                    stopProgressTimer()
                    setProgress(0, false)
                }
            }
            progressDialog = dialog
            dialog.setTitle(title)
            dialog.setProgress(0, false)
            dialog.setMax(maxProgress)
            dialog.show()
            startProgressTimer()
        }
    }

    fun hideProgressDialog() {
        // Posted to the same main queue as the show, so it runs after a pending show and dismisses
        // the dialog that show created.
        Handler(Looper.getMainLooper()).post {
            progressDialog?.dismiss()
        }
    }

    fun showFileCountDialog() {
        Handler(Looper.getMainLooper()).post {
            val binding = ProgressCircleDialogBinding.inflate((context as BaseActivity).layoutInflater).apply {
                message.setText(R.string.loading_delete_storagefile)
            }
            MaterialAlertDialogBuilder(context)
                .setView(binding.root)
                .setCancelable(false)
                .create()
                .also {
                    loadingDialog = it
                }.show()
        }
    }

    fun hideFileCountDialog() {
        Handler(Looper.getMainLooper()).post {
            loadingDialog?.dismiss()
        }
    }
}
