/*
 * Shows a bubble with an arrow next to an anchor view inside a PopupWindow, then keeps the bubble
 * and arrow lined up once the bubble's real size is known. Builder reads defaults from a style
 * resource and accepts overrides. build() fills any remaining -1 sentinels, and the Tooltip
 * constructor turns the Builder into a view tree: a text column, an optional close button and an
 * arrow, all inside one LinearLayout. show() places the popup at a rough offset. A one-shot
 * global-layout listener then measures the content, shows the popup again at a computed location,
 * and hands off to a second listener that slides the arrow to face the anchor's center. The
 * repositioning flag lets those internal dismiss-and-show steps skip the dismiss callback, and
 * detaching the anchor dismisses the popup.
 */
package com.naver.android.ndrive.utils.tooltip

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes

import com.naver.android.ndrive.utils.ActivityUtils
import com.nhn.android.ndrive.R

import timber.log.Timber

/**
 * Instances come only from Builder.build(). All wiring happens in init, and the popup's content
 * view is built there before any listener can run.
 */
class Tooltip private constructor(builder: Builder) {
    /**
     * Assigned in setupContainer while popupWindow is being constructed in init. Any access before
     * that point throws UninitializedPropertyAccessException.
     */
    private lateinit var contentViewWithArrow: LinearLayout
    private lateinit var arrowView: ImageView

    private val popupWindow: PopupWindow

    private val anchorView: View
    private val cancelable: Boolean
    private val focusable: Boolean
    private val dismissOnClick: Boolean
    private val margin: Float
    private val marginStart: Float
    private val gravity: Int

    /**
     * Mutable so that setOnClickListener after build still takes effect, because clickListener
     * reads this field at click time instead of capturing it.
     */
    private var onClickListener: OnClickListener?
    private var onDismissListener: PopupWindow.OnDismissListener?

    private val clickListener: View.OnClickListener
    private val touchListener: View.OnTouchListener

    private val locationLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private val arrowLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private val onAttachStateChangeListener: View.OnAttachStateChangeListener

    val priority: Int
    /**
     * Set to true on the first show() that reaches showAsDropDown, and never cleared by dismiss.
     * isShown therefore reports "was shown", while isShowing reports the live popup state.
     */
    private var shown = false
    /**
     * True only between the internal dismiss() and the reshow in showInternal and
     * showCenterHorizontal, so the popup's dismiss callback can tell a reposition from a real
     * close.
     */
    private var repositioning = false

