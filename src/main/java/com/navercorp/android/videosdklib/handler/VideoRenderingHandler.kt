package com.navercorp.android.videosdklib.handler

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.opengl.GLES20
import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.filter.VfxFilter
import com.navercorp.android.vfx.lib.sprite.VfxSprite
import com.navercorp.android.videosdklib.FastSeekingMonitor
import com.navercorp.android.videosdklib.MediaClock
import com.navercorp.android.videosdklib.VideoCompositionType
import com.navercorp.android.videosdklib.VideoSdkLibLogger
import com.navercorp.android.videosdklib.exception.GlException
import com.navercorp.android.videosdklib.exception.PlaybackException
import com.navercorp.android.videosdklib.model.SizeData
import com.navercorp.android.videosdklib.renderer.RenderingDataHolder
import com.navercorp.android.videosdklib.segmentcompositor.ClipSegmentCompositor
import com.navercorp.android.videosdklib.segmentcompositor.SurfaceCompositor
import com.navercorp.android.videosdklib.sticker.Sticker
import com.navercorp.android.videosdklib.tools.usToNs
import com.navercorp.android.videosdklib.tools.vfxSpriteMaker
import com.navercorp.android.videosdklib.wrapper.InputSurface
import java.nio.Buffer

/**
 * A rendering handler responsible for drawing video frames onto the [InputSurface].
 *
 * @param context The Android Context used to create the [VfxContext].
 * @param inputSurface The [InputSurface] used as the rendering target.
 * @param mediaClock (Optional) The [MediaClock] for synchronizing rendering with playback.
 * @param fastSeekingMonitor (Optional) A [FastSeekingMonitor] notified of the rendered time.
 */
