/*
 * Keeps the photo viewer's overlay in step with the item on screen: the title, the action buttons
 * and the original-size popup. updateOverlayInfo is the entry point. A FileVersionItem gets a
 * fixed, stripped-down bar. Any other item passes through a chain of per-button updaters that read
 * the list type and flags from FetcherViewModel, and disableButtons then overrides the enabled
 * states for transfer items. The init block subscribes to LiveData from the viewer and click view
 * models, and the click events act only when their id matches the current album id. A coroutine
 * collects music data, refills the shared music play manager and opens the music player.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager
import com.naver.android.ndrive.utils.toPx
import com.naver.android.ndrive.core.databinding.ViewerOverlayBinding
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoDetailFetcher
import com.naver.android.ndrive.data.fetcher.folder.FileVersionItemFetcher.FileVersionItem
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.prefs.GlideCachePreferences
import com.naver.android.ndrive.prefs.OnetimeTooltipPreferences
import com.naver.android.ndrive.ui.BaseSegment
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity
import com.naver.android.ndrive.ui.photo.moment.flashback.detail.FlashbackDetailItemFetcher
import com.naver.android.ndrive.ui.photo.viewer.FetcherViewModel
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerUtil
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerViewModel
import com.naver.android.ndrive.ui.photo.viewer.ViewerClickViewModel
import com.naver.android.ndrive.ui.photo.viewer.ViewerTaskViewModel
import com.naver.android.ndrive.utils.ResourceUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.tooltip.Tooltip
import com.rennedex.mybox.base.common.util.toFilename
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import timber.log.Timber

class OverlaySegment(
    val activity: NDriveBaseActivity,
    val binding: ViewerOverlayBinding,
    val viewModel: PhotoViewerViewModel,
    private val fetcherViewModel: FetcherViewModel,
    taskViewModel: ViewerTaskViewModel,
    clickViewModel: ViewerClickViewModel
) : BaseSegment(activity) {
    /**
     * Dismissed when the overlay is hidden; the ?. call does nothing while no tooltip is held.
     */
    private var snowTooltip: Tooltip? = null

    /**
     * disableButtons runs after the updaters that set isEnabled, so a transfer item ends with
     * those buttons disabled whatever the earlier results were.
     */
    fun updateOverlayInfo(item: Any) {
        Timber.d("updateOverlayInfo() called with: item = $item")
        if (item is FileVersionItem) {
            updateForFileVersion(item)
        } else {
            updateTitle(item)
            updateShareButton(item)
            updateUnhideButton()
            updateOrganizeButton(item)
            updateEditButton(item)
            updateDownloadUploadButtons(item)
            updateKeepButton()
            updateDeleteButton(item)
            updateFavoriteButton(item)
            updateOptionButton(item)
            disableButtons(item)
            updateSelectButton(item)
            updateCompleteButton()
            updateOriginalPopupMargin()
        }

        // The origin popup is hidden on every item change, for both branches; only a later
        // updateOriginPopupView call can show it again.
        hideOriginPopupView()
    }

    /**
     * The bottom margin is worked out in dp before toPx converts it.
     */
    private fun updateOriginalPopupMargin() {
        binding.originalPopup.apply {
            val item = fetcherViewModel.currentItem
            // Reads fetcherViewModel.currentItem rather than the item passed to updateOverlayInfo.
            // A MyPhoto or AlbumItem that has albums gives 70, any other item gives 20, and no
            // current item also gives 20.
            val bottomMargin: Int = item?.let {
                val isDefault: Boolean
                when (it) {
                    is MyPhoto -> {
                        isDefault = !it.hasAlbums()
                    }

                    is AlbumItem -> {
                        isDefault = !it.hasAlbums()
                    }

                    else -> {
                        isDefault = true
                    }
                }

                if (isDefault) 20 else 70
            } ?: 20

            // The margin is applied only when the params are MarginLayoutParams. Assigning
            // layoutParams back makes the view pick up the new margin.
            layoutParams
                .let { it as? ViewGroup.MarginLayoutParams }
                ?.apply {
                    setMargins(leftMargin, topMargin, rightMargin, toPx(bottomMargin))
                    layoutParams = this
                }
        }
    }

    /**
     * The complete button appears only in the temporary similar-photo cleanup viewer.
     */
    private fun updateCompleteButton() {
        if (fetcherViewModel.type != ItemFetchManager.ItemType.TEMP_CLEANUP_SIMILAR_PHOTO_FOR_VIEWER) {
            binding.complete.visibility = View.GONE
            return
        }

        // The count comes from the shared SimilarPhotoDetailFetcher instance. With 3 checked, the
        // label is formatted with "3" and the button is activated and enabled. With 0, it shows
        // the plain delete label and is disabled.
        val count: Int = SimilarPhotoDetailFetcher.getInstance(true).checkedCount
        binding.complete.apply {
            visibility = View.VISIBLE

            if (count > 0) {
                isActivated = true
                isEnabled = true
                text = activity.getString(R.string.cleanup_unnecessary_photo_detail_delete_message, "$count")
            } else {
                isActivated = false
                isEnabled = false
                text = getString(R.string.dialog_button_delete)
            }
        }
    }

    private fun updateDeleteButton(item: Any?) {
        binding.delete.apply {
            // Hidden only for a PropStat that is a link root file.
            isVisible = !(item is PropStat && item.linkRootFile)
            // The first matching branch wins. A device file stays enabled even if isReadOnly would
            // be true. In PROTECTED lists, a PropStat is disabled only when it is shared and its
            // ownership allows reading.
            isEnabled = if (fetcherViewModel.isDeviceFile()) {
                true // 내 PC 파일 삭제
            } else if (fetcherViewModel.isReadOnly(item)) {
                false
            } else if (fetcherViewModel.type == ItemFetchManager.ItemType.PROTECTED && item is PropStat) {
                !(item.isShared(activity) && ItemProperties.Ownership.canRead(item.ownership))
            } else {
                true // default
            }
        }
    }

    private fun updateEditButton(item: Any?) {
        // Hidden for vault lists, read-only link root files, cleanup models and hidden PropStats.
        // Live-motion items are hidden as well, one line below.
        val visible: Boolean = !fetcherViewModel.isVault && !(fetcherViewModel.isReadOnly(item) && (item is PropStat && item.linkRootFile)) && item !is CleanupBaseModelInterface && !(item is PropStat && item.isHidden == true)
        binding.edit.apply {
            isVisible = visible && !PhotoViewerUtil.hasLiveMotion(item)
            // Enabled state follows read-only on its own, whether or not the button is visible.
            isEnabled = !fetcherViewModel.isReadOnly(item)
            setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.mobile_icon_24_editor_w), null, null)
        }
        // Reads binding.edit.isVisible, so it must stay after the apply block above. The dot shows
        // only when the overlay root and the edit button are visible, the item supports snow
        // images and the one-time red-dot flag is unset.
        binding.editRedDot.isVisible = binding.root.isVisible && binding.edit.isVisible && PhotoViewerUtil.supportSnowImage(item) && !OnetimeTooltipPreferences(activity).isSnowRedDot
    }

    private fun updateFavoriteButton(item: Any?) {
        if (fetcherViewModel.isVault
            || fetcherViewModel.isHidden
            || fetcherViewModel.isDeviceFile()
            || fetcherViewModel.isCleanupItem(item)
            || item is PropStat && item.isLinkShared
        ) {
            binding.favorites.isVisible = false
        } else {
            binding.favorites.apply {
                // The favorite state is read from the PropStat form of the item. If the conversion
                // yields null, the button is hidden. The checked state and the content description
                // both follow isProtected.
                ModelConverter.toPropStat(item)?.let { propStat ->
                    isVisible = propStat.isHidden != true
                    isChecked = propStat.isProtected
                    contentDescription = if (propStat.isProtected) getString(R.string.description_favorite_selected) else getString(R.string.description_favorite)
                } ?: run {
                    isVisible = false
                }
            }
        }
    }

    private fun updateDownloadUploadButtons(item: Any?) {
        binding.download.apply {
            // Shown for server files that are not cleanup models. Disabled for read-only
            // URL-shared items that cannot be downloaded.
            isVisible = fetcherViewModel.isServerFile() && item !is CleanupBaseModelInterface
            isEnabled = !fetcherViewModel.isNonDownloadableReadOnlyUrlSharedItem(item)
        }
        binding.upload.apply {
            isVisible = fetcherViewModel.isDeviceFile()
        }
    }

    private fun updateKeepButton() {
        binding.keep.apply {
            // Visible only in the unnecessary-photo cleanup detail list.
            isVisible = fetcherViewModel.type == ItemFetchManager.ItemType.CLEANUP_UNNECESSARY_DETAIL
        }
    }

    private fun updateOptionButton(item: Any?) {
        // updateOverlayInfo never reaches this with a FileVersionItem, so on that path the option
        // button is always made visible.
        if (item is FileVersionItem) {
            return // 파일 버전 보기는 여기서 온내용임
        }

        binding.option.isVisible = true
    }

    private fun updateOrganizeButton(item: Any?) {
        // canOrganize is false for device files, upload transfers, hidden lists, non-downloadable
        // read-only URL-shared items and cleanup models.
        val canOrganize = (!fetcherViewModel.isDeviceFile() &&
                fetcherViewModel.type != ItemFetchManager.ItemType.TRANSFER_UPLOAD &&
                !fetcherViewModel.isHidden &&
                !fetcherViewModel.isNonDownloadableReadOnlyUrlSharedItem(item) &&
                item !is CleanupBaseModelInterface)

        // A non-downloadable read-only URL-shared item is shown but disabled, because that same
        // condition forces canOrganize to false. For example, a normal server photo is both
        // visible and enabled.
        val visible: Boolean = fetcherViewModel.isNonDownloadableReadOnlyUrlSharedItem(item) || canOrganize

        binding.organizeButton.apply {
            isVisible = visible
            isEnabled = canOrganize
        }
    }

    private fun updateSelectButton(item: Any?) {
        // Select is shown only for a CleanupPhotoItem in the temporary similar-photo viewer.
        if (fetcherViewModel.type != ItemFetchManager.ItemType.TEMP_CLEANUP_SIMILAR_PHOTO_FOR_VIEWER || item !is CleanupPhotoItem) {
            binding.select.visibility = View.GONE
            return
        }

        // An index of 0 or more means the item is among the checked items of the shared fetcher
        // instance. That decides both the checked state and the accessibility text.
        val selected: Boolean = SimilarPhotoDetailFetcher.getInstance(true).checkedItems.indexOfValue(item) >= 0
        binding.select.apply {
            visibility = View.VISIBLE
            isChecked = selected
            contentDescription = ResourceUtils.getString(if (selected) R.string.accessibility_selected else R.string.accessibility_not_selected)
        }
    }

    private fun updateShareButton(item: Any?) {
        binding.share.apply {
            // Hidden for cleanup models. Disabled under the same non-downloadable URL-share rule
            // as download.
            isVisible = item !is CleanupBaseModelInterface
            isEnabled = !fetcherViewModel.isNonDownloadableReadOnlyUrlSharedItem(item)
        }
    }

    /**
     * makeTitle returns a pair, which is destructured into title and subtitle. The updateTitle
     * observer also calls this method, passing the event's payload as the item.
     */
    private fun updateTitle(item: Any?) {
        fetcherViewModel.makeTitle(item).let { (title, subtitle) ->
            binding.title.text = title
            binding.subtitle.text = subtitle
        }
    }

    /**
     * Hides the subtitle and every action button and select/complete control. The title is the
     * version name passed through toFilename. updateTitle later sets only the subtitle text, not
     * its visibility.
     */
    private fun updateForFileVersion(item: FileVersionItem) {
        binding.title.text = item.name.toFilename()
        binding.subtitle.visibility = View.GONE
        binding.share.visibility = View.GONE
        binding.unhidePhoto.visibility = View.GONE
        binding.organizeButton.visibility = View.GONE
        binding.edit.visibility = View.GONE
        binding.download.visibility = View.GONE
        binding.upload.visibility = View.GONE
        binding.keep.visibility = View.GONE
        binding.delete.visibility = View.GONE
        binding.favorites.visibility = View.GONE
        binding.option.visibility = View.GONE
        binding.select.visibility = View.GONE
        binding.complete.visibility = View.GONE
    }

    private fun disableButtons(item: Any?) {
        // For a transfer item, these eight buttons are disabled but keep the visibility the
        // updaters gave them. Other items are left untouched.
        if (item is MyPhotoTransferItem) {
            binding.apply {
                listOf(
                    favorites, option, organizeButton, edit, delete, share, download, upload
                ).forEach { button ->
                    button.isEnabled = false
                }
            }
        }
    }

    private fun updateUnhideButton() {
        val isHiddenFetcher = fetcherViewModel.isHidden
        // Shown and enabled only when the fetcher lists hidden items.
        binding.unhidePhoto.apply {
            isVisible = isHiddenFetcher
            isEnabled = isHiddenFetcher
        }
    }

    fun updateOriginPopupView(isPlaying: Boolean) {
        val isPlayCategory = fetcherViewModel.category == "video" || fetcherViewModel.category == "music"
        // The popup is hidden while playing, after the user closed it, for video or music
        // categories, or when viewing the original is unsupported. For example, a photo that is
        // not playing, not closed and supports originals shows the popup.
        val gone = isPlaying || viewModel.closeOriginalPopupByUser.value == true || isPlayCategory || !fetcherViewModel.isViewOriginalSupported()
        binding.originalPopup.visibility = if (gone) View.GONE else View.VISIBLE
    }

    fun hideOriginPopupView() {
        binding.originalPopup.visibility = View.GONE
    }

    fun isVisible(visible: Boolean) {
        binding.root.isVisible = visible

        // Hiding the overlay also dismisses the snow tooltip. Showing the overlay does not bring
        // the tooltip back.
        if (!visible) {
            hideSnowTooltip()
        }
    }

    fun hideSnowTooltip() {
        snowTooltip?.dismiss()
    }

    init {
        // The segment is registered with the activity lifecycle first. Each observe call below
        // then uses the segment itself as the lifecycle owner.
        activity.lifecycle.addObserver(this)

        // Toggles the root directly and, unlike isVisible(false), leaves the snow tooltip alone.
        viewModel.overlayVisible.observe(this) { show ->
            binding.root.isVisible = show
        }
        // Each click event carries an id and a payload. Events for an id other than the current
        // album id are ignored.
        clickViewModel.updateTitle.observe(this) { (nsuid, subtitle) ->
            if (nsuid == fetcherViewModel.currentAlbumId) {
                updateTitle(subtitle)
            }
        }
        clickViewModel.updateFavorite.observe(this) { (nsuid, favorite) ->
            if (nsuid == fetcherViewModel.currentAlbumId) {
                updateFavoriteButton(favorite)
            }
        }
        clickViewModel.updateCover.observe(this) { (nsuid, cover) ->
            if (nsuid == fetcherViewModel.currentAlbumId) {
                // The position is captured before the fetcher is changed, so the rebuilt photo
                // replaces the item at the current slot.
                val fetcherPosition = fetcherViewModel.currentFetcherPosition
                fetcherViewModel.currentItem?.let { item ->
                    when (item) {
                        is MyPhoto -> {
                            if (item.hasAlbums()) {
                                // Only a MyPhoto that belongs to albums is handled. The matching
                                // album entry in its list is updated in place with the new cover's
                                // fileIdx and fileId.
                                item.albumsList?.find { it.albumId == nsuid }?.let { album ->
                                    with(cover as AlbumItem) {
                                        album.coverIdx = fileIdx
                                        album.coverFileId = fileId
                                    }
                                    // The new photo copies the cover's fields and reuses the same,
                                    // now updated, album list object.
                                    val photo = MyPhoto().apply {
                                        copyFrom(cover as BasePhotoItem)
                                        setAlbumList(item.albumsList)
                                    }
                                    val fetcher = fetcherViewModel.fetcher
                                    // Only flashback detail and my-photo fetchers receive the
                                    // rebuilt photo. Any other fetcher keeps its item unchanged.
                                    when(fetcher) {
                                        is FlashbackDetailItemFetcher -> fetcher.addFetchedItem(fetcherPosition, photo)
                                        is MyPhotoItemFetcher -> fetcher.addFetchedItem(fetcherPosition, photo)
                                        else -> { }
                                    }
                                }
                            }
                        }

                        else -> { }
                    }
                }
            }
        }
        clickViewModel.removeCoverCache.observe(this) { nsuid ->
            if (nsuid == fetcherViewModel.currentAlbumId) {
                fetcherViewModel.currentItem?.let { item ->
                    when (item) {
                        is MyPhoto -> {
                            // Marks the current photo's 600-scheme thumbnail URL as modified in
                            // the Glide cache preferences. The URL is built from its fileIdx and
                            // nocache values, with an empty second argument.
                            GlideCachePreferences.getInstance(activity)
                                .setModifyGlideCache(ThumbnailUrl.buildPhotoUrl(item.fileIdx, "", item.nocache, ThumbnailType.TYPE_SCHEME_600).toString())
                        }

                        else -> { }
                    }
                }
            }
        }
        activity.launchRepeatOnLifecycle {
            launch {
                // Each emission clears the shared manager, adds only the new data, resets the play
                // position to 0 so playback starts at that item, and then opens the music player.
                taskViewModel.musicData.collect { data ->
                    MusicPlayItemManager.also { manager ->
                        manager.clear()
                        manager.addItem(data)
                        manager.playPosition = 0

                        MusicPlayerActivity.startActivity(activity)
                    }
                }
            }
        }
    }
}
