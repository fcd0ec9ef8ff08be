/*
 * Drives a home-screen photo widget: it handles system and custom broadcasts, fetches a photo list
 * for each widget's chosen type, and shows one photo at a time with next, previous and viewer
 * taps. Per-widget state (image list, current position, error code, size) is kept in
 * PhotoWidgetStateInfo, and the type, album and person in WidgetPreferences, all keyed by widget
 * id. A typical path is loadThenRun, which shows progress and fetches on IO, then ensureDataThen,
 * which picks an error, empty or offline view or runs the draw action, then preloadNeighbors.
 * Drawing is asynchronous: Glide loads the thumbnail into an AppWidgetTarget, which fills in the
 * date and buttons on success or skips to the next photo on failure.
 */
package com.naver.android.ndrive.ui.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.StringRes

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.data.model.photo.BasePhotoItem
import com.naver.android.ndrive.prefs.WidgetPreferences
import com.naver.android.ndrive.ui.common.ThumbnailType
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import com.naver.android.ndrive.ui.photo.viewer.fragment.ViewerFragmentBundleBuilder
import com.naver.android.ndrive.ui.viewer.PhotoWidgetViewerActivity
import com.naver.android.ndrive.ui.widget.PhotoWidgetConstants.WidgetType
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.DateUtil
import com.naver.android.ndrive.utils.NetworkStateUtils
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.WidgetBroadcastUtils
import com.naver.android.ndrive.utils.toDateString
import com.naver.android.ndrive.utils.toDateTimeString
import com.naver.android.ndrive.utils.toTimeString
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import com.nhn.android.ndrive.ui.SplashActivity

