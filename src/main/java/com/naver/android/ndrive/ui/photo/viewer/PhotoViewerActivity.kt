/*
 * onCreate finds the list's fetcher, fills a ViewPager2 adapter with its photo items, chooses the
 * start page, then builds the three segments and wires the buttons and observers. Later changes (a
 * swipe, a count change, a finished fetch, a refresh request, a new intent) all end in
 * refreshInfo. refreshInfo maps the pager position to the fetcher position and asks the view model
 * for the item's details. fetcherViewModel holds the shared state: the fetcher, both positions,
 * and the album and vault context. The companion's starters register the fetcher in
 * ItemFetchManager before building the intent, so the lookup in onCreate finds it.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.naver.android.ndrive.core.databinding.PhotoViewerActivityBinding
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.PropStatBaseItemFetcher
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.fileversion.FileVersionActivity
import com.naver.android.ndrive.ui.fileversion.domain.usecase.GetFileInfoUseCase
import com.naver.android.ndrive.ui.fileversion.domain.usecase.GetFileVersionInfoUseCase
import com.naver.android.ndrive.ui.folder.frags.FileTaskViewModel
import com.naver.android.ndrive.ui.photo.moment.flashback.detail.FlashbackDetailItemFetcher
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity
import com.naver.android.ndrive.ui.photo.viewer.fragment.BaseViewerFragment
import com.naver.android.ndrive.ui.photo.viewer.segment.BottomSheetInfoSegment
import com.naver.android.ndrive.ui.photo.viewer.segment.BottomSheetInfoSegment.MoreAction
import com.naver.android.ndrive.ui.photo.viewer.segment.EditTaskViewModel
import com.naver.android.ndrive.ui.photo.viewer.segment.OverlaySegment
import com.naver.android.ndrive.ui.photo.viewer.segment.TaskSegment
import com.naver.android.ndrive.ui.vault.VaultScreenLockViewModel
import com.naver.android.ndrive.ui.vault.VaultViewModel
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The photo viewer: pages through the items of a fetcher that the calling list registered in
 * ItemFetchManager, with the overlay (title and actions), the info bottom sheet and the file tasks
 * as segments. The fetcher is found again from the intent extras (item_type, extraResourceKey,
 * path, share_no ...), which FetcherViewModel reads.
 */
@AndroidEntryPoint
class PhotoViewerActivity : Hilt_PhotoViewerActivity() {

    @Inject
    lateinit var getFileVersionInfoUseCase: GetFileVersionInfoUseCase

    @Inject
    lateinit var getFileInfoUseCase: GetFileInfoUseCase

    lateinit var binding: PhotoViewerActivityBinding

    /**
     * All of these are activity-scoped and handed to the segments, so the segments and this
     * activity work on the same instances.
     */
    val viewModel: PhotoViewerViewModel by viewModels()
    val fetcherViewModel: FetcherViewModel by viewModels()
    val taskViewModel: ViewerTaskViewModel by viewModels()
    val clickViewModel: ViewerClickViewModel by viewModels()
    val fileTaskViewModel: FileTaskViewModel by viewModels()
    val editTaskViewModel: EditTaskViewModel by viewModels()
    val vaultViewModel: VaultViewModel by viewModels { VaultViewModel.factory }
    val screenLockViewModel: VaultScreenLockViewModel by viewModels()

    /**
     * These stay unset when onCreate finishes early. That is why currentFragment checks
     * photoAdapter and refreshInfo checks bottomSheetInfoSegment before use.
     */
    lateinit var photoAdapter: PhotoViewerAdapter
    lateinit var overlaySegment: OverlaySegment
    lateinit var bottomSheetInfoSegment: BottomSheetInfoSegment
    lateinit var taskSegment: TaskSegment

    val currentAlbumId: Long?
        get() = fetcherViewModel.currentAlbumId

    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment "f" + its item id.
     */
    val currentFragment: BaseViewerFragment?
        get() {
            if (!this::photoAdapter.isInitialized || photoAdapter.itemCount == 0) {
                return null
            }
            val position = binding.photoViewerPager.currentItem
            // The pager's current item is checked against the adapter count, so an out-of-range
            // page gives null rather than a lookup.
            if (position !in 0 until photoAdapter.itemCount) {
                return null
            }
            // as? yields null when that page's fragment does not exist yet or is not a
            // BaseViewerFragment.
            return supportFragmentManager.findFragmentByTag("f" + photoAdapter.getItemId(position)) as? BaseViewerFragment
        }

