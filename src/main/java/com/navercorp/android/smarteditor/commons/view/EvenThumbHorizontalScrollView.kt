/*
 * A horizontal scroller that turns off the platform scrollbar and paints its own track and thumb
 * under the content. The thumb width comes from how many children the first child holds. onMeasure
 * measures the single child and checks whether it is wider than the parent's width minus this
 * view's padding. If it is, onMeasure adds room for the bar, sets a bottom margin and reports the
 * result through onScrollableStateChanged. dispatchDraw draws the children first and then the bar,
 * so the bar paints over the content. drawTrack and drawThumb share one Paint, so each sets its
 * colour before drawing.
 */
package com.navercorp.android.smarteditor.commons.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView

import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.ui.ScreenUtils
import com.navercorp.android.smarteditor.commons.util.pass

open class EvenThumbHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    var thumbColor: Int = 0
    var trackColor: Int = 0
    private val scrollbarHeight: Int
    private val scrollbarMarginTop: Int
    private val scrollbarMarginLeft: Int
    private val scrollbarMarginRight: Int
    private var scrollBarEnabled: Boolean

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.EvenThumbHorizontalScrollView,
            0,
            0
        )
        thumbColor = array.getColor(R.styleable.EvenThumbHorizontalScrollView_thumbColor, Color.WHITE)
        trackColor = array.getColor(R.styleable.EvenThumbHorizontalScrollView_trackColor, Color.BLACK)
        scrollbarHeight =
            array.getDimensionPixelSize(R.styleable.EvenThumbHorizontalScrollView_scrollbarHeight, 0)
        scrollbarMarginTop =
            array.getDimensionPixelSize(
                R.styleable.EvenThumbHorizontalScrollView_scrollbarMarginTop,
                ScreenUtils.dpToPx(10)
            )
        scrollbarMarginLeft =
            array.getDimensionPixelSize(
                R.styleable.EvenThumbHorizontalScrollView_scrollbarMarginLeft,
                0
            )
        scrollbarMarginRight =
            array.getDimensionPixelSize(
                R.styleable.EvenThumbHorizontalScrollView_scrollbarMarginRight,
                0
            )
        scrollBarEnabled = true
        array.recycle()
    }

    private fun drawScrollbar(canvas: Canvas) {
        if (canScroll()) {
            drawTrack(canvas)
            drawThumb(canvas)
        }
    }

    private fun drawThumb(canvas: Canvas) {
        paint.color = thumbColor
        // Splits the track evenly by the item count of the first child, using at least 2; with a
        // 300px track and 5 items the thumb is 60px wide. A first child that is not a ViewGroup
        // counts as 2.
        val trackLength: Int = (getChildAt(0) as? ViewGroup)?.childCount?.coerceAtLeast(2) ?: 2
        val totalTrackWidth: Int = measuredWidth - scrollbarMarginLeft - scrollbarMarginRight
        val thumbWidth: Int = totalTrackWidth / trackLength
        val range: Int = (computeHorizontalScrollRange() + paddingRight)
        val extent: Int = computeHorizontalScrollExtent()
        // Maps the scroll offset from 0..(range - extent) onto 0..(track - thumb) and adds the
        // left margin. The offset is added again because the canvas is in scrolled content
        // coordinates. Example: track 300, thumb 60, range - extent 600, offset 300 gives 120 +
        // marginLeft + 300.
        val thumbPosition: Float =
            (((totalTrackWidth - thumbWidth).toFloat() / (range - extent)) * computeHorizontalScrollOffset() + scrollbarMarginLeft) + computeHorizontalScrollOffset()
        // The bar's bottom edge sits above the bottom margin that onMeasure sets, which is 10dp
        // when scrolling is possible.
        val marginBottom: Int = ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        canvas.drawRect(
            thumbPosition,
            (measuredHeight - scrollbarHeight - marginBottom).toFloat(),
            (thumbPosition + thumbWidth),
            (measuredHeight - marginBottom).toFloat(),
            paint
        )
    }

    private fun drawTrack(canvas: Canvas) {
        paint.color = trackColor
        // Adding the scroll offset keeps the track fixed on screen while the content moves under
        // it.
        val thumbStart: Int = computeHorizontalScrollOffset() + scrollbarMarginLeft
        val marginBottom: Int = ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        canvas.drawRect(
            thumbStart.toFloat(),
            (measuredHeight - scrollbarHeight - marginBottom).toFloat(),
            (thumbStart + measuredWidth - scrollbarMarginLeft - scrollbarMarginRight).toFloat(),
            (measuredHeight - marginBottom).toFloat(),
            paint
        )
    }

    private fun canScroll(): Boolean {
        // True only while the content is wider than the visible width and the flag is set.
        return scrollBarEnabled && (computeHorizontalScrollExtent() < computeHorizontalScrollRange())
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        drawScrollbar(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Needs a child at index 0, and measures it with this view's own specs.
        getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec)

        val childHeight: Int = getChildAt(0).measuredHeight
        // The available width is taken from the parent's measured width, not from
        // widthMeasureSpec.
        val measuredWidth: Int = ((parent) as ViewGroup).measuredWidth - (paddingLeft + paddingRight)
        val canScroll: Boolean = getChildAt(0).measuredWidth > measuredWidth

        // Example: child 100, scrollbarMarginTop 30, scrollbarHeight 4 and no padding gives 134,
        // or 100 when the content fits.
        val finalHeight =
            ((if (canScroll) childHeight + (scrollbarMarginTop + scrollbarHeight) else childHeight) + (paddingTop + paddingBottom))

        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Setting bottomMargin during measure, and adding the same amount plus topMargin to
            // the height, reserves space below the bar.
            val scrollBarPadding: Int = if (canScroll) ScreenUtils.dpToPx(10) else 0
            it.bottomMargin = scrollBarPadding
            setMeasuredDimension(
                widthMeasureSpec,
                finalHeight + (it.topMargin + scrollBarPadding)
            )
        } ?: run {
            setMeasuredDimension(widthMeasureSpec, finalHeight)
        }

        // The offset is half the spare width: an available width of 360 with a 300-wide child
        // gives 30, and it turns negative when the child overflows.
        onScrollableStateChanged(canScroll, (measuredWidth - getChildAt(0).measuredWidth) / 2)
    }

    /**
     * A hook for subclasses that runs on every measure pass and does nothing here.
     */
    open fun onScrollableStateChanged(canScroll: Boolean, offset: Int) {
        pass
    }

    override fun setHorizontalScrollBarEnabled(enabled: Boolean) {
        // The platform scrollbar always stays off; the flag only gates the custom drawing.
        super.setHorizontalScrollBarEnabled(false)
        this.scrollBarEnabled = enabled
    }
}
