package com.navercorp.smarteditor.gifeditor.editor.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * Plays the GIF preview: its frames in a loop, each shown for [duration] milliseconds. Unlike
 * AnimationDrawable, the display time can be changed while it plays (the speed option), and it
 * applies to every frame from the next one on.
 */
class PreviewAnimationDrawable : Drawable(), Animatable, Runnable {
    private val frames = mutableListOf<Drawable>()
    private var current = 0
    private var running = false

    /** Display time of each frame, in milliseconds. */
    var duration: Int = DEFAULT_DURATION_MS

    /**
     * Adds a frame; the first frame's duration sets [duration] until it is set otherwise.
     */
    fun addFrame(frame: Drawable, duration: Int) {
        if (frames.isEmpty()) this.duration = duration
        frame.callback = callback
        frame.bounds = bounds
        frames.add(frame)
        invalidateSelf()
    }

    override fun start() {
        if (running || frames.isEmpty()) return
        running = true
        scheduleSelf(this, SystemClock.uptimeMillis() + duration)
    }

    override fun stop() {
        running = false
        unscheduleSelf(this)
    }

    override fun isRunning(): Boolean = running

    override fun run() {
        if (!running || frames.isEmpty()) return
        current = (current + 1) % frames.size
        invalidateSelf()
        scheduleSelf(this, SystemClock.uptimeMillis() + duration.coerceAtLeast(1))
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        frames.forEach { it.bounds = bounds }
    }

    override fun draw(canvas: Canvas) {
        frames.getOrNull(current)?.draw(canvas)
    }

    override fun getIntrinsicWidth(): Int = frames.firstOrNull()?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = frames.firstOrNull()?.intrinsicHeight ?: -1

    override fun setAlpha(alpha: Int) {
        frames.forEach { it.alpha = alpha }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        frames.forEach { it.colorFilter = colorFilter }
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private companion object {
        const val DEFAULT_DURATION_MS = 200
    }
}
