/*
 * Shows the photos of one location album as a collage list and lets the user set its cover, hide
 * photos or exclude photos from it. The location fields read from the launching intent in initData
 * are also the keys createItemFetcher passes to LocationItemFetcher, so they must be filled first.
 * Cover changes go through TourAlbumDetailViewModel, hiding through HiddenPhotoViewModel
 * (confirmed by a dialog and answered through its flows), and exclusion through
 * ExcludeTourAlbumImageActionHelper. After a successful hide or an exclusion, the result is set to
 * RESULT_OK with a "refresh" extra so the caller can reload.
 */
package com.naver.android.ndrive.ui.photo.album.tour

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.PhotoErrorCodes
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BottomListMenuType
import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.common.support.utils.SnackbarUtils
import com.naver.android.ndrive.constants.FileSortType
import com.naver.android.ndrive.constants.SortOrderType
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.LocationItemFetcher
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.helper.ExcludeTourAlbumImageActionHelper
import com.naver.android.ndrive.prefs.SortPreferences
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoViewModel
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageListActivity
import com.naver.android.ndrive.utils.map
import com.naver.android.ndrive.utils.toList
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TourAlbumDetailActivity : CollageListActivity() {
    private val tourAlbumDetailViewModel: TourAlbumDetailViewModel by viewModels()
    private val hiddenPhotoViewModel: HiddenPhotoViewModel by viewModels()

    /**
     * Stays 0 when the intent has no album id extra; the string fields below fall back to "" in
     * the same way.
     */
    private var albumId: Long = 0
    private var catalogType: String = ""
    private var locationDate: String = ""
    private var locationKey: String = ""
    private var locationName: String = ""
    private var albumName: String = ""

    /**
     * Clears the fetcher's history and forces its fetch count to zero; called after a successful
     * hide so fetch state from before the hide is dropped.
     */
    fun resetFetchState() {
        itemFetcher.clearFetchHistory()
        itemFetcher.forceFetchCount(0)
    }

    override fun getVisibleMenuList(): List<BottomListMenuType> {
        return listOf(
                BottomListMenuType.ADD_TO_ALBUM,
                BottomListMenuType.REMOVE_FROM_ALBUM,
                BottomListMenuType.COPY_TO_FOLDER,
                BottomListMenuType.MOVE_TO_FOLDER,
                BottomListMenuType.SET_COVER,
                BottomListMenuType.HIDE_PHOTO
        )
    }

    override fun getDisabledMenuList(): List<BottomListMenuType> {
        val disabledTypes = ArrayList<BottomListMenuType>()
        // Setting a cover uses exactly one photo, so SET_COVER is disabled for 0 or 2+ checked
        // items; this is what lets setAlbumCoverFromSelection read index 0 without a size check.
        if(itemFetcher.checkedCount != 1) {
            disabledTypes.add(BottomListMenuType.SET_COVER)
        }
        return disabledTypes
    }

    override fun getNdsScreen(): String {
        // Matched case-insensitively: "Tour" or "TOUR" gives AlbumDetailMore, while any other
        // value, including the empty default, gives MomentTourMore.
        return if(catalogType.equals("tour", ignoreCase = true)) "AlbumDetailMore"
        else "MomentTourMore"
    }

    override fun initData() {
        intent?.let {
            albumId = it.getLongExtra(EXTRA_LOCATION_ALBUM_ID, 0)
            albumName = it.getStringExtra(EXTRA_LOCATION_ALBUM_NAME) ?: ""
            catalogType = it.getStringExtra(EXTRA_LOCATION_ALBUM_CATALOG_TYPE) ?: ""
            locationDate = it.getStringExtra(EXTRA_LOCATION_DATE) ?: ""
            locationKey = it.getStringExtra(EXTRA_LOCATION_KEY) ?: ""
            locationName = it.getStringExtra(EXTRA_LOCATION_NAME) ?: ""
            // startActivity leaves out the name extra when it is null or empty, so this fallback
            // covers both cases and the title is never blank.
            if (locationName.isEmpty()) {
                locationName = getString(R.string.no_address)
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()

        tourAlbumDetailViewModel.showShortSnackbar.observe(this) {
            // The !! throws if a null message is ever posted to the LiveData.
            showSnackbarMessage(this, it!!)
        }

        // Each launchIn(this) starts a separate child coroutine of this launch, so the three flows
        // are collected at the same time and stop with the lifecycle scope.
        lifecycleScope.launch {
            // The success value destructures into an operation and the hidden file indexes; the
            // snackbar reports how many, e.g. 3 hidden gives a count of 3.
            hiddenPhotoViewModel.onHidePhotoSuccess.filterNotNull().onEach { (operation, fileIdxs)->
                hideProgress()
                MessageProgress.hide()
                exitEditMode()
                resetFetchState()
                HiddenSnackBarUtil.showHide(binding.root, operation, fileIdxs.size)
                setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            }.launchIn(this)

            // Both progress indicators are hidden before the error is shown, because either may be
            // on screen depending on where the request started.
            hiddenPhotoViewModel.onHidePhotoError.filterNotNull().onEach {
                hideProgress()
                MessageProgress.hide()
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, it)
            }.launchIn(this)

            hiddenPhotoViewModel.onSetHiddenPhotoError.onEach {
                hideProgress()
                MessageProgress.hide()
                PhotoErrorCodes.showErrorDialog(this@TourAlbumDetailActivity, it)
            }.launchIn(this)
        }
    }

    override fun getTitleText(): String = locationName

    override fun getPhotoViewerScreen(): String = albumName

    override fun createItemFetcher(): PropStatBaseItemFetcher<AlbumItem> {
        // The fetcher is looked up by album id, catalog type, date and key, and its sort is set
        // here to shooting date ascending (oldest shot first).
        return LocationItemFetcher.getInstance(albumId, catalogType, locationDate, locationKey).apply {
            setSortOptions(SortPreferences.PhotoSortOptions(FileSortType.SHOOTING_DATE, SortOrderType.ASC))
        }
    }

    override fun onOrganizeMenuItemClick(type: BottomListMenuType) {
        when (type) {
            BottomListMenuType.SET_COVER -> {
                Nds.event(ndsScreen, ndsCategory, "move")
                setAlbumCoverFromSelection()
            }

            BottomListMenuType.HIDE_PHOTO -> {
                Nds.event(ndsScreen, ndsCategory, "hide")
                val count = itemFetcher.checkedItems.size()
                // The limit is inclusive: 100 checked photos go to the confirmation dialog, 101
                // get the too-many dialog instead.
                if (count > 100) {
                    showDialog(DialogType.HidePhotoExceedMaxCount)
                } else {
                    hiddenPhotoViewModel.removeHidePhotoRedDot()
                    // The count is passed as the title argument text, e.g. 7 becomes "7".
                    showDialogWithTitleArgs(DialogType.HidePhoto, count.toString())
                }
            }
            else -> {}
        }
    }

    private fun setAlbumCoverFromSelection() {
        // valueAt(0) takes the first checked entry, which is the only one while SET_COVER is
        // enabled.
        val firstItem = itemFetcher.checkedItems.valueAt(0)
        tourAlbumDetailViewModel.setAlbumCover(albumId, firstItem.fileIdx, albumName)
    }

    private fun showSnackbarMessage(activity: TourAlbumDetailActivity, message: CharSequence) {
        // The snackbar duration is given as 3000, that is three seconds.
        SnackbarUtils.make(activity.binding.root, message, 3000).show()
    }

    override fun onDialogClick(type: DialogType, which: Int) {
        when (type) {
            // Only the positive button acts; other buttons on these two dialogs do nothing, and
            // all other dialog types go to the superclass.
            DialogType.ExcludeImageConfirm -> if (which == type.positiveBtn) {
                excludeSelectedImages()
            }
            DialogType.HidePhoto -> if (which == type.positiveBtn) {
                // The checked items are reduced to their file indexes; the outcome arrives later
                // through the hiddenPhotoViewModel flows collected in initViewModel, which hide
                // the progress shown here.
                val fileIdxList = itemFetcher.checkedItems.map { it.fileIdx }.toList()
                MessageProgress.show(supportFragmentManager, R.string.dialog_progress_hide)
                hiddenPhotoViewModel.hidePhoto(fileIdxList)
            }
            else -> super.onDialogClick(type, which)
        }
    }

    private fun excludeSelectedImages() {
        showProgress(true)

        val helper = ExcludeTourAlbumImageActionHelper(this, albumId)
        helper.setOnActionCallback(object : BaseFileActionHelper.OnActionCallback<AlbumItem> {
            // Each excluded photo is removed from the fetcher as soon as it succeeds, before
            // onComplete runs.
            override fun onSuccess(item: AlbumItem) {
                itemFetcher.removeItem(item)
            }

            override fun onError(item: AlbumItem, errorCode: Int, errorMessage: String?) {
                showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)
            }

            // Runs once after all items. The result is set even if every item failed, and the
            // screen closes when no items remain, e.g. excluding 4 of 4 photos.
            override fun onComplete(successCount: Int, errorCount: Int) {
                hideProgress()
                setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
                if (itemFetcher.itemCount == 0) {
                    finish()
                }
                // Clears the my-album fetcher history so album lists built from it fetch again
                // after photos leave this album.
                ItemFetchManager.getInstance()
                        .clearFetcherHistory(ItemFetchManager.ItemType.PHOTO_MY_ALBUM)
                // The selection is cleared before the adapter, action bar and edit menu are
                // refreshed, so they show the unchecked state.
                itemFetcher.clearCheckedItems()
                adapter.notifyDataSetChanged()
                updateActionBar()
                updateEditMenuState()
            }
        })
        helper.performActions(itemFetcher.checkedItems)
    }

    companion object {
        private const val EXTRA_LOCATION_ALBUM_ID = "location_album_id"
        private const val EXTRA_LOCATION_ALBUM_NAME = "location_album_name"
        private const val EXTRA_LOCATION_ALBUM_CATALOG_TYPE = "location_album_catalog_type"
        private const val EXTRA_LOCATION_DATE = "location_date"
        private const val EXTRA_LOCATION_KEY = "location_key"
        private const val EXTRA_LOCATION_NAME = "location_name"

        const val REQUEST_CODE_TOUR_ALBUM_DETAIL = 4829

        @JvmStatic
        fun startActivity(activity: Activity, parameter: LocationItemFetcher.QueryParameter, catalogType: String?, requestCode: Int) {
            val intent = Intent(activity, TourAlbumDetailActivity::class.java).apply {
                putExtra(EXTRA_LOCATION_ALBUM_ID, parameter.albumId)
                putExtra(EXTRA_LOCATION_ALBUM_NAME, parameter.albumName)
                putExtra(EXTRA_LOCATION_ALBUM_CATALOG_TYPE, catalogType)
                putExtra(EXTRA_LOCATION_DATE, parameter.date)
                putExtra(EXTRA_LOCATION_KEY, parameter.key)
                if (!parameter.name.isNullOrEmpty()) {
                    putExtra(EXTRA_LOCATION_NAME, parameter.name)
                }
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
