/*
 * Supplies the views for a home-screen photo widget. The service gives each bound intent a new
 * factory that serves one widget id. The factory reads that widget's type and album id from
 * WidgetPreferences. On each onDataSetChanged it resets the loader error, fetches a count and a
 * set of images through ApiClient, and shuffles which loaded image each position shows. getViewAt
 * may first request the next random page, then draws an error, an empty message or a Glide bitmap
 * with its date and a fill-in click intent. The item count always comes from the image list size
 * stored in preferences.
 */
package com.naver.android.ndrive.ui.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import base.framework.app.common.prefs.WidgetPreferences
import base.framework.app.common.utils.DateUtils
import base.framework.app.common.utils.FlashbackUtils
import com.bumptech.glide.Glide
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.PhotoEntry
import com.naver.android.ndrive.data.model.photo.PhotoItem
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ImageUrlBuilder
import com.naver.android.ndrive.ui.widget.PhotoWidgetTypes.WidgetType
import com.nhn.android.ndrive.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.random.Random

class PhotoWidgetRemoteViewsService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        // Each call builds a new factory, so paging cursors and random lists are not shared
        // between calls.
        return PhotoRemoteViewsFactory(applicationContext, intent)
    }

    private inner class PhotoRemoteViewsFactory(private val context: Context, intent: Intent?) : RemoteViewsFactory {

        /**
         * Keys every WidgetPreferences lookup and every click intent the factory builds.
         */
        private var appWidgetId = 0
        /**
         * Cursor into randomStartIndexList. prefetchPage advances it and wraps it to 0 after the
         * last entry, and requests index the list with pageIndex modulo its size.
         */
        private var pageIndex = 0
        /**
         * Recomputed on every getCount call, including each read of count below; true when the
         * stored list size is 0.
         */
        private var isEmpty = false

        private val dataLoader: ApiClient
        private val albumId: Long
        private val widgetType: WidgetType
        /**
         * Distinct random page numbers, which are multiplied by pageSize to get a start offset.
         * For ALL it holds up to 5 distinct random indices instead.
         */
        private var randomStartIndexList: List<Int> = emptyList()
        /**
         * Shuffled offsets within the loaded page; loadImage maps position % pageSize through this
         * list.
         */
        private var randomImageIndexList: List<Int> = emptyList()
        /**
         * Set per type in init; for FLASHBACK it is replaced by the stored image list size
         * whenever requestImages runs.
         */
        private var pageSize: Int = 0

        private fun getDateText(item: Any): String {
            val dateText: String = when (item) {
                is PhotoEntry -> formatPhotoDate(item.exifDate)
                is PhotoItem -> formatPhotoDate(item.exifDate)
                is PropStat -> formatNDriveDate(if (item.lastModifiedDate.isEmpty()) item.modifyDate else item.lastModifiedDate)
                else -> ""
            }
            return dateText
        }

        /**
         * PropStat uses a fixed 400 crop, the photo types pick a crop type from viewWidth, and any
         * other type yields an empty string.
         */
        private fun getImageUrl(item: Any): Comparable<*> {
            if (item is PhotoEntry) {
                return ImageUrlBuilder.buildPhotoUrl(item.fileIdx, "", item.nocache, ThumbnailType.getCropType(item.viewWidth))
            } else if (item is PhotoItem) {
                return ImageUrlBuilder.buildPhotoUrl(item.fileIdx, "", item.nocache, ThumbnailType.getCropType(item.viewWidth))
            } else if (item is PropStat) {
                return ImageUrlBuilder.buildMyPhotoUrl(item, ThumbnailType.TYPE_CROP_400)
            }

            return ""
        }

        init {
            if (intent != null) {
                val bundle = intent.extras
                if (bundle != null) {
                    // appWidgetId stays 0 when the intent or its extras are missing, and becomes
                    // INVALID_APPWIDGET_ID when the extras lack the key.
                    appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                            AppWidgetManager.INVALID_APPWIDGET_ID)
                }
            }
            dataLoader = ApiClient(context, appWidgetId)
            widgetType = WidgetPreferences.getWidgetType(appWidgetId)
            albumId = WidgetPreferences.getAlbumId(appWidgetId)
            // Items per page by widget type; the FLASHBACK value only lasts until the first
            // requestImages call.
            pageSize = when (widgetType) {
                WidgetType.FAVORITE -> 10
                WidgetType.ALBUM -> 30
                WidgetType.FLASHBACK -> 20
                WidgetType.ALL -> 5
            }
        }

        /**
         * Shares the moment_date pattern and default locale with formatPhotoDate; the two differ
         * only in which DateUtils parser reads the input.
         */
        private fun formatNDriveDate(stringDate: String): String {
            val formatString = context.resources.getString(R.string.moment_date)
            val simpleDateFormat = SimpleDateFormat(formatString, Locale.getDefault())

            return simpleDateFormat.format(DateUtils.getDateFromNDrive(stringDate))
        }

        private fun formatPhotoDate(exifDate: String): String {
            val formatString = context.resources.getString(R.string.moment_date)
            val simpleDateFormat = SimpleDateFormat(formatString, Locale.getDefault())

            return simpleDateFormat.format(DateUtils.getDateFromNPhoto(exifDate))
        }

        private fun setDateText(remoteViews: RemoteViews, dateString: String) {
            when (widgetType) {
                WidgetType.ALL, WidgetType.ALBUM, WidgetType.FAVORITE -> {
                    remoteViews.setTextViewText(R.id.txt_date, dateString)
                    remoteViews.setViewVisibility(R.id.txt_date, View.VISIBLE)
                }
                WidgetType.FLASHBACK -> {
                    // FLASHBACK shows a title derived from the formatted date, with the date
                    // itself below it.
                    remoteViews.setTextViewText(R.id.txt_story_year, FlashbackUtils.getFlashbackTitle(context, dateString))
                    remoteViews.setViewVisibility(R.id.txt_story_year, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.txt_story_date, dateString)
                    remoteViews.setViewVisibility(R.id.txt_story_date, View.VISIBLE)
                }
            }
        }

        /**
         * Returns min(size, range) distinct indices from 0 until range, in random order, or all of
         * them when size is null. For example, range 4 with size 5 gives a shuffle of 0..3, and
         * range 0 gives an empty list.
         */
        private fun pickRandomIndices(range: Int, size: Int?): List<Int> {
            if (range < 1) {
                return emptyList()
            }
            val pickCount = size?.let { if (it < range) it else range } ?: range
            val generated = LinkedHashSet<Int>()
            while (generated.size < pickCount) {
                // Repeated draws are dropped by the set, so the loop runs until pickCount distinct
                // values exist, and LinkedHashSet keeps them in draw order.
                generated.add((0 until range).random(Random))
            }
            return generated.toList()
        }

        private fun pickRandomIndicesForCount(count: Double): List<Int> {
            // Page count is the ceiling of count / pageSize. For example, 65 items with pageSize
            // 30 give 3 pages, so the result is a shuffle of 0, 1 and 2.
            val range = Math.ceil(count / pageSize).toInt()
            return pickRandomIndices(range, null)
        }

        /**
         * Truncates the parsed date to local midnight in the default time zone. For example,
         * 14:35:12.250 becomes 00:00:00.000 of the same day.
         */
        private fun getDayStartMillis(exifDate: String): Long {
            val date = DateUtils.getDateFromNPhoto(exifDate)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.time
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            return calendar.timeInMillis
        }

        private fun showEmptyView(remoteViews: RemoteViews) {
            val msg = when (widgetType) {
                WidgetType.FLASHBACK -> R.string.widget_memories_none
                WidgetType.FAVORITE -> R.string.widget_error_favorites
                WidgetType.ALL, WidgetType.ALBUM -> R.string.widget_error_photo
            }
            showEmptyMessage(remoteViews, msg)
            // The empty-state tap targets the error layout and carries no album id.
            setClickIntent(remoteViews, null, true, true)
        }

        private fun showEmptyMessage(remoteViews: RemoteViews, resId: Int) {
            // Every error and empty path goes through here, so each of them also wires the refresh
            // button.
            remoteViews.setViewVisibility(R.id.error_empty_layout, View.VISIBLE)
            remoteViews.setViewVisibility(R.id.gradation_view, View.GONE)
            remoteViews.setTextViewText(R.id.error_empty_text_view, context.resources.getText(resId))
            setRefreshClickIntent(remoteViews)
        }

        // Maps the loader's error code to the matching error view.
        private fun showError(remoteViews: RemoteViews) {
            // The loader's errorCode picks the view; 1005 is shown as the plain empty state rather
            // than as an error.
            when (dataLoader.errorCode) {
                -2000 -> showNetworkError(remoteViews)
                201, 2001 -> showLoginError(remoteViews)
                1005 -> showEmptyView(remoteViews)
                315 -> showAlbumError(remoteViews)
                else -> showCommonError(remoteViews)
            }
        }

        private fun showCommonError(remoteViews: RemoteViews) {
            showEmptyMessage(remoteViews, R.string.widget_error_common)
        }

        private fun showLoginError(remoteViews: RemoteViews) {
            showEmptyMessage(remoteViews, R.string.widget_error_login)
            // The login intent is set on the error layout, so a tap there carries need_login.
            setLoginClickIntent(remoteViews)
        }

        private fun showNetworkError(remoteViews: RemoteViews) {
            showEmptyMessage(remoteViews, R.string.widget_error_network)
        }

        private fun showAlbumError(remoteViews: RemoteViews) {
            showEmptyMessage(remoteViews, R.string.widget_error_album)
            // Album errors open the app without an album_id extra.
            setClickIntent(remoteViews, null, true, false)
        }

        /**
         * Builds the fill-in intent for an item tap (on the image) or an error tap (on the error
         * layout). Extra data depends on the widget type: a day-start time for ALL, a composed
         * date key for FLASHBACK, and the album id for ALBUM when needAlbumId is set. FAVORITE
         * adds nothing.
         */
        private fun setClickIntent(remoteViews: RemoteViews, dateKey: String?, isErrorView: Boolean, needAlbumId: Boolean) {
            val intent = Intent()
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intent.putExtra("need_app_landing", true)
            when (widgetType) {
                WidgetType.ALL -> if (dateKey != null) {
                    intent.putExtra("header_id", getDayStartMillis(dateKey))
                }
                WidgetType.FLASHBACK -> if (dateKey != null) {
                    // The date key is the first four characters of dateKey followed by the story
                    // date key stored for this widget.
                    val floatingKey = (dateKey.substring(0, 4)
                            + WidgetPreferences.getStoryDateKey(appWidgetId))
                    intent.putExtra("date_key", floatingKey)
                }
                WidgetType.ALBUM -> if (needAlbumId) {
                    intent.putExtra("album_id", albumId)
                }
            }
            if (isErrorView) {
                remoteViews.setOnClickFillInIntent(R.id.error_empty_layout, intent)
            } else {
                remoteViews.setOnClickFillInIntent(R.id.img_view_flipper, intent)
            }
        }

        private fun setLoginClickIntent(remoteViews: RemoteViews) {
            val intent = Intent()
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            intent.putExtra("need_login", true)

            remoteViews.setOnClickFillInIntent(R.id.error_empty_layout, intent)
        }


        private fun setRefreshClickIntent(remoteViews: RemoteViews) {
            val intent = Intent()
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

            // Only ALBUM widgets pass the album id along with a refresh tap.
            if (widgetType == WidgetType.ALBUM) {
                intent.putExtra("album_id", albumId)
            }

            remoteViews.setOnClickFillInIntent(R.id.refresh_layout, intent)
        }

        private fun requestImagesIfNeeded(requestImages: () -> Unit) {
            // Does nothing until preferences hold a non-empty image list, so the first load falls
            // through without a request.
            if (count < 1 || WidgetPreferences.getImageListSize(appWidgetId) < 1) {
                return
            }

            randomStartIndexList = when (widgetType) {
                // ALL picks up to 5 distinct indices below count; for example, count 3 gives a
                // shuffle of 0..2. The other types pick page numbers instead.
                WidgetType.ALL -> pickRandomIndices(count, 5)
                else -> pickRandomIndicesForCount(count.toDouble())
            }

            if (randomStartIndexList.isNotEmpty()) {
                requestImages()
            }
        }

        private fun requestCount() {
            when (widgetType) {
                // ALBUM and FLASHBACK request no count and rely on the stored list size alone.
                WidgetType.ALL -> dataLoader.requestAllCount()
                WidgetType.FAVORITE -> dataLoader.requestFavoriteCount()
                else -> {
                }
            }
        }

        private fun requestImages() {
            when (widgetType) {
                WidgetType.ALL -> requestImagesIfNeeded {
                    dataLoader.requestAllImages(randomStartIndexList)
                }
                WidgetType.ALBUM -> requestImagesIfNeeded {
                    // Like prefetchPage, the first request in onDataSetChanged multiplies the
                    // picked page index by pageSize.
                    dataLoader.requestAlbumImages(albumId, pageSize * randomStartIndexList[pageIndex % randomStartIndexList.size])
                }
                WidgetType.FAVORITE -> requestImagesIfNeeded {
                    dataLoader.requestFavoriteImagesList(pageSize * randomStartIndexList[pageIndex % randomStartIndexList.size])
                }
                WidgetType.FLASHBACK -> {
                    dataLoader.requestFlashback()
                    // FLASHBACK loads its whole set at once, so the page size becomes the stored
                    // list size.
                    pageSize = WidgetPreferences.getImageListSize(appWidgetId)
                }
            }
        }

        private fun loadImage(view: RemoteViews, position: Int) {
            val imageList = dataLoader.getImageList(widgetType)

            // Guards against an empty list, an unfilled shuffle and a page slot beyond the loaded
            // images; each of these falls back to the common error.
            if (imageList.isEmpty() || randomImageIndexList.isEmpty() ||
                    position % pageSize > imageList.size - 1) {
                showCommonError(view)
                return
            }

            var imageIndex = randomImageIndexList.get(position % pageSize)

            // A shuffled offset past the end of a shorter page falls back to the slot's own
            // offset.
            if (imageIndex > imageList.size - 1) {
                imageIndex = position % pageSize
            }

            val item = imageList[imageIndex]

            val futureBitmap = Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(getImageUrl(item))
                    .submit()

            try {
                // get() blocks this call until Glide delivers the bitmap; any failure shows the
                // common error instead.
                val bitmap = futureBitmap.get()

                view.setImageViewBitmap(R.id.img_view_flipper, bitmap)
                setDateText(view, getDateText(item))
                // Only PhotoItem supplies a date key; other item types get intents without date
                // extras.
                setClickIntent(view, if (item is PhotoItem) item.exifDate else null, false, true)
            } catch (e: Exception) {
                showCommonError(view)
            }

        }

        // Requests the next page once the last item of the current page is reached.
        private fun prefetchPage(position: Int) {
            if (isEmpty) {
                return
            }

            // Continues only at the last overall position or at the last slot of a page. For
            // example, with pageSize 30 and count 45, positions 29 and 44 qualify.
            if (position != count - 1 && position % pageSize != pageSize - 1) {
                return
            }

            // The start offset uses the current pageIndex before it is advanced, and is 0 when no
            // pages were picked.
            val pageStartIndex = if (randomStartIndexList.isNotEmpty()) {
                pageSize * randomStartIndexList[pageIndex % randomStartIndexList.size]
            } else {
                0
            }

            when (widgetType) {
                WidgetType.ALL -> requestImagesIfNeeded {
                    dataLoader.requestAllImages(randomStartIndexList)
                }
                WidgetType.ALBUM -> dataLoader.requestAlbumImages(albumId, pageStartIndex)
                WidgetType.FAVORITE -> dataLoader.requestFavoriteImagesList(pageStartIndex)
                WidgetType.FLASHBACK -> dataLoader.requestFlashback()
            }

            // With an empty list the bound is -1, so pageIndex resets to 0.
            if (pageIndex >= randomStartIndexList.size - 1) {
                pageIndex = 0
            } else {
                pageIndex++
            }
        }

        override fun onCreate() {}

        override fun onDestroy() {}

        override fun getCount(): Int {
            val listSize = WidgetPreferences.getImageListSize(appWidgetId)
            isEmpty = listSize == 0

            // An empty list still reports one item, so the single empty-state view can be drawn.
            return if (isEmpty) 1 else listSize
        }

        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.photo_widget_loading_layout)
        }

        override fun getViewAt(position: Int): RemoteViews {

            val remoteViews = RemoteViews(context.packageName, R.layout.photo_widget_item)

            // Runs before the error check, so that check sees errorCode after any request made
            // here.
            prefetchPage(position)

            if (dataLoader.errorCode != 0) {
                showError(remoteViews)
            } else if (isEmpty) {
                showEmptyView(remoteViews)
            } else {
                loadImage(remoteViews, position)
            }

            return remoteViews
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            // Ids equal positions, which only stay stable because the number of view types is
            // fixed at one.
            return true
        }

        override fun onDataSetChanged() {
            // Clears the previous failure first, so an old error does not hide a successful
            // reload.
            dataLoader.errorCode = 0
            requestCount()
            requestImages()
            // Reads count after the requests. For example, pageSize 30 with count 12 gives a
            // shuffle of 0..11, and count 100 gives 30 distinct offsets from 0..29.
            randomImageIndexList = pickRandomIndices(if (pageSize > count) count else pageSize, null)
        }
    }
}
