/*
 * Copies or downloads each PropStat item into a temp file and reports the outcome per item through
 * notifySuccess or notifyError. performActionInternal first tries to reuse a file already
 * transferred to the device, and falls back to requestDownload otherwise. requestDownload takes
 * one of two routes: a Retrofit download by resource key, or a direct OkHttp fetch of a
 * live-motion work file. Both routes run their blocking I/O on Dispatchers.IO and post every
 * counter update and dialog call back to the main thread. totalFileSize and downloadedSize are
 * shared by all items and drive a single progress dialog, and notifyComplete dismisses that
 * dialog.
 */
package com.naver.android.ndrive.helper

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.net.Uri
import android.util.SparseArray
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.api.FileDownloadApis
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.ui.core.BaseActivity
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.ui.widget.ProgressDialogWrapper
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.naver.android.ndrive.utils.PhotoUrls
import com.naver.android.ndrive.utils.TempFileUtils
import com.rennedex.mybox.base.network.di.okHttpClient
import com.rennedex.mybox.base.network.interceptor.UAInterceptor
import com.nhn.android.ndrive.R
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When useDeviceFileCheck is false, every item goes straight to requestDownload without looking
 * for a device copy.
 */
class DownloadTempFileActionHelper(activity: BaseActivity, private val useDeviceFileCheck: Boolean = true) :
    BaseFileActionHelper<PropStat>(activity) {
    companion object {
        private const val MEGABYTE = 1048576L // 1024 * 1024.
        /**
         * ProgressDialog fills the first placeholder with the current progress and the second with
         * the max, both in whole megabytes.
         */
        private const val PROGRESS_FORMAT = "%1dMB/%2dMB"
    }

    private var downloadProgressDialog: ProgressDialogWrapper? = null
    /**
     * Holds the sum of fileSize over every item added through the three add overloads and is never
     * reset here. It sets the dialog max and is checked against the one-megabyte threshold.
     */
    private var totalFileSize: Long = 0
    /**
     * Only changed inside main-thread coroutines, so the increments from different items do not
     * race.
     */
    private var downloadedSize: Long = 0

    /**
     * A null list is ignored. Otherwise every item is counted toward the total, the same as in the
     * other add overloads.
     */
    override fun addItems(items: List<PropStat>?) {
        if (items != null) {
            super.addItems(items)
            for (item in items) {
                totalFileSize += item.fileSize
            }
        }
    }

    override fun addItem(item: PropStat?) {
        if (item != null) {
            super.addItem(item)
            totalFileSize += item.fileSize
        }
    }

    /**
     * Walks the values by index from 0 to size-1 and ignores the keys.
     */
    override fun addItems(items: SparseArray<PropStat>?) {
        if (items != null) {
            super.addItems(items)
            val size: Int = items.size()
            var i = 0
            while (i < size) {
                val item = items.valueAt(i)
                totalFileSize += item.fileSize
                ++i
            }
        }
    }

    override fun performActionInternal(item: PropStat) {
        // Live-motion items skip the device-file lookup and always take the download route.
        if (useDeviceFileCheck && !item.hasLiveMotion()) {
            // If activity is null, nothing is launched, yet the return below still runs.
            activity?.lifecycleScope?.launch {
                try {
                    val transferEntity: TransferEntity = useDeviceFileIfExists(item)
                    notifySuccess(item)
                    if (DeveloperOptions.SHOW_USE_DEVICE_FILE_LOG.isOn) {
                        val message: String = String.format(
                            "Local file exists. (%s)\nPath=%s",
                            transferEntity.mode,
                            transferEntity.data
                        )
                        Toast.makeText(
                            NaverNDriveApplication.getContext(), message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    // Any exception leads to a network download, including the
                    // FileNotFoundException thrown when no device copy is usable.
                    requestDownload(item)
                }
            }
            // Returning here keeps a second download from starting while the coroutine above is
            // still running.
            return
        }

        requestDownload(item)
    }

    private fun requestDownload(item: PropStat) {
        activity?.lifecycleScope?.launch {
            if (item.hasLiveMotion()) {
                downloadLiveMotionWorkFile(item, PhotoUrls.getLiveMotionWorkFile(item.resourceNo, item.authToken))
            } else {
                requestDownloadByResourceKey(item)
            }
        }
    }

    private suspend fun requestDownloadByResourceKey(item: PropStat) {
        withContext(Dispatchers.IO) {
            // When TempFileUtils.exist reports a temp file for href and fileSize, the item counts
            // fully toward progress and succeeds without any request.
            if (TempFileUtils.exist(this@DownloadTempFileActionHelper.activity, item.href, item.fileSize)) {
                // withContext does not return until the child coroutines it launched have
                // finished, so these main-thread posts complete inside it.
                launch(Dispatchers.Main) {
                    downloadedSize += item.fileSize
                    showProgressDialog()
                    notifySuccess(item)
                }
            } else {
                val file: File? = TempFileUtils.getFile(
                    this@DownloadTempFileActionHelper.activity,
                    item.href
                )
                if (file == null) {
                    launch(Dispatchers.Main) {
                        notifyError(item, 90004, "Temp file is null.")
                    }
                    return@withContext
                }

                try {

                    // execute() blocks the IO thread. A null versionResourceType defaults to
                    // resource, and the mobile-network preference and Wi-Fi state go along with
                    // the request.
                    val response: Response<ResponseBody> = FileDownloadApis.getClient().downloadFile(
                        null,
                        item.resourceKey,
                        item.versionResourceType ?: TransferEntity.VersionResourceType.resource,
                        null,
                        SettingsPreferences.getInstance(activity).useMobileNetwork,
                        NetworkStateUtils.isWifiConnected(
                            this@DownloadTempFileActionHelper.activity
                        )
                    ).execute()

                    val body = response.body()

                    // Retrofit returns a null body for non-2xx responses, so an HTTP error also
                    // ends up here with code -999.
                    if (body == null) {
                        launch(Dispatchers.Main) {
                            notifyError(item, -999, "Response body is null.")
                        }
                        return@withContext
                    }

                    // Each chunk read posts its byte count to the main thread. For example, a full
                    // 32 KB buffer adds 32768 to downloadedSize.
                    copyStream(body.byteStream(), FileOutputStream(file)) { size: Long ->
                        launch(Dispatchers.Main) {
                            downloadedSize += size
                            showProgressDialog()
                        }
                    }

                    launch(Dispatchers.Main) {
                        // After a cancel, this item gets no success notification.
                        if (!canceled) {
                            notifySuccess(item)
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure from the request or the copy, including I/O errors, is reported
                    // with code -100 and the throwable's text.
                    withContext(Dispatchers.Main) {
                        notifyError(item, -100, t.toString())
                    }
                }
            }
        }

    }

    /**
     * 모션사진 다운로드.
     */
    private suspend fun downloadLiveMotionWorkFile(item: PropStat, url: Uri) {
        // Same flow as the resource-key route, but the temp file is keyed by the live-motion href
        // and fetched from a plain URL.
        withContext(Dispatchers.IO) {
            if (TempFileUtils.exist(
                    activity,
                    PhotoUrls.getLiveMotionWorkFileHref(item),
                    item.fileSize
                )
            ) {
                launch(Dispatchers.Main) {
                    downloadedSize += item.fileSize
                    showProgressDialog()
                    notifySuccess(item)
                }
            } else {
                if (DeveloperOptions.SHOW_USE_DEVICE_FILE_LOG.isOn) {
                    launch(Dispatchers.Main) {
                        val message: String = String.format("Live motion file. \nURL=%s", url)

                        Toast.makeText(NaverNDriveApplication.getContext(), message, Toast.LENGTH_SHORT).show()
                    }
                }

                val file: File? =
                    TempFileUtils.getFile(activity, PhotoUrls.getLiveMotionWorkFileHref(item))
                if (file == null) {
                    launch(Dispatchers.Main) {
                        notifyError(item, 90004, "Temp file is null.")
                    }
                    return@withContext
                }


                // Captured before streaming so the total can be topped up afterwards if fewer
                // bytes arrive than fileSize.
                val beforeDownloadedSize: Long = downloadedSize
                try {
                    // A new client is built for each call, with the UA interceptor and read and
                    // write timeouts of 60.
                    val client: OkHttpClient = okHttpClient(
                        *arrayOf<Interceptor>(UAInterceptor()),
                        readTimeout = 60L,
                        writeTimeout = 60L
                    )
                    val request: Request = Request.Builder().url(url.toString()).build()
                    // FirebasePerfOkHttpClient.execute runs the call synchronously and records it
                    // for Firebase performance monitoring.
                    val response: okhttp3.Response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                    // The response is closed before throwing, and the catch block below reports
                    // the failure as -100 with "HTTP <code>".
                    if (!response.isSuccessful) {
                        response.close()
                        throw IllegalStateException("HTTP " + response.code)
                    }

                    val body = response.body
                        ?: throw IllegalStateException("Response body is null.")

                    copyStream(body.byteStream(), FileOutputStream(file)) { size: Long ->
                        launch(Dispatchers.Main) {
                            downloadedSize += size
                            showProgressDialog()
                        }
                    }

                    launch(Dispatchers.Main) {
                        // Example: downloadedSize was 5 MB before the item, the item's fileSize is
                        // 3 MB, and 2.5 MB streamed. The counter is raised to 8 MB, so the item's
                        // full share is counted. It is only ever raised, never lowered.
                        val calculatedSize: Long = beforeDownloadedSize + item.fileSize
                        if (downloadedSize < calculatedSize) {
                            downloadedSize = calculatedSize
                            showProgressDialog()
                        }

                        if (!canceled) {
                            notifySuccess(item)
                        }
                    }
                } catch (t: Throwable) {
                    withContext(Dispatchers.Main) {
                        Timber.e(t, "URL=%s", url)
                        notifyError(item, -100, t.toString())
                    }
                }
            }
        }
    }

    /**
     * 사용자 기기에 기 다운로드 된 파일이 있으면 임시 경로로 복사.
     */
    private suspend fun useDeviceFileIfExists(item: PropStat): TransferEntity {
        return withContext(Dispatchers.IO) {
            // A FileNotFoundException is thrown when there is no matching record by resourceNo and
            // fileSize, no data path, no source file, or no temp destination.
            val transferRepository = TransferRepository(activity)
            val transferEntity: TransferEntity =
                transferRepository.getItemIfExists(item.resourceNo, item.fileSize) ?: throw FileNotFoundException()
            val sourcePath: String = transferEntity.data ?: throw FileNotFoundException()
            val sourceFile = File(sourcePath)
            val destinationFile: File? = TempFileUtils.getFile(activity, item.href)
            if (sourceFile.exists() && destinationFile != null) {
                Timber.d("Local file exists. mode=%s, path=%s", transferEntity.mode, sourcePath)
                // A failed copy is logged and rethrown, so the caller falls back to a network
                // download.
                try {
                    // copyTo does not overwrite, so an existing destination throws
                    // FileAlreadyExistsException and the caller falls back to a download. This
                    // route does not update downloadedSize or the dialog.
                    sourceFile.copyTo(destinationFile)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to copy file from %s to %s", sourceFile.absolutePath, destinationFile.absolutePath)
                    throw e
                }
                transferEntity
            } else throw FileNotFoundException()
        }
    }

    /**
     * 파일 다운로드
     */
    private suspend fun copyStream(`is`: InputStream, os: OutputStream, onProgress: (Long) -> Unit) {
        // use closes both streams even when the copy throws. The canceled flag is checked before
        // each read, so a cancel stops the copy after the current chunk and leaves the partial
        // file flushed.
        withContext(Dispatchers.IO) {
            `is`.use { input ->
                os.use { output ->
                    val buffer = ByteArray(32 * 1024)
                    var size = 0
                    while (!canceled && input.read(buffer).also { size = it } != -1) {
                        output.write(buffer, 0, size)
                        onProgress(size.toLong())
                    }
                    output.flush()
                }
            }
        }
    }

    private fun showProgressDialog() {
        // Files under 1,048,576 bytes in total get no dialog. For example, a total of 800 KB never
        // shows one.
        if ((totalFileSize >= DownloadTempFileActionHelper.Companion.MEGABYTE && !canceled)) {
            val activity = activity ?: return
            // Hides the activity's own progress indicator so it does not show alongside this
            // dialog.
            activity.hideProgress()
            if (downloadProgressDialog == null) {
                downloadProgressDialog = ProgressDialogWrapper(activity)
                downloadProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                downloadProgressDialog!!.setTitle(activity.getString(R.string.progress_dialog_title_download))
                downloadProgressDialog!!.setProgressNumberFormat(DownloadTempFileActionHelper.Companion.PROGRESS_FORMAT)
                // Integer division rounds down. For example, a total of 2,621,440 bytes gives a
                // max of 2.
                downloadProgressDialog!!.setMax((totalFileSize / DownloadTempFileActionHelper.Companion.MEGABYTE).toInt())
                // Back presses and outside touches cannot cancel the dialog, so the Cancel button
                // is the only way to call cancel() from it.
                downloadProgressDialog!!.setCancelable(false)
                downloadProgressDialog!!.setCanceledOnTouchOutside(false)
                downloadProgressDialog!!.setOnCancelListener(DialogInterface.OnCancelListener { dialog: DialogInterface? ->
                    cancel()
                })
                downloadProgressDialog!!.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    activity.getString(R.string.dialog_button_cancel),
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        cancel()
                    })
            }

            if (downloadProgressDialog != null) {
                // The progress is also in whole megabytes. For example, 1,572,864 bytes downloaded
                // shows as 1.
                downloadProgressDialog!!.setProgress((downloadedSize / DownloadTempFileActionHelper.Companion.MEGABYTE).toInt())
                // show() is called only while the activity is alive and the dialog is hidden, and
                // any failure is printed instead of thrown.
                if (!activity.isFinishing && !downloadProgressDialog!!.isShowing()) {
                    try {
                        downloadProgressDialog!!.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun dismissProgressDialog() {
        // The dialog is dismissed only when it exists, is showing, and the activity is not
        // finishing.
        if (activity != null && !activity.isFinishing && downloadProgressDialog != null && downloadProgressDialog!!.isShowing()) {
            try {
                downloadProgressDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Left empty so nothing is shown from here. Download progress appears only through
     * showProgressDialog.
     */
    override fun showProgress() {
    }

    override fun notifyComplete() {
        super.notifyComplete()

        // Runs after the base completion so the dialog closes once every item has been handled.
        dismissProgressDialog()
    }
}
