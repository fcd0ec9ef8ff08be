/*
 * Displays one photo opened from a home-screen photo widget and reports back to that widget.
 * startActivity packs the widget id and the caller's extras into the intent, and every later step
 * reads from those extras. onCreate shows a progress bar and reads the widget type from
 * WidgetPreferences. It then lays out insets, click targets and badges, and loads "photo_url" with
 * Glide. Animated media goes to animatedView as a Drawable; other media goes to the subsampling
 * photoView as a Bitmap. A successful load hides progress and broadcasts to the widget, while a
 * failure shows a placeholder and error text, and tapping the header or play button leaves for the
 * screen that matches the widget type.
 */
package com.naver.android.ndrive.ui.viewer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.PhotoConstants
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.core.databinding.PhotoWidgetViewerActivityBinding
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.WidgetPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.widget.PhotoWidgetConstants.WidgetType
import com.naver.android.ndrive.ui.widget.WidgetAppLandingUtils
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSource
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView
import com.naver.android.ndrive.utils.SettingsUtils
import com.naver.android.ndrive.utils.WidgetBroadcastUtils
import com.nhn.android.ndrive.R

class PhotoWidgetViewerActivity : NDriveBaseActivity() {
    /**
     * The binding is created on first access; setContentView in onCreate is that first access, so
     * every later getBinding call returns the views actually on screen.
     */
    private val lazyBinding =
        lazy {
            PhotoWidgetViewerActivityBinding.inflate(layoutInflater)
        }
    /**
     * The scale type is read from settings once, the first time a load checks hardware bitmaps.
     */
    private val lazyScaleType = lazy {
        SettingsPreferences.getInstance(this@PhotoWidgetViewerActivity).getPhotoViewerScaleType()
    }

    // 위젯 데이터
    private var appWidgetId = 0
    /**
     * Stays ALL until initData runs, and also when WidgetPreferences has no type for this widget
     * id.
     */
    private var widgetType = WidgetType.ALL

    companion object {
        fun startActivity(
            context: Context,
            appWidgetId: Int,
            extraData: Bundle,
        ) {
            val intent = Intent(context, PhotoWidgetViewerActivity::class.java)
            // NEW_TASK lets a non-Activity context start this screen. CLEAR_TOP drops activities
            // above an existing instance in that task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("appWidgetId", appWidgetId)
            // putExtras runs after putExtra, so an "appWidgetId" entry inside extraData overrides
            // the parameter.
            intent.putExtras(extraData)
            context.startActivity(intent)
        }
    }

    private fun getBinding(): PhotoWidgetViewerActivityBinding {
        return lazyBinding.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)

