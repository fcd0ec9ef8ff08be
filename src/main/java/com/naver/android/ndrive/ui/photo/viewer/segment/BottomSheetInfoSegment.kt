/*
 * Drives the photo viewer's swipe-up details sheet. It binds whichever item the viewer shows (a
 * cloud file stat, photo item, search hit, device media, transfer item or cleanup item) into one
 * layout, then overlays server details from an Info snapshot. The viewer calls setItem for each
 * page: that resets per-item state when the identity changes and binds name, size, folder path and
 * thumbnail. setInfo arrives later through the view model's bottomSheetInfo LiveData and fills
 * memo, albums, faces, EXIF rows and the map; the hasResolution, hasUploadDate and hasFileLocation
 * flags decide whether rows bound earlier survive fields missing from that snapshot. Row taps open
 * folder, album, search and map screens, while action buttons only publish a MoreAction for the
 * host, and sheet state changes toggle the viewer's pull-to-dismiss gesture.
 */
package com.naver.android.ndrive.ui.photo.viewer.segment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.android.mybox.tracker.Tracker
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.DatePickBottomSheetDialogFragment
import com.naver.android.ndrive.constants.ServerFileType
import com.naver.android.ndrive.core.databinding.PhotoViewerInfoLayoutBinding
import com.naver.android.ndrive.data.fetcher.folder.FileVersionItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.Face
import com.naver.android.ndrive.data.model.ModelConverter
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface
import com.naver.android.ndrive.data.model.cleanup.CleanupCloudModelInterface
import com.naver.android.ndrive.data.model.cleanup.bigfile.BigFileInfo
import com.naver.android.ndrive.data.model.cleanup.similar.CleanupPhotoItem
import com.naver.android.ndrive.data.model.filter.FilterValue
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.AlbumItem
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.data.model.photo.MyPhotoTransferItem
import com.naver.android.ndrive.data.model.photo.geo.Geo
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.helper.EditMemoActionHelper
import com.naver.android.ndrive.model.search.FilterItem
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.OnetimeTooltipPreferences
import com.naver.android.ndrive.ui.BaseSegment
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.AlertHelper
import com.naver.android.ndrive.ui.dialog.CommonAlertDialogFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.fileversion.domain.entity.isFileVersionSupportImage
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.folder.link.LinkSharedFolderActivity
import com.naver.android.ndrive.ui.folder.link.more.LinkSharedFolderMoreActivity
import com.naver.android.ndrive.ui.map.CustomMapView
import com.naver.android.ndrive.ui.map.GeocodingUtils
import com.naver.android.ndrive.ui.map.PlaceMapActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.naver.android.ndrive.ui.photo.viewer.FetcherViewModel
import com.naver.android.ndrive.ui.photo.viewer.PeopleAdapter
import com.naver.android.ndrive.ui.photo.viewer.PersonCover
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerUtil
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerViewModel
import com.naver.android.ndrive.ui.photo.viewer.PullToDismissViewModel
import com.naver.android.ndrive.ui.photo.viewer.ThemeAdapter
import com.naver.android.ndrive.ui.search.result.PhotoSearchResultActivity
import com.naver.android.ndrive.ui.vault.VaultFolderDepthActivity
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.StringExtensions.prependIfMissing
import com.naver.android.ndrive.utils.toDateTimeString
import com.naver.android.ndrive.helper.BaseFileActionHelper
import com.naver.android.ndrive.utils.toYearMonthDayString
import com.rennedex.mybox.base.common.util.toExt
import com.nhn.android.ndrive.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import kotlin.math.abs

/**
 * One instance serves the whole viewer and is reused across pages. currentItem, written
 * synchronously by setItem, and info, written when setInfo runs, are the two pieces of shared
 * state. Almost every bind, click handler and visibility rule below reads one or both, so setItem
 * must run for a page before its details arrive for the overlay in setInfo to land on the right
 * item.
 */