    init {
        anchorView = builder.anchorView
        cancelable = builder.isCancelable
        focusable = builder.isFocusable
        gravity = builder.gravity
        margin = builder.margin
        marginStart = builder.marginStart
        onClickListener = builder.onClickListener
        onDismissListener = builder.onDismissListener
        dismissOnClick = builder.isDismissOnClick
        priority = builder.priority

        // Passes this Tooltip, not the clicked View, to the caller's listener.
        clickListener = View.OnClickListener { onClickListener?.onClick(this) }
        // Attached only when cancelable or dismissOnClick. Returning true on ACTION_UP consumes
        // the touch, so the view's own click handling, and with it clickListener, does not run for
        // that tap.
        touchListener = View.OnTouchListener { _, event ->
            if (cancelable && event.action == MotionEvent.ACTION_OUTSIDE) { // 배경영역 touch event
                dismiss()
                true
            } else if (dismissOnClick && event.action == MotionEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }

        // Configures the window first; contentView comes from createContentViewTree, which also
        // assigns the lateinit views.
        popupWindow = PopupWindow(builder.context).apply {
            setBackgroundDrawable(null)
            // Clipping starts off so the first placement may extend past screen edges.
            // updatePopupPosition turns it back on.
            isClippingEnabled = false
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            contentView = createContentViewTree(builder)
            // ACTION_OUTSIDE reaches touchListener only when the window is outside-touchable, so
            // this must follow the cancelable flag.
            isOutsideTouchable = builder.isCancelable
            isFocusable = this@Tooltip.focusable
            animationStyle = android.R.style.Animation_Dialog
            setOnDismissListener {
                // Internal reshows call dismiss() with repositioning set. Returning here keeps the
                // anchor's attach listener and keeps the caller's onDismiss from firing for them.
                if (repositioning) return@setOnDismissListener
                anchorView.removeOnAttachStateChangeListener(onAttachStateChangeListener)
                onDismissListener?.onDismiss()
            }
        }

        // Runs on the first layout pass after show(). It removes itself, so it places the popup
        // only once per show().
        locationLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // UNSPECIFIED gives the wrap-content size. calculateLocation relies on these
                // measured values.
                contentViewWithArrow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) // measure contentViewWithArrow to get actual width and height.
                contentViewWithArrow.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Queues the arrow alignment for the next layout pass, which follows the reshow
                // below.
                contentViewWithArrow.viewTreeObserver.addOnGlobalLayoutListener(arrowLayoutListener)
                if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
                    // For TOP or BOTTOM, an anchor wider than the tooltip takes the centered path.
                    // Otherwise showInternal uses the normal location.
                    if (anchorView.width > contentViewWithArrow.width) {
                        showCenterHorizontal()
                        return
                    }
                }
                showInternal()
            }
        }

        // One-shot listener that moves the arrow along the bubble edge so it faces the anchor's
        // center, using screen rects from both views.
        arrowLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                contentViewWithArrow.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // calculate rects
                val anchorRect = TooltipUtils.calculateRectOnScreen(anchorView)
                val contentViewRect = TooltipUtils.calculateRectOnScreen(contentViewWithArrow)
                // calc new arrow coords
                var arrowX: Float
                var arrowY: Float
                if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
                    // BOTTOM or TOP
                    val offset = TooltipUtils.dpToPx(2f)
                    val arrowMinPadding = contentViewWithArrow.paddingLeft + offset
                    val arrowDx = contentViewRect.centerX() - anchorRect.centerX()
                    // Starts at the bubble's center and shifts by the distance between centers.
                    // Example: bubble width 200 with centerX 300, anchor centerX 250, arrow width
                    // 20 gives 100 - 10 - 50 = 40.
                    arrowX = contentViewRect.width() / 2f - arrowView.width / 2f - arrowDx
                    // Clamps into [minPadding, width - arrowWidth - minPadding]. With minPadding
                    // 12 and width 200, 40 stays, 190 becomes 168, and 5 becomes 12.
                    if (arrowX > arrowMinPadding) {
                        if (arrowX + arrowView.width + arrowMinPadding > contentViewRect.width()) {
                            // too near right
                            arrowX = contentViewRect.width() - arrowView.width - arrowMinPadding
                        }
                    } else {
                        arrowX = arrowMinPadding
                    }
                    arrowY = arrowView.top.toFloat()
                    // Shifts the arrow 1px toward the bubble. For TOP the arrow sits below the
                    // content, and for BOTTOM it sits above the content.
                    arrowY += if (gravity == Gravity.TOP) -1 else 1
                } else {
                    // LEFT or RIGHT
                    val arrowMinPadding = contentViewWithArrow.paddingTop + TooltipUtils.dpToPx(2f)
                    val arrowHeight = arrowView.height
                    val arrowDy = contentViewRect.centerY() - anchorRect.centerY()
                    arrowY = contentViewRect.height() / 2f - arrowHeight / 2f - arrowDy
                    if (arrowY > arrowMinPadding) {
                        if (arrowY + arrowHeight + arrowMinPadding > contentViewRect.height()) {
                            // too near bottom
                            arrowY = contentViewRect.height() - arrowHeight - arrowMinPadding
                        }
                    } else {
                        arrowY = arrowMinPadding
                    }
                    arrowX = arrowView.left.toFloat()
                    // START puts the arrow right of the content and END puts it left, so -1 or +1
                    // again moves it toward the bubble.
                    arrowX += if (gravity == Gravity.START) -1 else 1
                }
                // set new coords
                arrowView.x = arrowX
                arrowView.y = arrowY
            }
        }
        // If the anchor leaves its window, the tooltip closes too, which runs the normal dismiss
        // callback.
        onAttachStateChangeListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                dismiss()
            }
        }
    }

    /**
     * The close button must be added before setupContainer wraps the content, because
     * addCloseButton changes the content layout's orientation.
     */
    private fun createContentViewTree(builder: Builder): View {
        val contentLayout: LinearLayout = createContentLayout(builder)
        if (builder.isCloseBtn) {
            addCloseButton(contentLayout, builder)
        }
        return setupContainer(builder, contentLayout)
    }

    /**
     * Wraps the bubble and arrow in one layout that the popup shows. It also stores
     * contentViewWithArrow and arrowView for the layout listeners.
     */
    private fun setupContainer(
        builder: Builder,
        contentLayout: LinearLayout,
    ): LinearLayout {
        arrowView = createArrowView(builder)
        contentViewWithArrow = LinearLayout(builder.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // Side gravities stack the arrow beside the bubble, and TOP or BOTTOM stack it above
            // or below.
            orientation = if (this@Tooltip.gravity == Gravity.START || this@Tooltip.gravity == Gravity.END) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

            // Padding on the arrow axis' ends gives arrowLayoutListener room; only the edges away
            // from the anchor side get it for START and END.
            val padding: Int = TooltipUtils.dpToPx(4f).toInt()
            when (this@Tooltip.gravity) {
                Gravity.TOP, Gravity.BOTTOM -> setPadding(padding, 0, padding, 0)
                Gravity.START -> setPadding(0, 0, padding, 0)
                Gravity.END -> setPadding(padding, 0, 0, 0)
            }
            // For TOP and START the anchor lies after the bubble, so the arrow goes last and ends
            // up between the bubble and the anchor.
            if (this@Tooltip.gravity == Gravity.TOP || this@Tooltip.gravity == Gravity.START) {
                addView(contentLayout)
                addView(arrowView)
            } else {
                addView(arrowView)
                addView(contentLayout)
            }
            setOnClickListener(clickListener)
            if (builder.isCancelable || builder.isDismissOnClick) {
                setOnTouchListener(touchListener)
            }
        }
        return contentViewWithArrow
    }

    /**
     * The arrow is sized by the Builder's arrowWidth and arrowHeight.
     */
    private fun createArrowView(builder: Builder): ImageView {
        return ImageView(builder.context).apply {
            setImageDrawable(builder.arrowDrawable)
            // For START or END the arrow points sideways, so width and height swap. Example: 20x10
            // becomes 10x20.
            val layoutParams = if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
                LinearLayout.LayoutParams(builder.arrowWidth.toInt(), builder.arrowHeight.toInt())
            } else {
                LinearLayout.LayoutParams(builder.arrowHeight.toInt(), builder.arrowWidth.toInt())
            }
            layoutParams.gravity = Gravity.CENTER
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Mirrors createTextView but uses subTextSize and sets no typeface. The Builder's default of
     * -1 leaves the system size unless subTextSize() was called.
     */
    private fun createSubTextView(builder: Builder): TextView {
        return TextView(builder.context).apply {
            setText(builder.subText)
            // Sizes are pixels. Negative values mean "not set" and keep the TextView default.
            builder.subTextSize.takeIf { it >= 0 }?.let {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            builder.letterSpacing.takeIf { it > -1 }?.let {
                setLetterSpacing(it)
            }
            builder.textColor?.let { setTextColor(it) }
            builder.maxWidth.takeIf { it >= 0 }?.let { setMaxWidth(it.toInt()) }
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            setLayoutParams(layoutParams)
        }
    }

    /**
     * The main text view. Negative size, letterSpacing of -1 or less, and negative maxWidth each
     * keep the TextView defaults.
     */
    private fun createTextView(builder: Builder): TextView {
        return TextView(builder.context).apply {
            // textTypeFace is used as a Typeface style constant with the default family.
            setTypeface(null, builder.textTypeFace)
            setText(builder.text)
            builder.textSize.takeIf { it >= 0 }?.let {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            builder.letterSpacing.takeIf { it > -1 }?.let {
                setLetterSpacing(it)
            }
            builder.textColor?.let { setTextColor(it) }
            builder.maxWidth.takeIf { it >= 0 }?.let { setMaxWidth(it.toInt()) }
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Builds a vertical text column (main text plus optional subtext) inside a layout that draws
     * the rounded, colored bubble and applies the Builder padding.
     */
    private fun createContentLayout(builder: Builder): LinearLayout {
        val textView: TextView = createTextView(builder)

        val horizontal = LinearLayout(builder.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            orientation = LinearLayout.VERTICAL
            addView(textView)

            // Both null and "" skip the subtext view.
            if (!builder.subText.isNullOrEmpty()) {
                addView(createSubTextView(builder))
            }
        }

        // A fresh GradientDrawable per tooltip carries the background color and corner radius.
        return GradientDrawable().let { gradientDrawable ->
            gradientDrawable.setColor(builder.backgroundColor)
            gradientDrawable.cornerRadius = builder.cornerRadius
            LinearLayout(builder.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                background = gradientDrawable
                setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom)
                addView(horizontal)
            }
        }
    }

    /**
     * Turns the bubble layout horizontal so the close icon sits to the right of the text column.
     */
    private fun addCloseButton(tooltipLayout: LinearLayout, builder: Builder) {
        tooltipLayout.apply {
            orientation = LinearLayout.HORIZONTAL
            addView(ImageView(builder.context).apply {
                this.setImageDrawable(
                    builder.context.getDrawable(R.drawable.mobile_icon_20_close_white),
                )
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                setPadding(TooltipUtils.dpToPx(10f).toInt(), 0, 0, 0)
                // Runs the close callback first, then dismiss(), which also fires the dismiss
                // listener.
                setOnClickListener {
                    builder.onCloseListener?.onClick()
                    dismiss()
                }
            })
        }
    }

    /**
     * Returns offsets relative to the anchor's bottom-left corner, the reference used by
     * showAsDropDown. Gravities other than the four handled leave (0, 0).
     */
    private fun calculateLocation(): PointF {
        val loc = PointF()
        val drawingRect = TooltipUtils.calculateRectInWindow(anchorView)
        val targetPoint = PointF(drawingRect.centerX(), drawingRect.centerY())
        val popupHeight: Int = contentViewWithArrow.measuredHeight
        val popupWidth: Int = contentViewWithArrow.measuredWidth

        // Vertically centers the popup on the anchor. Example: anchor 100 and popup 40 give 30 -
        // 100 = -70, placing the popup top 30px below the anchor top. Integer division drops odd
        // pixels.
        val yOffset = (anchorView.height - popupHeight) / 2 - anchorView.height
        when (gravity) {
            Gravity.BOTTOM -> {
                // Centers the popup on the anchor's window-rect center.
                loc.x = targetPoint.x - popupWidth / 2f
                loc.y = margin
            }
            Gravity.TOP -> {
                // TOP does not center horizontally; it uses marginStart directly as the x offset.
                loc.x = marginStart
                // Moves up past the anchor, the popup and the margin. Example: anchor 100, popup
                // 40 and margin 8 give -148, so the popup's bottom sits 8px above the anchor.
                loc.y = -drawingRect.height() - popupHeight - margin
            }
            Gravity.START -> {
                // The popup's right edge ends margin px left of the anchor's left edge.
                loc.x = (-popupWidth - margin)
                loc.y = yOffset.toFloat()
            }
            Gravity.END -> {
                loc.x = drawingRect.width() + margin
                loc.y = yOffset.toFloat()
            }
        }
        Timber.d("calculateLocation, x : %s, y : %s, getWidth : %s, getHeight : %s", loc.x.toInt(), loc.y.toInt(), contentViewWithArrow.width, contentViewWithArrow.height)
        return loc
    }

    /**
     * Like showInternal but converts the x location into an offset from the anchor's left edge,
     * then keeps the arrow centered in the bubble.
     */
    private fun showCenterHorizontal() {
        try {
            // The flag must be set before dismiss() and cleared after it, so the dismiss callback
            // returns early for this reshow only.
            repositioning = true
            popupWindow.dismiss()
            repositioning = false
            val location = calculateLocation()
            // Example: window-rect center 250, popup width 200 and anchor.left 100 give location.x
            // 150 and an offset of 50. That centers the popup when the rect's left equals
            // anchor.left.
            val xOffset = location.x.toInt() - anchorView.left
            popupWindow.showAsDropDown(anchorView, xOffset, location.y.toInt())
            // This lambda is never removed, so it re-centers the arrow on every later layout pass
            // of that tree.
            arrowView.viewTreeObserver.addOnGlobalLayoutListener {
                val center = contentViewWithArrow.width / 2f - arrowView.width / 2f
                arrowView.x = center
            }
        } catch (e: Exception) {
            Timber.tag("Banner").w(e, "ToolTip showCenterHorizontal fail.")
        }
    }

    /**
     * Shows the popup again at calculateLocation's offsets and then lets arrowLayoutListener align
     * the arrow. Failures are logged and not rethrown.
     */
    private fun showInternal() {
        try {
            repositioning = true
            popupWindow.dismiss()
            repositioning = false
            val location = calculateLocation()
            popupWindow.showAsDropDown(anchorView, location.x.toInt(), location.y.toInt())
            arrowView.viewTreeObserver.addOnGlobalLayoutListener(arrowLayoutListener)
        } catch (e: Exception) {
            Timber.tag("Banner").w(e, "ToolTip showInternal fail.")
        }
    }

    /**
     * PopupWindow.update takes these as window coordinates, and -1 width and height keep the
     * current size. Clipping is enabled so the window stays on screen.
     */
    private fun updatePopupPosition() {
        try {
            // View 위치 재조정 [update - tooltip 화면밖으로 나갈경우가 생김]
            val location = calculateLocation()
            popupWindow.isClippingEnabled = true
            popupWindow.update(location.x.toInt(), location.y.toInt(), -1, -1)
        } catch (e: Exception) {
            Timber.tag("Banner").w(e, "ToolTip popupWindow.update fail.")
        }
    }

    /**
     * Show tooltip for anchorView
     */
    fun show() {
        // Calling show() again while the popup is visible does nothing.
        if (!isShowing) {
            // Registered before showAsDropDown so the first layout of the content triggers
            // measuring and repositioning.
            contentViewWithArrow.viewTreeObserver.addOnGlobalLayoutListener(locationLayoutListener)
            anchorView.addOnAttachStateChangeListener(onAttachStateChangeListener)

            // A rough first placement from the margin and anchor size only. TOP ignores the popup
            // height here, so the layout listener corrects it later.
            var xOffset = 0
            var yOffset = 0
            when (gravity) {
                Gravity.BOTTOM -> yOffset = margin.toInt()
                Gravity.TOP -> yOffset = 0 - (margin.toInt() + anchorView.measuredHeight)
                Gravity.START -> xOffset = 0 - margin.toInt()
                Gravity.END -> xOffset = margin.toInt()
            }
            // If the activity is finishing, show() stops here. The listeners above stay registered
            // and shown stays false.
            if (ActivityUtils.isFinishingOrDestroyed(anchorView.context)) return

            popupWindow.showAsDropDown(anchorView, xOffset, yOffset)
            // Update Visible to popupWindow.showAsDropDown
            updatePopupPosition()

            // Set only after a successful showAsDropDown call.
            shown = true
        }
    }

    /**
     * Dismiss the tooltip
     */
    fun dismiss() {
        // Also reached from the outside touch, dismissOnClick, the close button and anchor
        // detachment. Each path runs the dismiss callback unless repositioning is set.
        popupWindow.dismiss()
    }

    /**
     * Replaces the listener given to Builder.onClickListener. It can change at any time, since
     * clicks read the field.
     */
    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }

    fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener?) {
        this.onDismissListener = onDismissListener
    }

    /**
     * @return true if popup showing
     */
    val isShowing: Boolean
        get() = popupWindow.isShowing

    /**
     * Stays true after dismiss; use isShowing for the live state.
     */
    val isShown: Boolean
        get() = shown

    @Suppress("unused")
    data class Builder @JvmOverloads constructor(val anchorView: View, @StyleRes var resId: Int = 0) {
        /**
         * Assigned from anchorView.context in applyStyle during init, so resource-based setters
         * can be used right away.
         */
        lateinit var context: Context
        var isCancelable = false
        var isFocusable = false
        var isDismissOnClick = false
        var isCloseBtn = false
        var gravity = 0
        var margin = 0f
        var marginStart = 0f
        var backgroundColor = 0
        var arrowDrawable: Drawable? = null
        var arrowWidth = 0f
        var arrowHeight = 0f
        var cornerRadius = 0f
        var text: String? = null
        var subText: String? = null
        var textTypeFace = 0

        var textSize = 0f

        var subTextSize = -1f

        var letterSpacing = 0f
        var textColor: ColorStateList? = null
        var maxWidth = 0f

        var onClickListener: OnClickListener? = null

        var onCloseListener: OnCloseListener? = null
        var onDismissListener: PopupWindow.OnDismissListener? = null

        var paddingLeft = 0
        var paddingRight = 0
        var paddingTop = 0
        var paddingBottom = 0
        var priority: Int = PRIORITY_NORMAL

        /**
         * Comes after all property initializers, which Kotlin runs in order, so the styled values
         * override the defaults above.
         */
        init {
            applyStyle(anchorView.context, resId)
        }

        fun build(): Tooltip {
            // Rejects gravity 0 and values with neither horizontal nor vertical bits. The tooltip
            // itself only positions TOP, BOTTOM, START and END.
            if (!Gravity.isHorizontal(gravity) && !Gravity.isVertical(gravity)) {
                throw IllegalArgumentException("Gravity must have be START, END, TOP or BOTTOM.")
            }

            // -1 is the "absent from style" sentinel from applyStyle, and here it is replaced with
            // dimension resources. cornerRadius and marginStart get no such fallback.
            if (arrowHeight == -1f) {
                arrowHeight = context.resources.getDimension(R.dimen.default_tooltip_arrow_height)
            }
            if (arrowWidth == -1f) {
                arrowWidth = context.resources.getDimension(R.dimen.default_tooltip_arrow_width)
            }
            // The default arrow takes the background color at build time, so backgroundColor()
            // must be called before build to match it.
            if (arrowDrawable == null) {
                arrowDrawable = ArrowDrawable(backgroundColor, gravity)
            }
            if (margin == -1f) {
                margin = context.resources.getDimension(R.dimen.default_tooltip_margin)
            }
            return Tooltip(this)
        }

        fun show(): Tooltip {
            val tooltip = build()
            tooltip.show()
            return tooltip
        }

        private fun applyStyle(context: Context, @StyleRes styleResId: Int) {
            this.context = context
            // Styles are resolved against the core module's Tooltip styleable. resId 0 yields only
            // the defaults given below.
            val array = context.obtainStyledAttributes(styleResId, com.naver.android.ndrive.core.R.styleable.Tooltip)
            // attribute indices within the core module's Tooltip styleable
            isCancelable = array.getBoolean(18, false)
            isFocusable = array.getBoolean(21, false)
            isDismissOnClick = array.getBoolean(20, false)
            backgroundColor = array.getColor(16, Color.GRAY)
            // A missing attribute leaves -1 here. build() resolves some of these, and the view
            // builders treat the rest as "unset".
            cornerRadius = array.getDimension(19, -1f)
            arrowHeight = array.getDimension(14, -1f)
            arrowWidth = array.getDimension(15, -1f)
            arrowDrawable = array.getDrawable(13)
            margin = array.getDimension(22, -1f)
            marginStart = array.getDimension(23, -1f)
            maxWidth = array.getDimension(7, -1f)
            paddingLeft = array.getDimension(5, -1f).toInt()
            paddingRight = array.getDimension(5, -1f).toInt()
            paddingTop = array.getDimension(5, -1f).toInt()
            paddingBottom = array.getDimension(5, -1f).toInt()
            // When the style has no gravity, it defaults to BOTTOM.
            gravity = array.getInteger(4, Gravity.BOTTOM)
            text = array.getString(10)
            textSize = array.getDimension(1, -1f)
            letterSpacing = array.getDimension(12, -1f)
            textColor = array.getColorStateList(3)
            array.recycle()
        }

        /**
         * Resolves the resource to pixels and then delegates to margin(Float).
         */
        fun margin(@DimenRes marginRes: Int): Builder {
            return margin(context.resources.getDimension(marginRes))
        }

        fun marginStart(@DimenRes marginRes: Int): Builder {
            return apply {
                this.marginStart = context.resources.getDimension(marginRes)
            }
        }

        fun arrowHeight(@DimenRes arrowHeightRes: Int): Builder {
            return arrowHeight(context.resources.getDimension(arrowHeightRes))
        }

        fun cornerRadius(@DimenRes cornerRadiusRes: Int): Builder {
            return cornerRadius(context.resources.getDimension(cornerRadiusRes))
        }

        fun maxWidth(@DimenRes maxWidthRes: Int): Builder {
            return maxWidth(context.resources.getDimension(maxWidthRes))
        }

        fun padding(left: Int, top: Int, right: Int, bottom: Int): Builder {
            return apply {
                this.paddingLeft = left
                this.paddingTop = top
                this.paddingRight = right
                this.paddingBottom = bottom
            }
        }

        /**
         * The string is read immediately, so the text does not follow later configuration changes.
         */
        fun text(@StringRes textRes: Int) = text(context.getString(textRes))

        fun subText(@StringRes subTextRes: Int) = apply {
            this.subText = context.getString(subTextRes)
        }

        /**
         * @see [Paint.setLetterSpacing]
         * @return Builder
         */
        fun letterSpacing(letterSpacing: Float) = apply {
            this.letterSpacing = letterSpacing
        }

        fun gravity(gravity: Int) = apply {
            this.gravity = gravity
        }

        fun focusable(focusable: Boolean) = apply {
            this.isFocusable = focusable
        }

        fun cancelable(cancelable: Boolean) = apply {
            this.isCancelable = cancelable
        }

        fun closeBtn(closeBtn: Boolean) = apply {
            this.isCloseBtn = closeBtn
        }

        fun dismissOnClick(dismissOnClick: Boolean) = apply {
            this.isDismissOnClick = dismissOnClick
        }

        /**
         * Only stored and exposed as Tooltip.priority; this class does not act on it.
         */
        fun priority(priority: Int) = apply {
            this.priority = priority
        }

        fun margin(margin: Float): Builder {
            return apply { this.margin = margin }
        }

        /**
         * @param borderColor Border color in ARGB format
         */
        fun backgroundColor(@ColorInt borderColor: Int): Builder {
            // Also colors the default arrow and the bubble's GradientDrawable.
            return apply { this.backgroundColor = borderColor }
        }

        /**
         * @param textColor Text color in ARGB format
         */
        fun textColor(@ColorInt textColor: Int): Builder {
            return apply { this.textColor = ColorStateList.valueOf(textColor) }
        }

        fun text(text: String?): Builder {
            return apply { this.text = text }
        }

        /**
         * @param textSize In SP
         */
        fun textSize(textSize: Float): Builder {
            // Converts SP to pixels with the display metrics. An Int argument picks the resource
            // overload below, so pass a Float such as 14f.
            return apply { this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.resources.displayMetrics) }
        }

        /**
         * @param textSize In Resource
         */
        fun textSize(@DimenRes textSize: Int): Builder {
            // The dimension resource is read in pixels and used directly as the text size.
            return apply { this.textSize = context.resources.getDimension(textSize) }
        }

        /**
         * @param textSize In Resource
         */
        fun subTextSize(@DimenRes textSize: Int): Builder {
            return apply { this.subTextSize = context.resources.getDimension(textSize) }
        }

        /**
         * Stored and later passed as a Typeface style constant, despite the StyleRes annotation.
         */
        fun textTypeFace(@StyleRes textTypeFace: Int): Builder {
            return apply { this.textTypeFace = textTypeFace }
        }

        fun maxWidth(maxWidth: Float): Builder {
            return apply { this.maxWidth = maxWidth }
        }

        fun arrowHeight(arrowHeight: Float): Builder {
            return apply { this.arrowHeight = arrowHeight }
        }

        fun cornerRadius(cornerRadius: Float): Builder {
            return apply { this.cornerRadius = cornerRadius }
        }

        fun onClickListener(onClickListener: OnClickListener?): Builder {
            return apply { this.onClickListener = onClickListener }
        }

        fun onCloseClickListener(onCloseClickListener: OnCloseListener?): Builder {
            return apply { this.onCloseListener = onCloseClickListener }
        }

        fun onDismissListener(onDismissListener: PopupWindow.OnDismissListener?): Builder {
            return apply { this.onDismissListener = onDismissListener }
        }

        companion object {
            /**
             * Both values are only exposed through Builder.priority and Tooltip.priority.
             */
            const val PRIORITY_HIGH = 2
            const val PRIORITY_NORMAL = 1
        }
    }
}