        // The bar shows before loading starts, and only a Glide callback hides it. If "photo_url"
        // is absent, no load runs and the bar stays visible.
        showProgress()
        initData()
        initView()
        loadPhotoFromIntent()
    }

    private fun initData() {
        // A missing intent, extras bundle or key all yield widget id 0.
        appWidgetId =
            intent?.extras?.getInt(
                "appWidgetId",
                0,
            ) ?: 0
        widgetType = WidgetPreferences.getWidgetType(appWidgetId) ?: WidgetType.ALL
        Nds.event(
            "Widget",
            "nor",
            getWidgetActionName(widgetType),
        )
    }

    /**
     * This when has no else branch, so it compiles only while it covers every WidgetType; a new
     * type needs its own action name here.
     */
    private fun getWidgetActionName(widgetType: WidgetType): String =
        when (widgetType) {
            WidgetType.ALL -> "see_allphoto"
            WidgetType.ALBUM -> "see_album"
            WidgetType.PEOPLE -> "see_peoplealbum"
            WidgetType.FAVORITE -> "see_favorite"
            WidgetType.STORY -> "see_memories"
        }

    private fun initView() {
        // notch 및 cutout 영역까지 확장
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

        val headerView = getBinding().header
        val playVideoLayout = getBinding().playVideoTextLayout
        val errorTextLayout = getBinding().viewerErrorTextLayout
        val animatedView = getBinding().animatedView
        val photoView = getBinding().photoView
        val rootView = getBinding().root

        // The four overlay views are padded by the system-window insets so controls clear the
        // status bar, navigation bar and cutout. photoView receives the insets through
        // setWindowInset instead of padding, and the insets are returned unconsumed.
        rootView.setOnApplyWindowInsetsListener { _, insets ->
            headerView.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom,
            )
            playVideoLayout.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom,
            )
            errorTextLayout.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom,
            )
            animatedView.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom,
            )
            photoView.setWindowInset(
                Rect(
                    insets.systemWindowInsetLeft,
                    insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight,
                    insets.systemWindowInsetBottom,
                ),
            )

            insets
        }

        setupClickListeners()
        updateVideoButton()
        updateLiveMotionIcon()
    }

    private val scaleType: Int
        get() = lazyScaleType.value

    private fun loadPhotoFromIntent() {
        val imagePath = intent?.getStringExtra("photo_url")

        // A null path skips loading entirely.
        imagePath?.let { path ->
            if (isAnimatedMedia()) {
                loadAnimatedPhoto(path)
            } else {
                loadStaticPhoto(path)
            }
        }
    }

    private fun isAnimatedMedia(): Boolean {
        val mediaTypeStr = intent?.extras?.getString("media_type")
        // The "media_type" extra is mapped by PhotoConstants.MediaType.fromString, and only its
        // isAnimated flag picks the load path.
        val mediaType = PhotoConstants.MediaType.fromString(mediaTypeStr)

        return mediaType.isAnimated()
    }

    /**
     * The request is not forced to a Bitmap, so Glide may decode an animated Drawable for the
     * DrawableImageViewTarget.
     */
    private fun loadAnimatedPhoto(url: String) {
        getBinding().animatedView.visibility = View.VISIBLE
        getBinding().photoView.visibility = View.GONE

        val requestBuilder =
            Glide.with(this)
                .load(url)

        // Hardware bitmap configs are allowed only when SettingsUtils permits them for the saved
        // scale type.
        if (SettingsUtils.isHardwareBitmapEnabled(scaleType)) {
            requestBuilder.set(Downsampler.ALLOW_HARDWARE_CONFIG, true)
        }

        // DATA caches the fetched source bytes on disk. NdriveSignature keys the cache entry with
        // this url, and SIZE_ORIGINAL keeps full resolution without downscaling.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)
            .signature(
                NdriveSignature(
                    this,
                    url,
                ),
            )
            .override(Target.SIZE_ORIGINAL)
            .into(
                object : DrawableImageViewTarget(getBinding().animatedView) {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        super.onResourceReady(resource, transition)
                        hideProgress()

                        // Animated drawables are made visible and started only if they are not
                        // already, so a running animation is not restarted.
                        if (resource is Animatable) {
                            if (!resource.isVisible) {
                                resource.setVisible(true, false)
                            }
                            if (!resource.isRunning) {
                                resource.start()
                            }
                        }
                        // The widget is notified only after a successful load, never from
                        // onLoadFailed.
                        sendShowNextBroadcast()
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        hideProgress()
                        getBinding().animatedView.setImageResource(R.drawable.album_empty)
                        showLoadError()
                    }
                },
            )
    }

    private fun loadStaticPhoto(url: String) {
        getBinding().animatedView.visibility = View.GONE
        getBinding().photoView.visibility = View.VISIBLE
        getBinding().photoView.orientation = -1

        // Decodes to a Bitmap because SubsamplingScaleImageView takes its image through
        // ImageSource.bitmap.
        val requestBuilder =
            Glide.with(this)
                .asBitmap()

        if (SettingsUtils.isHardwareBitmapEnabled(scaleType)) {
            requestBuilder.set(Downsampler.ALLOW_HARDWARE_CONFIG, true)
        }

        requestBuilder.load(url)
            .signature(
                NdriveSignature(
                    this,
                    url,
                ),
            )
            .override(Target.SIZE_ORIGINAL)
            .into(
                object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(getBinding().photoView) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        hideProgress()
                        view.setImage(ImageSource.bitmap(resource))
                        sendShowNextBroadcast()
                    }

                    // The override is empty, so the view keeps its current image when Glide clears
                    // this target.
                    override fun onResourceCleared(placeholder: Drawable?) {}

                    // On failure the placeholder and error text replace the photo, and no
                    // broadcast is sent.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        hideProgress()
                        view.setImage(ImageSource.resource(R.drawable.album_empty))
                        showLoadError()
                    }
                },
            )
    }

    private fun setupClickListeners() {
        // 닫기 버튼
        getBinding().close.setOnClickListener {
            finish()
        }

        // 헤더 영역 클릭 - 각 위젯 타입에 맞는 화면으로 이동
        getBinding().landing.setOnClickListener {
            navigateToPhotoHeader()
        }

        bindTitleTexts()
    }

    private fun bindTitleTexts() {
        getBinding().title.text = intent?.getStringExtra("title")
        getBinding().subtitle.text = intent?.getStringExtra("sub_title")
    }

    private fun updateVideoButton() {
        // Missing extras are treated as not a video, which hides the badge.
        val isVideo = intent?.extras?.getBoolean("is_video", false) ?: false
        getBinding().video.visibility = if (isVideo) View.VISIBLE else View.GONE

        // 재생 버튼 클릭
        getBinding().playVideoButton.setOnClickListener {
            navigateToPhotoHeader()
        }
    }

    private fun updateLiveMotionIcon() {
        val hasLiveMotion = intent?.extras?.getBoolean("has_live_motion", false) ?: false
        getBinding().liveMotionIcon.visibility = if (hasLiveMotion) View.VISIBLE else View.GONE
    }

    /**
     * 위젯 타입에 따라 해당 화면으로 이동
     * Extra 데이터를 포함하여 이동 처리
     */
    private fun navigateToPhotoHeader() {
        // Without extras the tap does nothing. A missing "header_id" is passed as -1.
        val extraData = intent?.extras ?: return
        val headerId = extraData.getLong("header_id", -1L)
        val isVideo = extraData.getBoolean("is_video", false)

        WidgetAppLandingUtils.navigateToPhotoHeader(this@PhotoWidgetViewerActivity, widgetType, headerId, isVideo)
    }

    private fun showLoadError() {
        getBinding().viewerErrorTextLayout.visibility = View.VISIBLE
        // After an error the video badge is hidden as well.
        getBinding().video.visibility = View.GONE // 비디오 재생 버튼 숨김
    }

    override fun onBaseWorkFailed() {
    }

    override fun onBaseWorkDone() {
    }

    override fun showProgress() {
        getBinding().progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        getBinding().progressBar.visibility = View.GONE
    }

    /**
     * The broadcast carries this widget's appWidgetId under the action "actionShowNextAfterEvent".
     */
    private fun sendShowNextBroadcast() {
        WidgetBroadcastUtils.sendBroadcast(this@PhotoWidgetViewerActivity, "actionShowNextAfterEvent", appWidgetId)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on first creation.
        Nds.site("WidgetViewer")
    }
}