    /**
     * The lists handed to the base activity's down gesture: the pager scales down, the background
     * fades, and the overlay, gradients and sheet are hidden.
     */
    override val onDownScaleDownViews: List<View>
        get() = listOf(binding.photoViewerPager)
    override val onDownFadeOutViews: List<View>
        get() = listOf(binding.background)
    override val onDownHideViews: List<View>
        get() = listOf(binding.overlay.root, binding.topGradient, binding.bottomGradient, binding.bottomSheet.root)

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Storing the pager position lets onCreate restore the same page after recreation,
            // when savedInstanceState is not null.
            fetcherViewModel.currentPhotoPosition = position
            refreshInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoViewerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the list's fetcher there is nothing to page through.
        if (fetcherViewModel.initFetcher() == null) {
            finish()
            return
        }
        val fetcher = fetcherViewModel.fetcher

        photoAdapter = PhotoViewerAdapter(this).apply {
            isVault = fetcherViewModel.isVault
        }
        binding.photoViewerPager.adapter = photoAdapter
        // Items are set before setCurrentItem, which cannot select a page beyond the adapter's
        // count.
        photoAdapter.setItems(fetcher.getPhotoItems())
        // On first launch the fetcher's chosen position is converted to a pager position with
        // getPhotoItemPosition; refreshInfo does the reverse with getFetcherItemPosition. After
        // recreation, the saved pager position is used instead.
        val startPosition = if (savedInstanceState == null) fetcher.getPhotoItemPosition(fetcher.getPhotoPosition()) else fetcherViewModel.currentPhotoPosition
        // An out-of-range result leaves the pager on page 0 and does not overwrite the stored
        // position.
        if (startPosition in 0 until photoAdapter.itemCount) {
            fetcherViewModel.currentPhotoPosition = startPosition
            binding.photoViewerPager.setCurrentItem(startPosition, false)
        }
        // The callback is registered only after the start page is set, so the initial jump does
        // not call refreshInfo. The refreshInfo call at the end of onCreate covers the first page
        // instead.
        binding.photoViewerPager.registerOnPageChangeCallback(onPageChangeCallback)

        // The segments are built after the pager has its items and before observeViewModels, which
        // reads bottomSheetInfoSegment.moreAction and hands taskSegment to the collectors.
        overlaySegment = OverlaySegment(this, binding.overlay, viewModel, fetcherViewModel, taskViewModel, clickViewModel)
        bottomSheetInfoSegment = BottomSheetInfoSegment(this, binding.bottomSheet.root, viewModel, fetcherViewModel, pullToDismissViewModel)
        taskSegment = TaskSegment(
            this, binding, viewModel, fetcherViewModel, fileTaskViewModel,
            taskViewModel, clickViewModel, vaultViewModel, editTaskViewModel,
        )

