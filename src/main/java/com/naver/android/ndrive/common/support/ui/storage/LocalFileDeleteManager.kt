/*
 * Deletes local storage files in two ways: directly with File.delete under a progress dialog, or
 * by gathering MediaStore content URIs and asking the system to delete them through
 * MediaStore.createDeleteRequest. Direct deletion walks folders depth first, counts successes and
 * failures, and removes each deleted path's MediaStore row. A scan mode (checkAllFileInfo, then
 * deleteCanWriteFile) first sorts files into writable and read-only lists. Counters and lists are
 * shared by all paths and cleared by resetValue, which getAllFileCount and deleteMediaFile call on
 * their own, so calls must not overlap. Results go out as a (success, fail) pair on resultCount,
 * and each loop stops once the dialog's isProcessing turns false.
 */
package com.naver.android.ndrive.common.support.ui.storage

import android.content.ContentUris
import android.content.Context
import android.database.SQLException
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.SparseArray

import com.naver.android.ndrive.common.support.ui.SingleLiveEvent
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.ui.music.service.MusicPlayController
import com.naver.android.ndrive.utils.ActivityUtils
import com.nhn.android.ndrive.R

import java.io.File

import org.apache.commons.io.FilenameUtils

import timber.log.Timber

class LocalFileDeleteManager(val context: Context) {

    var successCount = 0
        private set
    var failCount = 0
        private set
    var totalCount = 0
        private set

    /**
     * Set with postValue, so a worker thread may set it. The first value is successCount and the
     * second is failCount.
     */
    val resultCount = SingleLiveEvent<Pair<Int, Int>>()

    /**
     * Created on first use. Its isProcessing flag is what every deletion loop here polls to stop
     * early.
     */
    private val localFileDeleteProgressDialog by lazy { createProgressDialog(this) }
    /**
     * Filled by deleteMediaFile with URIs found by path lookup. requestDelete sends them all in
     * one request.
     */
    private val mediaStoreUriList = arrayListOf<Uri>()
    /**
     * Filled by addToDeleteList. collectFiles adds a folder's contents before the folder, so
     * deleting in list order empties each folder before it is reached.
     */
    private val canWriteFileList = arrayListOf<File>()
    /**
     * Files that failed canWrite. They are only counted through readOnlyCount and are not deleted
     * here.
     */
    private val readOnlyFileList = arrayListOf<File>()
    /**
     * Paths printed by logResults: files removed by deleteFile, plus media files whose MediaStore
     * row was found.
     */
    private val successFileList = arrayListOf<String>()

    private fun getProgressDialog(): LocalFileDeleteProgressDialog = localFileDeleteProgressDialog

    /**
     * 저장공간에서 선택한 모든 파일을 삭제한다.
     */
    fun deleteAllFile(item: DeviceMediaData) {
        // isChecked is set because the list overload deletes only checked items. A single file is
        // deleted without resetValue or a dialog, so counts from earlier calls carry into its
        // posted result.
        item.isChecked = true
        val itemFile = File(item.data)
        if (itemFile.isDirectory) {
            val list = arrayListOf<DeviceMediaData>().also { it.add(item) }
            deleteAllFile(list)
        } else {
            deleteFile(itemFile)
            postResult()
        }
    }

    /**
     * 미디어 파일을 삭제한다.
     */
    fun deleteMediaFile(checkItem: DeviceMediaData) = deleteMediaFile {
        // Returns this manager through the apply in the private overload, so a caller can chain
        // requestDelete.
        add(checkItem)
    }

    /**
     * Takes every value in the SparseArray whatever its isChecked flag, unlike the ArrayList
     * overload.
     */
    fun deleteMediaFile(checkItems: SparseArray<DeviceMediaData>) = deleteMediaFile {
        for (i in 0 until checkItems.size()) {
            add(checkItems.valueAt(i))
        }
    }