internal class VideoRenderingHandler(
    context: Context,
    private val inputSurface: InputSurface,
    private val mediaClock: MediaClock? = null,
    private val fastSeekingMonitor: FastSeekingMonitor? = null,
) {
    private val renderingDataHolder = RenderingDataHolder()

    /**
     * A value of -1 means nothing has been rendered yet, so coerceAtLeast places no limit on the
     * first frame. This value is updated only outside playback.
     */
    private var lastRenderedTimeUs: Long = -1L

    /**
     * The VfxContext is sized to the input surface once, at construction. A later change in
     * surface size is not applied to it.
     */
    private var vfxContext: VfxContext = VfxContext(context).apply {
        onSurfaceCreated(null)
        onSurfaceChanged(inputSurface.width, inputSurface.height)
    }

    private fun renderFrame(
        segmentCompositors: List<SurfaceCompositor>,
        stickers: List<Sticker>,
        size: SizeData,
        timeUs: Long,
    ) {
        drawRenderingData(segmentCompositors, stickers, timeUs, vfxContext, size)

        // Only onscreen surfaces get a presentation time and a buffer swap.
        if (inputSurface.isOnscreen()) {
            // Specify the presentation time to generate the timestamp of each frame.
            inputSurface.setPresentationTime(usToNs(timeUs))

            // Swap the color buffers to show the output of vfx before next frame is available.
            inputSurface.swapBuffers()
        }
        // The monitor is told the time even for offscreen surfaces.
        fastSeekingMonitor?.currentRenderedTimeUs = timeUs
    }

    private fun drawRenderingData(
        segmentCompositors: List<SurfaceCompositor>,
        stickers: List<Sticker>,
        timeUs: Long,
        context: VfxContext,
        size: SizeData,
    ) {
        val renderingData = renderingDataHolder.getRenderingData(
            segmentCompositors, stickers, inputSurface, timeUs, context, size
        )
        context.setRenderingGraph(renderingData.renderingGraph)
        // Need to call functions to use synchronized context.
        context.onPreDrawFrame()
        context.onDrawFrameByRdneringGraph()
        context.onPostDrawFrame()

        // The texture resources used up to now can be removed or reused.
        // VfxSprite can be disposed, because Texture is already drawn on the surface.
        renderingData.sprites.forEach {
            // The sprites are released only after onPostDrawFrame, once their textures have been
            // drawn to the surface. Releasing them earlier would leave the graph drawing freed
            // textures.
            it.release()
        }
    }

    private fun drawTestFrame(
        segmentCompositors: List<SurfaceCompositor>,
        surface: InputSurface,
        timeUs: Long,
        context: VfxContext,
    ) {
        val renderingData = renderingDataHolder.getTestRenderingData(
            segmentCompositors, surface, timeUs, context
        )
        context.setRenderingGraph(renderingData.renderingGraph)
        // Need to call functions to use synchronized context.
        context.onPreDrawFrame()
        context.onDrawFrameByRdneringGraph()
        context.onPostDrawFrame()

        // The texture resources used up to now can be removed or reused.
        // VfxSprite can be disposed, because Texture is already drawn on the surface.
        renderingData.sprites.forEach {
            // Same ordering rule as drawRenderingData: the sprites are released only after the
            // frame is drawn.
            it.release()
        }
    }

    /**
     * Framebuffer 0 is the surface's default framebuffer, so this reads what was drawn to the
     * surface rather than an offscreen target. The buffer must hold width × height × 4 bytes of
     * RGBA. For example, 1280×720 needs 3,686,400 bytes. This requires the surface's GL context to
     * be current on the calling thread.
     */
    fun readData(buffer: Buffer, width: Int, height: Int) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glReadPixels(
            0, 0, width, height,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
            buffer
        )
    }

    fun release() {
        // The context is detached before the surface is released.
        inputSurface.makeUnCurrent()
        inputSurface.release()
    }

    /**
     * Renders a single frame from a given bitmap onto the EGL surface.
     *
     * This function takes a bitmap and draws it onto the current rendering surface at the
     * specified timestamp. The rendered frame is then displayed if the surface is onscreen.
     *
     * @param bitmap The Bitmap object to be rendered.
     * @param orientation The orientation of the bitmap.
     * @param timeUs The timestamp for the rendered frame in microseconds.
     */
    fun renderBitmap(
        bitmap: Bitmap,
        orientation: Int,
        timeUs: Long,
    ) {
        val presentationTimeNs = usToNs(timeUs)
        val sprite: VfxSprite = vfxSpriteMaker.makeByBitmap(vfxContext, bitmap, orientation)
        val filter = VfxFilter().apply {
            create(vfxContext)
        }

        // The bitmap is drawn to cover the whole surface rectangle regardless of its own size, so
        // a different aspect ratio is stretched.
        filter.drawFrame(null, sprite, Rect(0, 0, inputSurface.width, inputSurface.height))

        // The filter and sprite are created and freed per call, so no GL resources outlive one
        // bitmap render.
        filter.prepareRelease()
        filter.release()
        sprite.release()

        // Offscreen surfaces are left with the drawn content and no timestamp or swap.
        if (inputSurface.isOnscreen()) {
            inputSurface.setPresentationTime(presentationTimeNs)
            inputSurface.swapBuffers()
        }
    }

    /**
     * Renders the current frame again, reusing the compositors' current images.
     *
     * @param segmentCompositors A list of currently active [SurfaceCompositor]s.
     * @param stickers A list of currently active [Sticker]s.
     * @param size This parameter specifies the dimensions of the render area.
     */
    fun renderCurrentFrame(
        segmentCompositors: List<SurfaceCompositor>,
        stickers: List<Sticker>,
        size: SizeData,
    ) {
        VideoSdkLibLogger.log("llll", "renderCurrentFrame")
        try {
            segmentCompositors.forEach {
                // Only ClipSegmentCompositor is told to reuse its current frame. Other compositor
                // types draw whatever image they already hold.
                if (it is ClipSegmentCompositor) {
                    it.needReuseCurrentFrame = true
                }
            }

            // Without a media clock, or before any frame has been recorded, the frame is redrawn
            // at time 0.
            val renderedTimeUs = mediaClock?.videoRenderedTimeUs ?: 0L
            renderFrame(segmentCompositors, stickers, size, renderedTimeUs)
        } catch (e: Exception) {
            throw PlaybackException("An exception occurred during video rendering.", e)
        }
    }

    /**
     * Renders the next video frame.
     *
     * This function renders the next video frame and updates the rendered time recorded in the
     * MediaClock.
     *
     * During playback, the timestamp is compared to the media clock to avoid rendering too
     * quickly, and only compositors that are not ahead of the clock are asked for a new image.
     *
     * Otherwise, a new image is requested for every compositor that is at its last frame or done
     * rendering, and for the remaining compositor with the earliest time.
     *
     * @param segmentCompositors The list of [SurfaceCompositor]s to be rendered.
     * @param stickers The list of stickers to be applied to the video.
     * @param playbackTimeUs The current playback time in microseconds.
     * @param compositionType The type of video composition.
     * @param force A flag passed to the compositors' image requests; during playback it also
     * skips the media clock checks.
     * @param size The size data of the video.
     */
    fun renderNextFrame(
        segmentCompositors: List<SurfaceCompositor>,
        stickers: List<Sticker>,
        playbackTimeUs: Long,
        compositionType: VideoCompositionType,
        force: Boolean,
        size: SizeData,
    ) {
        VideoSdkLibLogger.log("llll", "renderNextFrame playbackTimeUs : $playbackTimeUs , compositor size : ${segmentCompositors.size}")
        try {
            var renderFrameTimeUs: Long
            if (compositionType.isPlaying() && mediaClock != null) {
                val mediaClockTimeUs = mediaClock.getCurrentTimeUs()

                // It is too fast even though we want real-time rendering.
                if (!force && playbackTimeUs - mediaClockTimeUs > 0) {
                    VideoSdkLibLogger.log(VideoRenderingHandler::class.java.simpleName, "video rendering is too fast")
                    return
                }

                renderFrameTimeUs = playbackTimeUs

                // A single compositor is always asked for a new image, with no clock comparison.
                if (segmentCompositors.size == 1) {
                    segmentCompositors.first().requestNewImage(force)
                } else {
                    // Only compositors whose own time has been reached by the clock advance. The
                    // rest keep their current image, so a compositor that is ahead does not run
                    // further ahead. When force is set, every compositor advances.
                    segmentCompositors
                        .filter { it.playbackTimeUs <= mediaClockTimeUs || force }
                        .forEach {
                            it.requestNewImage(force)
                        }
                }
            } else {
                if (segmentCompositors.size == 1) {
                    segmentCompositors.first().requestNewImage(force)
                } else {
                    // Compositors at their last frame or done rendering are always asked for an
                    // image. Among the others, only the one with the earliest time advances, so a
                    // multi-compositor timeline moves forward one compositor step at a time.
                    val compositorsGroup = segmentCompositors.partition {
                        (it.isLastFrame() || it.isRenderingDone())
                    }

                    compositorsGroup.first.forEach {
                        it.requestNewImage(force)
                    }

                    // This is null when every compositor is in the first group, and then only
                    // those are asked.
                    val earliestCompositor = compositorsGroup.second.minByOrNull {
                        it.playbackTimeUs
                    }

                    earliestCompositor?.requestNewImage(force)
                }

                // Outside playback the rendered time only moves forward. If playbackTimeUs drops
                // below the last rendered time, the last time is reused, so the presentation
                // timestamps never go backward. For example, with last 40000 and requested 33000,
                // the frame is stamped 40000.
                renderFrameTimeUs = playbackTimeUs.coerceAtLeast(lastRenderedTimeUs)
                lastRenderedTimeUs = renderFrameTimeUs
            }

            renderFrame(segmentCompositors, stickers, size, renderFrameTimeUs)
            // This is set only after renderFrame returns, so a failed draw never records its time
            // as rendered.
            mediaClock?.videoRenderedTimeUs = renderFrameTimeUs
        } catch (e: Exception) {
            // A GlException during playback is dropped. The frame is skipped and the media clock
            // is not updated, so playback continues. Any other exception, or a GlException outside
            // playback, is wrapped in a PlaybackException.
            if (e is GlException && compositionType.isPlaying()) {
                // GL errors during playback are swallowed.
            } else {
                throw PlaybackException("An exception occurred during video rendering.", e)
            }
        }
    }
}
