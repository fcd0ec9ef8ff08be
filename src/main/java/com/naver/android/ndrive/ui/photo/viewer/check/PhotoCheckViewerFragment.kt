/*
 * Shows one photo from a URL passed in the fragment arguments, using an animated view for animated
 * GIF or any WebP and a subsampling view for everything else. onStart reads the URL and skips work
 * when it matches the last loaded one. Otherwise it shows the loading indicator, sets up the video
 * overlay and picks a draw method inside a coroutine. Both draw paths load prevPhotoUrl through
 * Glide at original size, hide the loading indicator on success or failure, and hide the other
 * view. photoUrl is written to instance state and restored from it only while it is still empty.
 */
package com.naver.android.ndrive.ui.photo.viewer.check

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.constants.SettingsConstants
import com.naver.android.ndrive.core.databinding.PhotoCheckViewerFragmentBinding
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSource
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView
import com.naver.android.ndrive.utils.FileTypeUtils
import com.naver.android.ndrive.utils.GifUtils
import com.naver.android.ndrive.utils.SettingsUtils

import kotlinx.coroutines.launch

import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

import timber.log.Timber

class PhotoCheckViewerFragment : NDriveBaseFragment() {

    /**
     * Assigned in onCreateView, so every method that touches views must run after that callback.
     */
    lateinit var binding: PhotoCheckViewerFragmentBinding

    private var photoUrl: String? = null
    /**
     * URL of the most recent load. Both draw methods load this field, not photoUrl, and onStart
     * compares against it to avoid reloading.
     */
    private var prevPhotoUrl: String? = null

    private fun initView() {
        binding.thumbnailVideoOverlay.setOnClickListener { this.playVideoOnClick(it) }
        updateThumbnailOverlay()
    }

    /**
     * Tapping does nothing unless the host activity is a PhotoCheckViewerActivity.
     */
    private fun playVideoOnClick(view: View) {
        if (activity is PhotoCheckViewerActivity) {
            (activity as PhotoCheckViewerActivity).playVideo()
        }
    }

