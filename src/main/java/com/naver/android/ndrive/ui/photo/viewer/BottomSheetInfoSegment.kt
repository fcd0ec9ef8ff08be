/*
 * Shows a photo viewer's bottom sheet of file details (preview, name, size, upload date, folder
 * path, albums, themes, memo and shooting data) and turns several of those rows into links to
 * album, theme, date, place and folder screens. The host calls setItem first, which compares the
 * new item with the current one, clears the views only when it differs, and fills what the item
 * alone can supply. A later setInfo call adds the fetched details and uses the has* flags that
 * setItem's binders left behind, so it doesn't hide rows they already filled. Theme chips are
 * rebuilt from the item's deep tags whenever the view model publishes theme covers.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.naver.android.base.BaseActivity
import com.naver.android.common.file.DownloadUrlProvider
import com.naver.android.common.file.MediaFileType
import com.naver.android.common.file.ServerFileType
import com.naver.android.common.analytics.AnalyticsAction
import com.naver.android.common.analytics.AnalyticsScreen
import com.naver.android.common.analytics.AnalyticsTarget
import com.naver.android.common.analytics.AnalyticsTracker
import com.naver.android.common.preferences.SettingsPreferences
import com.naver.android.common.utils.DateConverter
import com.naver.android.common.utils.FileSizeUtils
import com.naver.android.common.utils.PathUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.api.ImageSignature
import com.naver.android.ndrive.core.databinding.PhotoViewerInfoLayoutBinding
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.PropStatConverter
import com.naver.android.ndrive.data.model.cleanup.CleanupItem
import com.naver.android.ndrive.data.model.cleanup.CleanupFile
import com.naver.android.ndrive.data.model.cleanup.bigfile.BigFileInfo
import com.naver.android.ndrive.data.model.cleanup.item.CleanupPathItem
import com.naver.android.ndrive.data.model.filter.FilterItem
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.data.model.photo.LocalFile
import com.naver.android.ndrive.data.model.photo.geo.GeoInfo
import com.naver.android.ndrive.data.model.search.CloudPhotoSearch
import com.naver.android.ndrive.data.model.together.TogetherItem
import com.naver.android.ndrive.ui.BaseSegment
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ImageUrlBuilder
import com.naver.android.ndrive.ui.folder.MyFolderActivity
import com.naver.android.ndrive.ui.folder.SharedFolderActivity
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity
import com.naver.android.ndrive.ui.photo.album.tour.TourAlbumActivity
import com.naver.android.ndrive.ui.photo.album.user.UserAlbumActivity
import com.naver.android.ndrive.ui.widget.collageview.MediaItem
import io.reactivex.android.schedulers.AndroidSchedulers
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Needs an activity that is also a BaseActivity, because album clicks cast it, and a view that is
 * a child of a CoordinatorLayout, because BottomSheetBehavior.from fails otherwise.
 */