    fun deleteAllFile(checkItems: List<DeviceMediaData>) {
        resetValue()
        // getAllFileCount is evaluated as the argument first. It runs its own resetValue and count
        // dialog, and its total of files plus folders becomes the dialog maximum.
        getProgressDialog().showProgressDialog(
            context.getString(R.string.progress_dialog_title_delete),
            getAllFileCount(checkItems)
        )
        for (checkItem in checkItems) {
            if (checkItem.isChecked) {
                deleteDirectory(File(checkItem.data))
            }
            // Also true after the dialog dismissed itself because the progress count reached its
            // maximum.
            if (!getProgressDialog().isProcessing) {
                Timber.d("deleteAllFile isProcessing fail : %s", getProgressDialog().isProcessing)
                break
            }
        }
        getProgressDialog().hideProgressDialog()
        postResult()
    }

    /**
     * 미디어 파일을 삭제한다.
     */
    fun deleteMediaFile(checkItems: ArrayList<DeviceMediaData>) = deleteMediaFile {
        for (checkItem in checkItems) {
            if (checkItem.isChecked) {
                add(checkItem)
            }
        }
    }

    /**
     * 미디어 파일을 삭제한다.
     */
    private fun deleteMediaFile(block: (ArrayList<DeviceMediaData>.() -> Unit)) = apply {
        // Clears every list and counter, including the scan lists, before the new batch is looked
        // up.
        resetValue()
        val deviceCheckedData = arrayListOf<DeviceMediaData>()
        deviceCheckedData.block()

        // Items that are not image, video or audio, or that have no MediaStore row, give null and
        // are left out of the request.
        deviceCheckedData.forEach { deviceMediaData ->
            val uri = convertToMediaStoreUri(FileType.from(deviceMediaData.fileType), File(deviceMediaData.data))
            uri?.let { mediaStoreUriList.add(it) }
        }
    }

