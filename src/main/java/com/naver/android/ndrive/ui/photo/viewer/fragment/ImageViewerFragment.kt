/*
 * Shows one photo in a zoomable subsampling view that can be rotated. initViews sets up the view:
 * the photo's own orientation, a tap that toggles the overlay, and scale changes reported to
 * photoViewModel. draw then loads viewModel.photoUrl through Glide as a full-size bitmap and hands
 * it to that view. The video view and the live-motion icon click are handled by the
 * LiveMotionViewerFragment base. rotateImage turns only the view's orientation, not the loaded
 * bitmap.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.utils.extensions.toggle
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSource
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView
import com.naver.android.ndrive.utils.SettingsUtils

/**
 * 일반 사진의 Viewer: photo_url 의 이미지를 확대/이동/회전 가능한 뷰에 그리고, 모션포토면 재생 아이콘을 보여준다.
 */
class ImageViewerFragment : LiveMotionViewerFragment() {

    override fun initViews() {
        super.initViews()

        // The video view is set up from viewModel.hasLiveMotion before the photo view is
        // configured below.
        setupVideoView(viewModel.hasLiveMotion)
        binding.liveMotionIcon.setOnClickListener { onLiveMotionClick() }
        with(binding.photoView) {
            visibility = View.VISIBLE
            // Scale type 502 fills the screen (minimum scale type 3); any other value fits the photo inside it.
            setMinimumScaleType(if (scaleType == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_WIDTH) SubsamplingScaleImageView.SCALE_TYPE_CUSTOM else SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
            setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            setOnClickListener { photoViewModel.overlayVisible.toggle() }
            setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
                override fun onCenterChanged(newCenter: PointF?, origin: Int) {}

                // For example, with a doubleTapZoomScale of 2.0, a scale of 1.5 sends true and a
                // scale of 2.5 sends false.
                override fun onScaleChanged(newScale: Float, origin: Int) {
                    // Below the double-tap zoom level the photo counts as not zoomed in.
                    photoViewModel.updateScale(newScale < doubleTapZoomScale)
                }
            })
        }
    }

    /**
     * The bitmap is requested at Target.SIZE_ORIGINAL, so the subsampling view gets the full
     * resolution to zoom into, not a copy scaled to the view.
     */
    override fun draw() {
        val photoUrl = viewModel.photoUrl
        val builder = Glide.with(this).asBitmap()
        // Hardware bitmaps are allowed only when the settings enable them for the current
        // scaleType; otherwise the downsampler's default config is used.
        if (SettingsUtils.isHardwareBitmapEnabled(scaleType)) {
            builder.set(Downsampler.ALLOW_HARDWARE_CONFIG, true)
        }
        // The cache signature is built from the same URL that is loaded.
        builder
            .load(photoUrl)
            .signature(NdriveSignature(context, photoUrl))
            .override(Target.SIZE_ORIGINAL)
            .into(object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(binding.photoView) {
                // A failed load still ends the loading state, even though nothing is drawn.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFinished()
                }

                // The bitmap is handed to the subsampling view, so there is no drawable to clear.
                override fun onResourceCleared(placeholder: Drawable?) {}

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Loading ends before the image is set; the view size is then checked against
                    // the bitmap's own width and height.
                    onLoadFinished()
                    view.setImage(ImageSource.bitmap(resource))
                    resetViewSizeIfNeed(resource.width, resource.height)
                }
            })
    }

    /**
     * 화면의 사진을 시계방향으로 90도 돌린다.
     */
    override fun rotateImage() {
        with(binding.photoView) {
            // The angle wraps within 0 to 270. For example, 90 gives 180 and 270 gives 360 % 360 =
            // 0.
            setOrientation((appliedOrientation + 90) % 360)
        }
    }
}