class BottomSheetInfoSegment(
    val activity: AppCompatActivity,
    view: View,
    val viewModel: ViewerViewModel,
    dismissViewModel: DismissViewModel
) : BaseSegment(activity.lifecycle) {

    /**
     * Details fetched separately from the item itself; a null field or a fileSize of 0 means
     * "unknown", and setInfo then leaves the row as setItem bound it or hides it.
     */
    data class Info(
        val width: String?,
        val height: String?,
        val uploadDate: String?,
        val filePath: String?,
        val fileSize: Double = 0.0,
        val dateTimeOriginal: String?,
        val model: String?,
        val focalLength: String?,
        val exposureProg: String?,
        val meteringMode: String?,
        val isoSpeed: String?,
        val exposureMode: String?,
        val exposureTime: String?,
        val fNumber: String?,
        val albums: List<Album>?,
        val memo: String?,
        val address: String?,
        val geo: GeoInfo?
    )

    companion object {
        /**
         * Group keys that bindAlbums uses to split albums between the album row and the moment
         * row.
         */
        const val ALBUMS = "albums"
        const val MOMENTS = "moments"
    }

    private val binding = PhotoViewerInfoLayoutBinding.bind(view)
    private val bottomSheetBehavior = BottomSheetBehavior.from(view)
    /**
     * Brand colour marks tappable text (albums, date, place); black is used when the date and
     * place rows are made non-clickable.
     */
    private val brandColor = activity.getColor(R.color.cloud_brand_color)
    private val blackColor = activity.getColor(R.color.black)
    private val emptyTitle = activity.getString(R.string.moment_animation_empty_title)
    private val dateFormat = activity.getString(R.string.moment_date)

    /**
     * Item of any supported model type; isSameItem, the click handlers and setInfo all branch on
     * its runtime type.
     */
    private var currentItem: Any? = null
    /**
     * Analytics target for every click event; while it is null, events are logged as PHOTO.
     */
    private var currentCategory: AnalyticsTarget? = null
    /**
     * These flags record that a binder already showed the row, so setInfo hides the row only when
     * both the binder and Info have nothing for it.
     */
    private var hasResolution: Boolean = false
    private var hasFileLocation: Boolean = false
    private var hasUploadDate: Boolean = false
    /**
     * Tag keys from the current photo's theme data, in display order; null means the item has no
     * theme row.
     */
    private var deepTags: List<String>? = null
    private var themeAdapter = ThemeAdapter()
    /**
     * Set only by setInfo and cleared by resetViews, so it is null between a switch to a new item
     * and the arrival of its details.
     */
    private var info: Info? = null

    val isInfoEmpty get() = info == null

    /**
     * Shared by every album and moment label; the Album is read back from the view's tag, so
     * labels without an Album tag do nothing.
     */
    private var tagClickListener = View.OnClickListener {
        val tagObj = it.tag
        if (tagObj is Album) {
            AnalyticsTracker.event(
                AnalyticsScreen.VIEWER_DETAIL,
                currentCategory ?: AnalyticsTarget.PHOTO,
                if (tagObj.catalogType in listOf("my", "tour")) AnalyticsAction.ALBUM else AnalyticsAction.MOMENT
            )
            // Case-insensitive suffix match, so a catalog type ending in "tour" opens the tour
            // screen and all other albums, moments included, open the user album screen.
            if (StringUtils.endsWithIgnoreCase(tagObj.catalogType, "tour")) {
                TourAlbumActivity.startActivity(activity as BaseActivity, tagObj)
            } else {
                UserAlbumActivity.startActivity(activity as BaseActivity, tagObj)
            }
        }
    }
    /**
     * Minimum finger travel, in pixels, before the memo touch counts as a scroll instead of a tap.
     */
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop

    init {
        // Both subscriptions go into the inherited disposable container.
        disposable.addAll(

            viewModel.themeCoverObservable.throttleLatest(
                300, TimeUnit.MILLISECONDS, true
            ).doOnNext(BottomSheetLogConsumer).map {
                // Builds one ThemeItem per deep tag in tag order: the published cover for that tag
                // if there is one, otherwise a plain item made from the tag's name and value, so
                // the list never drops a tag.
                ArrayList<ThemeItem>().apply {
                    deepTags?.forEach { tag ->
                        add(it[tag] ?: ThemeItem(ThemeItem.getDeepTagName(tag), ThemeItem.getDeepTagValue(tag)))
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Swaps the whole list and redraws every row, because the map can change any
                // cover.
                themeAdapter.itemList = it
                themeAdapter.notifyDataSetChanged()
            },

            themeAdapter.getClickStream().subscribe {
                // Tapping a theme chip opens the auto-album theme screen filtered by that chip's
                // tag name and value.
                AnalyticsTracker.event(
                    AnalyticsScreen.VIEWER_DETAIL,
                    currentCategory ?: AnalyticsTarget.PHOTO,
                    AnalyticsAction.THEME
                )
                val filter = FilterItem().apply {
                    name = it.displayName
                    filterName = it.tagName
                    value = it.tagValue
                }
                AutoAlbumActivity.startTheme(activity, filter, false, true)
            })

        // The close button only hides the sheet; the state callback registered below reacts to the
        // hidden state.
        view.findViewById<View>(R.id.close).setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // With collapsed skipped, a drag down from expanded goes straight to hidden.
        bottomSheetBehavior.isSkipCollapsed = true
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateListener(dismissViewModel))
        // Starts hidden, so nothing shows until the host calls setState.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Listeners are wired once here; they read currentItem and info when they fire, so they
        // follow later setItem and setInfo calls.
        initViews()
    }


    /**
     * Drops the file name and keeps the trailing slash, e.g. "/a/b/c.jpg" gives "/a/b/"; a path
     * with no slash such as "c.jpg" gives "c.jpg/".
     */
    private fun parentPath(filePath: String): String {
        return "%s".format(filePath.substringBeforeLast("/") + "/")
    }

    /**
     * Puts the root folder label and a colon in front of the parent path, e.g. "/a/b/c.jpg"
     * becomes label + ":/a/b/".
     */
    private fun rootFolderPath(filePath: String): String {
        return "%s:%s".format(activity.getString(R.string.root_folder), (filePath.substringBeforeLast("/") + "/"))
    }

    /**
     * Writes "/" + shared root label + parent path, e.g. "/a/b/c.jpg" becomes "/" + label +
     * "/a/b/".
     */
    private fun shareRootPath(filePath: String): String {
        return "/".plus(activity.getString(R.string.find_folder_share_root_folder)).plus((filePath.substringBeforeLast("/") + "/"))
    }

    /**
     * Two items are the same only if both have one of the listed types and their ids match; a null
     * current item, mixed types, or any type without a branch here counts as different, so setItem
     * resets the views for it every time.
     */
    private fun isSameItem(newItem: Any?): Boolean {
        val item = this.currentItem ?: return false

        if (newItem is PropStat && item is PropStat)
            return newItem.resourceNo == item.resourceNo
        if (newItem is MediaItem && item is MediaItem)
            return newItem.fileId == item.fileId
        else if (newItem is BasePhotoItem && item is BasePhotoItem)
            return newItem.resourceKey == item.resourceKey
        else if (newItem is CloudPhotoSearch.Info && item is CloudPhotoSearch.Info)
            return newItem.resourceNo == item.resourceNo
        else if (newItem is DeviceMediaData && item is DeviceMediaData)
            return newItem.id == item.id
        return false
    }

    /**
     * Only these four types can be shared; each checks in its own way, and all other types count
     * as not shared.
     */
    private fun isSharedItem(item: Any?): Boolean {
        return when (item) {
            is PropStat -> item.isShared(activity)
            is BasePhotoItem -> item.isShared(activity)
            is CloudPhotoSearch.Info -> item.isShared()
            is TogetherItem -> item.isShared(activity)
            else -> false
        }
    }

    /**
     * Labels after the first start with a middle dot, so albums "A" and "B" read "A " and "· B ";
     * animation catalogs show the empty-title text in place of their name.
     */
    private fun createAlbumView(album: Album, index: Int): TextView {
        return TextView(activity).apply {
            var text = if (index > 0) "\u00B7 " else ""
            text += if (album.catalogType.equals("animation", false)) emptyTitle else album.albumName
            text += " "
            setText(text)
            setTextColor(brandColor)
            textSize = 12f
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            tag = album
            setOnClickListener(tagClickListener)
        }
    }

    /**
     * Clears per-item state and views before a different item is bound; the memo row stays hidden
     * until bindMemo decides to show it.
     */
    private fun resetViews() {
        info = null
        binding.albums.removeAllViews()
        binding.moments.removeAllViews()
        binding.memoGroup.isVisible = false
        hideShootingInfo()
    }

    /**
     * Catalog types "my" and "tour" go to the album row and "event" and "animation" to the moment
     * row; any other type becomes its own group key and is never shown. For example, my, event and
     * tour give two albums and one moment.
     */
    private fun bindAlbums(albums: List<Album>?) {
        val map = albums?.let { albums.groupBy { album ->
            when (album.catalogType) {
                in listOf("my", "tour") -> ALBUMS
                in listOf("event", "animation") -> MOMENTS
                else -> album.catalogType
            }
        } }

        binding.albums.removeAllViews()
        binding.moments.removeAllViews()
        // A row is visible only if its group has at least one album; a missing group hides it.
        map?.get(ALBUMS)?.let {
            it.forEachIndexed { index, album ->
                binding.albums.addView(createAlbumView(album, index))
            }
            binding.albumsGroup.isVisible = true
        } ?: run {
            binding.albumsGroup.isVisible = false
        }
        map?.get(MOMENTS)?.let {
            it.forEachIndexed { index, album ->
                binding.moments.addView(createAlbumView(album, index))
            }
            binding.momentsGroup.isVisible = true
        } ?: run {
            binding.momentsGroup.isVisible = false
        }
        // A null list hides both rows; the map lookups above already do this, so it is a second
        // guard.
        if (albums == null) {
            binding.albumsGroup.isVisible = false
            binding.momentsGroup.isVisible = false
        }
    }

    /**
     * Device media is read from a local file path; a blank path returns early and leaves the
     * previous item's views untouched.
     */
    private fun bindDeviceMedia(deviceMediaData: DeviceMediaData) {
        val path = deviceMediaData.data

        if (path.isNullOrBlank())
            return
        // Loads the local file directly, with no signature, unlike the server-backed binders.
        Glide.with(binding.photo).load(Uri.fromFile(File(path))).into(binding.photo)

        binding.fileName.text = FilenameUtils.getName(path)
        binding.extension.text = FilenameUtils.getExtension(path)
        binding.size.text = FileSizeUtils.getReadableFileSize(deviceMediaData.fileSize)
        binding.uploadDateGroup.isVisible = false
        // Device files have no upload date, theme or place, but always show a location, so setInfo
        // must not hide that row.
        this.hasFileLocation = true
        binding.fileLocation.text = parentPath(path)
        binding.themeGroup.isVisible = false
        binding.locationGroup.isVisible = false
    }

    /**
     * Picks the full download URL when the scale setting is anything but 501, or the file is
     * shared, or it is a GIF, as long as it is neither a video nor a live-motion file; otherwise
     * it uses the 1280 resized thumbnail. For example, a shared JPEG with setting 501 still gets
     * the full download.
     */
    private fun bindPropStat(propStat: PropStat) {
        val isShared = propStat.isShared(activity)
        val isGif = StringUtils.equalsIgnoreCase(propStat.extension, "gif")
        val mediaFileType = MediaFileType.from(propStat.extension)

        val url = if ((SettingsPreferences.getInstance(activity).photoViewerScaleType != 501 || isShared || isGif) && !mediaFileType.isVideo && !propStat.hasLiveMotion()) {
            DownloadUrlProvider.getDownloadUrl(activity, propStat).toString()
        } else {
            ImageUrlBuilder.buildPhotoUrl(activity, propStat, ThumbnailType.TYPE_RESIZE_1280).toString()
        }

        // The signature built from the URL makes Glide cache entries depend on that URL as well as
        // on the request.
        Glide.with(binding.photo)
            .load(url)
            .signature(ImageSignature(activity, url))
            .into(binding.photo)

        binding.fileName.text = propStat.name
        binding.extension.text = propStat.extension
        binding.size.text = FileSizeUtils.getReadableFileSize(propStat.fileSize)
        val uploadDate = DateConverter.getDefaultDateTimeFromNPhoto(propStat.creationDate)
        // The flag follows whether the date could be converted, so a date that fails to parse lets
        // setInfo hide the row later.
        hasUploadDate = uploadDate != null
        setOptionalText(binding.uploadDateGroup, binding.uploadDate, uploadDate)
        hasFileLocation = true
        // Shared files show their path under the shared root label, all others under the root
        // folder label.
        binding.fileLocation.text = if (isShared) {
            shareRootPath(propStat.href)
        } else {
            rootFolderPath(propStat.href)
        }
        binding.themeGroup.isVisible = false
        binding.locationGroup.isVisible = false
    }

    /**
     * Animated GIFs load the full file by resource number so they keep animating; otherwise
     * setting 501 picks the 1280 resize and any other value the default build. Cleanup items set
     * no location flag, so their location row depends only on Info.
     */
    private fun bindCleanupItem(cleanupItem: CleanupItem) {
        val url = if (cleanupItem.mediaType.isAnimatedGif) {
            DownloadUrlProvider.getMyNDriveDownloadByResourceNoUrl(activity, cleanupItem.resourceNo)
        } else if (SettingsPreferences.getInstance(activity).photoViewerScaleType == 501) {
            ImageUrlBuilder.build(cleanupItem, ThumbnailType.TYPE_RESIZE_1280)
        } else {
            ImageUrlBuilder.build(cleanupItem)
        }

        Glide.with(binding.photo)
            .load(url)
            .signature(ImageSignature(activity, url.toString()))
            .into(binding.photo)

        binding.fileName.text = cleanupItem.fileName
        binding.extension.text = FilenameUtils.getExtension(cleanupItem.fileName)
        binding.size.text = FileSizeUtils.getReadableFileSize(cleanupItem.fileSize)
        binding.uploadDateGroup.isVisible = false
        binding.themeGroup.isVisible = false
        binding.locationGroup.isVisible = false
    }

    /**
     * Converts to PropStat only to reuse its name, extension and href; the URL rule matches
     * bindPropStat without the shared clause and uses the my-drive download URL.
     */
    private fun bindPhotoItem(photoItem: BasePhotoItem) {
        val propStat = PropStatConverter.toPropStat(photoItem)
        val isGif = StringUtils.equalsIgnoreCase(propStat.extension, "gif")
        val mediaFileType = MediaFileType.from(propStat.extension)

        val url = if ((SettingsPreferences.getInstance(activity).photoViewerScaleType != 501 || isGif) && !mediaFileType.isVideo && !photoItem.hasLiveMotion()) {
            DownloadUrlProvider.getMyNDriveDownloadUrl(activity, propStat.href).toString()
        } else {
            ImageUrlBuilder.buildPhotoUrl(activity, propStat, ThumbnailType.TYPE_RESIZE_1280).toString()
        }

        Glide.with(binding.photo)
            .load(url)
            .signature(ImageSignature(activity, url))
            .into(binding.photo)

        binding.fileName.text = propStat.name
        binding.extension.text = propStat.extension

        // Resolution comes from the item only when both sides are positive, e.g. 4032 and 3024
        // give "4032 x 3024"; the flag then stops setInfo from hiding the row when Info has no
        // size.
        if (photoItem.viewWidth > 0 && photoItem.viewHeight > 0) {
            hasResolution = true
            binding.resolution.text = "%d x %d".format(photoItem.viewWidth, photoItem.viewHeight)
        }
        binding.size.text = FileSizeUtils.getReadableFileSize(photoItem.fileSize)
        val uploadDate = DateConverter.getDefaultDateTimeFromNPhoto(photoItem.uploadDate)
        hasUploadDate = uploadDate != null
        setOptionalText(binding.uploadDateGroup, binding.uploadDate, uploadDate)
        hasFileLocation = true
        binding.fileLocation.text = if (photoItem.isShared(activity)) {
            shareRootPath(photoItem.href)
        } else {
            rootFolderPath(photoItem.href)
        }
        // The deep tags must be stored before updateThemeList, and they are also used when later
        // theme cover updates rebuild the list.
        if (photoItem.extra?.hasTheme() == true) {
            binding.themeGroup.isVisible = true
            deepTags = photoItem.extra?.makeThemeList()
            updateThemeList()
        } else {
            binding.themeGroup.isVisible = false
        }
        // The address here fills the place row first; setInfo only uses Info's address if this
        // left the row hidden.
        setOptionalText(binding.locationGroup, binding.location, photoItem.extra?.address)
    }

    /**
     * Same as bindDeviceMedia, except that the size comes from the file's transfer record.
     */
    private fun bindLocalFile(localFile: LocalFile) {
        val path = localFile.href
        if (path.isNullOrBlank())
            return
        Glide.with(binding.photo).load(Uri.fromFile(File(path))).into(binding.photo)

        binding.fileName.text = FilenameUtils.getName(path)
        binding.extension.text = FilenameUtils.getExtension(path)
        binding.size.text = FileSizeUtils.getReadableFileSize(localFile.transferItem._size)
        binding.uploadDateGroup.isVisible = false
        this.hasFileLocation = true
        binding.fileLocation.text = parentPath(path)
        binding.themeGroup.isVisible = false
        binding.locationGroup.isVisible = false
    }

    /**
     * A blank href returns early without touching the views; otherwise it uses the same URL rule
     * as bindPhotoItem, with the general download URL.
     */
    private fun bindSearchItem(searchItem: CloudPhotoSearch.Info) {
        val path = searchItem.href
        if (path.isNullOrBlank())
            return
        val propStat = PropStatConverter.toPropStat(searchItem)
        val isGif = StringUtils.equalsIgnoreCase(propStat.extension, "gif")
        val mediaFileType = MediaFileType.from(propStat.extension)

        val url = if ((SettingsPreferences.getInstance(activity).photoViewerScaleType != 501 || isGif) && !mediaFileType.isVideo && !searchItem.hasLiveMotion()) {
            DownloadUrlProvider.getDownloadUrl(activity, propStat).toString()
        } else {
            ImageUrlBuilder.buildPhotoUrl(activity, propStat, ThumbnailType.TYPE_RESIZE_1280).toString()
        }

        Glide.with(binding.photo)
            .load(url)
            .signature(ImageSignature(activity, url))
            .into(binding.photo)

        binding.fileName.text = propStat.name
        binding.extension.text = propStat.extension
        binding.size.text = FileSizeUtils.getReadableFileSize(searchItem.fileSize)
        val uploadDate = DateConverter.getDefaultDateTimeFromNPhoto(searchItem.uploadDate)
        hasUploadDate = uploadDate != null
        setOptionalText(binding.uploadDateGroup, binding.uploadDate, uploadDate)
        hasFileLocation = true
        // Uses isSharedItem, which calls the search item's own isShared check.
        val isShared = isSharedItem(searchItem)
        binding.fileLocation.text = if (isShared) {
            shareRootPath(searchItem.href)
        } else {
            rootFolderPath(searchItem.href)
        }
        binding.themeGroup.isVisible = false
        binding.locationGroup.isVisible = false
    }

    /**
     * Name and extension come from the href instead of the converted PropStat, and the shown date
     * is the item's update date.
     */
    private fun bindTogetherItem(togetherItem: TogetherItem) {
        val path = togetherItem.href
        if (path.isNullOrBlank())
            return
        val propStat = PropStatConverter.toPropStat(togetherItem)
        val isGif = StringUtils.equalsIgnoreCase(propStat.extension, "gif")
        val mediaFileType = MediaFileType.from(propStat.extension)

        val url = if ((SettingsPreferences.getInstance(activity).photoViewerScaleType != 501 || isGif) && !mediaFileType.isVideo && !togetherItem.hasLiveMotion()) {
            DownloadUrlProvider.getDownloadUrl(activity, propStat).toString()
        } else {
            ImageUrlBuilder.buildPhotoUrl(activity, propStat, ThumbnailType.TYPE_RESIZE_1280).toString()
        }

        Glide.with(binding.photo)
            .load(url)
            .signature(ImageSignature(activity, url))
            .into(binding.photo)

        binding.fileName.text = FilenameUtils.getName(togetherItem.href)
        binding.extension.text = FilenameUtils.getExtension(togetherItem.href)
        binding.size.text = FileSizeUtils.getReadableFileSize(togetherItem.fileSize)
        val uploadDate = DateConverter.getDefaultDateTimeFromNPhoto(togetherItem.updateDate)
        hasUploadDate = uploadDate != null
        setOptionalText(binding.uploadDateGroup, binding.uploadDate, uploadDate)
        // Shared items get no location flag and the null text below hides the row, so setInfo may
        // re-show it only when Info carries a file path.
        if (!togetherItem.isShared(activity)) {
            hasFileLocation = true
        }
        setOptionalText(binding.fileLocationGroup, binding.fileLocation, if (togetherItem.isShared(activity)) {
            null
        } else {
            rootFolderPath(togetherItem.href)
        })
        binding.themeGroup.isVisible = false
        binding.locationGroup.isVisible = false
    }

    /**
     * Null or blank text hides the whole group and leaves the old text in the view; any other text
     * shows the group.
     */
    private fun setOptionalText(group: View, view: TextView, text: String?) {
        if (text.isNullOrBlank()) {
            group.isVisible = false
        } else {
            group.isVisible = true
            view.text = text
        }
    }


    /**
     * The first matching branch wins, so order matters for any object that matches more than one
     * type; types with no branch, such as MediaItem, bind nothing.
     */
    private fun bindItem(item: Any?) {
        when (item) {
            is PropStat -> bindPropStat(item)
            is LocalFile -> bindLocalFile(item)
            is TogetherItem -> bindTogetherItem(item)
            is BasePhotoItem -> bindPhotoItem(item)
            is CloudPhotoSearch.Info -> bindSearchItem(item)
            is DeviceMediaData -> bindDeviceMedia(item)
            is CleanupItem -> bindCleanupItem(item)
        }
    }

    /**
     * Hides every shooting-data row and shows the empty placeholder; the place row is handled on
     * its own.
     */
    private fun hideShootingInfo() {
        binding.datetimeGroup.isVisible = false
        binding.cameraGroup.isVisible = false
        binding.focusGroup.isVisible = false
        binding.exposureProgramGroup.isVisible = false
        binding.meteringModeGroup.isVisible = false
        binding.isoGroup.isVisible = false
        binding.exposureModeGroup.isVisible = false
        binding.exposureTimeGroup.isVisible = false
        binding.fNumberGroup.isVisible = false
        binding.exifEmpty.isVisible = true
    }

    /**
     * The memo row stays hidden, as resetViews left it, for local, device and collage media, for
     * shared PropStat items, and for big files that are neither video nor image; all other items
     * show it, even with a null memo.
     */
    private fun bindMemo(memo: String?) {
        val currentItem = currentItem
        if (currentItem is BigFileInfo) {
            if (currentItem.serverFileType !in listOf(ServerFileType.VIDEO, ServerFileType.IMAGE)) return
        } else {
            if (currentItem is LocalFile || currentItem is MediaItem || currentItem is DeviceMediaData) return
            if (currentItem is PropStat && currentItem.isShared(activity)) return
        }
        binding.memoGroup.isVisible = true
        binding.memo.text = memo
    }

    /**
     * Synchronous form of the stream in init: uses the view model's current cover map, and a null
     * deepTags clears the list.
     */
    private fun updateThemeList() {
        themeAdapter.itemList = if (deepTags != null) {
            ArrayList<ThemeItem>().apply {
                deepTags?.forEach { tag ->
                    add(
                        viewModel.themeCoverMap[tag] ?:
                        ThemeItem( ThemeItem.getDeepTagName(tag),  ThemeItem.getDeepTagValue(tag))
                    )
                }
            }
        } else {
            null
        }
        themeAdapter.notifyDataSetChanged()
    }

    /**
     * Called once from init; it wires listeners only and binds no data.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        binding.memo.run {
            // The scrolling movement method lets a long memo scroll inside its own box.
            movementMethod = ScrollingMovementMethod()

            setOnTouchListener(object : View.OnTouchListener {
                private var startY = 0f
                private var hasMoved = false

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Each touch stops the parent (the bottom sheet) from intercepting, so a drag
                    // in the memo scrolls the text instead of dragging the sheet.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_DOWN -> {
                            startY = event.y
                        }
                        MotionEvent.ACTION_UP -> {
                            // Intercepting is allowed again once the finger lifts.
                            v.parent.requestDisallowInterceptTouchEvent(false)
                            // Returning true after a drag consumes ACTION_UP, so the view's own
                            // handling never sees it and the edit click below doesn't fire after a
                            // scroll.
                            if (hasMoved) {
                                startY = 0f
                                hasMoved = false
                                return true
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // The distance is measured from ACTION_DOWN, e.g. with a slop of 24
                            // px, a 30 px move counts as a scroll.
                            if (abs(startY - event.y) > touchSlop) {
                                hasMoved = true
                            }
                        }
                    }
                    // False passes every other event to the view, so scrolling and taps still
                    // work.
                    return false
                }
            })
            // A plain tap on the memo opens memo editing through this listener.
            setOnClickListener(MemoEditClickListener(this, this@BottomSheetInfoSegment))
        }

        // Opens the folder that holds the current item; types not listed below, or a null item, do
        // nothing and log nothing.
        binding.fileLocation.setOnClickListener {
            val target = this.currentItem
            target ?: return@setOnClickListener
            val intent = when (target) {
                is PropStat -> {
                    // FilenameUtils.getPath drops the leading slash and the file name, e.g.
                    // "/a/b/c.jpg" gives "a/b/", and prependIfMissing restores it as "/a/b/".
                    if (target.isShared(activity)) {
                        Intent(activity, SharedFolderActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            val parentPath = FilenameUtils.getPath(target.subPath)
                            putExtra("path", PathUtils.prependIfMissing(parentPath, "/"))
                            putExtra("share_no", target.shareNo)
                            putExtra("share_name", target.sharedFolderName)
                            putExtra("owner", target.owner)
                            putExtra("owner_id", target.ownerId)
                            putExtra("owner_idx", target.ownerIdx)
                            putExtra("owner_idc", target.ownerIdc)
                            putExtra("ownership", target.ownership)
                        }
                    } else if (target.isSharing()) {
                        // An item the user is sharing opens in the user's own folder screen with
                        // its share extras; the share name is the href without its leading slash.
                        Intent(activity, MyFolderActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            val parentPath = FilenameUtils.getPath(target.href)
                            putExtra("path", PathUtils.prependIfMissing(parentPath, "/"))
                            putExtra("share_no", target.shareNo)
                            putExtra("share_info", target.sharedInfo)
                            putExtra("share_name", StringUtils.removeStart(target.href, "/"))
                        }

                    } else {
                        Intent(activity, MyFolderActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            putExtra("root_path", "/")
                            val parentPath = FilenameUtils.getPath(target.href)
                            putExtra("path", PathUtils.prependIfMissing(parentPath, "/"))
                        }
                    }
                }
                is BasePhotoItem -> {
                    Intent(activity, MyFolderActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("root_path", "/")
                        putExtra("path", target.href.substringBeforeLast("/") + "/")
                    }
                }
                is CloudPhotoSearch.Info -> {
                    Intent(activity, MyFolderActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("root_path", "/")
                        putExtra("path", target.href.substringBeforeLast("/") + "/")
                    }
                }
                is TogetherItem -> {
                    Intent(activity, MyFolderActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("root_path", "/")
                        putExtra("path", target.href.substringBeforeLast("/") + "/")
                    }
                }
                is CleanupPathItem -> {
                    // Cleanup paths are passed as they are, while cleanup files have the first
                    // "N:/" turned into "/", e.g. "N:/x/y" becomes "/x/y".
                    Intent(activity, MyFolderActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("root_path", "/")
                        putExtra("path", target.filePath)
                    }
                }
                is CleanupFile -> {
                    Intent(activity, MyFolderActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("root_path", "/")
                        putExtra("path", target.filePath.replaceFirst("N:/", "/"))
                    }
                }
                else -> return@setOnClickListener
            }
            // Logged only after an intent was built, right before the folder screen opens.
            AnalyticsTracker.event(
                AnalyticsScreen.VIEWER_DETAIL,
                currentCategory ?: AnalyticsTarget.PHOTO,
                AnalyticsAction.REPATH
            )
            intent.putExtra("extra_actionbar_close_button", true)
            intent.putExtra("extra_is_root_activity", false)
            activity.startActivity(intent)
        }

        binding.themeList.run {
            adapter = themeAdapter
        }

        // Opens the auto-album for the day the photo was taken, with the same start and end key.
        binding.datetime.setOnClickListener {
            AnalyticsTracker.event(
                AnalyticsScreen.VIEWER_DETAIL,
                currentCategory ?: AnalyticsTarget.PHOTO,
                AnalyticsAction.DATE
            )
            // The range key is the first eight characters of the original date-time string, so the
            // value must be at least that long or substring throws; the title is that date
            // formatted with the moment date pattern.
            info?.dateTimeOriginal?.substring(0..7)?.let { timeStart ->
                DateConverter.getFormattedDateNPhoto(info?.dateTimeOriginal, dateFormat).let {
                    AutoAlbumActivity.startDateRange(activity,
                        it, timeStart, timeStart, true)
                }
            }
        }

        // Photo items read place data from their own extra geo fields; any other item falls back
        // to the fetched Info.
        binding.location.setOnClickListener {
            currentItem ?: return@setOnClickListener
            var name: String? = null
            var countryCode: String? = null
            var address: String? = null
            (currentItem as? BasePhotoItem)?.let { photo ->
                countryCode = photo.extra?.geo?.countryCode
                address = photo.extra?.address
                name = photo.extra?.geo?.value
            } ?: run {
                name = info?.geo?.value
                address = info?.address
                countryCode = info?.geo?.countryCode
            }
            // Needs both a place name and a country code; a country code of "KR", in any case,
            // picks the domestic filter and action, and any other code picks the overseas ones.
            if (!name.isNullOrEmpty() && !countryCode.isNullOrEmpty()) {
                val isKorea = countryCode.equals("KR", true)
                AnalyticsTracker.event(
                    AnalyticsScreen.VIEWER_DETAIL,
                    currentCategory ?: AnalyticsTarget.PHOTO,
                    if (isKorea) AnalyticsAction.PLACE_DOMESTIC else AnalyticsAction.PLACE_ABROAD
                )
                val filter = FilterItem().apply {
                    value = name
                    this.name = address
                    filterName = if (isKorea) {
                        "geoDomestic"
                    } else {
                        "geoOversea"
                    }
                }
                // The filter value is the place name and its display name is the address.
                AutoAlbumActivity.startPlace(activity, filter, false, true)
            }
        }
    }

    /**
     * Compares before currentItem is overwritten; a new item resets the has* flags, the deep tags
     * and the views, while the same item keeps its albums, memo and Info and is only rebound.
     */
    fun setItem(item: Any, category: AnalyticsTarget) {
        if (!isSameItem(item)) {
            hasResolution = false
            hasFileLocation = false
            deepTags = null
            resetViews()
        }
        this.currentItem = item
        this.currentCategory = category

        // Binding runs even for the same item, so refreshed fields (such as a new name) reach the
        // views.
        bindItem(item)
    }

    /**
     * Meant to run after setItem for the same item, because it reads the has* flags and
     * currentItem that setItem set.
     */
    fun setInfo(info: Info) {
        this.info = info
        // The memo is bound before anything else and doesn't depend on the shooting data, so it
        // shows even when the early return below is taken.
        bindMemo(info.memo)
        bindAlbums(info.albums)
        // Replaces the size from setItem only when Info has a positive size.
        if (info.fileSize > 0) {
            binding.size.text = FileSizeUtils.getReadableFileSize(info.fileSize)
        }

        // Width and height are shown exactly as given, e.g. "1920" and "1080" give "1920 x 1080".
        if (info.width != null && info.height != null) {
            binding.resolutionGroup.isVisible = true
            binding.resolution.text = "%s x %s".format(info.width, info.height)
        } else {
            // With no size from Info, the row is hidden only if the binder didn't show a
            // resolution.
            if (!hasResolution)
                binding.resolutionGroup.isVisible = false
        }

        if (!info.uploadDate.isNullOrEmpty()) {
            binding.uploadDateGroup.isVisible = true
            binding.uploadDate.text = DateConverter.getDefaultDateTimeFromNPhoto(info.uploadDate)
        } else {
            if (!hasUploadDate)
                binding.uploadDateGroup.isVisible = false
        }

        // Local and device media show the plain parent path, shared items the shared root form,
        // and everything else the root folder form.
        if (!info.filePath.isNullOrEmpty()) {
            binding.fileLocationGroup.isVisible = true
            binding.fileLocation.text = when {
                currentItem.isLocalMedia() -> parentPath(info.filePath)
                isSharedItem(currentItem) -> shareRootPath(info.filePath)
                else -> rootFolderPath(info.filePath)
            }
        } else {
            if (!hasFileLocation)
                binding.fileLocationGroup.isVisible = false
        }

        // The address counts as shooting data here, so a photo with only an address still gets the
        // shooting section.
        val exifInfo = listOfNotNull(
            info.dateTimeOriginal,
            info.address,
            info.model,
            info.focalLength,
            info.exposureProg,
            info.meteringMode,
            info.isoSpeed,
            info.exposureMode,
            info.exposureTime,
            info.fNumber
        )
        // With no shooting data the placeholder shows, and the return skips the colour and click
        // setup and the per-row binding below.
        if (exifInfo.isEmpty()) {
            hideShootingInfo()
            // big files that are neither image nor video hide the whole shooting info section
            if (currentItem is BigFileInfo &&
                (currentItem as BigFileInfo).serverFileType !in listOf(ServerFileType.VIDEO, ServerFileType.IMAGE)) {
                binding.shootingInfo.isVisible = false
                binding.exifEmpty.isVisible = false
            }
            return
        } else {
            binding.exifEmpty.isVisible = false
        }

        // local or shared file items show date and location as plain, non-clickable text
        when (currentItem) {
            is LocalFile,
            is MediaItem,
            is DeviceMediaData -> {
                binding.datetime.setTextColor(blackColor)
                binding.datetime.isClickable = false
                binding.location.setTextColor(blackColor)
                binding.location.isClickable = false
            }
            is PropStat -> {
                // Shared PropStat items behave like local ones; only their own PropStats get
                // links.
                if ((currentItem as PropStat).isShared(activity)) {
                    binding.datetime.setTextColor(blackColor)
                    binding.datetime.isClickable = false
                    binding.location.setTextColor(blackColor)
                    binding.location.isClickable = false
                } else {
                    binding.datetime.setTextColor(brandColor)
                    binding.datetime.isClickable = true
                    binding.location.setTextColor(brandColor)
                    binding.location.isClickable = true
                }
            }
            else -> {
                binding.datetime.setTextColor(brandColor)
                binding.datetime.isClickable = true
                binding.location.setTextColor(brandColor)
                binding.location.isClickable = true
            }
        }

        // Each row shows only when its value isn't blank; the date passes through the same
        // converter as the upload date, so a value it can't parse hides the row.
        setOptionalText(
            binding.datetimeGroup, binding.datetime, DateConverter.getDefaultDateTimeFromNPhoto(info.dateTimeOriginal)
        )
        // Keeps a place already bound from the photo's extra data and uses Info's address only
        // when that row is still hidden.
        if (!binding.locationGroup.isVisible) {
            setOptionalText(binding.locationGroup, binding.location, info.address)
        }
        setOptionalText(binding.cameraGroup, binding.camera, info.model)
        setOptionalText(binding.focusGroup, binding.focus, info.focalLength)
        setOptionalText(binding.exposureProgramGroup, binding.exposureProgram, info.exposureProg)
        setOptionalText(binding.meteringModeGroup, binding.meteringMode, info.meteringMode)
        setOptionalText(binding.isoGroup, binding.iso, info.isoSpeed)
        setOptionalText(binding.exposureModeGroup, binding.exposureMode, info.exposureMode)
        setOptionalText(binding.exposureTimeGroup, binding.exposureTime, info.exposureTime)
        setOptionalText(binding.fNumberGroup, binding.fNumber, info.fNumber)
    }

    /**
     * Pass a BottomSheetBehavior state constant; hiding with STATE_HIDDEN triggers the callback
     * registered in init.
     */
    fun setState(@BottomSheetBehavior.State state: Int) {
        bottomSheetBehavior.state = state
    }

    /**
     * Current BottomSheetBehavior state, read directly from the behavior each time.
     */
    val state get() = bottomSheetBehavior.state

    /**
     * Shows or hides the edit control next to the title.
     */
    fun updateNameEditable(isEditable: Boolean) {
        binding.bottomSheetEdit.isVisible = isEditable
    }

    fun updateSubtitle(subtitle: String?) {
        binding.subtitle.text = subtitle
    }

    /**
     * Sets the title and subtitle together; a null value clears that line.
     */
    fun updateTitle(title: String?, subtitle: String?) {
        updateTitle(title)
        updateSubtitle(subtitle)
    }

    fun updateTitle(title: String?) {
        binding.title.text = title
    }

    /**
     * True only for device and local files; setInfo uses it to show the plain parent path with no
     * root label.
     */
    private fun Any?.isLocalMedia(): Boolean {
        return this is DeviceMediaData || this is LocalFile
    }

}
