/*
 * Seek bar that paints its own track: optional tick marks, a full-width background bar and a
 * progress bar that grows either from the start or outward from the centre. The base class then
 * draws the thumb on top. XML attributes read once in init decide which parts appear and in which
 * colours. Every draw step reuses one Paint and one Rect, so each step sets its own colour and
 * bounds before drawing. The enabled state is checked on every frame to switch to dimmed or
 * transparent colours.
 */
package com.navercorp.android.videoeditor.common.seekbar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.navercorp.android.videoeditor.R

class VideoEditorSeekbar
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatSeekBar(context, attrs, defStyleAttr) {
        // Shared by all draw helpers, so no objects are created per frame; each helper must set
        // the colour and stroke width it needs.
        private val paint: Paint = Paint()
        private val rect: Rect = Rect()
        private val divisionHeight: Float = context.resources.getDimension(R.dimen.seekbar_division_height)
        private val divisionWidth: Float = context.resources.getDimension(R.dimen.seekbar_division_width)
        // Truncated to Int so the bar rects use whole-pixel coordinates.
        private val progressHeight: Int = context.resources.getDimension(R.dimen.seekbar_progress_height).toInt()
        private val midDivisionHeight: Float = context.resources.getDimension(R.dimen.seekbar_mid_division_height)

        // -1 only fills the gap until init, which assigns all three colours from attributes or
        // resource defaults.
        private var progressColor: Int = -1
        private var dimmedColor: Int = -1
        private var progressBgColor: Int = -1

        // hasDivision draws a tick for every step; startInMiddle grows progress from the centre
        // and, without hasDivision, draws only one centre tick.
        private var hasDivision: Boolean = false
        private var startInMiddle: Boolean = false

        init {
            val typedArray: TypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.VideoEditorSeekbar)

            hasDivision =
                typedArray.getBoolean(R.styleable.VideoEditorSeekbar_hasDivision, false)

            startInMiddle =
                typedArray.getBoolean(R.styleable.VideoEditorSeekbar_startInMiddle, false)

            progressColor =
                typedArray.getColor(
                    R.styleable.VideoEditorSeekbar_progressColor,
                    ContextCompat.getColor(context, R.color.naver_green),
                )

            dimmedColor =
                typedArray.getColor(
                    R.styleable.VideoEditorSeekbar_dimmedColor,
                    ContextCompat.getColor(context, R.color.color_1affffff),
                )

            progressBgColor =
                typedArray.getColor(
                    R.styleable.VideoEditorSeekbar_progressBgColor,
                    ContextCompat.getColor(context, R.color.color_6e6e72),
                )

            typedArray.recycle()

            // The thumb is replaced with the rectangular drawable and the background is cleared,
            // so only the painted track shows.
            thumb = ContextCompat.getDrawable(context, R.drawable.rect_seekbar_thumb)
            background = null
        }

        @Synchronized
        override fun onDraw(canvas: Canvas) {
            // The order sets the layering: ticks first, so the bar and progress cover them where
            // they overlap, and the base class last, so the thumb is on top.
            drawDivisions(canvas)
            drawProgressBackground(canvas)
            if (startInMiddle) {
                drawMiddleProgress(canvas)
            } else {
                drawProgress(canvas)
            }
            super.onDraw(canvas)
        }

        private fun drawProgressBackground(canvas: Canvas) {
            rect.set(
                paddingStart,
                height / 2 - progressHeight / 2,
                width - paddingEnd,
                height / 2 + progressHeight / 2,
            )

            // A disabled seek bar paints the track in dimmedColor.
            paint.color = if (isEnabled) progressBgColor else dimmedColor
            canvas.drawRect(rect, paint)
        }

        private fun drawProgress(canvas: Canvas) {
            // With max 0 there is no ratio to compute, so the bar fills the whole track.
            if (max == 0) {
                rect.set(
                    paddingStart,
                    height / 2 - progressHeight / 2,
                    width - paddingEnd,
                    height / 2 + progressHeight / 2,
                )
            } else {
                // Integer math: with realWidth 180, paddingStart 10, progress 1 and max 4, the
                // right edge is 180*1/4+10 = 55.
                rect.set(
                    paddingStart,
                    height / 2 - progressHeight / 2,
                    realWidth * progress / max + paddingStart,
                    height / 2 + progressHeight / 2,
                )
            }

            // When disabled the progress is transparent, so only the dimmed track shows.
            paint.color = if (isEnabled) progressColor else ContextCompat.getColor(context, R.color.transparent)
            canvas.drawRect(rect, paint)
        }

        private fun drawDivisions(canvas: Canvas) {
            if (hasDivision || startInMiddle) {
                if (!hasDivision && startInMiddle) {
                    drawMidDivision(canvas)
                } else {
                    // Example: width 200 with 10 padding on each side and max 4 gives a gap of 45
                    // and ticks at x 10, 55, 100, 145 and 190, one for each value from 0 to max
                    // inclusive.
                    val divisionGap: Float = (width - paddingStart - paddingEnd) / max.toFloat()

                    paint.color = if (isEnabled) progressBgColor else dimmedColor
                    paint.strokeWidth = divisionWidth

                    for (i in 0..max) {
                        val startX: Float = paddingStart + divisionGap * i
                        val divisionSize: Float = getDivisionHeight(i)

                        canvas.drawLine(
                            startX,
                            height / 2 - divisionSize / 2,
                            startX,
                            height / 2 + divisionSize / 2,
                            paint,
                        )
                    }
                }
            }
        }

        private fun drawMidDivision(canvas: Canvas) {
            paint.strokeWidth = divisionWidth
            // The centre tick keeps progressBgColor even when disabled. It is placed at half the
            // view width, which equals middleX only when start and end padding match.
            paint.color = progressBgColor

            canvas.drawLine(
                width / 2f,
                (height / 2 - midDivisionHeight / 2),
                width / 2f,
                (height / 2 + midDivisionHeight / 2),
                paint,
            )
        }

        private fun drawMiddleProgress(canvas: Canvas) {
            // This local width shadows the view's width and holds the padded track width; height
            // below is still the view's.
            val width: Int = realWidth
            val midX: Int = middleX

            // Values above max/2 extend right of the centre and the rest extend left, so progress
            // equal to max/2 gives an empty rect. Example: width 200, padding 10 and max 10 give
            // midX 100; progress 7 puts the right edge at 100+2*180/10 = 136, and progress 3 puts
            // the left edge at 64.
            if (progress > max / 2) {
                rect.set(
                    midX,
                    height / 2 - progressHeight / 2,
                    midX + (progress - max / 2) * width / max,
                    height / 2 + progressHeight / 2,
                )
            } else {
                rect.set(
                    midX - (max / 2 - progress) * width / max,
                    height / 2 - progressHeight / 2,
                    midX,
                    height / 2 + progressHeight / 2,
                )
            }

            paint.color = if (isEnabled) progressColor else ContextCompat.getColor(context, R.color.transparent)
            canvas.drawRect(rect, paint)
        }

        private val realWidth: Int
            get() = width - paddingStart - paddingEnd

        // With startInMiddle the tick at index max/2 uses the taller midDivisionHeight; for an odd
        // max such as 5, integer division puts it at index 2.
        private fun getDivisionHeight(position: Int): Float {
            val divisionSize: Float

            if (startInMiddle) {
                if (position == max / 2) {
                    divisionSize = midDivisionHeight
                } else {
                    divisionSize = divisionHeight
                }
            } else {
                divisionSize = divisionHeight
            }

            return divisionSize
        }

        // Centre of the padded track: padding 10 and 30 on a 200-wide view give (10+170)/2 = 90.
        private val middleX: Int
            get() = (paddingStart + width - paddingEnd) / 2
    }
