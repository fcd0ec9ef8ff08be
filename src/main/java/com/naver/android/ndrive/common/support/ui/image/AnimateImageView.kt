package com.naver.android.ndrive.common.support.ui.image

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Shows a list of images one after another, each for the set interval, starting over after the
 * last one. Rolling runs while the view is attached to a window.
 */
open class AnimateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val rollHandler = Handler(Looper.getMainLooper())
    private var imageUriList: List<Uri> = emptyList()
    private var index = 0
    private var intervalMillis = DEFAULT_INTERVAL_MILLIS
    private var hideDefaultImage = false
    private var supportFadeIn = true

    private val rollImage = object : Runnable {
        override fun run() {
            if (imageUriList.isEmpty()) return
            showImage(imageUriList[index])
            index = (index + 1) % imageUriList.size
            if (imageUriList.size > 1) rollHandler.postDelayed(this, intervalMillis)
        }
    }

    fun setInterval(intervalMillis: Long) {
        this.intervalMillis = intervalMillis.coerceAtLeast(1L)
    }

    /** With true, no image is shown until the first one of a new list is loaded. */
    fun setHideDefaultImage(hide: Boolean) {
        hideDefaultImage = hide
    }

    /** With false, each image replaces the previous one without a cross-fade. */
    fun setSupportFadeIn(supportFadeIn: Boolean) {
        this.supportFadeIn = supportFadeIn
    }

    fun setImageUriList(uriList: List<Uri>) {
        rollHandler.removeCallbacks(rollImage)
        imageUriList = ArrayList(uriList)
        index = 0
        if (hideDefaultImage) setImageDrawable(null)
        if (isAttachedToWindow) rollHandler.post(rollImage)
    }

    private fun showImage(uri: Uri) {
        val request = Glide.with(context).load(uri)
        if (supportFadeIn) request.transition(DrawableTransitionOptions.withCrossFade()).into(this) else request.dontAnimate().into(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rollHandler.removeCallbacks(rollImage)
        rollHandler.post(rollImage)
    }

    override fun onDetachedFromWindow() {
        rollHandler.removeCallbacks(rollImage)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_INTERVAL_MILLIS = 2000L
    }
}