    /**
     * FileType 에 따라 MetaUri 가져오기
     */
    private fun convertToMediaStoreUri(fileType: FileType, itemFile: File): Uri? {
        when (fileType) {
            FileType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            FileType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            FileType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            else -> return null
        }.also { uri ->
            try {
                // Matches the row whose _data column equals the absolute path. A null cursor makes
                // the method return null.
                return context.contentResolver.query(uri, null, "_data = ?", arrayOf(itemFile.absolutePath), null, null)?.use { cursor ->
                    var ret: Uri? = null
                    if (cursor.count > 0) {
                        cursor.moveToNext()
                        // Uses the first matching row's _ID; for example, id 42 in the image
                        // collection gives that collection URI with 42 appended. The Images _ID
                        // column name is used for all three collections.
                        ret = ContentUris.withAppendedId(uri, cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)).toLong())
                    }
                    // Runs at lookup time, before the user has confirmed any delete request.
                    stopMusicIfPlaying(ret, itemFile.absolutePath)
                    // ret 이 null 이면 미디어 DB 에서 삭제 할 수 없기 때문에 로그 전달을 위해서 successFileList 에 넣지 않음.
                    if (ret != null) {
                        successFileList.add(itemFile.absolutePath)
                    }
                    return ret
                }
            } catch (e: Exception) {
                // A failed query leaves only this file out, and the rest of the batch goes on.
                Timber.tag("FileActionError").w(e, "convertMediaStoreUri fail. path : %s", itemFile.absolutePath)
                return null
            }
        }
    }

    /**
     * Adds every file and then the folder itself to the delete lists, and returns how many it
     * added: a folder with two files returns 3, and a plain file, which has no listing, returns 1.
     * On cancel it returns the partial count without adding the folder.
     */
    private fun collectFiles(file: File): Int {
        var count = 0
        file.listFiles()?.also { fileArray ->
            for (itemFile in fileArray) {
                count += if (itemFile.isDirectory) {
                    collectFiles(itemFile)
                } else {
                    addToDeleteList(itemFile)
                    1
                }
                if (!getProgressDialog().isProcessing) return count
            }
        }
        addToDeleteList(file)
        return ++count
    }

    /**
     * Each attempt counts as a success or a failure, and their sum is the progress. The dialog
     * closes itself when the sum reaches its maximum.
     */
    private fun deleteFile(file: File) {
        if (file.delete()) {
            // On success the path's MediaStore row is removed too, and the path is kept for
            // logResults.
            successCount++
            deleteFromMediaStore(file.absolutePath)
            successFileList.add(file.absolutePath)
        } else {
            failCount++
        }
        getProgressDialog().setProgressCount(successCount + failCount)
    }

    /**
     * Deletes children first. If a child failed, the folder is not attempted and counts as neither
     * success nor failure.
     */
    private fun deleteDirectory(dir: File) {
        val files = dir.listFiles()
        if (files != null) {
            for (aFile in files) {
                if (aFile.isDirectory) {
                    deleteDirectory(aFile)
                } else {
                    deleteFile(aFile)
                }
                if (!getProgressDialog().isProcessing) {
                    break
                }
            }
        }

        // A fresh listing decides the folder's fate. A null listing, as for a plain file or an
        // unlistable folder, goes straight to deleteFile.
        val filesAfterDeletion = dir.listFiles()
        if (filesAfterDeletion != null) {
            if (filesAfterDeletion.isEmpty()) {
                deleteFile(dir)
            }
        } else {
            deleteFile(dir)
        }
    }

    private fun deleteFromMediaStore(path: String) {
        // Picks the collection from the file extension. Documents and every other type use the
        // general Files collection of the external volume.
        val fileType = FileType.from(FilenameUtils.getExtension(path))

        try {
            val uri = when (fileType) {
                FileType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                FileType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                FileType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                FileType.DOCUMENT -> MediaStore.Files.getContentUri(VOLUME_NAME_EXTERNAL)
                else -> MediaStore.Files.getContentUri(VOLUME_NAME_EXTERNAL)
            }
            // When no row matches the path, nothing is removed.
            context.contentResolver.delete(uri, "_data = ?", arrayOf(path))
        } catch (e: SQLException) {
            Timber.d(e, e.toString())
        }
    }

    /**
     * getAllFileCount clears all state and sets totalCount. collectFiles then fills the writable
     * and read-only lists while the dialog shows their combined size. The returned sum equals
     * totalCount unless the scan was cancelled or the folders changed in between.
     */
    fun checkAllFileInfo(checkItems: ArrayList<DeviceMediaData>): Int {
        totalCount = getAllFileCount(checkItems)

        getProgressDialog().showProgressDialog(context.getString(R.string.progress_getfiles), totalCount)
        return checkItems.sumBy { item -> collectFiles(File(item.data)) }.also {
            getProgressDialog().hideProgressDialog()
        }
    }

    /**
     * Deletes the writable list from checkAllFileInfo in order, so folder contents go before their
     * folder. successCount starts at the number of collected MediaStore URIs, so those are counted
     * in the posted success count.
     */
    fun deleteCanWriteFile() {
        successCount = mediaStoreUriList.size
        totalCount = canWriteCount
        getProgressDialog().showProgressDialog(context.getString(R.string.progress_dialog_title_delete), totalCount)

        for (file in canWriteFileList) {
            deleteFile(file)
            if (!getProgressDialog().isProcessing) break
        }
        getProgressDialog().hideProgressDialog()
        postResult()
    }

    /**
     * Counts each file plus one for the folder itself, matching collectFiles. For example, two
     * files plus a subfolder with one file gives 2 + 2 + 1 = 5.
     */
    private fun countFiles(dir: File): Int {
        var count = 0
        // 해당 파일이 disk 내에 존재 하지만 파일 조회시 권한 때문에 예외처리
        dir.listFiles()?.forEach { aFile: File ->
            count += if (aFile.isDirectory) countFiles(aFile) else 1
        }
        return count + 1
    }

    fun getAllFileCount(checkItems: List<DeviceMediaData>): Int {
        // Clears all counters and lists first, so any earlier scan or URI lookup is discarded.
        resetValue()

        var count = 0
        getProgressDialog().showFileCountDialog()
        for (checkItem in checkItems) {
            count += countFiles(File(checkItem.data))
        }
        getProgressDialog().hideFileCountDialog()
        totalCount = count
        return count
    }

    /**
     * Sends image, video and audio files to the MediaStore request and all other files to the
     * delete lists. A media file with no MediaStore row ends up in neither.
     */
    private fun classifyFile(file: File) {
        FileType.from(FilenameUtils.getExtension(file.name)).also { fileType ->
            when (fileType) {
                FileType.IMAGE, FileType.VIDEO, FileType.AUDIO -> convertToMediaStoreUri(fileType, file)?.also { uri ->
                    mediaStoreUriList.add(uri)
                }
                else -> addToDeleteList(file)
            }
        }
    }

    private fun addToDeleteList(file: File) {
        // needCheckFilePermission always returns true, so files are split by File.canWrite.
        // Progress is the size of both lists combined.
        if (needCheckFilePermission()) {
            if (file.canWrite()) {
                canWriteFileList.add(file)
            } else {
                readOnlyFileList.add(file)
            }
        } else {
            canWriteFileList.add(file)
        }
        getProgressDialog().setProgressCount(canWriteFileList.size + readOnlyFileList.size)
    }

    private fun logResults() {
        if (successFileList.isNotEmpty()) {
            Timber.tag("FileActionError").i("Delete %d local file(s).\n%s", successFileList.size, successFileList.toString())
        }
    }

    /**
     * Called once at the end of each direct delete, after the counters are final.
     */
    private fun postResult() {
        resultCount.postValue(successCount to failCount)
        logResults()
    }

    val canWriteCount
        get() = canWriteFileList.size

    val readOnlyCount
        get() = readOnlyFileList.size

    /**
     * True whenever the dialog is not processing, which covers a finished run as well as a
     * cancelled one.
     */
    fun isCancelDialog() = getProgressDialog().isCanceled

    /**
     * Starts only when there is at least one URI and no more than DELETE_MAX_COUNT. The user's
     * answer comes back to the activity under REQUEST_MEDIA_DELETE_CODE.
     */
    fun requestDelete() = if (mediaStoreUriList.isNotEmpty() && mediaStoreUriList.size <= DELETE_MAX_COUNT) {
        var result = false

        // On the main thread the request starts here, so the value returned reports whether it
        // started. From another thread it is posted to the main thread and false is returned.
        val request = Runnable {
            // If no activity can be found, nothing is started and the result stays false.
            ActivityUtils.getActivity(context)?.let { activity ->
                try {
                    val intentSender = MediaStore.createDeleteRequest(
                        activity.contentResolver,
                        mediaStoreUriList,
                    ).intentSender

                    activity.startIntentSenderForResult(intentSender, REQUEST_MEDIA_DELETE_CODE, null, 0, 0, 0)
                    // Logs the paths once the request is shown, before the user has confirmed it.
                    logResults()
                    result = true
                } catch (e: Exception) {
                    Timber.tag("FileActionError").w("requestDelete is fail.")
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) request.run() else Handler(Looper.getMainLooper()).post(request)
        result
    } else {
        false
    }

    fun resetValue() {
        successCount = 0
        failCount = 0
        totalCount = 0
        mediaStoreUriList.clear()
        canWriteFileList.clear()
        readOnlyFileList.clear()
        successFileList.clear()
    }

    /**
     * Acts only on URIs in the audio collection. If the playing item's href equals the path, the
     * item is removed from the play list and playback stops.
     */
    private fun stopMusicIfPlaying(uri: Uri?, path: String) {
        if (uri?.toString()?.contains(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()) == true) {
            MusicPlayItemManager.currentItem?.let { item ->
                if (item.href == path) {
                    MusicPlayItemManager.removeItem(item)
                    MusicPlayController.stopMusic()
                }
            }
        }
    }

    companion object {

        /**
         * Always true as written, so addToDeleteList always checks File.canWrite.
         */
        @JvmStatic
        fun needCheckFilePermission() = true
        private fun createProgressDialog(deleteManager: LocalFileDeleteManager) = LocalFileDeleteProgressDialog(deleteManager.context)
        const val REQUEST_MEDIA_DELETE_CODE = 906
        const val VOLUME_NAME_EXTERNAL = "external"
        /**
         * Largest number of URIs that requestDelete puts into one system request. Larger sets make
         * it return false.
         */
        const val DELETE_MAX_COUNT = 4000
    }
}
