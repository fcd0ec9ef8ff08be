/*
 * Glide downloads the file behind the url into its cache and hands the local File to the
 * CustomTarget, which gives the scale view a file uri to decode. The progress shown in onCreate is
 * hidden on either outcome, and a failed download closes the screen. onDestroy clears the same
 * target, which cancels a download still running.
 */
package com.naver.android.ndrive.ui.photo.viewer

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.widget.subscaleview.ImageSource
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView
import java.io.File

/**
 * Shows one image in its original size, zoomable: the file behind "photo_url" is downloaded
 * whole (not a thumbnail) and decoded by the scale view. With "photo_auto_scale" false the image
 * first fills the screen instead of fitting inside it.
 */
class OriginalImageViewerActivity : NDriveBaseActivity() {

    private lateinit var imageView: SubsamplingScaleImageView

    /**
     * Kept as a field so that onDestroy clears the very target the load was started into.
     */
    private val target = object : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            hideProgress()
            imageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            hideProgress()
            finish()
        }

        // Left empty because the view was given a file uri, not a Glide drawable, so there is
        // nothing to detach here.
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageView = SubsamplingScaleImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            // EXIF orientation is applied so that photos taken sideways show upright.
            setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
            // A missing extra counts as true, which fits the image inside the screen.
            val autoScale = intent.getBooleanExtra(EXTRA_PHOTO_AUTO_SCALE, true)
            setMinimumScaleType(
                if (autoScale) SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE else SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP,
            )
        }
        setContentView(imageView)

        val photoUrl = intent.getStringExtra(EXTRA_PHOTO_URL)
        // Without a url there is nothing to download, so the screen closes before any progress is
        // shown.
        if (photoUrl.isNullOrEmpty()) {
            finish()
            return
        }
        showProgress()
        Glide.with(this).downloadOnly().load(photoUrl).into(target)
    }

    override fun onDestroy() {
        Glide.with(this).clear(target)
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PHOTO_URL = "photo_url"
        const val EXTRA_PHOTO_AUTO_SCALE = "photo_auto_scale"
    }
}
