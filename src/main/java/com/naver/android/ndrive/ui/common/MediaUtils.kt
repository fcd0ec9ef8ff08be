package com.naver.android.ndrive.ui.common

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Thumbnails of files on the device: their content uri, and the scale of the default icon that
 * stands in when a file has no thumbnail.
 */
object MediaUtils {

    /**
     * The media store uri of a file on the device, or null when the media store does not know it.
     */
    @JvmStatic
    fun getContentUri(context: Context, filePath: String?): String? = ThumbnailUrl.getContentUri(context, filePath)

    /**
     * A loaded thumbnail fills the view; the default icon shown on failure keeps its size, centered.
     * Glide still sets the image itself in both cases.
     */
    @JvmStatic
    fun getDefaultIconResRequestListener(imageView: ImageView): RequestListener<Bitmap> = object : RequestListener<Bitmap> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            return false
        }

        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return false
        }
    }
}