        initOverlayButtons()
        observeViewModels()
        refreshInfo()
    }

    /**
     * Because the starters use FLAG_ACTIVITY_SINGLE_TOP, opening the viewer while it is on top
     * lands here. setIntent comes first so that later reads of the intent see the new extras, and
     * fetcherViewModel re-reads them before the fetcher is looked up again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        fetcherViewModel.onNewIntent(intent)
        if (fetcherViewModel.initFetcher() == null) {
            finish()
            return
        }
        val fetcher = fetcherViewModel.fetcher
        // The adapter and the segments are kept; only the items and the page change, and the
        // stored position is not consulted.
        photoAdapter.setItems(fetcher.getPhotoItems())
        val position = fetcher.getPhotoItemPosition(fetcher.getPhotoPosition())
        if (position in 0 until photoAdapter.itemCount) {
            binding.photoViewerPager.setCurrentItem(position, false)
        }
        // This runs even when the position was out of range or unchanged, so the overlay and the
        // sheet always reflect the new intent.
        refreshInfo()
    }

    override fun onDestroy() {
        // The check keeps onDestroy from touching an unset lateinit binding.
        if (this::binding.isInitialized) {
            binding.photoViewerPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
        super.onDestroy()
    }

    /**
     * The buttons only route: file tasks go to taskSegment, option expands the info sheet, and the
     * original-size popup is either dismissed or opens the original viewer.
     */
    private fun initOverlayButtons() {
        with(binding.overlay) {
            back.setOnClickListener { finish() }
            delete.setOnClickListener { taskSegment.onClickDelete() }
            share.setOnClickListener { taskSegment.onClickShare() }
            favorites.setOnClickListener { taskSegment.onClickFavorite() }
            download.setOnClickListener { taskSegment.onClickDownload() }
            upload.setOnClickListener { taskSegment.onClickUpload() }
            edit.setOnClickListener { taskSegment.showEditBottomSheetDialog() }
            select.setOnClickListener { taskSegment.onClickSelect() }
            complete.setOnClickListener { taskSegment.onClickComplete() }
            keep.setOnClickListener { taskSegment.onClickMaintain() }
            option.setOnClickListener { bottomSheetInfoSegment.setState(BottomSheetBehavior.STATE_EXPANDED) }
            originalPopupCancel.setOnClickListener {
                // Marks in the view model that the user closed the popup, before the overlay hides
                // it.
                viewModel.closeOriginalPopupByUser.value = true
                overlaySegment.hideOriginPopupView()
            }
            originalText.setOnClickListener { onMoreAction(MoreAction.ORIGINAL) }
        }
    }

    private fun observeViewModels() {
        fetcherViewModel.onCountChange.observe(this) { notifyItemsChanged() }
        fetcherViewModel.onFetchComplete.observe(this) { notifyItemsChanged() }
        fetcherViewModel.resetInfo.observe(this) { bottomSheetInfoSegment.resetInfo() }
        taskViewModel.showProgress.observe(this) { show -> if (show) showProgress() else hideProgress() }
        viewModel.showShortSnackbar.observe(this) { text ->
            Snackbar.make(binding.snackbarContainer, text, Snackbar.LENGTH_SHORT).show()
        }
        viewModel.showDialog.observe(this) { dialogType -> showDialog(dialogType) }
        // onFetchError is a suspend function, so each failure gets its own coroutine in the
        // activity's scope.
        viewModel.onFail.observe(this) { result -> lifecycleScope.launch { onFetchError(result) } }
        viewModel.onRefresh.observe(this) { refreshInfo() }
        bottomSheetInfoSegment.moreAction.observe(this) { action -> onMoreAction(action) }

        // Each collect suspends for as long as its flow runs, so every collector needs its own
        // launch or it would block the ones after it.
        launchRepeatOnLifecycle {
            launch { collectUpdateInfo() }
            launch { collectOnScale() }
            launch { taskViewModel.shortToast.collect(ShortToastCollector(this@PhotoViewerActivity)) }
            launch { bottomSheetInfoSegment.stateChanged.collect(UpdateInfoSegmentStateCollector(this@PhotoViewerActivity)) }
            launch { collectUpdateInfo(taskSegment, this@PhotoViewerActivity) }
            launch { collectUpdateSimilarInfo(taskSegment, this@PhotoViewerActivity) }
            launch { collectNotifyDataSetChanged(taskSegment, this@PhotoViewerActivity) }
            launch { collectNotifyRotation(taskSegment, this@PhotoViewerActivity) }
            launch { collectLockCheckFlow(this@PhotoViewerActivity) }
        }
    }

    /**
     * Called after a count change or a finished fetch. When no photo items remain, the viewer
     * closes instead of showing an empty pager.
     */
    private fun notifyItemsChanged() {
        photoAdapter.setItems(fetcherViewModel.fetcher.getPhotoItems())
        if (photoAdapter.itemCount == 0) {
            finish()
            return
        }
        refreshInfo()
    }

    /**
     * Re-reads the item under the pager and fills the overlay and the info sheet from it.
     */
    fun refreshInfo() {
        // Returns until the fetcher and the segments exist, because the page callback and the
        // observers can call in before onCreate is done.
        if (fetcherViewModel.isFetcherInitializedNot() || !this::bottomSheetInfoSegment.isInitialized) {
            return
        }
        val fetcher = fetcherViewModel.fetcher
        val position = binding.photoViewerPager.currentItem
        // The pager position is turned back into a fetcher position and stored, and onMoreAction
        // later passes it on, for example to the slideshow.
        fetcherViewModel.currentFetcherPosition = fetcher.getFetcherItemPosition(position)
        // A null item at that position leaves the previously shown info in place.
        val item = fetcher.getItem(fetcherViewModel.currentFetcherPosition) ?: return
        // Copied into a local so the coroutine requests details for this call's position, even if
        // a later swipe changes the stored one first.
        val fetcherPosition = fetcherViewModel.currentFetcherPosition
        // The sheet takes the item (which clears a new item's EXIF rows) before its detail comes in.
        lifecycleScope.launch {
            updateInfo(item)
            viewModel.requestInfo(this@PhotoViewerActivity, item, fetcher, fetcherPosition)
        }
    }

    fun startFileVersionActivity() {
        // Items that do not convert to a PropStat, or that have no resource key, open nothing.
        val propStat = fetcherViewModel.currentItem?.let { ModelConverter.toPropStat(it) } ?: return
        val resourceKey = propStat.resourceKey ?: return
        startActivity(FileVersionActivity.newIntent(this, resourceKey, fetcherViewModel.isVault))
    }

    private fun onMoreAction(action: MoreAction) {
        // Every action needs a current item, so without one nothing happens; actions not listed in
        // the when are ignored.
        val item = fetcherViewModel.currentItem ?: return
        when (action) {
            MoreAction.GOTO_DATE -> taskSegment.doGotoDate()
            MoreAction.ROTATE -> taskSegment.doRotate()
            MoreAction.FILE_VERSION -> startFileVersionActivity()
            MoreAction.VIDEO_PLAYER -> taskSegment.startVideoPlayer()
            MoreAction.SLIDESHOW -> {
                // The slideshow gets the keys the fetcher was registered under and the fetcher
                // position, not the pager position, plus the title pair made from the item.
                val (title, subtitle) = fetcherViewModel.makeTitle(item)
                SlideshowActivity.startActivity(
                    this, fetcherViewModel.resourceKey.orEmpty(), fetcherViewModel.type, fetcherViewModel.path,
                    fetcherViewModel.shareNo, fetcherViewModel.currentFetcherPosition, title, subtitle,
                )
            }
            MoreAction.ORIGINAL -> {
                // No photo_auto_scale extra is sent, so the original viewer fits the image inside
                // the screen.
                startActivity(
                    Intent(this, OriginalImageViewerActivity::class.java)
                        .putExtra(OriginalImageViewerActivity.EXTRA_PHOTO_URL, viewModel.makeOriginalViewerUrl(item)),
                )
            }
            MoreAction.SET_ALBUM_COVER -> {
                // Only possible inside an album; a null album id or a failed PropStat conversion
                // ends the action.
                val albumId = fetcherViewModel.currentAlbumId ?: return
                val propStat = ModelConverter.toPropStat(item) ?: return
                viewModel.setAlbumCover(albumId, propStat.resourceNo, fetcherViewModel.albumName)
            }
            else -> Unit
        }
    }

    override fun onDialogClick(dialogType: DialogType, buttonType: Int) {
        // A non-positive button returns here before the base class sees it, while positive clicks
        // on dialogs not listed below go to super.
        if (buttonType != dialogType.positiveBtn) return
        when (dialogType) {
            DialogType.ServerFileDeleteConfirm, DialogType.MomentImageDeleteConfirm, DialogType.MomentVideoDeleteConfirm,
            DialogType.DeleteHiddenPhoto, DialogType.DevicePhotoFileDeleteConfirm -> taskSegment.doDelete()
            DialogType.ServerCollectionDeleteCurrentConfirm -> taskSegment.doCollectionDeleteCurrent()
            DialogType.ServerCollectionDeleteExceptCoverConfirm -> taskSegment.doCollectionDeleteExceptCover()
            else -> super.onDialogClick(dialogType, buttonType)
        }
    }

    /**
     * Nothing follows the finger during an up gesture; only a finished one acts, by expanding the
     * info sheet.
     */
    override fun onUpGesture(offset: Float) {
    }

    override fun onUpGestureFinished() {
        bottomSheetInfoSegment.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onUpGestureCanceled() {
    }

    companion object {
        const val SCREEN = "Viewer"

        fun setHidePopupState(hidePopupState: MutableState<Boolean>, value: Boolean) {
            hidePopupState.value = value
        }

        /**
         * Registers the fetcher under the keys that the viewer's FetcherViewModel looks it up by,
         * and opens the viewer at the fetcher's photo position.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context?, fetcher: BaseItemFetcher<*>?, albumName: String? = null) {
            // Both public overloads funnel into the private one, each passing null for the value
            // it does not take. JvmOverloads gives Java a two-argument form with albumName null.
            startActivity(context, fetcher, albumName, null)
        }

        @JvmStatic
        fun startActivity(context: Context?, fetcher: BaseItemFetcher<*>?, personId: Long?) {
            startActivity(context, fetcher, null, personId)
        }

        private fun startActivity(context: Context?, fetcher: BaseItemFetcher<*>?, albumName: String?, personId: Long?) {
            // With a null context or fetcher, nothing is registered and nothing is started.
            if (context == null || fetcher == null) {
                return
            }
            // Only PropStat fetchers have a resource key; any other fetcher is registered and
            // looked up with a null key.
            val resourceKey = (fetcher as? PropStatBaseItemFetcher<*>)?.resourceKey
            val type = fetcher.type
            // Registration comes before the intent, under the same type, key, path and shareNo
            // that the extras below carry, so the viewer's lookup matches.
            ItemFetchManager.getInstance().addFetcher(resourceKey, type, fetcher.path, fetcher.shareNo, fetcher)
            val intent = Intent(context, PhotoViewerActivity::class.java).apply {
                // SINGLE_TOP: if the viewer is already on top, it receives this intent in
                // onNewIntent instead of a second viewer being opened.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("item_type", type)
                putExtra("extraResourceKey", resourceKey)
                putExtra("path", fetcher.path)
                putExtra("share_no", fetcher.shareNo)
                if (fetcher is PropStatBaseItemFetcher<*>) {
                    putExtra("owner_id", fetcher.ownerId)
                    putExtra("owner_idx", fetcher.ownerIdx)
                    putExtra("owner_idc", fetcher.ownerIdc)
                    putExtra("ownership", fetcher.ownership)
                    putExtra("share_name", fetcher.shareName)
                }
                // These extras are sent only when given, and from the public overloads at most one
                // of the two is non-null.
                albumName?.let { putExtra("albumName", it) }
                personId?.let { putExtra("personId", it) }
            }
            context.startActivity(intent)
        }

        /**
         * Opens the viewer on a fetcher that the list registered already under these keys.
         */
        @JvmStatic
        fun startActivity(
            context: Context?,
            itemType: ItemFetchManager.ItemType,
            resourceKey: String?,
            path: String?,
            shareNo: Long,
            ownerId: String?,
            ownerIdx: Long,
            ownerIdc: Int,
            ownership: String?,
            shareName: String?,
        ) {
            // Nothing is registered here: the fetcher must already be in ItemFetchManager under
            // these keys, or the viewer finishes in onCreate.
            context ?: return
            val intent = Intent(context, PhotoViewerActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("item_type", itemType)
                putExtra("extraResourceKey", resourceKey)
                putExtra("path", path)
                putExtra("share_no", shareNo)
                putExtra("owner_id", ownerId)
                putExtra("owner_idx", ownerIdx)
                putExtra("owner_idc", ownerIdc)
                putExtra("ownership", ownership)
                putExtra("share_name", shareName)
            }
            context.startActivity(intent)
        }

        /**
         * Puts the summary photos of a flashback into its fetcher and opens the viewer on them.
         */
        @JvmStatic
        fun startFromMomentFlashback(context: Context?, photos: List<MyPhoto>?, position: Int, fetcher: FlashbackDetailItemFetcher) {
            // Items and position are set first, because startActivity registers this fetcher as it
            // is and the viewer opens at its photo position.
            fetcher.setFetchedItems(photos)
            fetcher.setPhotoPosition(position)
            startActivity(context, fetcher)
        }
    }
}