class BottomSheetInfoSegment(
    val activity: NDriveBaseActivity,
    view: View,
    val viewModel: PhotoViewerViewModel,
    private val fetcherViewModel: FetcherViewModel,
    dismissViewModel: PullToDismissViewModel
) : BaseSegment(activity) {

    companion object {
        const val MOMENTS = "moments"
        const val ALBUMS = "albums"
    }

    /**
     * The same view is both bound and handed to BottomSheetBehavior.from. That library call throws
     * IllegalArgumentException unless the view's layout params carry a BottomSheetBehavior, so the
     * view must be the sheet child of a CoordinatorLayout.
     */
    val binding = PhotoViewerInfoLayoutBinding.bind(view)
    private val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(view)

    /**
     * Brand colour marks rows that act as links (shooting date, location, album names);
     * setDateClickable and setLocationClickable swap between it and defaultTextColor so colour
     * always matches clickability.
     */
    private val accentColor = activity.getColor(R.color.font_brand_color)
    private val defaultTextColor = activity.getColor(R.color.font_main)
    private val animationText = activity.getString(R.string.moment_animation_empty_title)

    /**
     * The system's minimum drag distance in pixels, used by the memo touch listener to tell a
     * scroll from a tap.
     */
    private val touchSlop: Int

    /**
     * Running angle for createRotateTransform; it accumulates across rotateImage calls and goes
     * back to 0 only when setItem receives a different item.
     */
    private var rotationAngle = 0

    /**
     * Gesture state carried between successive memo touch events: where the finger went down and
     * whether it has since travelled beyond touchSlop.
     */
    private var touchStartY = 0f
    private var touchMoved = false

    /**
     * Latest details snapshot; null until setInfo runs and again after resetInfo, which is what
     * isInfoEmpty reports. The people observer and the date and location click handlers read it.
     */
    private var info: Info? = null

    /**
     * Each action button only writes its entry here; the sheet performs none of these actions, so
     * an observer outside this class must act on the value.
     */
    var moreAction = MutableLiveData<MoreAction>()

    /**
     * shareIn with SharingStarted.Eagerly starts collecting at construction, so the sheet callback
     * is registered and the side effects below run even when nothing collects the flow. Expanded
     * logs the detail screen; hidden re-enables pull-to-dismiss; any other state (dragging,
     * settling, expanded) disables it so dragging the sheet does not dismiss the viewer.
     * Collection ends with the segment's lifecycleScope.
     */
    val stateChanged: SharedFlow<Int> = bottomSheetCallbackFlow { state ->
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                Nds.site("ViewerDetail")
            }
            BottomSheetBehavior.STATE_HIDDEN -> {
                dismissViewModel.setGestureDetectEnable(PullToDismissViewModel.BOTTOM_SHEET, true)
            }
            else -> {
                dismissViewModel.setGestureDetectEnable(PullToDismissViewModel.BOTTOM_SHEET, false)
            }
        }
    }.shareIn(this.lifecycleScope, SharingStarted.Eagerly)

    /**
     * Read live from the behavior rather than cached, so it reflects states set through setState,
     * the close button or user drags.
     */
    val state: Int
        get() = bottomSheetBehavior.state

    private var deepTags: List<String>? = null

    /**
     * Holds any of the supported model types, so every consumer switches on its runtime type; null
     * only before the first setItem.
     */
    private var currentItem: Any? = null
    /**
     * Analytics category attached to every Nds event from this sheet; copied from the fetcher on
     * each setItem.
     */
    private var currentCategory = "photo"

    /**
     * Set by the bind methods when they already filled resolution, upload date or folder path from
     * the item itself, so setInfo does not hide those rows when its snapshot lacks the field. All
     * three are cleared when setItem switches to a different item.
     */
    private var hasResolution = false
    private var hasUploadDate = false
    private var hasFileLocation = false

    /**
     * Every entry maps to exactly one button in initViews and in updateMoreActionVisibility; the
     * when there is exhaustive, so a new entry needs a matching view.
     */
    enum class MoreAction {
        GOTO_DATE,
        ROTATE,
        FILE_VERSION,
        SLIDESHOW,
        GOODS,
        ORIGINAL,
        SET_ALBUM_COVER,
        SET_WALLPAPER,
        VIDEO_PLAYER
    }

    /**
     * Adapters for the people and theme lists; their click streams are subscribed once in init and
     * open photo search results.
     */
    private var peopleAdapter = PeopleAdapter()
    private var themeAdapter = ThemeAdapter()

    /**
     * Derived from info.hiddenType in setInfo; it blocks memo editing and hides file-version rows
     * in bindPropStat, which reads whatever value the most recent setInfo left.
     */
    private var isHiddenItem = false

    /**
     * Album views from createAlbumView carry their Album in the view tag, so one listener serves
     * every chip. The event label is "album" for my and tour catalogs and "moment" for anything
     * else.
     */
    private val onClickAlbum = View.OnClickListener { v ->
        if (v.tag is Album) {
            val album: Album = v.tag as Album
            Nds.event(
                "ViewerDetail",
                currentCategory,
                when (album.catalogType) {
                    "my", "tour" -> "album"
                    else -> "moment"
                }
            )

            // Catalog routing differs from the label above: tour, event and recommend open the
            // tour album screen, while my and every other catalog type open the user album screen.
            if (album.catalogType in listOf("tour", "event", "recommend")) {
                TourAlbumActivity.startActivity(activity, album)
            } else {
                UserAlbumActivity.startActivity(activity, album)
            }
        }
    }

    /**
     * Each call subtracts 90 degrees modulo 360 and returns a Glide Rotate for the new total, so
     * successive calls give 270, 180, 90, 0, 270 and so on.
     */
    private fun createRotateTransform(): Rotate {
        rotationAngle = (rotationAngle + 270) % 360
        return Rotate(rotationAngle)
    }

    /**
     * Local media is bound entirely from its file path; a blank or null path leaves the previous
     * views untouched. Upload date, theme and location rows are hidden because only cloud items
     * carry them.
     */
    private fun bindDeviceMedia(data: DeviceMediaData) {
        data.data?.takeIf { it.isNotBlank() }?.let {
            loadThumbnail(data, false)

            binding.fileName.text = FilenameUtils.getName(data.data)
            binding.extension.text = FilenameUtils.getExtension(data.data)
            binding.size.text = SpaceUtils.getReadableFileSize(data.fileSize.toDouble())

            binding.uploadDateGroup.visibility = View.GONE

            hasFileLocation = true
            binding.fileLocation.text = localFolderPath(data.data)

            binding.themeGroup.visibility = View.GONE
            binding.locationGroup.visibility = View.GONE
        }
    }

    /**
     * Same layout as device media but keyed on href; a null transfer size is shown as zero bytes.
     */
    private fun bindTransferItem(item: MyPhotoTransferItem) {
        item.href.takeIf { it.isNullOrBlank().not() }?.let {
            loadThumbnail(item, false)

            binding.fileName.text = FilenameUtils.getName(item.href)
            binding.extension.text = FilenameUtils.getExtension(item.href)
            binding.size.text = SpaceUtils.getReadableFileSize(item.transferItem.size?.toDouble() ?: 0.0)

            binding.uploadDateGroup.visibility = View.GONE

            hasFileLocation = true
            binding.fileLocation.text = localFolderPath(item.href)

            binding.themeGroup.visibility = View.GONE
            binding.locationGroup.visibility = View.GONE
        }
    }

    /**
     * Skips binding while the activity is finishing or destroyed so no views are touched and no
     * image load starts for a screen that is going away.
     */
    private fun bindItem(item: Any?) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Branches are tried in order and the first matching type wins, so a value matching more
        // than one case is bound as the earliest one.
        when (item) {
            is PropStat -> {
                bindPropStat(item)
            }
            is MyPhotoTransferItem -> {
                bindTransferItem(item)
            }
            is BasePhotoItem -> {
                bindBasePhotoItem(item)
            }
            is CloudPhotoSearch.Info -> {
                bindCloudSearchInfo(item)
            }
            is DeviceMediaData -> {
                bindDeviceMedia(item)
            }
            is CleanupBaseModelInterface -> {
                bindCleanupItem(item)
            }
        }
    }

    /**
     * Search hits are converted to a PropStat for the thumbnail, name and extension, but size,
     * dates and version data come straight from the search model. A null or blank href leaves the
     * sheet unchanged.
     */
    private fun bindCloudSearchInfo(info: CloudPhotoSearch.Info) {
        info.href?.takeIf { it.isNullOrBlank().not() }?.let {
            val propStat = ModelConverter.toPropStat(info)
            loadThumbnail(propStat, false)
            binding.fileName.text = propStat.name
            binding.extension.text = propStat.extension
            binding.size.text = SpaceUtils.getReadableFileSize(info.fileSize.toDouble())

            // Records whether the upload date parsed so a later setInfo without an upload date
            // keeps this row.
            DateTimeUtils.parsePhotoString(info.uploadDate).toDateTimeString().also {
                hasUploadDate = it != null
                setDateRow(binding.uploadDateGroup, binding.uploadDate, it)
            }

            hasFileLocation = true
            binding.fileLocation.text =
                if (isSharedItem(info)) sharedFolderPath(info.href) else vaultFolderPath(info.href)

            binding.themeGroup.visibility = View.GONE
            binding.locationGroup.visibility = View.GONE

            // The version section needs an image extension that supports file versions; the
            // old-version row additionally needs at least one stored version.
            binding.fileVersionGroup.isVisible = info.href.orEmpty().toExt().isFileVersionSupportImage()
            binding.fileVersionOldGroup.isVisible = info.fileVersionCount >= 1 && info.href.orEmpty().toExt().isFileVersionSupportImage()
            // With fileVersionCount 3 the row shows the last version date followed by
            // file_version_more filled with 2; with count 1 or less only the date is shown.
            binding.oldFileVersionDate.text = if (info.fileVersionCount - 1 > 0) {
                "${toDateTimeString(info.fileVersionLastDate)} ${activity.getString(
                    R.string.file_version_more,
                    info.fileVersionCount - 1
                )}"
            } else {
                toDateTimeString(info.fileVersionLastDate)
            }

            // Re-registered on every bind; a new listener replaces the old one. Taps do nothing
            // outside PhotoViewerActivity.
            binding.oldFileVersionDate.setOnClickListener {
                if (activity is PhotoViewerActivity) {
                    (activity as PhotoViewerActivity).startFileVersionActivity()
                }
            }
        }
    }

    /**
     * Cleanup items supply only name, size and thumbnail; the folder row and hasFileLocation are
     * left as they were, so setInfo decides whether a path is shown.
     */
    private fun bindCleanupItem(cbmi: CleanupBaseModelInterface) {
        loadThumbnail(cbmi, false)
        binding.fileName.text = cbmi.getFileName()
        binding.extension.text = FilenameUtils.getExtension(cbmi.getFileName())
        binding.size.text = SpaceUtils.getReadableFileSize(cbmi.getFileSize().toDouble())

        binding.uploadDateGroup.visibility = View.GONE

        binding.themeGroup.visibility = View.GONE
        binding.locationGroup.visibility = View.GONE
    }

    /**
     * Photo-list items are converted to a PropStat for thumbnail, name and extension. A non-shared
     * item's copy is marked with ownership "W" before the thumbnail request uses it.
     */
    private fun bindBasePhotoItem(item: BasePhotoItem) {
        val propStat = ModelConverter.toPropStat(item)
        if (item.isShared(activity).not()) {
            propStat.ownership = "W"
        }
        loadThumbnail(propStat, false)
        binding.fileName.text = propStat.name
        binding.extension.text = propStat.extension

        // Resolution is shown only when both dimensions are positive; hasResolution then protects
        // the row from being hidden by setInfo.
        if (item.viewWidth > 0 && item.viewHeight > 0) {
            hasResolution = true
            binding.resolution.text =
                "%d x %d".format(item.viewWidth, item.viewHeight)
        }
        binding.size.text = SpaceUtils.getReadableFileSize(item.fileSize.toDouble())

        DateTimeUtils.parsePhotoString(item.uploadDate).toDateTimeString().also {
            hasUploadDate = it != null
            setDateRow(binding.uploadDateGroup, binding.uploadDate, it)
        }

        hasFileLocation = true
        binding.fileLocation.text =
            if (item.isShared(activity)) sharedFolderPath(item.href) else vaultFolderPath(item.href)

        // The place row is filled from the item's own extra address; setInfo only fills it from
        // its snapshot when this row is not already visible.
        setDateRow(binding.locationGroup, binding.location, item.extra?.address)

        binding.fileVersionGroup.isVisible = item.href.toExt().isFileVersionSupportImage()
        binding.fileVersionOldGroup.isVisible = (item.fileVersionCount >= 1 && item.href.toExt().isFileVersionSupportImage())
        binding.oldFileVersionDate.text = if (item.fileVersionCount - 1 > 0) {
            "${toDateTimeString(item.fileVersionLastDate)} ${activity.getString(R.string.file_version_more, item.fileVersionCount - 1)}"
        } else {
            toDateTimeString(item.fileVersionLastDate)
        }

        binding.oldFileVersionDate.setOnClickListener {
            if (activity is PhotoViewerActivity) {
                (activity as PhotoViewerActivity).startFileVersionActivity()
            }
        }
    }

    /**
     * Cloud folder entries carry both creation and modification dates; the creation date feeds the
     * upload row only when present, otherwise that row keeps its previous state.
     */
    private fun bindPropStat(item: PropStat) {
        loadThumbnail(item, false)

        binding.fileName.text = item.name
        binding.extension.text = item.extension
        binding.size.text = SpaceUtils.getReadableFileSize(item.fileSize.toDouble())

        if (item.creationDate?.isNotEmpty() == true) {
            DateTimeUtils.parseDriveString(item.creationDate).toDateTimeString().also {
                hasUploadDate = it != null
                setDateRow(binding.uploadDateGroup, binding.uploadDate, it)
            }
        }

        DateTimeUtils.parseDriveString(item.lastModifiedDate).toDateTimeString().also {
            setDateRow(binding.modifyDateGroup, binding.modifyDate, it)
        }

        hasFileLocation = true
        binding.fileLocation.text =
            if (item.isShared(activity) || item.isLinkShared()) sharedFolderPath(item.href) else vaultFolderPath(item.href)
        binding.themeGroup.visibility = View.GONE
        binding.locationGroup.visibility = View.GONE

        // Version controls need a writable fetcher and "W" ownership, and stay hidden for hidden
        // items. Even with versions recorded, read-only viewers see no version section.
        val canControl = fetcherViewModel.fetcher.canWrite() && item.ownership == "W"
        val isSupported = item.href.toExt().isFileVersionSupportImage()

        binding.currentFileVersionDate.text = DateTimeUtils.parseDriveString(item.lastModifiedDate).toDateTimeString()

        binding.fileVersionGroup.isVisible = canControl && isSupported && !isHiddenItem
        binding.fileVersionOldGroup.isVisible = canControl && isSupported && item.fileVersionCount >= 1 && !isHiddenItem
        binding.oldFileVersionDate.text = if (item.fileVersionCount - 1 > 0) {
            "${toDateTimeString(item.fileVersionLastDate)} ${activity.getString(R.string.file_version_more, item.fileVersionCount - 1)}"
        } else {
            toDateTimeString(item.fileVersionLastDate)
        }

        binding.oldFileVersionDate.setOnClickListener {
            if (activity is PhotoViewerActivity) {
                (activity as PhotoViewerActivity).startFileVersionActivity()
            }
        }
    }

    /**
     * Moments are the albums of event and recommend catalogs; the section is hidden for a null or
     * empty result.
     */
    private fun bindMoments(albums: List<Album>?) {
        val moments = albums?.filter { it.catalogType in listOf("event", "recommend") }
        binding.momentsGroup.isVisible = moments?.isNotEmpty() == true

        // Cleared before refilling so repeated setInfo calls for the same item do not append
        // duplicate chips.
        binding.moments.removeAllViews()
        moments?.let {
            for ((index, album) in moments.withIndex()) {
                val view = createAlbumView(album, index)
                binding.moments.addView(view)
            }
        }
    }

    /**
     * Wires observers, click streams and the sheet's initial hidden state. Field initializers
     * above, including stateChanged, run first, so the sheet callback is already registered when
     * the state is set here.
     */
    init {
        this.touchSlop = ViewConfiguration.get(activity).scaledTouchSlop

        activity.apply {
            lifecycle.addObserver(this@BottomSheetInfoSegment)
        }

        // Face covers can arrive after setInfo; this keeps only covers whose person index appears
        // in the current info's faces. With no info or no faces the list is left unchanged.
        viewModel.orderedPeopleCover.observe(activity) {
            info?.faces?.map { it.personIdx }?.toHashSet()?.let { idxSet ->
                setPeopleList(it.filter { personCover -> idxSet.contains(personCover.personIdx) })
            }
        }

        viewModel.bottomSheetInfo.observe(activity) {
            setInfo(it)
        }

        viewModel.themeFilters.observe(activity) {
            setThemeList(it)
        }

        // Both subscriptions go into the segment's disposable container so they are released with
        // it; person taps search by person index, theme taps search by the tapped filter.
        getDisposable().apply {
            addAll(
                peopleAdapter.clickStream.subscribe { personIdx ->
                    Nds.event("ViewerDetail", currentCategory, "people")

                    activity.startActivity(
                        PhotoSearchResultActivity.createIntent(
                            activity,
                            FilterItem(
                                type = "person",
                                value = "$personIdx"
                            )
                        )
                    )
                },

                themeAdapter.clickStream.subscribe { filter ->
                    Nds.event("ViewerDetail", currentCategory, "theme")
                    activity.startActivity(PhotoSearchResultActivity.createIntent(activity, filter))
                }
            )

            Unit
        }

        view.findViewById<View>(R.id.close)?.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // With skipCollapsed the sheet goes straight from expanded to hidden, so hidden is the
        // only resting state besides expanded that the dismiss toggle above needs to treat as
        // closed.
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        initViews()
    }

    /**
     * Albums are the my and tour catalogs; like bindMoments it rebuilds the container on each call
     * and hides the section when nothing matches.
     */
    private fun bindAlbums(albums: List<Album>?) {
        val userAlbums = albums?.filter { it.catalogType in listOf("my", "tour") }
        binding.albumsGroup.isVisible = userAlbums?.isNotEmpty() == true
        binding.albums.removeAllViews()
        userAlbums?.let { list ->
            for ((index, album) in list.withIndex()) {
                val view = createAlbumView(album, index)
                binding.albums.addView(view)
            }
        }
    }

    /**
     * Called once from init; every listener reads currentItem or info at tap time, so they stay
     * correct as setItem and setInfo change those fields.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        binding.gotoDate.setOnClickListener {
            moreAction.value = MoreAction.GOTO_DATE
        }

        binding.rotate.setOnClickListener {
            moreAction.value = MoreAction.ROTATE
        }

        binding.fileVersion.setOnClickListener {
            moreAction.value = MoreAction.FILE_VERSION
        }

        binding.videoPlayer.setOnClickListener {
            moreAction.value = MoreAction.VIDEO_PLAYER
        }

        binding.slideshow.setOnClickListener {
            moreAction.value = MoreAction.SLIDESHOW
        }

        binding.goods.setOnClickListener {
            moreAction.value = MoreAction.GOODS

            hideGoodsNewBadge()
        }

        binding.original.setOnClickListener {
            moreAction.value = MoreAction.ORIGINAL
        }

        binding.albumCover.setOnClickListener {
            moreAction.value = MoreAction.SET_ALBUM_COVER
        }

        binding.wallpaper.setOnClickListener {
            moreAction.value = MoreAction.SET_WALLPAPER
        }

        // move text scroll when on drag bottom sheet
        binding.memo.run {
            // The memo scrolls inside a fixed-height TextView, which needs a scrolling movement
            // method to respond to drags.
            this.movementMethod = ScrollingMovementMethod()
            // While a finger is on the memo, the parent is asked not to intercept touches, so
            // vertical drags scroll the text instead of moving the sheet. Returning false on down
            // and move lets the TextView keep handling scrolling.
            this.setOnTouchListener { v, event ->
                v.parent.requestDisallowInterceptTouchEvent(true)

                // Masking strips the pointer-index bits so multi-touch variants compare against
                // the plain action constants.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartY = event.y
                        false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (abs(touchStartY - event.y) > touchSlop) {
                            touchMoved = true
                        }

                        false
                    }
                    // Interception is re-allowed on release. If the gesture was a drag, consuming
                    // the up event stops it from counting as a click, so scrolling the memo does
                    // not open the memo editor; a short tap returns false and the click listener
                    // runs.
                    MotionEvent.ACTION_UP -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        if (touchMoved) {
                            touchStartY = 0f
                            touchMoved = false

                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        false
                    }
                }
            }
            // Hidden items only show a not-found dialog. Otherwise the current memo text pre-fills
            // an input alert, and the entered text is saved through EditMemoActionHelper.
            this.setOnClickListener {
                Nds.event("ViewerDetail", currentCategory, "memo")

                if (isHiddenItem) {
                    activity.showDialog(DialogType.FileNotFoundImageByDeletedOrHidden)
                } else {
                    AlertHelper.showInputMemoAlert(activity, (it as TextView).text.toString()) { desc ->
                        activity.showProgress()

                        // Each cloud model keeps its server id in a different field; device and
                        // transfer items have none, so the branch below just hides the progress.
                        val fileId: Number? = when (val currentItem = this@BottomSheetInfoSegment.currentItem) {
                            is BasePhotoItem -> currentItem.fileIdx
                            is CloudPhotoSearch.Info -> currentItem.resourceNo
                            is CleanupBaseModelInterface -> currentItem.resourceNo
                            is PropStat -> currentItem.resourceNo
                            else -> null
                        }

                        if (fileId != null) {
                            EditMemoActionHelper(activity).apply {
                                setTargetMemo(desc)
                                // On completion the progress indicator is hidden and the memo row
                                // shows the text just entered.
                                setOnActionCallback(object : BaseFileActionHelper.DefaultOnActionCallback<Long>() {
                                    override fun onComplete(success: Int, failure: Int) {
                                        activity.hideProgress()
                                        binding.memo.text = desc
                                    }
                                })
                            }.performAction(fileId.toLong())
                        } else {
                            Timber.d("initViews: if (fileId == null)")
                            activity.hideProgress()
                        }
                    }
                }
            }
        }

        // Opens the folder holding the current item. Link-shared PropStats are handled first by
        // openLinkSharedFolder; the other cases build an explicit folder intent with CLEAR_TOP and
        // SINGLE_TOP so an existing folder screen in the task is reused instead of stacked.
        binding.fileLocation.setOnClickListener { view ->
            val currentItem = this.currentItem ?: return@setOnClickListener
            var intent: Intent
            val isLinkFolder =
                (currentItem is PropStat) && openLinkSharedFolder(currentItem)
            if (isLinkFolder.not()) {
                if (currentItem is PropStat) {
                    if (currentItem.isShared(activity)) {
                        intent = Intent(activity, SharedFolderActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        // Shared items are addressed by their path inside the share (subPath) plus
                        // the share owner's identifiers; a null subPath falls back to the root
                        // "/".
                        intent.putExtra("path", FilenameUtils.getPath(currentItem.subPath ?: "").prependIfMissing("/"))
                        intent.putExtra("share_no", currentItem.shareNo)
                        intent.putExtra("owner", currentItem.owner)
                        intent.putExtra("owner_id", currentItem.ownerId)
                        intent.putExtra("owner_idx", currentItem.ownerIdx)
                        intent.putExtra("owner_idc", currentItem.ownerIdc)
                        intent.putExtra("ownership", currentItem.ownership)
                    } else if (currentItem.isSharing()) {
                        intent = Intent(activity, MyFolderActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("path", FilenameUtils.getPath(currentItem.href).prependIfMissing("/"))
                        intent.putExtra("share_no", currentItem.shareNo)
                        intent.putExtra("share_info", currentItem.sharedInfo)
                    } else if (currentItem.isVault()) {
                        intent = Intent(activity, VaultFolderDepthActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("path", FilenameUtils.getPath(currentItem.href).prependIfMissing("/"))
                    } else {
                        intent = Intent(activity, MyFolderActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("root_path", "/")
                        intent.putExtra("path", FilenameUtils.getPath(currentItem.href).prependIfMissing("/"))
                    }
                } else if (currentItem is BasePhotoItem) {
                    intent = Intent(activity, MyFolderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("root_path", "/")
                    // The item's href minus its file name, e.g. "/a/b/c.jpg" gives "/a/b/".
                    intent.putExtra("path", "${currentItem.href.substringBeforeLast("/")}/")
                } else if (currentItem is CloudPhotoSearch.Info) {
                    intent = Intent(activity, MyFolderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("root_path", "/")
                    intent.putExtra("path", "${currentItem.href.substringBeforeLast("/")}/")
                } else if (currentItem is CleanupPhotoItem) {
                    intent = Intent(activity, MyFolderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("root_path", "/")
                    intent.putExtra("path", currentItem.filePath)
                } else if (currentItem is CleanupCloudModelInterface) {
                    intent = Intent(activity, MyFolderActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("root_path", "/")
                    // Strips the "N:" prefix that setInfo adds to cleanup cloud paths, turning
                    // "N:/a/b" into "/a/b".
                    intent.putExtra(
                        "path",
                        "${currentItem.filePath.replaceFirst("N:/", "/")}"
                    )
                } else {
                    return@setOnClickListener
                }

                Nds.event(
                    "ViewerDetail",
                    currentCategory,
                    "repath"
                )

                intent.putExtra("extra_actionbar_close_button", true)
                intent.putExtra("extra_is_root_activity", false)
                activity.startActivity(intent)

                // Signals the viewer's caller to refresh, since the user left the viewer through a
                // folder screen.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("refresh", true))
            }
        }

        binding.peopleList.adapter = peopleAdapter
        binding.themeList.adapter = themeAdapter

        // With a shooting date, a tap opens the auto album for that single day; without one, it
        // opens the date picker to add a date. Nothing happens before setInfo has run.
        binding.datetime.setOnClickListener {
            info?.let {
                if (it.dateTimeOriginal != null) {
                    Nds.event("ViewerDetail", currentCategory, "date")

                    // Uses the first eight characters as both range start and end, so
                    // dateTimeOriginal must be at least eight characters long or substring throws.
                    val sourceDate: String = it.dateTimeOriginal.substring(0, 8)
                    val displayDate = DateTimeUtils.parsePhotoString(it.dateTimeOriginal, false).toYearMonthDayString()
                    AutoAlbumActivity.startDateRange(activity, displayDate, sourceDate, sourceDate, true)
                } else {
                    Tracker.action("ViewerDetail", currentCategory, "add_shootingdate")
                    showDatePicker()
                }
            }
        }

        binding.datetimeEdit.setOnClickListener {
            Tracker.action("ViewerDetail", currentCategory, "edit_shootingdate")
            showDatePicker()
        }

        // The map may finish initialising after setInfo already ran, so its ready signal redraws
        // from the view model's latest info. Zoom 15 is the inline map level; tapping a marker
        // opens the full photo map.
        binding.map.apply {
            isInitialized.observe(activity) {
                updateMapFromInfo()
            }
            addLifecycleObserver(activity.lifecycle)
            initMapView(
                null,
                15f,
                { marker ->
                    val position = marker.position
                    showPhotoMap(position)
                }
            )
        }

        // Place search needs the geo value and country code: photo-list items take them from their
        // own extra data, others from the info snapshot. A country code of KR, compared
        // case-insensitively, selects the domestic location filter, any other the overseas one.
        binding.location.setOnClickListener {
            val address: String?
            val geo: String?
            val countryCode: String?
            val currentItem = this.currentItem

            if (currentItem != null) {
                if (currentItem is BasePhotoItem) {
                    val extra = currentItem.extra
                    address = extra?.address
                    geo = extra?.geo?.value
                    countryCode = extra?.geo?.countryCode
                } else {
                    address = info?.address
                    geo = info?.geo?.value
                    countryCode = info?.geo?.countryCode
                }
            } else {
                address = null
                geo = null
                countryCode = null
            }

            if (geo.isNullOrEmpty() || countryCode.isNullOrEmpty()) {
                return@setOnClickListener
            }

            val isKorea = countryCode.equals("KR", true)
            Nds.event("ViewerDetail", currentCategory, if (isKorea) "placedomestic" else "placeabroad")

            val filterValue = FilterValue().apply {
                setValue(geo)
                setName(address)
                setFilterName(if (isKorea) "locationDomestic" else "locationOverseas")
            }
            AutoAlbumActivity.startPlace(activity, filterValue, false, true)
        }
    }

    /**
     * Shows the shooting-date picker for cloud items; device and transfer items have no server id,
     * so nothing opens for them.
     */
    private fun showDatePicker() {
        val currentItem = this.currentItem ?: return

        val fileId: String? = when (currentItem) {
            is PropStat -> currentItem.resourceNo.toString()
            is BasePhotoItem -> currentItem.fileIdx.toString()
            is CloudPhotoSearch.Info -> currentItem.resourceNo.toString()
            is CleanupBaseModelInterface -> currentItem.resourceNo.toString()
            else -> null
        }

        if (fileId != null) {
            // The second argument is true only when the info snapshot's deviceExifYN equals "Y",
            // ignoring case; a null value gives false.
            val fragment = DatePickBottomSheetDialogFragment(
                fileId,
                viewModel.bottomSheetInfo.value?.deviceExifYN.equals("Y", true)
            )
            fragment.showStatus.observe(activity) { status ->
                when (status) {
                    // After the picker closes, the one-time notice is shown, a MyPhotoItemFetcher
                    // is flagged as having changed dates, and image info for the current item is
                    // requested again with the final argument true, so a new setInfo redraws the
                    // date rows.
                    DatePickBottomSheetDialogFragment.ShowStatus.DISMISS -> {
                        showDateChangeDialogIfNeeded()
                        if (fetcherViewModel.fetcher is MyPhotoItemFetcher) {
                            (fetcherViewModel.fetcher as MyPhotoItemFetcher).isDateChanged = true
                        }
                        this.currentItem?.let { item ->
                            viewModel.requestImageInfo(
                                fragment.activity,
                                item,
                                fetcherViewModel.fetcher,
                                fetcherViewModel.currentFetcherPosition,
                                true
                            )
                        }
                    }
                    else -> {}
                }
            }
            fragment.showDialog(activity.supportFragmentManager)
        }
    }

    /**
     * 600-pixel cropped thumbnail URL used as the map marker image; device, transfer and other
     * items give null, which updateMap turns into an empty string.
     */
    private val photoUrl: String?
        get() {
            return when (val currentItem = this.currentItem) {
                is BasePhotoItem -> {
                    ThumbnailUrl.buildPhotoUrl(ModelConverter.toPropStat(currentItem), ThumbnailType.TYPE_CROP_600).toString()
                }
                is CloudPhotoSearch.Info -> {
                    ThumbnailUrl.buildPhotoUrl(
                        ModelConverter.toPropStat(currentItem),
                        ThumbnailType.TYPE_CROP_600
                    ).toString()
                }
                is PropStat -> {
                    ThumbnailUrl.buildPhotoUrl(currentItem, ThumbnailType.TYPE_CROP_600).toString()
                }
                is CleanupCloudModelInterface -> {
                    ThumbnailUrl.build(currentItem, ThumbnailType.TYPE_CROP_600).toString()
                }
                else -> {
                    null
                }
            }
        }

    /**
     * Overlays the server snapshot onto rows already bound from the item. The flags from the bind
     * methods decide whether a field missing here hides a row or leaves it. When the snapshot has
     * no EXIF fields the method stops after clearing the EXIF rows, so clickability, place and map
     * are left as they were.
     */
    fun setInfo(info: Info) {
        this.info = info

        setMemo(info.memo)

        bindAlbums(info.albums)
        bindMoments(info.albums)

        // 파일 크기 보정
        if (0.0 < info.fileSize) {
            binding.size.text = SpaceUtils.getReadableFileSize(info.fileSize)
        }

        // Snapshot dimensions take precedence; without them the row is hidden only if the bind
        // step did not already supply a resolution.
        if (info.width != null && info.height != null) {
            binding.resolutionGroup.visibility = View.VISIBLE
            binding.resolution.text = "%s x %s".format(info.width, info.height)
        } else if (hasResolution.not()) {
            binding.resolutionGroup.visibility = View.GONE
        }

        if (info.uploadDate?.isNotEmpty() == true) {
            binding.uploadDateGroup.visibility = View.VISIBLE
            binding.uploadDate.text = DateTimeUtils.parsePhotoString(info.uploadDate).toDateTimeString()
        } else if (hasUploadDate.not()) {
            binding.uploadDateGroup.visibility = View.GONE
        }

        // A non-empty server folder path rewrites the item's location before rebinding, e.g.
        // filePath "/x/y/" with href "/old/c.jpg" gives href "/x/y/c.jpg". Cleanup cloud items
        // store it with the "N:" prefix that the folder click removes again.
        if (info.filePath != null && info.filePath.isNotEmpty()) {
            this.currentItem?.let { currentItem ->
                when (currentItem) {
                    is PropStat -> {
                        currentItem.href = info.filePath + FilenameUtils.getName(currentItem.href)
                    }
                    is BasePhotoItem -> {
                        currentItem.href = info.filePath + FilenameUtils.getName(currentItem.href)
                    }
                    is CloudPhotoSearch.Info -> {
                        currentItem.href = info.filePath + FilenameUtils.getName(currentItem.href)
                    }
                    is CleanupPhotoItem -> {
                        currentItem.fileDetail?.setFilePath(info.filePath)
                    }
                    is CleanupCloudModelInterface -> {
                        currentItem.filePath = info.filePath?.prependIfMissing("N:")
                    }
                }
                // Rebinding refreshes name, location and thumbnail from the rewritten item, after
                // which the folder row text is set from the snapshot path.
                bindItem(currentItem)
            }

            binding.fileLocationGroup.visibility = View.VISIBLE
            // Local items show the raw folder, shared items the shared-from prefix, and everything
            // else the root or locked-folder form.
            binding.fileLocation.text = if (isDeviceOrTransferItem(this.currentItem)) {
                localFolderPath(info.filePath)
            } else if (isSharedItem(this.currentItem)) {
                sharedFolderPath(info.filePath)
            } else {
                vaultFolderPath(info.filePath)
            }
        } else if (hasFileLocation.not()) {
            binding.fileLocationGroup.visibility = View.GONE
        }

        // Faces with personIdx 0 or below are dropped; only a non-empty remainder triggers a face
        // request, so items without recognised people leave the people list as it was.
        info.faces?.filter { it.personIdx > 0 }?.takeIf { it.isNotEmpty() }?.let { faces ->
            updatePeopleFaces(faces)
        }

        // The snapshot's modify date also becomes the current version's date in the version
        // section.
        info.modifyDate?.let {
            val modifyDate = DateTimeUtils.parsePhotoString(it).toDateTimeString()
            setDateRow(binding.modifyDateGroup, binding.modifyDate, modifyDate)
            binding.currentFileVersionDate.text = modifyDate
        }

        info.uploadDate?.let {
            val uploadDate = DateTimeUtils.parsePhotoString(it).toDateTimeString()
            setDateRow(binding.uploadDateGroup, binding.uploadDate, uploadDate)
        }

        // None of these fields means there is nothing for the shooting-info block. Items of a
        // BigFileInfo type other than video or image hide the block and its empty message
        // entirely; every other item shows the empty message left by clearExifInfo.
        if (listOfNotNull(
                info.dateTimeOriginal, info.address, info.model,
                info.focalLength, info.exposureProg, info.meteringMode, info.isoSpeed,
                info.exposureMode, info.exposureTime, info.fNumber
            ).isEmpty()
        ) {
            clearExifInfo()
            if (currentItem is BigFileInfo) {
                val bigFileInfo = currentItem as BigFileInfo
                if (bigFileInfo.serverFileType !in listOf(ServerFileType.VIDEO, ServerFileType.IMAGE)) {
                    binding.shootingInfo.isVisible = false
                    binding.exifEmpty.isVisible = false
                    return
                }
            }
            return
        }

        binding.exifEmpty.visibility = View.GONE

        val currentItem = this.currentItem
        // Local media cannot be edited, so both rows look plain. Shared or locked PropStats allow
        // date edits only for the owner and never place taps. The date clickability set here is
        // overwritten further down, so this block's lasting effect is on the place row.
        when {
            currentItem is MyPhotoTransferItem || currentItem is DeviceMediaData -> {
                setDateAndLocationClickable(false)
            }
            currentItem is PropStat && (currentItem.isShared(activity) || currentItem.isVault()) -> {
                setDateClickable(currentItem.isMe(activity))
                setLocationClickable(false)
            }
            else -> {
                if (info.dateTimeOriginal == null) {
                    setDateClickable(true)
                    setLocationClickable(false)
                } else {
                    setDateClickable(true)
                }
            }
        }

        val isDeviceMedia = currentItem is DeviceMediaData
        val isSharedItem = (currentItem as? PropStat)?.isShared(activity) ?: false
        val isLinkSharedItem = (currentItem as? PropStat)?.isLinkShared() ?: false
        val isVault = (currentItem as? PropStat)?.isVault() ?: false
        // Any non-empty hidden type marks the item hidden, which also blocks memo edits and
        // file-version rows on later binds.
        isHiddenItem = info.hiddenType?.isNotEmpty() == true
        val isDateRowVisible = isHiddenItem.not() && !isVault && !isLinkSharedItem && !isSharedItem && !isDeviceMedia

        // A real shooting date is formatted without conversion; otherwise shared items show the
        // no-date text and others the add-date prompt, which a tap turns into the date picker.
        val addedDate: String? = when {
            info.dateTimeOriginal?.isNotEmpty() == true -> DateTimeUtils.parsePhotoString(info.dateTimeOriginal, false).toDateTimeString()
            isSharedItem -> getString(R.string.info_nodateinfo)
            else -> getString(R.string.add_date)
        }

        setDateRow(binding.datetimeGroup, binding.datetime, addedDate)
        // The edit pencil appears only next to a real date, and only for items whose date row can
        // be changed (not hidden, locked, link-shared, shared or device media).
        binding.datetimeEdit.isVisible =
            isDateRowVisible
                    && addedDate != getString(R.string.add_date)
                    && addedDate != getString(R.string.info_nodateinfo)

        setDateClickable(isDateRowVisible && addedDate != getString(R.string.info_nodateinfo))

        // Keeps a place already bound from the item's own extra data and falls back to the
        // snapshot address.
        if (binding.locationGroup.visibility != View.VISIBLE) {
            setDateRow(binding.locationGroup, binding.location, info.address)
        }
        setDateRow(binding.cameraGroup, binding.camera, info.model)
        setDateRow(binding.focusGroup, binding.focus, info.focalLength)
        setDateRow(binding.exposureProgramGroup, binding.exposureProgram, info.exposureProg)
        setDateRow(binding.meteringModeGroup, binding.meteringMode, info.meteringMode)
        setDateRow(binding.isoGroup, binding.iso, info.isoSpeed)
        setDateRow(binding.exposureModeGroup, binding.exposureMode, info.exposureMode)
        setDateRow(binding.exposureTimeGroup, binding.exposureTime, info.exposureTime)
        setDateRow(binding.fNumberGroup, binding.fNumber, info.fNumber)

        // Redraws the map from the same snapshot; updateMapFromInfo does the same once the map
        // finishes initialising.
        updateMap(info.latitude, info.longitude, info.address)

    }

    /**
     * Hides every shooting-info row and shows the empty message; the place row is not included and
     * keeps its own state.
     */
    private fun clearExifInfo() {
        binding.datetimeGroup.visibility = View.GONE
        binding.cameraGroup.visibility = View.GONE
        binding.focusGroup.visibility = View.GONE
        binding.exposureProgramGroup.visibility = View.GONE
        binding.meteringModeGroup.visibility = View.GONE
        binding.isoGroup.visibility = View.GONE
        binding.exposureModeGroup.visibility = View.GONE
        binding.exposureTimeGroup.visibility = View.GONE
        binding.fNumberGroup.visibility = View.GONE
        binding.exifEmpty.visibility = View.VISIBLE
    }

    /**
     * Folder part of a path with a trailing slash, e.g. "/sdcard/DCIM/a.jpg" gives
     * "/sdcard/DCIM/"; a path with no slash comes back whole with "/" appended.
     */
    private fun localFolderPath(path: String): String {
        return "%s".format(path.substringBeforeLast("/").plus("/"))
    }

    /**
     * Reads the view model rather than the info field so the map uses the newest snapshot even if
     * setInfo has not run for it yet.
     */
    private fun updateMapFromInfo() {
        val info = viewModel.bottomSheetInfo.value ?: return
        updateMap(info.latitude, info.longitude, info.address)
    }

    private fun setDateAndLocationClickable(clickable: Boolean) {
        setDateClickable(clickable)
        setLocationClickable(clickable)
    }

    /**
     * For "/team/pics/a.jpg" this gives "/", then the menuShareFrom text, then "/team/pics/".
     */
    private fun sharedFolderPath(path: String): String {
        return "/${activity.getString(R.string.menuShareFrom)}${path.substringBeforeLast("/")}/"
    }

    /**
     * Prefixes the root folder label and a colon, then replaces the "/.vault/" segment with the
     * locked-folder label, e.g. "/.vault/a/b.jpg" becomes root label + ":/" + locked label +
     * "/a/".
     */
    private fun vaultFolderPath(path: String): String {
        return "${activity.getString(R.string.root_folder)}:${path.substringBeforeLast("/")}/".replace(
            "/.vault/",
            "/${activity.getString(R.string.locked_folder_menu)}/"
        )
    }

    /**
     * Chips after the first start with a middle dot separator, and each text ends with a space, so
     * two albums read "A " then "· B ". The album travels in the tag for onClickAlbum; animation
     * albums show a fixed title instead of their name.
     */
    private fun createAlbumView(album: Album, index: Int): TextView {
        return TextView(activity).apply {
            text = "${if (index > 0) "\u00b7 " else ""}${if (album.catalogType.equals("animation")) animationText else album.albumName} "
            setTextColor(accentColor)
            textSize = 12f
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            tag = album
            setOnClickListener(onClickAlbum)
        }
    }

    /**
     * The memo text is written only when the group is visible; updateMemoVisibility never hides
     * it, so a hidden group stays hidden until a case it allows shows it.
     */
    private fun setMemo(memo: String?) {
        updateMemoVisibility()
        if (binding.memoGroup.visibility == View.VISIBLE) {
            binding.memo.text = memo
        }
    }

    /**
     * Generic label-row helper used for dates, place and EXIF fields alike: a null or blank value
     * hides the whole row, otherwise the row shows with that text.
     */
    private fun setDateRow(layout: View, textView: TextView, text: String?) {
        if (text.isNullOrBlank()) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            textView.text = text
        }
    }

    /**
     * Clickability and colour change together so only tappable dates look like links.
     */
    private fun setDateClickable(isClickable: Boolean) {
        binding.datetime.setTextColor(
            if (isClickable) {
                accentColor
            } else {
                defaultTextColor
            }
        )
        binding.datetime.isClickable = isClickable
    }

    /**
     * Same pairing for the place row.
     */
    private fun setLocationClickable(isClickable: Boolean) {
        binding.location.setTextColor(
            if (isClickable) {
                accentColor
            } else {
                defaultTextColor
            }
        )
        binding.location.isClickable = isClickable
    }

    /**
     * An explicit false from the map's ready flag skips the update; a null value does not.
     * Coordinates are preferred; without them the address is geocoded; with neither, the map is
     * left as it was.
     */
    private fun updateMap(latitude: Double?, longitude: Double?, address: String?) {
        // proceed unless the map reports that it is not initialized
        if (binding.map.isInitialized.value == false) {
            return
        }

        val thumbnailUrl = photoUrl.orEmpty()
        val makers = if (latitude != null && longitude != null) {
            listOf(
                CustomMapView.SimpleMarkerItem("", LatLng(latitude, longitude), thumbnailUrl)
            )
        } else if (address?.isNotEmpty() == true) {
            val addressFromLocation = GeocodingUtils.getAddressFromLocation(activity.baseContext, address)
            listOf(
                CustomMapView.SimpleMarkerItem("", addressFromLocation, thumbnailUrl)
            )
        } else {
            return
        }

        binding.map.apply {
            requestThumbnailAndMakeMarker(makers, true)
            // The tap target is the first marker's position; the list always holds exactly one
            // marker.
            setOnMapClickListener {
                showPhotoMap(makers.first().latLng)
            }
        }
    }

    /**
     * Asks the view model to load covers for these faces and immediately shows any matching covers
     * it already holds; covers loaded later reach the list through the observer registered in
     * init. A null cover list hides the people section.
     */
    private fun updatePeopleFaces(faces: List<Face>) {
        viewModel.requestPeopleFace(faces)

        faces.map { it.personIdx }.toHashSet().let { idxSet ->
            viewModel.orderedPeopleCover.value?.filter { personCover ->
                idxSet.contains(personCover.personIdx)
            }.also {
                setPeopleList(it)
            }
        }
    }

    /**
     * Returns true when it opened a screen, so the folder click skips its own intent. Root link
     * files open the link-share overview; other link-shared files need a non-empty resource key
     * from the fetcher.
     */
    private fun openLinkSharedFolder(stat: PropStat): Boolean {
        if (stat.linkRootFile) {
            LinkSharedFolderMoreActivity.startActivity(activity)
            return true
        }

        val resourceKey = fetcherViewModel.resourceKey
        if (stat.isLinkShared() && resourceKey?.isNotEmpty() == true) {
            LinkSharedFolderActivity.startActivity(
                activity,
                resourceKey,
                stat.urlSharedKey
            )
            return true
        }
        return false
    }

    /**
     * Opens the full place map centred on the marker at zoom 18, closer than the inline map's 15.
     */
    private fun showPhotoMap(latLng: LatLng) {
        Nds.event("ViewerDetail", currentCategory, "photomap")

        PlaceMapActivity.startActivity(
            activity,
            latLng,
            18F
        )
    }

    fun isInfoEmpty(): Boolean {
        return info == null
    }

    /**
     * Clears everything setInfo builds from the snapshot so a new item never shows the previous
     * item's albums, people, themes, memo or EXIF.
     */
    fun resetInfo() {
        info = null
        binding.albums.removeAllViews()
        binding.moments.removeAllViews()
        binding.memoGroup.visibility = View.GONE
        binding.peopleGroup.visibility = View.GONE
        binding.themeGroup.visibility = View.GONE
        clearExifInfo()
    }

    /**
     * An empty list hides the theme section; otherwise the adapter is refilled and redrawn in
     * full.
     */
    private fun setThemeList(items: List<FilterItem>) {
        if (items.isEmpty()) {
            binding.themeGroup.visibility = View.GONE
            return
        }

        binding.themeGroup.visibility = View.VISIBLE
        themeAdapter.filters = items
        themeAdapter.notifyDataSetChanged()
    }

    /**
     * Reloads the current thumbnail with a rotation request; loadThumbnail applies the rotation
     * only for local sources and one URL prefix, so other items are reloaded unrotated and
     * rotationAngle stays as it was.
     */
    fun rotateImage() {
        val currentItem = this.currentItem ?: return
        loadThumbnail(currentItem, true)
    }

    /**
     * A null or empty list hides the section but is still passed to the adapter.
     */
    private fun setPeopleList(peopleCovers: List<PersonCover>?) {
        binding.peopleGroup.isVisible = peopleCovers?.isNotEmpty() == true
        peopleAdapter.apply {
            setItemList(peopleCovers)
            notifyDataSetChanged()
        }
    }

    /**
     * Server snapshot consumed by setInfo. EXIF values stay strings because they are shown
     * verbatim; deviceExifYN is compared with "Y", and hiddenType counts when non-empty.
     */
    data class Info(
        val width: String? = null, val height: String? = null,
        val uploadDate: String? = null, val modifyDate: String? = null,
        val filePath: String? = null, val fileSize: Double = 0.0,
        val dateTimeOriginal: String? = null, val deviceExifYN: String? = null,
        val model: String? = null, val focalLength: String? = null,
        val exposureProg: String? = null, val meteringMode: String? = null,
        val isoSpeed: String? = null, val exposureMode: String? = null,
        val exposureTime: String? = null, val fNumber: String? = null,
        val albums: List<Album>? = null, val memo: String? = null, val address: String? = null,
        val latitude: Double? = null, val longitude: Double? = null, val geo: Geo? = null,
        val faces: List<Face>? = null, val hiddenType: String? = null
    )

    /**
     * Entry point for each viewer page. Per-item flags are reset only for a different item, so
     * calling it again for the same page keeps info and the rotation angle; the comparison must
     * happen before currentItem is replaced.
     */
    fun setItem(item: Any) {
        Timber.d("setItem() called with: item = $item")

        /**
         * File-version entries hide the whole sheet.
         */
        if (item is FileVersionItemFetcher.FileVersionItem) {
            binding.root.isVisible = false
        }

        if (isSameItem(item).not()) {
            rotationAngle = 0
            hasResolution = false
            hasUploadDate = false
            hasFileLocation = false
            deepTags = null
            resetInfo()
        }
        currentItem = item
        currentCategory = fetcherViewModel.category
        bindItem(item)
        updateEditVisibility(item)
        updateMoreActionVisibility()
    }

    private fun isDeviceOrTransferItem(item: Any?): Boolean {
        return item is DeviceMediaData || item is MyPhotoTransferItem
    }

    /**
     * Identity is checked per type with a different key for each: resourceNo, resourceKey or
     * device id. Items of different types are never equal, and with no current item the answer is
     * false, which forces a reset.
     */
    private fun isSameItem(item: Any?): Boolean {
        val currentItem = this.currentItem ?: return false
        return when {
            item is PropStat && currentItem is PropStat -> item.resourceNo == currentItem.resourceNo
            item is BasePhotoItem && currentItem is BasePhotoItem -> item.resourceKey == currentItem.resourceKey
            item is CloudPhotoSearch.Info && currentItem is CloudPhotoSearch.Info -> item.resourceNo == currentItem.resourceNo
            item is DeviceMediaData && currentItem is DeviceMediaData -> item.id == currentItem.id
            item is CleanupBaseModelInterface && currentItem is CleanupBaseModelInterface -> item.resourceNo == currentItem.resourceNo
            else -> false
        }
    }

    /**
     * Device, transfer and cleanup items always count as not shared.
     */
    private fun isSharedItem(item: Any?): Boolean {
        return when (item) {
            is PropStat -> item.isShared(activity)
            is BasePhotoItem -> item.isShared(activity)
            is CloudPhotoSearch.Info -> item.isShared()
            else -> false
        }
    }

    /**
     * The edit area is hidden for read-only PropStats, cleanup items without a resource key and
     * any type not listed, such as device media and transfer items; MyPhoto, AlbumItem and search
     * hits always show it.
     */
    private fun updateEditVisibility(item: Any?) {
        binding.bottomSheetEdit.visibility = if (when (item) {
                is PropStat -> fetcherViewModel.isReadOnly(item)
                is MyPhoto, is AlbumItem, is CloudPhotoSearch.Info -> {
                    false
                }
                is CleanupBaseModelInterface -> item.resourceKey == null
                else -> {
                    true
                }
            }) View.GONE else View.VISIBLE
    }

    /**
     * Shows exactly the buttons whose action the fetcher lists and hides the rest; the goods badge
     * is refreshed from preferences on every pass.
     */
    private fun updateMoreActionVisibility() {
        val items = fetcherViewModel.moreActionItems
        for (action in MoreAction.entries) {
            val view: View = when (action) {
                MoreAction.GOTO_DATE -> binding.gotoDate
                MoreAction.ROTATE -> binding.rotate
                MoreAction.FILE_VERSION -> binding.fileVersion
                MoreAction.VIDEO_PLAYER -> binding.videoPlayer
                MoreAction.SLIDESHOW -> binding.slideshow
                MoreAction.GOODS -> {
                    updateGoodsNewBadge()
                    binding.goods
                }
                MoreAction.ORIGINAL -> binding.original
                MoreAction.SET_ALBUM_COVER -> binding.albumCover
                MoreAction.SET_WALLPAPER -> binding.wallpaper
            }

            view.visibility = if (items.contains(action)) View.VISIBLE else View.GONE
        }
    }

    /**
     * The badge is turned off both on screen and in preferences, so it stays hidden in later
     * sessions.
     */
    private fun hideGoodsNewBadge() {
        binding.goodsNewDot.isVisible = false
        BadgePreferences.getInstance(activity).setShowGoodsNewBadge(false)
    }

    private fun updateGoodsNewBadge() {
        binding.goodsNewDot.isVisible = BadgePreferences.getInstance(activity).shouldShowGoodsNewBadge()
    }

    /**
     * Adapts the behavior's listener interface to a Flow: the callback is added when collection
     * starts and removed when it stops. onState runs synchronously in the callback before the
     * state is emitted; slide offsets are ignored.
     */
    private fun bottomSheetCallbackFlow(onState: (Int) -> Unit): Flow<Int> = callbackFlow {
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                onState(newState)
                // trySend does not suspend, which is required inside a UI callback; if the value
                // cannot be delivered it is dropped instead of blocking the listener.
                trySend(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
        bottomSheetBehavior.addBottomSheetCallback(callback)

        // Keeps the producer open until the collector is cancelled, then unregisters so the
        // behavior holds no callback into a dead scope.
        awaitClose {
            bottomSheetBehavior.removeBottomSheetCallback(callback)
        }
    }

    /**
     * The viewer type depends on whether the fetcher browses the locked folder and changes the URL
     * that PhotoViewerUtil builds for the same item.
     */
    private fun loadThumbnail(data: Any, isRotateAngle: Boolean) {
        val viewerType = if (fetcherViewModel.isVault) PhotoViewerUtil.ViewerType.VAULT else PhotoViewerUtil.ViewerType.NORMAL
        val thumbnailUrl = PhotoViewerUtil.getPhotoUrl(activity, data, viewerType)
        val rawDrawable =
            (data is MyPhotoTransferItem || data is DeviceMediaData)
        // Rotation applies only to local media and to URLs starting with one fixed host prefix;
        // every other load ignores the rotate request.
        val useRawDrawableOption =
            (rawDrawable || thumbnailUrl.startsWith("https://gmapi.photo-cloud.example"))

        loadImageInto(thumbnailUrl, isRotateAngle && useRawDrawableOption)
    }

    /**
     * An empty URL leaves the current image untouched. The signature is built from the URL so
     * Glide's cache distinguishes different thumbnail URLs, and the loading placeholder shows
     * until the image arrives.
     */
    private fun loadImageInto(
        thumbnailUrl: String,
        isRotateAngle: Boolean
    ) {
        if (thumbnailUrl.isEmpty()) return

        var requestBuilder = Glide.with(binding.photo)
            .load(thumbnailUrl)
            .signature(NdriveSignature(activity, thumbnailUrl))
            .placeholder(R.drawable.mobile_thumbnail_file_loading)

        // A fresh Rotate is created only when rotation is requested, so a plain reload never
        // advances rotationAngle.
        if (isRotateAngle) {
            requestBuilder = requestBuilder.transform(createRotateTransform())
        }

        requestBuilder.into(binding.photo)
    }

    /**
     * Lets the host open or close the sheet; the change reaches stateChanged like a user drag.
     */
    fun setState(state: Int) {
        bottomSheetBehavior.state = state
    }

    /**
     * Tells the user the shooting date changed unless they earlier ticked do-not-show-again;
     * ticking the box on confirm stores that choice.
     */
    fun showDateChangeDialogIfNeeded() {
        val preferences = OnetimeTooltipPreferences(activity)
        if (preferences.isDateChangedShowNotAgain) return

        CommonAlertDialogFragment.Builder()
            .setTitle(activity.getString(R.string.dialog_shotdate_changed))
            .setMessage(activity.getString(R.string.dialog_shotdate_changed_desc))
            .setCheckbox(activity.getString(R.string.donotshowagain), false)
            .setPositiveButton(activity.getString(R.string.confirm), { _, isChecked ->
                if (isChecked) {
                    preferences.dateChangedShowNotAgain(true)
                }
            })
            .show(activity.supportFragmentManager)
    }

    /**
     * Shows or hides every detail view that only makes sense with a thumbnail. When a thumbnail
     * exists the memo group gets its own visibility rule instead of being forced visible.
     */
    fun updateInfoByHasThumbnail(hasThumbnail: Boolean) {
        listOf(
            binding.actions,
            binding.resolutionTitle, binding.resolution,
            binding.modifyDateTitle, binding.modifyDate,
            binding.memoGroup,
            binding.momentsTitle, binding.moments,
            binding.albumsTitle, binding.albums,
            binding.photoTheme, binding.themeList,
            binding.shootingInfo, binding.exifEmpty
        ).forEach {
            if (hasThumbnail && it == binding.memoGroup) {
                updateMemoVisibility()
                return
            }
            it.visibility = if (hasThumbnail) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only ever sets the memo group visible, and only where memos can be edited. It returns early
     * for non-image, non-video large files, local media, shared or hidden PropStats, and locked or
     * hidden fetchers, leaving the current visibility, usually the GONE set by resetInfo.
     */
    private fun updateMemoVisibility() {
        val currentItem: Any? = this.currentItem
        val memoGroup = binding.memoGroup

        if (currentItem is BigFileInfo) {
            if (currentItem.serverFileType !in listOf(
                    ServerFileType.VIDEO,
                    ServerFileType.IMAGE
                )
            ) return
        } else {
            if (currentItem is MyPhotoTransferItem || currentItem is DeviceMediaData) return
            if (currentItem is PropStat) {
                if (currentItem.isShared(activity) || currentItem.isHidden || fetcherViewModel.isVault) return
            }
            if (fetcherViewModel.isHidden) return
        }

        memoGroup.visibility = View.VISIBLE
    }

}
