/*
 * Lets the user pick a target album for a set of items and adds them to it, or creates a new album
 * holding them. The companion launchers put photo ids, folder paths, album ids or person ids into
 * the Intent, and initData reads them back into nullable fields. Tapping an album row calls
 * addImagesToAlbum, while a row with no album opens a name prompt that leads to createAlbum. Both
 * send putAlbums with the same file source and hand a returned Album to showAddCompleteDialog.
 * Other results go to showErrorMessage, which usually finishes with RESULT_CANCELED but keeps the
 * screen open for some codes.
 */
package com.naver.android.ndrive.ui.photo.album

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumRequest
import com.naver.android.ndrive.data.model.photo.AlbumResponse
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.CommonDialog
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.nhn.android.ndrive.R
import java.util.ArrayList
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class AlbumAddImageActivity : BaseAlbumSelectActivity() {
    private val apiClient by lazy { PhotoCommonLegacyRepository() }
    /**
     * Each id or path list stays null unless its launcher put it into the Intent, and every
     * non-null list is copied into the request's file source.
     */
    private var personIds: ArrayList<Long>? = null
    private var albumIds: ArrayList<Long>? = null
    private var photoIds: ArrayList<Long>? = null
    private var pathList: ArrayList<String>? = null
    /**
     * Fallback count for the completion message, used when the album's file count gives no
     * positive difference.
     */
    private var photoCount = 0

    private var personName: String? = null
    private var albumName: String? = null
    /**
     * Null means the caller gave none, and createAlbum then sends "my".
     */
    private var catalogType: String? = null

    override fun initActionbar() {
        // Closing without picking reports RESULT_CANCELED to a caller that started this for a
        // result.
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) { view: View? ->
            setResult(RESULT_CANCELED)
            finish()
        }
        actionbarController.listMode = ListMode.NORMAL
        actionbarController.setTitle(getString(R.string.photo_album_choose_album))
    }

    override fun initAdapter() {
        adapter = AlbumAdapter(this).apply {
            setOnItemClickListener(object : RecyclerItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Row taps always pass newAlbum = false, so a null row here opens the name
                    // prompt.
                    onItemClickAction(position, false)
                }

                override fun onItemLongClick(view: View, position: Int): Boolean {
                    return false
                }
            })
        }
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        val intent = intent
        // These are unchecked casts of Serializable extras, and a key the launcher did not set
        // simply yields null.
        photoIds = intent.getSerializableExtra(EXTRA_PHOTO_IDS) as ArrayList<Long>?
        albumIds = intent.getSerializableExtra(EXTRA_ALBUM_IDS) as ArrayList<Long>?
        pathList = intent.getSerializableExtra(EXTRA_FOLDER_IDS) as ArrayList<String>?
        personIds = intent.getSerializableExtra(EXTRA_PERSON_IDS) as ArrayList<Long>?

        photoCount = photoIds?.size
                ?: intent.getIntExtra(EXTRA_PHOTO_COUNT, 1)
        // The person name comes only from startActivityForResultWithPersonIds and is already cut
        // to 25 characters.
        personName = intent.getStringExtra(EXTRA_PERSON_NAME)
        albumName = intent.getStringExtra(EXTRA_ALBUM_NAME)
        catalogType = intent.getStringExtra(EXTRA_CATALOG_TYPE)
    }

    override fun onItemClickAction(position: Int, newAlbum: Boolean) {
        val album = adapter?.getItem(position)
        // A position with no album in the adapter means "create a new album", but only when
        // newAlbum is false; with newAlbum true nothing happens.
        if (album == null) {
            if (!newAlbum) {
                AlertHelper.showInputAlbumNameToCreateAlert(this, albumName, personName, personName != null) { name: String? ->
                    createAlbum(name)
                }
            }
        } else {
            showProgress()
            // The album's current file count is passed so the completion dialog can subtract it
            // from the count returned after the add.
            addImagesToAlbum(album.albumId.toString(), album.fileCount)
        }
    }

    private fun addImagesToAlbum(albumId: String?, fileCount: Int) {
        showProgress()
        val albumRequest = AlbumRequest()
        // The target album is identified by its id as a string, while the items to add go into
        // fileSource.
        albumRequest.album.setAlbumId(albumId)
        if (albumIds != null) {
            albumRequest.fileSource.setAlbumId(albumIds)
        }
        if (photoIds != null) {
            albumRequest.fileSource.setFileIdx(photoIds)
        }
        if (pathList != null) {
            albumRequest.fileSource.path = pathList
        }
        if (personIds != null) {
            albumRequest.fileSource.setPersonIdx(personIds)
        }
        // Every request takes the same path: progress shown, putAlbums enqueued, progress hidden
        // in either callback.
        apiClient.api?.putAlbums(albumRequest)?.enqueue(object : CloudCallback<AlbumResponse>() {
            override fun onSuccess(response: AlbumResponse) {
                hideProgress()
                // Only a success with a non-null resultValue reaches the dialog; the return skips
                // the error check below.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, AlbumResponse::class.java)) {
                    response.resultValue?.let {
                        showAddCompleteDialog(it, fileCount)
                        return
                    }
                }
                // A success check that fails with resultCode 0, or a success with no album, just
                // hides progress and leaves the screen open.
                if (response.resultCode != 0) {
                    showErrorMessage(response.resultCode)
                }
            }

            override fun onFail(code: Int, messages: String?) {
                hideProgress()
                // Transport failures reuse the server result-code mapping, so their code picks the
                // same branches.
                showErrorMessage(code)
            }
        })
    }

    private fun createAlbum(name: String?) {
        showProgress()
        val albumRequest = AlbumRequest()
        // For a person album a blank name is not sent as the name; the person name goes as a hint
        // instead. Any other name is sent as given, even when blank.
        if ((personName != null) && name.isNullOrBlank()) {
            albumRequest.album.setNewPersonAlbumNameHint(personName)
        } else {
            albumRequest.album.setNewAlbumName(name)
        }
        albumRequest.album.catalogType = catalogType ?: "my"
        albumIds?.let {
            albumRequest.fileSource.setAlbumId(it)
        }
        photoIds?.let {
            albumRequest.fileSource.setFileIdx(it)
        }
        pathList?.let {
            albumRequest.fileSource.path = it
        }
        personIds?.let {
            albumRequest.fileSource.setPersonIdx(it)
        }
        apiClient.api?.putAlbums(albumRequest)?.enqueue(object : CloudCallback<AlbumResponse>() {
            override fun onSuccess(response: AlbumResponse) {
                hideProgress()
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, AlbumResponse::class.java)) {
                    response.resultValue?.let {
                        // A new album had no files before, so addedCount is 0 and the shown count
                        // is the album's whole file count.
                        showAddCompleteDialog(it, 0)
                        return
                    }
                }
                if (response.resultCode != 0) {
                    showErrorMessage(response.resultCode)
                }
            }

            override fun onFail(code: Int, message: String?) {
                hideProgress()
                showErrorMessage(code)
            }
        })
    }

    private fun showAddCompleteDialog(album: Album, addedCount: Int) {
        // The response can arrive after the activity started finishing, and showing a dialog
        // fragment then is skipped.
        if (isFinishing || isDestroyed) {
            Timber.d("call showSuccessMessage() but activity is destroy.")
            return
        }

        // Cached album lists and this album's image list are cleared so the next visit reloads
        // them with the added items.
        ItemFetchManager.getInstance().clearFetcherHistory(ItemFetchManager.ItemType.PHOTO_MY_ALBUM)
        AlbumImageItemFetcher.getInstance(album)?.clearFetchHistory()

        var addedPhotoCount = photoCount
        // Example: an album that had 10 files and now reports 15 shows 5; if it still reports 10,
        // the difference is 0 and photoCount is shown instead.
        if (album.fileCount - addedCount > 0) {
            addedPhotoCount = album.fileCount - addedCount
        }

        // 신규 생성된 앨범과 기존 앨범중 일치 하는 앨범이 있는 경우에는 해달 앨범 정보를 가지고 온다.
        var myAlbum = fetcher?.let { fetcher ->
            repeat(fetcher.itemCount) {
                // A null entry stops the scan and falls back to the server's album, as does
                // finding no matching id.
                val item = fetcher.getItem(it) as Album? ?: return@let null
                if (item.albumId == album.albumId) {
                    // The cached entry gets the new file count so screens using it show the
                    // updated size.
                    item.fileCount = album.fileCount
                    return@let item
                }
            }
            null
        } ?: album

        CommonAlertDialogFragment.Builder()
                .setTitle(getString(R.string.photo_album_choose_album))
                .setMessage(String.format(resources.getString(R.string.photo_album_add_complete), album.albumName, addedPhotoCount))
                .setPositiveButton(getString(R.string.photo_album_show_contents), { _, _ ->
                    if (StringUtils.endsWithIgnoreCase(myAlbum.catalogType, "tour")) {
                        TourAlbumActivity.startActivity(this@AlbumAddImageActivity, myAlbum)
                    } else {
                        UserAlbumActivity.startActivity(this@AlbumAddImageActivity, myAlbum)
                    }
                    // Both buttons report RESULT_OK and close, so the caller can refresh after
                    // either choice.
                    setResult(RESULT_OK)
                    finish()
                })
                .setNegativeButton(getString(R.string.dialog_button_ok)) { _, _ ->
                    setResult(RESULT_OK)
                    finish()
                }
                .show(supportFragmentManager)
    }

    // code is the server's result code
    private fun showErrorMessage(code: Int) {
        // 315, 367, 369, 411 and 412 show a toast and close as cancelled; 409 and 410 show a
        // dialog and keep the screen open; any other code shows a generic invalid-photos toast and
        // closes.
        when (code) {
            315,
            367,
            369 -> showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, code)
            322 -> {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, code)
                // This code asks for the name again and retries createAlbum, even when the failed
                // request was addImagesToAlbum, and keeps the screen open.
                AlertHelper.showInputAlbumNameToCreateAlert(this, albumName, personName, personName != null) { name: String? ->
                    createAlbum(name)
                }
                return
            }

            409 -> {
                showDialog(DialogType.PhotoAlreadyAddedError)
                return
            }
            410 -> {
                showDialog(DialogType.PhotoAddInvalidError)
                return
            }
            411,
            412 -> showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, code)
            else -> {
                showShortToast(getString(R.string.photo_album_error_invalid_photos))
            }
        }
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {

        /**
         * Intent keys shared by the launchers below and initData, so both sides must use the same
         * constant.
         */
        private const val EXTRA_PHOTO_IDS = "photoIds"
        private const val EXTRA_FOLDER_IDS = "folderIds"
        private const val EXTRA_ALBUM_IDS = "albumIds"
        private const val EXTRA_PERSON_IDS = "personIds"
        private const val EXTRA_PHOTO_COUNT = "photoCount"
        private const val EXTRA_PERSON_NAME = "personName"
        private const val EXTRA_ALBUM_NAME = "albumName"
        private const val EXTRA_CATALOG_TYPE = "catalogType"

        /**
         * Public request code that callers can pass to the result launchers.
         */
        const val REQUEST_CODE_ADD_ALBUM = 3030

        @JvmStatic
        fun startActivity(activity: NDriveBaseActivity, flags: Int, photoIds: ArrayList<Long>?) {
            val photoIdList = photoIds ?: return

            if (photoIdList.size > 2000) {
                CommonDialog.newInstance(DialogType.AlbumAddImageMaxCount).show(activity.supportFragmentManager, CommonDialog.TAG)
                return
            }

            val intent = Intent(activity, AlbumAddImageActivity::class.java)
            intent.putExtra(EXTRA_PHOTO_IDS, photoIds)
            intent.addFlags(flags)
            activity.startActivity(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun startActivityForResult(activity: NDriveBaseActivity, flags: Int, photoIds: ArrayList<Long>?, requestCode: Int) {
            val photoIdList = photoIds ?: return

            if (photoIdList.size > 2000) {
                CommonDialog.newInstance(DialogType.AlbumAddImageMaxCount).show(activity.supportFragmentManager, CommonDialog.TAG)
                return
            }

            val intent = Intent(activity.applicationContext, AlbumAddImageActivity::class.java)
            intent.putExtra(EXTRA_PHOTO_IDS, photoIds)
            intent.addFlags(flags)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity, flags: Int, albumIds: ArrayList<Long>?, photoCount: Int, requestCode: Int, catalogType: String? = null, albumName: String? = null) {
            if (albumIds == null) return

            val intent = Intent(activity.applicationContext, AlbumAddImageActivity::class.java)
            intent.putExtra(EXTRA_ALBUM_IDS, albumIds)
            intent.putExtra(EXTRA_PHOTO_COUNT, photoCount)
            intent.putExtra(EXTRA_CATALOG_TYPE, catalogType)
            intent.putExtra(EXTRA_ALBUM_NAME, albumName)
            intent.addFlags(flags)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startActivityForResult(fragment: Fragment, flags: Int, photoIds: ArrayList<Long>?, pathList: ArrayList<String>?, requestCode: Int) {
            // Either list alone is enough, but only the photo id count is checked against the 2000
            // limit and paths are not counted.
            if (photoIds == null && pathList == null) return

            if ((photoIds?.size ?: 0) > 2000) {
                CommonDialog.newInstance(DialogType.AlbumAddImageMaxCount).show(fragment.childFragmentManager, CommonDialog.TAG)
                return
            }

            val intent = Intent(fragment.context, AlbumAddImageActivity::class.java)
            intent.putExtra(EXTRA_PHOTO_IDS, photoIds)
            intent.putExtra(EXTRA_FOLDER_IDS, pathList)
            intent.addFlags(flags)
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startActivityForResultWithPersonIds(fragment: Fragment, flags: Int, photoIds: List<Long>?, photoCount: Int, requestCode: Int, personName: String) {
            val fileIdList = photoIds ?: return
            val intent = Intent(fragment.context, AlbumAddImageActivity::class.java)
            intent.putExtra(EXTRA_PERSON_IDS, ArrayList(fileIdList))
            intent.putExtra(EXTRA_PHOTO_COUNT, photoCount)
            intent.putExtra(EXTRA_PERSON_NAME, personName.take(25))
            intent.addFlags(flags)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
