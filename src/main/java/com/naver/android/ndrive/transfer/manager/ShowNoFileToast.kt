/*
 * Shows the download_nofile string resource as a long toast through ToastUtils.
 */
package com.naver.android.ndrive.transfer.manager

import android.widget.Toast
import com.naver.android.ndrive.utils.ToastUtils
import com.nhn.android.ndrive.R

suspend fun DownloadManager.showNoFileToast() {
    ToastUtils.toast(R.string.download_nofile, Toast.LENGTH_LONG)
}
