/*
 * Shows one animated image from viewModel.prevPhotoUrl in a zoomable view hosted by the base
 * viewer fragment. initViews sets up inset padding, double-tap zoom and single-tap overlay
 * toggling. draw then loads the image through Glide and starts its animation once the drawable
 * arrives. The fetcher hooks are empty, so no list is fetched here. onLoadFinished is called on
 * both success and failure, so the base fragment's loading state ends either way.
 */
package com.naver.android.ndrive.ui.photo.viewer.fragment

import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.common.support.utils.extensions.toggle
import timber.log.Timber

class AnimatedViewerFragment : BaseViewerFragment() {

    override fun initFetcher() {
    }

    override fun initFetcherCallback() {
    }

    override fun initViews() {
        // Runs again on every inset change, so the content is always padded by the latest inset
        // while the view lifecycle is alive.
        photoViewModel.windowInset.observe(viewLifecycleOwner) {
            applyContentPadding(it)
        }
        binding.collectionOverlay.isVisible = false
        binding.animatedView.run {
            isVisible = true

            // Starts from no rotation, so rotateImage's turns are counted from an upright image.
            setRotationTo(0f)

            setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    try {
                        val scale: Float = attacher.scale
                        val x: Float = e.x
                        val y: Float = e.y
                        // Zoom toggles between the two limits around the tap point: any scale
                        // below maximum jumps to maximum (for example, 1.5 with a maximum of 3
                        // goes to 3), and otherwise it returns to minimum.
                        if (scale < attacher.maximumScale) {
                            attacher.setScale(attacher.maximumScale, x, y, true)
                        } else {
                            attacher.setScale(attacher.minimumScale, x, y, true)
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        Timber.d(e)
                        e.printStackTrace()
                    }
                    return true
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Flips the shared overlay visibility held in photoViewModel instead of
                    // changing zoom.
                    photoViewModel.overlayVisible.toggle()
                    return true
                }
            })
        }
    }

    override fun rotateImage() {
        // Adding 270 degrees is a quarter turn counterclockwise, so four calls bring the image
        // back to its starting orientation.
        binding.animatedView.setRotationBy(270f)
    }

    override fun draw() {
        // DATA caches the unmodified source bytes, the signature keys the cache entry by URL, and
        // SIZE_ORIGINAL stops Glide from downscaling the frames.
        Glide.with(this)
            .load(viewModel.prevPhotoUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .signature(NdriveSignature(context, viewModel.prevPhotoUrl))
            .override(Target.SIZE_ORIGINAL)
            .into(object : DrawableImageViewTarget(binding.animatedView) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // Completion is reported before super puts the drawable on the view.
                    onLoadFinished()
                    super.onResourceReady(resource, transition)
                    // Only animated drawables need to be made visible and started, and a running
                    // animation is not restarted.
                    if (resource is Animatable) {
                        if (resource.isVisible.not()) {
                            resource.setVisible(true, false)
                        }
                        if (resource.isRunning.not()) {
                            resource.start()
                        }
                    }
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFinished()
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    /**
     * Applies all four inset sides as padding on the content container.
     */
    private fun applyContentPadding(inset: Rect) {
        binding.content.setPadding(inset.left, inset.top, inset.right, inset.bottom)
    }
}