import java.util.Calendar
import java.util.Random

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class PhotoWidgetProvider : AppWidgetProvider() {

    /**
     * Reached through super.onReceive when the host resizes the widget. The new size is always
     * stored. A redraw happens only once an image list exists, so a widget that has never loaded
     * is not drawn here.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle?) {
        updateWidgetSize(appWidgetId, newOptions)

        if (PhotoWidgetStateInfo.isImageListInitialized(appWidgetId)) {
            ensureDataThen(context, appWidgetId) { renderWidget(context, appWidgetId) }
        }
    }

    /**
     * Clears both stores for each removed id, so a later widget that reuses an id starts with no
     * type, list or error.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        appWidgetIds?.forEach { widgetId ->
            WidgetPreferences.removeAll(widgetId)
            PhotoWidgetStateInfo.removeInfo(widgetId)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        // Widgets with no stored type are skipped. An empty list triggers a fresh fetch. Otherwise
        // the widget advances one photo with needToCheck false, so being offline leaves it
        // unchanged instead of showing an error.
        appWidgetIds?.forEach { widgetId ->
            WidgetPreferences.getWidgetType(widgetId)?.let {
                if (isImageListEmpty(widgetId)) {
                    loadThenRun(context, widgetId) { renderWidget(context, widgetId) }
                } else {
                    ensureDataThen(context, widgetId) { showNextPhoto(context, widgetId, false) }
                }
            }
        }
    }

    /**
     * Runs on every broadcast. When logged out, every widget of this provider gets code 201 and
     * the error view before the action is handled, so a later draw in the same call can still
     * replace that view.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (!NaverLogin.isLoggedIn) {
            forEachWidget(context) {
                PhotoWidgetStateInfo.setErrorCode(it, 201)
                showErrorView(context, it, 201)
            }
        }

        // Actions handled here carry their id as an int extra with -1 as the default, and ids of 0
        // or less are ignored.
        when (intent?.action) {
            Intent.ACTION_CONFIGURATION_CHANGED -> renderAllWidgets(context)
            Intent.ACTION_USER_PRESENT -> refreshAllOnUserPresent(context)
            ACTION_LOGIN_CHANGED -> updateAllOnLogin(context)
            ACTION_SCHEME -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                if (appWidgetId > 0) {
                    // Scheme change defaults to ALL in this app flow.
                    WidgetPreferences.setWidgetType(appWidgetId, WidgetType.ALL)
                    loadThenRun(context, appWidgetId) { renderWidget(context, appWidgetId) }
                }
            }
            ACTION_ON_NETWORK -> preloadAllOnNetwork(context)
            ACTION_SHOW_NEXT_AFTER_EVENT -> {
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                if (appWidgetId > 0) {
                    showNextPhoto(context, appWidgetId, true)
                }
            }
        }

        // Extras without an id give 0. Actions from the first when, and standard widget
        // broadcasts, fall to super.onReceive, which dispatches to onUpdate, onDeleted and
        // onAppWidgetOptionsChanged.
        val appWidgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0

        when (intent?.action) {
            ACTION_SHOW_NEXT -> showNextPhoto(context, appWidgetId, true)
            ACTION_SHOW_PREVIOUS -> showPreviousPhoto(context, appWidgetId)
            ACTION_SHOW_PHOTO_VIEWER -> showPhotoViewer(context, appWidgetId)
            ACTION_REFRESH -> refreshWidget(context, appWidgetId)
            ACTION_ERROR_ON_CLICK -> navigateToAlbum(context, appWidgetId)
            ACTION_ERROR_NEED_LOGIN -> openSplash(context)
            else -> super.onReceive(context, intent)
        }
    }

    /**
     * Reloads and redraws every widget that has a stored type. Widgets without one are skipped
     * through the labelled return.
     */
    private fun updateAllOnLogin(context: Context) {
        forEachWidget(context) {
            val widgetType = WidgetPreferences.getWidgetType(it) ?: return@forEachWidget
            loadThenRun(context, it) { renderWidget(context, it) }
        }
    }

    /**
     * Shows progress, fetches the list for the widget's type, then passes the result through
     * ensureDataThen. The given action, then neighbour preloading, runs only if no error view,
     * empty view or offline redraw is chosen. A null context does nothing.
     */
    private fun loadThenRun(context: Context?, appWidgetId: Int, function: () -> Unit) {
        context ?: return

        showProgress(context, appWidgetId)
        // The request runs on an IO context. ensureDataThen below runs after it completes and
        // sees the result of this request.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                requestImagesByWidgetType(appWidgetId)
            } catch (e: CancellationException) {
                // A failed or empty request cancels its continuation after it has stored its
                // error code or list, so the result is still drawn below.
            }
            // ensureDataThen waits for requestImagesByWidgetType, so the fetched list is drawn.
            ensureDataThen(context, appWidgetId) { runThenPreload(function, context, appWidgetId) }
        }
    }

    /**
     * Picks the repository call from the stored widget type. A missing type requests nothing, so
     * the list and error code keep whatever they held before.
     */
    private suspend fun requestImagesByWidgetType(appWidgetId: Int) {
        withContext(Dispatchers.IO) {
            val widgetRepo = PhotoWidgetRepository()
            val widgetType = WidgetPreferences.getWidgetType(appWidgetId)

            when (widgetType) {
                WidgetType.ALL -> widgetRepo.requestAllImages(appWidgetId)
                WidgetType.ALBUM -> widgetRepo.requestAlbumImages(appWidgetId, WidgetPreferences.getAlbumId(appWidgetId))
                WidgetType.PEOPLE -> widgetRepo.requestPeopleImages(appWidgetId, WidgetPreferences.getPersonId(appWidgetId))
                // Favorites take two requests: the total count, then one page at a random offset.
                // If the count comes back null, no page is requested.
                WidgetType.FAVORITE -> {
                    val totalCount = widgetRepo.requestFavoriteCount(appWidgetId)
                    totalCount?.let {
                        val offset = randomOffset(it.toInt())
                        widgetRepo.requestFavoriteImagesList(appWidgetId, offset)
                    }
                }
                WidgetType.STORY -> widgetRepo.requestFlashbackImages(appWidgetId)
                null -> Unit
            }
        }
    }

    /**
     * Offline taps on refresh do nothing. Otherwise a widget with no list is fetched first, and
     * one with a list is only redrawn at its current position.
     */
    private fun refreshWidget(context: Context, appWidgetId: Int) {
        if (!isNetworkAvailable(context)) return

        if (isImageListEmpty(appWidgetId)) {
            loadThenRun(context, appWidgetId) { renderWidget(context, appWidgetId) }
        } else {
            renderWidget(context, appWidgetId)
        }
    }

    /**
     * Redraws at the current position on a configuration change, without fetching, for widgets
     * that pass shouldRefresh.
     */
    private fun renderAllWidgets(context: Context) {
        forEachWidget(context) { widgetId ->
            if (shouldRefresh(context, widgetId)) renderWidget(context, widgetId)
        }
    }

    /**
     * On unlock, eligible widgets advance one photo. Offline widgets are filtered out earlier by
     * shouldRefresh.
     */
    private fun refreshAllOnUserPresent(context: Context) {
        forEachWidget(context) { widgetId ->
            if (shouldRefresh(context, widgetId)) showNextPhoto(context, widgetId, false)
        }
    }

    /**
     * True only for a widget with a list, a connection, and either no error or a retryable one. A
     * widget that shows a login or album error is never redrawn by these bulk paths.
     */
    private fun shouldRefresh(context: Context, appWidgetId: Int): Boolean {
        return !isImageListEmpty(appWidgetId) &&
            isNetworkAvailable(context) &&
            (!hasErrorCode(appWidgetId) || isRetryableError(appWidgetId))
    }

    /**
     * The neighbours are read from the position after the action runs, so an action that resets to
     * 0 preloads positions 1 to 3.
     */
    private fun runThenPreload(remoteViewAction: () -> Unit, context: Context, appWidgetId: Int) {
        remoteViewAction()
        preloadNeighbors(context, appWidgetId, PhotoWidgetStateInfo.getCurrentPosition(appWidgetId))
    }

    /**
     * Only retryable errors are cleared here. Other codes, such as the login code, stay until a
     * new fetch or login change replaces them.
     */
    private fun clearErrorAndRefresh(appWidgetId: Int, context: Context) {
        // The error is cleared before the widget advances, so ensureDataThen no longer sees the
        // retryable code while showNextPhoto runs.
        if (isRetryableError(appWidgetId)) {
            PhotoWidgetStateInfo.setErrorCode(appWidgetId, 0)
            showNextPhoto(context, appWidgetId, false)
        }
    }

    /**
     * These three codes are the same ones that showErrorView maps to the network message.
     */
    private fun isRetryableError(appWidgetId: Int): Boolean {
        val errorCode = PhotoWidgetStateInfo.getErrorCode(appWidgetId)
        return errorCode == -2000 || errorCode == -100 || errorCode == 90006
    }

    /**
     * Checks run in a fixed order: stored error, empty list, connection, then the action. A
     * retryable error with a list already present returns without drawing, so the last photo stays
     * on screen. Offline with a list redraws the current photo instead of running the action, so
     * it does not advance.
     */
    private fun ensureDataThen(context: Context, appWidgetId: Int, remoteViewAction: () -> Unit) {
        if (hasErrorCode(appWidgetId)) {
            if (isRetryableError(appWidgetId) && !isImageListEmpty(appWidgetId)) return
            showErrorView(context, appWidgetId, PhotoWidgetStateInfo.getErrorCode(appWidgetId))
        } else if (isImageListEmpty(appWidgetId)) {
            showEmptyError(context, appWidgetId)
        } else if (!isNetworkAvailable(context)) {
            if (isImageListEmpty(appWidgetId)) {
                showSessionError(context, appWidgetId)
            } else {
                renderWidget(context, appWidgetId)
            }
        } else {
            remoteViewAction()
        }
    }

    /**
     * Offline gives code -100 and the error view. An empty list is fetched and reset to position
     * 0. Otherwise the stored position steps back and the widget redraws.
     */
    private fun showPreviousPhoto(context: Context, appWidgetId: Int) {
        if (!isNetworkAvailable(context)) {
            showSessionError(context, appWidgetId)
            return
        }

        if (isImageListEmpty(appWidgetId)) {
            loadThenRun(context, appWidgetId) {
                PhotoWidgetStateInfo.setCurrentPosition(appWidgetId, 0)
                renderWidget(context, appWidgetId)
            }
        } else {
            PhotoWidgetStateInfo.setPreviousPosition(appWidgetId)
            renderWidget(context, appWidgetId)
        }
    }

    /**
     * needToCheck decides whether being offline is shown: user taps pass true and get the session
     * error, while automatic updates pass false and leave the widget as it is.
     */
    private fun showNextPhoto(context: Context, appWidgetId: Int, needToCheck: Boolean) {
        if (!isNetworkAvailable(context)) {
            if (needToCheck) showSessionError(context, appWidgetId)
            return
        }

        // Reaching the last index or having no list fetches a new list and restarts at 0, so each
        // pass through the end shows a new batch, such as a new random favorites page.
        if (isImageListEmpty(appWidgetId) || PhotoWidgetStateInfo.isLastIndex(appWidgetId)) {
            loadThenRun(context, appWidgetId) {
                PhotoWidgetStateInfo.setCurrentPosition(appWidgetId, 0)
                renderWidget(context, appWidgetId)
            }
        } else {
            // The position advances before the redraw, and the three photos after it are preloaded
            // so the next taps can use the cache.
            PhotoWidgetStateInfo.setNextPosition(appWidgetId)
            renderWidget(context, appWidgetId)
            preloadNeighbors(context, appWidgetId, PhotoWidgetStateInfo.getCurrentPosition(appWidgetId))
        }
    }

    /**
     * Runs on the custom network action, so widgets that are stuck on a retryable error recover
     * once a connection returns.
     */
    private fun preloadAllOnNetwork(context: Context) {
        forEachWidget(context) { clearErrorAndRefresh(it, context) }
    }

    /**
     * partiallyUpdateAppWidget merges just this visibility change into the current views, so the
     * photo on screen stays visible under the spinner.
     */
    private fun showProgress(context: Context, appWidgetId: Int) {
        val remoteViews = RemoteViews(context.packageName, R.layout.photo_widget_layout)
        remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE)

        AppWidgetManager.getInstance(context)?.partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Builds a full error layout that replaces the photo layout. The refresh tap is registered
     * first, and the branches below can hide it or add a tap on the error area.
     */
    private fun showErrorView(context: Context?, appWidgetId: Int, errorCode: Int?) {
        context ?: return
        val remoteViews = RemoteViews(context.packageName, R.layout.photo_widget_error_view)
        remoteViews.setViewVisibility(R.id.refresh_layout, View.VISIBLE)

        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, remoteViews, ACTION_REFRESH, R.id.refresh_layout)

        // this differentiates error for error view
        when (errorCode) {
            201, 2001 -> showLoginError(context, appWidgetId, remoteViews)
            315 -> {
                // The stored album is removed before the album message is shown, so later fetches
                // no longer use that album id.
                WidgetPreferences.removeAlbum(appWidgetId)
                showAlbumError(context, appWidgetId, remoteViews)
            }
            650 -> showPeopleError(context, appWidgetId, remoteViews)
            -100, -2000, 90006 -> showNetworkError(context, remoteViews)
            else -> showCommonError(context, remoteViews)
        }

        // updateAppWidget replaces the whole layout, so any photo or progress state on screen is
        // dropped.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Hides refresh, so the only action left is tapping the error area, which goes through
     * ACTION_ERROR_ON_CLICK to navigateToAlbum.
     */
    private fun showAlbumError(context: Context, appWidgetId: Int, remoteViews: RemoteViews) {
        setErrorText(context, remoteViews, R.string.widget_error_album)
        remoteViews.setViewVisibility(R.id.refresh_layout, View.GONE)
        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, remoteViews, ACTION_ERROR_ON_CLICK, R.id.error_layout)
    }

    private fun showPeopleError(context: Context, appWidgetId: Int, remoteViews: RemoteViews) {
        setErrorText(context, remoteViews, R.string.widget_error_peoplealbum)
        remoteViews.setViewVisibility(R.id.refresh_layout, View.GONE)
        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, remoteViews, ACTION_ERROR_ON_CLICK, R.id.error_layout)
    }

    /**
     * Refresh stays visible. A tap on the error area sends ACTION_ERROR_NEED_LOGIN, which opens
     * SplashActivity.
     */
    private fun showLoginError(context: Context, appWidgetId: Int, remoteViews: RemoteViews) {
        setErrorText(context, remoteViews, R.string.widget_error_login)
        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, remoteViews, ACTION_ERROR_NEED_LOGIN, R.id.error_layout)
    }

    private fun showNetworkError(context: Context, remoteViews: RemoteViews) {
        setErrorText(context, remoteViews, R.string.widget_error_network)
    }

    private fun showCommonError(context: Context, remoteViews: RemoteViews) {
        setErrorText(context, remoteViews, R.string.widget_error_common)
    }

    /**
     * Stores -100 as well as drawing it, so ensureDataThen and isRetryableError later treat the
     * widget as being in a retryable state.
     */
    private fun showSessionError(context: Context, appWidgetId: Int) {
        PhotoWidgetStateInfo.setErrorCode(appWidgetId, -100)
        showErrorView(context, appWidgetId, -100)
    }

    /**
     * Used when a request succeeded but left no photos. Unlike showErrorView, it registers both
     * refresh and the error-area tap, and picks its message from the widget type rather than from
     * an error code.
     */
    private fun showEmptyError(context: Context?, appWidgetId: Int) {
        context ?: return
        val remoteViews = RemoteViews(context.packageName, R.layout.photo_widget_error_view)
        remoteViews.setViewVisibility(R.id.refresh_layout, View.VISIBLE)

        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, remoteViews, ACTION_REFRESH, R.id.refresh_layout)
        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, remoteViews, ACTION_ERROR_ON_CLICK, R.id.error_layout)

        val messageId = when (WidgetPreferences.getWidgetType(appWidgetId)) {
            WidgetType.PEOPLE -> R.string.widget_error_peoplealbum
            WidgetType.FAVORITE -> R.string.widget_error_favorites
            WidgetType.STORY -> R.string.widget_memories_none
            else -> R.string.widget_error_photo
        }

        remoteViews.setTextViewText(R.id.error_text_view, context.resources?.getText(messageId))
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Builds a fresh photo layout, registers next, previous and viewer taps on it, and hands it to
     * the image load. Nothing is pushed to the host until the Glide target runs or the fallback
     * below draws an error.
     */
    private fun renderWidget(context: Context?, appWidgetId: Int) {
        if (context == null) return

        val view = RemoteViews(context.packageName, R.layout.photo_widget_layout)

        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, view, ACTION_SHOW_NEXT, R.id.show_next)
        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, view, ACTION_SHOW_PREVIOUS, R.id.show_previous)
        WidgetBroadcastUtils.registerPendingIntent(context, appWidgetId, view, ACTION_SHOW_PHOTO_VIEWER, R.id.image_view)

        loadPhotoIntoViews(view, context, appWidgetId, PhotoWidgetStateInfo.getCurrentPosition(appWidgetId))
    }

    /**
     * Reads the current host options again before loading, so the stored size is up to date even
     * when no options-changed broadcast came.
     */
    private fun loadPhotoIntoViews(remoteViews: RemoteViews, context: Context, appWidgetId: Int, position: Int) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val options = widgetManager?.getAppWidgetOptions(appWidgetId)

        if (options != null) {
            updateWidgetSize(appWidgetId, options)
        }

        getPhotoItem(appWidgetId, position)?.let { item ->
            val thumbnailUrl = ThumbnailUrl.buildPhotoUrl(item.fileIdx, "", item.nocache, ThumbnailType.FACE_CROP_1000)
            val target = getAppWidgetTarget(item, remoteViews, context, appWidgetId, position)

            val glideRequest = Glide.with(context)
                .asBitmap()
                .load(thumbnailUrl)
                .transition(BitmapTransitionOptions.withCrossFade(200))
                .signature(NdriveSignature(context, thumbnailUrl.toString()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(target)

            // Returns once a load has been started. The lines below are reached only when no item
            // exists for the position.
            if (glideRequest != null) {
                return
            }
        }

        // A null error code in showErrorView falls to the else branch, so a non-empty list with no
        // item here shows the common error message.
        if (isImageListEmpty(appWidgetId)) {
            showEmptyError(context, appWidgetId)
        } else {
            Timber.tag("Widget").w("setRemoteViewImage() has failed\nerrorCode : ${PhotoWidgetStateInfo.getErrorCode(appWidgetId)}")
            showErrorView(context, appWidgetId, null)
        }
    }

    /**
     * The target writes into the same RemoteViews that renderWidget built, so its taps stay
     * registered when the bitmap is pushed.
     */
    private fun getAppWidgetTarget(
        item: BasePhotoItem,
        remoteViews: RemoteViews,
        context: Context,
        appWidgetId: Int,
        position: Int,
    ): AppWidgetTarget {
        return object : AppWidgetTarget(context, R.id.image_view, remoteViews, appWidgetId) {
            /**
             * The date text and buttons are set before super.onResourceReady, which places the
             * bitmap and updates the widget with all pending changes at once.
             */
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val widgetType = WidgetPreferences.getWidgetType(appWidgetId)
                    ?: WidgetType.ALL

                setDateViews(context, remoteViews, widgetType, item.exifDate)
                bindProgressAndNav(remoteViews, position)
                super.onResourceReady(resource, transition)
            }

            /**
             * A failed thumbnail skips ahead with needToCheck false, so going offline during the
             * load leaves the widget as it is.
             */
            override fun onLoadFailed(errorDrawable: Drawable?) {
                // 섬네일 바이너리를 수신받지 못했습니다.
                showNextPhoto(context, appWidgetId, false)
            }
        }
    }

    /**
     * Hides the spinner and shows both arrows. Previous stays hidden at position 0 only; next is
     * always shown because showNextPhoto reloads at the end of the list.
     */
    private fun bindProgressAndNav(remoteViews: RemoteViews, position: Int) {
        remoteViews.setViewVisibility(R.id.progress_bar, View.INVISIBLE)
        remoteViews.setViewVisibility(R.id.show_previous, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.show_next, View.VISIBLE)

        if (position == 0) {
            remoteViews.setViewVisibility(R.id.show_previous, View.INVISIBLE)
        }
    }

    /**
     * Non-story types show a single date line. Story shows a flashback title from the raw exif
     * string plus the date, and hides the single line, so the two layouts never appear together.
     */
    private fun setDateViews(
        context: Context,
        remoteViews: RemoteViews,
        widgetType: WidgetType,
        exifDate: String,
    ) {
        val date = DateTimeUtils.parsePhotoString(exifDate, false).toDateString()

        when (widgetType) {
            WidgetType.ALL, WidgetType.ALBUM, WidgetType.PEOPLE, WidgetType.FAVORITE -> {
                remoteViews.setTextViewText(R.id.txt_date, date)
                remoteViews.setViewVisibility(R.id.txt_date, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.txt_story_year, View.GONE)
                remoteViews.setViewVisibility(R.id.txt_story_date, View.GONE)
            }
            WidgetType.STORY -> {
                remoteViews.setTextViewText(R.id.txt_story_year, DateUtil.getFlashbackTitle(context, exifDate))
                remoteViews.setViewVisibility(R.id.txt_story_year, View.VISIBLE)
                remoteViews.setTextViewText(R.id.txt_story_date, date)
                remoteViews.setViewVisibility(R.id.txt_story_date, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.txt_date, View.GONE)
            }
        }
    }

    /**
     * Opens the viewer for the photo at the stored position. Without a list, getPhotoItem returns
     * null and the tap does nothing.
     */
    private fun showPhotoViewer(context: Context?, appWidgetId: Int) {
        context ?: return
        getPhotoItem(appWidgetId, PhotoWidgetStateInfo.getCurrentPosition(appWidgetId))?.let { item ->
            val bundle = buildViewerBundle(context, item)
            PhotoWidgetViewerActivity.startActivity(context, appWidgetId, bundle)
        }
    }

    /**
     * The position wraps by the list size. For example, with 5 items, position 7 gives index 2,
     * which lets preloading run past the end.
     */
    private fun getPhotoItem(appWidgetId: Int, position: Int): BasePhotoItem? {
        val imageList = PhotoWidgetStateInfo.getImageList(appWidgetId)
        if (imageList.isEmpty()) return null
        val index = position % imageList.size
        return imageList[index]
    }

    /**
     * With a place name, the title is the location and the subtitle the full date and time.
     * Without one, the title is the date and the subtitle the time. The viewer builder's entries
     * are added afterwards.
     */
    private fun buildViewerBundle(context: Context, item: BasePhotoItem): Bundle {
        val bundle = Bundle()
        val location = item.extra?.shortAddress
        val dateTime = DateTimeUtils.parsePhotoString(item.exifDate, false)

        if (!location.isNullOrBlank()) {
            bundle.putString("title", location)
            bundle.putString("sub_title", dateTime.toDateTimeString())
        } else {
            bundle.putString("title", dateTime.toDateString())
            bundle.putString("sub_title", dateTime.toTimeString())
        }

        bundle.putAll(ViewerFragmentBundleBuilder.build(context, item, false))
        bundle.putLong("header_id", parseDateToMillis(item.exifDate))

        return bundle
    }

    /**
     * Preloads the next three positions. For example, from position 3 it loads 4, 5 and 6, and
     * with 5 items position 5 wraps to index 0.
     */
    private fun preloadNeighbors(context: Context, appWidgetId: Int, currentPosition: Int) {
        repeat(3) { offset ->
            preloadPhoto(context, appWidgetId, currentPosition + offset + 1)
        }
    }

    /**
     * Uses preload() to fill Glide's caches without a view target, with the same URL, signature
     * and disk strategy as the visible load.
     */
    private fun preloadPhoto(context: Context, appWidgetId: Int, position: Int) {
        val item = getPhotoItem(appWidgetId, position) ?: return
        val thumbnailUrl = ThumbnailUrl.buildPhotoUrl(item.fileIdx, "", item.nocache, ThumbnailType.FACE_CROP_1000)

        Glide.with(context)
            .asBitmap()
            .load(thumbnailUrl)
            .signature(NdriveSignature(context, thumbnailUrl.toString()))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .preload()
    }

    /**
     * Reached from taps on the album, people or empty error. Widgets without a stored type do
     * nothing.
     */
    private fun navigateToAlbum(context: Context, appWidgetId: Int) {
        val widgetType = WidgetPreferences.getWidgetType(appWidgetId) ?: return
        val album = WidgetPreferences.getAlbum(appWidgetId)
        WidgetAppLandingUtils.navigateToDetailView(context, widgetType, album)
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a receiver context, not an
     * activity. CLEAR_TOP brings an existing splash instance forward.
     */
    private fun openSplash(context: Context) {
        Intent(context, SplashActivity::class.java).run {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(this)
        }
    }

    /**
     * Portrait size pairs the minimum width with the maximum height, and landscape pairs the
     * maximum width with the minimum height, matching how hosts report these option bounds.
     */
    private fun updateWidgetSize(appWidgetId: Int, options: Bundle?) {
        options?.let {
            PhotoWidgetStateInfo.setWidgetSize(
                appWidgetId,
                it.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH),
                it.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT),
            )
            PhotoWidgetStateInfo.setWidgetSizeLandscape(
                appWidgetId,
                it.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH),
                it.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT),
            )
        }
    }

    /**
     * Picks a random multiple of 100 below the total, rounded down to whole hundreds. For example,
     * 250 gives 2 groups and an offset of 0 or 100. Totals under 100, including 0, give 0.
     */
    private fun randomOffset(totalCount: Int): Int {
        val offsetGroupCount = totalCount / 100
        if (offsetGroupCount > 0) {
            val random = Random()
            val groupIndex = random.nextInt(offsetGroupCount)
            return groupIndex * 100
        }
        return 0
    }

    private fun setErrorText(context: Context?, remoteViews: RemoteViews, @StringRes errorMsgId: Int) {
        val errorMsg = context?.resources?.getText(errorMsgId)
        remoteViews.setTextViewText(R.id.error_text_view, errorMsg)
    }

    /**
     * Both null and 0 count as no error, which is why clearErrorAndRefresh writes 0.
     */
    private fun hasErrorCode(appWidgetId: Int): Boolean {
        val errorCode = PhotoWidgetStateInfo.getErrorCode(appWidgetId)
        return errorCode != null && errorCode != 0
    }

    private fun isImageListEmpty(appWidgetId: Int): Boolean {
        val imageList = PhotoWidgetStateInfo.getImageList(appWidgetId)
        return imageList.isEmpty()
    }

    /**
     * Counts as online if either utility reports a connection.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        return NetworkStateUtils.isNetworkAvailable(context) || SettingsUtils.isNetworkAvailable(context)
    }

    /**
     * Truncates the exif time to midnight in the default time zone. For example, 14:35:20.123
     * becomes 00:00:00.000 on the same day, so every photo from one day gets the same header_id.
     */
    private fun parseDateToMillis(dateString: String): Long {
        val date = DateTimeUtils.parsePhotoString(dateString, false)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.time
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        return calendar.timeInMillis
    }

    /**
     * Covers only widgets registered for this provider class, as reported by AppWidgetManager.
     */
    private fun forEachWidget(context: Context, action: (Int) -> Unit) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val widgetProvider = ComponentName(context, PhotoWidgetProvider::class.java)
        widgetManager.getAppWidgetIds(widgetProvider).forEach(action)
    }

    /**
     * These action strings are what onReceive compares each incoming intent action against.
     */
    companion object {
        const val WIDGET_REQUEST = 11111

        const val ACTION_SHOW_NEXT = "actionShowNext"
        const val ACTION_SHOW_PREVIOUS = "actionShowPrevious"
        const val ACTION_REFRESH = "actionRefresh"
        const val ACTION_SHOW_PHOTO_VIEWER = "actionShowPhotoViewer"
        const val ACTION_SHOW_NEXT_AFTER_EVENT = "actionShowNextAfterEvent"
        const val ACTION_ON_NETWORK = "actionOnNetwork"
        const val ACTION_SCHEME = "actionScheme"
        const val ACTION_ERROR_ON_CLICK = "actionErrorOnClick"
        const val ACTION_ERROR_NEED_LOGIN = "actionErrorNeedLogin"
        const val ACTION_LOGIN_CHANGED = "actionLoginChanged"
    }
}
