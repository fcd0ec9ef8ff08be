/*
 * Loads thumbnails into ImageViews with Glide, picking for each item either a static placeholder
 * drawable or a URL built by ThumbnailUrl. A PropStat goes through load, then loadByFileType,
 * which sends it to loadPhotoThumbnail or loadStatThumbnail, and both of those end in the full
 * loadThumbnail overload. That overload sets a placeholder scale type and a loading background
 * before the request. Its listener then clears the background and either restores the caller's
 * scale type on success or hides emptyView on failure. Each network request carries an
 * NdriveSignature built from the URL string.
 */
package com.naver.android.ndrive.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.api.NdriveSignature
import com.naver.android.ndrive.constants.FileType
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.ThumbnailDataInterface
import com.naver.android.ndrive.helper.NaverOffice
import com.naver.android.ndrive.utils.FileTypeUtils

import org.apache.commons.io.FilenameUtils

import timber.log.Timber

object Thumbnail {
    /**
     * Cross-fade length in milliseconds, used by both loadThumbnail overloads.
     */
    const val FADE_DURATION = 200

    @JvmStatic
    fun loadThumbnail(context: Context?, uri: Uri?, imageView: ImageView, placeholder: Int, thumbUri: Uri? = null, emptyView: View? = null) {

        // Saved before applyPlaceholderScaleType overwrites it, so onResourceReady can put the
        // caller's scale type back; otherwise the loaded image would keep CENTER_INSIDE or FIT_XY.
        val scaleType = imageView.scaleType

        applyPlaceholderScaleType(imageView, placeholder)

        // Loading background; both listener callbacks reset it to 0 (transparent).
        imageView.setBackgroundColor(ContextCompat.getColor(imageView.context, R.color.photo_load_bg_color))

        // With a null uri or context no request is made, and the view keeps the background and
        // placeholder scale type just set.
        if (uri == null || context == null) return

        // thumbUri may be null, and makeRequestBuilder still returns a builder for it. A view
        // width or height of 0 is passed to override as -1 instead of 0, so a 0x200 view requests
        // -1x200.
        val builder = Glide.with(context)
            .load(uri)
            .thumbnail(makeRequestBuilder(context, thumbUri, imageView.width, imageView.height))
            .signature(NdriveSignature(context, uri.toString()))
            .transition(DrawableTransitionOptions.withCrossFade(FADE_DURATION))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    Timber.d(e, "Load thumbnail failed. Activity=%s, URI=%s", context.javaClass.simpleName, uri)
                    // Returning false lets Glide go on and apply the error drawable set below.
                    imageView.setBackgroundColor(0)
                    emptyView?.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    // Restores the scale type captured before the placeholder adjustment.
                    imageView.scaleType = scaleType
                    imageView.setBackgroundColor(0)
                    // emptyView is shown only once an image has loaded, and hidden on failure.
                    emptyView?.visibility = View.VISIBLE
                    return false
                }
            })
            .override(if (imageView.width == 0) -1 else imageView.width,
                      if (imageView.height == 0) -1 else imageView.height)
            .priority(Priority.LOW)
        // The placeholder is used only as the error drawable, never as Glide's loading
        // placeholder; 0 means none is set.
        if (placeholder != 0) {
            builder.error(ContextCompat.getDrawable(imageView.context, placeholder))
        }
        builder.into(imageView)
    }

    @JvmStatic
    fun loadThumbnail(context: Context?, uri: Uri?, imageView: ImageView) {
        // Scale type is forced before the null check, so it changes even when nothing is loaded;
        // no listener, size override or background is applied here.
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        if (context != null && uri != null) {
            Glide.with(context)
                .load(uri)
                .signature(NdriveSignature(context, uri.toString()))
                .error(ContextCompat.getDrawable(context, R.drawable.mobile_thumbnail_emptyimg))
                .centerInside()
                .transition(DrawableTransitionOptions.withCrossFade(FADE_DURATION))
                .into(imageView)
        }
    }

    fun load(context: Context?, propStat: PropStat?, imageView: ImageView) {
        // Placeholder comes from the extension through FileIconList.valueOf, and the thumbnail
        // size from ThumbnailType.getResizeType of the view's current width.
        load(context, propStat, imageView, FileIconList.valueOf(propStat?.extension), ThumbnailType.getResizeType(imageView.width))
    }

    fun load(context: Context?, propStat: PropStat?, imageView: ImageView, placeholder: Int, thumbnailType: ThumbnailType, emptyView: View? = null) {
        // A null item ignores the given placeholder and shows the generic file icon.
        if (propStat == null) {
            showPlaceholder(imageView, R.drawable.file_icon_etc)
            return
        }

        if (propStat.isFile) {
            loadByFileType(context, propStat, imageView, placeholder, thumbnailType, emptyView)
        } else {
            // Folders always get the folder icon, with no request.
            showPlaceholder(imageView, R.drawable.img_folder)
        }
    }


    @JvmStatic
    fun loadPhotoThumbnail(context: Context?, item: ThumbnailDataInterface, imageView: ImageView, placeholder: Int, thumbnailType: ThumbnailType) {
        // Items without a server thumbnail skip the network entirely.
        if (!item.hasThumbnail()) {
            showPlaceholder(imageView, placeholder)
            return
        } else {
            val thumbUri = ThumbnailUrl.buildPhotoUrl(item, thumbnailType)

            // Loaded with no thumbUri or emptyView.
            loadThumbnail(context, thumbUri, imageView, placeholder)
        }
    }

    /**
     * Builds the secondary request passed to Glide's thumbnail(). A null uri gets neither
     * signature nor size. The override applies only when both sides are positive, so 300x0 loads
     * at the request's default size.
     */
    @JvmStatic
    fun makeRequestBuilder(context: Context, uri: Uri?, width: Int, height: Int): RequestBuilder<Drawable> {
        var builder = Glide.with(context)
            .load(uri)

        if (uri != null) {
            builder = builder.signature(NdriveSignature(context, uri.toString()))
            if (width > 0 && height > 0) {
                builder = builder.override(width, height)
            }
        }

        return builder
    }

    /**
     * @param isLivePhoto requests the live-photo variant of the cloud thumbnail
     */
    private fun loadStatThumbnail(context: Context?, stat: PropStat, imageView: ImageView, placeholder: Int, emptyView: View?, isLivePhoto: Boolean = false) {
        // While NaverOffice.isTerminated() is true, extensions accepted by
        // FileTypeUtils.isNaverDocument get the placeholder and no request; other types continue.
        if (NaverOffice.isTerminated()) {
            val extension = FilenameUtils.getExtension(stat.href)
            if (FileTypeUtils.isNaverDocument(extension)) {
                showPlaceholder(imageView, placeholder)
                return
            }
        }

        if (!stat.hasThumbnail())
            showPlaceholder(imageView, placeholder)
        else {
            // Download-endpoint URL; emptyView is passed through so the listener can toggle it.
            val propThumbUri = ThumbnailUrl.buildCloudUrl(stat, isLivePhoto)
            loadThumbnail(context, propThumbUri, imageView, placeholder, null, emptyView)
        }
    }

    private fun loadByFileType(context: Context?, stat: PropStat, imageView: ImageView, placeholder: Int, type: ThumbnailType, emptyView: View?) {
        val extension = FilenameUtils.getExtension(stat.href)
        // IMAGE and VIDEO use the photo host at the requested size, and AUDIO and DOCUMENT use the
        // download endpoint. Any other type is loaded only if it has live motion, always at
        // TYPE_RESIZE_640; otherwise it gets the placeholder.
        when (FileType.from(extension)) {
            FileType.IMAGE, FileType.VIDEO -> {
                loadPhotoThumbnail(context, stat, imageView, placeholder, type)
            }
            FileType.AUDIO, FileType.DOCUMENT -> {
                loadStatThumbnail(context, stat, imageView, placeholder, emptyView)
            }
            else -> {
                if (stat.hasLiveMotion()) {
                    loadPhotoThumbnail(context, stat, imageView, placeholder, ThumbnailType.TYPE_RESIZE_640)
                    return
                }

                showPlaceholder(imageView, placeholder)
            }
        }
    }

    private fun showPlaceholder(imageView: ImageView, placeholder: Int) {
        // Unlike applyPlaceholderScaleType, this always uses CENTER_INSIDE, even for nine-patch
        // drawables.
        imageView.setImageResource(placeholder)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    private fun applyPlaceholderScaleType(imageView: ImageView?, @DrawableRes placeholder: Int) {
        imageView?.let {
            // Nine-patch placeholders use FIT_XY so they stretch to fill the view. Everything
            // else, including placeholder 0, uses CENTER_INSIDE. The drawable is resolved on every
            // call only to test its class.
            it.scaleType = if (placeholder != 0 && ResourcesCompat.getDrawable(it.resources, placeholder, null) is NinePatchDrawable) {
                ImageView.ScaleType.FIT_XY
            } else {
                ImageView.ScaleType.CENTER_INSIDE
            }
        }
    }

}