    private fun drawAnimatedImage() {
        val animatedView = binding.animatedView
        animatedView.visibility = View.VISIBLE
        animatedView.setRotationTo(0f)
        animatedView.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean { return true }
            override fun onDoubleTap(e: MotionEvent): Boolean {
                try {
                    // Double tap toggles zoom at the tap point: with scale 1.0 and maximum 3.0 it
                    // jumps to 3.0, and at 3.0 it returns to the minimum scale.
                    if (animatedView.attacher.scale < animatedView.attacher.maximumScale) {
                        animatedView.attacher.setScale(
                            animatedView.attacher.maximumScale,
                            e.x,
                            e.y,
                            true
                        )
                    } else {
                        animatedView.attacher.setScale(
                            animatedView.attacher.minimumScale,
                            e.x,
                            e.y,
                            true
                        )
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // The exception is only logged, and the tap still counts as handled.
                    Timber.d(e)
                    e.printStackTrace()
                }
                return true
            }
            override fun onDoubleTapEvent(e: MotionEvent): Boolean { return false }
        })
        // DATA caches the fetched source bytes. The signature is built from the activity and URL,
        // and SIZE_ORIGINAL keeps Glide from downscaling the frames.
        Glide.with(this).load(prevPhotoUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .signature(NdriveSignature(activity, prevPhotoUrl))
            .override(Target.SIZE_ORIGINAL)
            .into(object : DrawableImageViewTarget(binding.animatedView) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    hideLoading()
                    // Only Animatable drawables are made visible and started, and only if they are
                    // not already, so a repeated callback does not restart playback.
                    if (resource is Animatable) {
                        if (!resource.isVisible) resource.setVisible(true,false)
                        if (!resource.isRunning) resource.start()
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                }
            })
        binding.photoView.visibility = View.GONE
    }

    private fun drawStaticImage() {
        val scaleMode = SettingsPreferences.getInstance(activity).photoViewerScaleType

        // The fit-width setting uses the view's custom minimum scale; any other value falls back
        // to center-inside. Rotation is taken from the image's EXIF data.
        if (scaleMode == SettingsConstants.PHOTO_VIEWER_SCALE_TYPE_FIT_WIDTH) {
            binding.photoView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
        } else {
            binding.photoView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
        }
        binding.photoView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)

        val builder = Glide.with(activity as FragmentActivity).asBitmap()
        // Hardware bitmaps are allowed only when SettingsUtils approves them for the current scale
        // mode.
        if (SettingsUtils.isHardwareBitmapEnabled(scaleMode)) {
            builder.set(Downsampler.ALLOW_HARDWARE_CONFIG, true)
        }

        builder.load(prevPhotoUrl).signature(NdriveSignature(activity, prevPhotoUrl)).override(Target.SIZE_ORIGINAL)
            .into(object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(binding.photoView) {
                // On failure the loading indicator is hidden, as in the animated path.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    hideLoading()
                }

                // Left empty, so the view keeps whatever image it had when Glide clears this
                // target.
                override fun onResourceCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    hideLoading()
                    // The decoded bitmap is handed to the subsampling view as-is through
                    // ImageSource.bitmap.
                    view.setImage(ImageSource.bitmap(resource))
                }
            })
        binding.animatedView.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loading.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loading.visibility = View.GONE
    }

    /**
     * Runs on every onStart. Whenever arguments exist, their "photo_url" value replaces photoUrl,
     * and a missing key yields null.
     */
    private fun initData() {
        val args = arguments
        if(args != null) {
            photoUrl =  args.getString("photo_url")
        }
    }

    /**
     * Called from onViewCreated, so it runs before onStart's initData. It restores the saved URL
     * only when photoUrl is empty and the bundle holds the key.
     */
    private fun restoreSavedPhotoUrl(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (StringUtils.isEmpty(photoUrl) && savedInstanceState.containsKey("photo_url")) {
                photoUrl = savedInstanceState.getString("photo_url")
                Timber.d("SAVED photoUrl=%s", photoUrl)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PhotoCheckViewerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoreSavedPhotoUrl(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("photo_url", photoUrl)
    }

    override fun onStart() {
        super.onStart()
        initData()
        // A null or empty URL returns early and leaves the views as they were.
        if (photoUrl.isNullOrEmpty()) {
            Timber.d("Photo URL & File path is null.")
            return
        }

        // Matching ignores case, so a URL that differs from the last loaded one only by letter
        // case does not reload. Returning here leaves the loading indicator as the earlier load
        // left it.
        if (photoUrl.equals(prevPhotoUrl, ignoreCase = true)) {
            return
        }
        showLoading()

        // Set before the draw methods run, since they read prevPhotoUrl rather than photoUrl.
        prevPhotoUrl = photoUrl
        initView()
        // The coroutine is tied to the fragment lifecycle, so it is cancelled when that lifecycle
        // is destroyed.
        lifecycleScope.launch {
            val path = Uri.parse(photoUrl).path
            val extension = FilenameUtils.getExtension(path)
            val isAnimatedGif = FileTypeUtils.isGif(extension) && GifUtils.isAnimated(path)
            val isWebp = FileTypeUtils.isWebp(extension)
            // A WebP always takes the animated path, while a GIF does so only when GifUtils
            // reports it as animated. For example, a still "a.gif" is drawn as a static image.
            if (isAnimatedGif or isWebp) {
                drawAnimatedImage()
            } else {
                drawStaticImage()
            }
        }
    }

    /**
     * Shows the play overlay only when the URL path's extension maps to a video FileType. A null
     * URL or a null extension hides it.
     */
    private fun updateThumbnailOverlay() {
        if (photoUrl == null) {
            binding.thumbnailVideoOverlay.visibility = View.GONE
        } else {
            val path = Uri.parse(photoUrl).path
            binding.thumbnailVideoOverlay.visibility =
                FilenameUtils.getExtension(path)?.let {
                    if (FileType.from(it).isVideo()) View.VISIBLE else View.GONE
                } ?: View.GONE
        }
    }

}
