/*
 * Keeps a timestamped in-memory log and shows it in a floating overlay window that can be dragged,
 * resized from its borders and collapsed to its title bar. Callers append text through sendLog on
 * the companion. When overlayLog is on and overlay permission is granted, sendLog starts the
 * service, and each start copies the shared log string into the text view in onStartCommand.
 * onCreate builds the view tree once and adds it to the WindowManager, and onDestroy removes it.
 * Touches on the root go through onTouchLayout: ACTION_DOWN records the event and which border
 * zones were hit, and each ACTION_MOVE then resizes by that zone or drags, measured from the
 * previous event.
 */
package com.naver.android.base.log

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 뷰의 위치를 변경하는 방법
 *  - LayoutParams X,Y 좌표를 변경한다
 *
 * 뷰의 크기를 변경하는 방법
 *  - LayoutParams width, height 를 변경한다
 *  - 왼쪽, 위쪽, 오른쪽, 아래쪽, 구분은 도형의 테두리선을 터치 했을때만 적용한다
 */
class LogsOnScreenService : Service() {
    /**
     * Border zones a touch can grab. computeHitCorners returns its flags in this same order, so
     * resizeByCorner maps the index of the first true flag straight to an entry.
     */
    enum class Corner {
        LeftTop,
        RightTop,
        LeftBottom,
        RightBottom,
        LeftLine,
        TopLine,
        RightLine,
        BottomLine
    }

    companion object {
        /**
         * Opt-in switch for sendLog. While it is false, text is still stored, but sendLog never
         * starts the overlay.
         */
        var overlayLog: Boolean = false

        // 최근 10000자까지만 유지
        private const val maxLogLength = 10000

        private const val darkBackgroundColor = 0xAA0000FF.toInt()
        private const val logBackgroundColor = 0x55FF0000
        private const val highlightColor = 0x330000FF

        /**
         * Shared log text with the newest entries first, since sendLog prepends. It is read in
         * full by onStartCommand.
         */
        private var logs = ""

        fun sendLog(text: String) {
            val time = formatTime(System.currentTimeMillis())
            // The older text is cut to maxLogLength characters before the new line is prepended,
            // so the string never exceeds that limit plus one entry; e.g. 10000 kept characters
            // plus a 20-character entry gives 10020.
            logs = "$time $text\n" + logs.take(maxLogLength)

            // Both the flag and overlay permission are needed, and nothing starts while no context
            // is set. Calling startService on a running service only delivers onStartCommand
            // again, which refreshes the shown text.
            if (overlayLog && applicationContext?.let { Settings.canDrawOverlays(it) } == true) {
                applicationContext?.let {
                    it.startService(Intent(it, LogsOnScreenService::class.java))
                }
            }
        }

        private fun formatTime(timestamp: Long): String {
            val date = Date(timestamp)
            // A new formatter is made on each call, giving 24-hour time with no date, such as
            // 14:05:09.
            return SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date)
        }

        /**
         * Set by LogInitializer. While it is null, sendLog only stores text.
         */
        internal var applicationContext: Context? = null
            set(value) {
                field = value
            }

        private fun obtainWindowManager(service: LogsOnScreenService): WindowManager? {
            return ContextCompat.getSystemService(service, WindowManager::class.java)
        }

        /**
         * Height of the title bar, also used as the collapsed window height and as the size of
         * both title buttons.
         */
        private fun defaultTitleHeight(service: LogsOnScreenService): Int = service.dpToPx(35)

        /**
         * The window starts at 90% of screen width and 30% of screen height; e.g. a 1080 x 2400 px
         * display gives 972 x 720 px.
         */
        private fun computeInitialSize(service: LogsOnScreenService): Size {
            return Size(
                (service.resources.displayMetrics.widthPixels * 0.9).toInt(),
                (service.resources.displayMetrics.heightPixels * 0.3).toInt()
            )
        }

        /**
         * Floor that resizeByCorner clamps width and height to.
         */
        private fun computeMinSize(service: LogsOnScreenService): Size {
            return Size(
                service.dpToPx(200),
                service.dpToPx(150)
            )
        }

        /**
         * The same value also sets the thickness of the border strips that computeHitCorners
         * treats as grab zones.
         */
        private fun computePadding(service: LogsOnScreenService): Int = service.dpToPx(8)

        /**
         * Converts dp to px with the service's display density and truncates the result; e.g. 35
         * dp at density 3.0 gives 105 px.
         */
        private fun LogsOnScreenService.dpToPx(number: Number) = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            number.toFloat(),
            resources.displayMetrics
        ).toInt()

        /**
         * Writes a rectangle into the view's window params. The view must already be attached with
         * WindowManager.LayoutParams, or the cast fails.
         */
        private fun applyBounds(windowManager: WindowManager, view: View, bounds: Rect) {
            val params = view.layoutParams as WindowManager.LayoutParams
            params.x = bounds.left
            params.y = bounds.top
            params.width = bounds.width()
            params.height = bounds.height()
            windowManager.updateViewLayout(view, params)
        }

        private fun onCloseClicked(service: LogsOnScreenService, view: View) {
            // Stopping the service leads to onDestroy, which removes the overlay.
            service.stopSelf()
        }

        private fun onResizeClicked(service: LogsOnScreenService, view: View) {
            // Always toggles the root window, whichever view was clicked.
            service.windowManager?.let { service.toggleCollapse(it, service.root) }
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun onTouchLayout(layout: FrameLayout, service: LogsOnScreenService, v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // Restores the normal background when the gesture ends, and reports the event
                    // as not consumed.
                    layout.setBackgroundColor(darkBackgroundColor)
                    return false
                }

                MotionEvent.ACTION_DOWN -> {
                    layout.setBackgroundColor(highlightColor)
                    // Returning true keeps the later events of this gesture coming to this
                    // listener. A copy is kept because the framework may reuse the original event
                    // object.
                    service.lastEvent = MotionEvent.obtain(event)
                    service.hitCorners = service.computeHitCorners(v, event)
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    // 테두리를 잡았으면 크기 변경, 아니면 이동
                    val touchSides = service.hitCorners.isNotEmpty() && service.hitCorners.any { it }
                    service.windowManager?.let {
                        if (touchSides) {
                            service.resizeByCorner(it, v, event)
                        } else {
                            service.dragView(it, v, event)
                        }
                    }
                    // Storing the current event makes the next MOVE measure only the step since
                    // this one.
                    service.lastEvent = MotionEvent.obtain(event)
                    return true
                }
            }

            return false
        }
    }

    private lateinit var root: FrameLayout
    private lateinit var logTextView: TextView
    /**
     * One flag per Corner entry, taken from the last ACTION_DOWN.
     */
    private lateinit var hitCorners: List<Boolean>

    /**
     * Lazy, because these values need the service's context and resources, which are only ready
     * once the service is attached.
     */
    private val windowManager: WindowManager? by lazy { obtainWindowManager(this) }
    private val padding: Int by lazy { computePadding(this) }
    private val minSize: Size by lazy { computeMinSize(this) }
    private val titleHeight: Int by lazy { defaultTitleHeight(this) }
    private val initialSize: Size by lazy { computeInitialSize(this) }

    /**
     * Height before the last collapse. toggleCollapse restores it when expanding.
     */
    var orgHeight = 0

    override fun onBind(intent: Intent?): Nothing? {
        return null // 바인딩을 지원하지 않음
    }

    /**
     * Any height above titleHeight collapses to the title bar, keeping x, y and width and dropping
     * the padding so the title fits; e.g. a 720 px window at y 100 with a 105 px title becomes
     * rows 100 to 205. Otherwise the window expands back to orgHeight and its padding is restored.
     */
    private fun toggleCollapse(windowManager: WindowManager, view: View) {
        val params = view.layoutParams as WindowManager.LayoutParams
        if (params.height > titleHeight) {
            view.setPadding(0, 0, 0, 0)
            orgHeight = params.height
            applyBounds(
                windowManager,
                view,
                Rect(
                    params.x,
                    params.y,
                    params.x + params.width,
                    params.y + titleHeight,
                )
            )
        } else {
            view.setPadding(padding, padding, padding, padding)
            applyBounds(
                windowManager,
                view,
                Rect(
                    params.x,
                    params.y,
                    params.x + params.width,
                    params.y + orgHeight,
                )
            )
        }
    }

    // 결과 순서는 Corner 항목 순서와 같다
    private fun computeHitCorners(v: View, event: MotionEvent): List<Boolean> {
        // Works in view-local coordinates. The four corner zones and four edge strips are tested
        // separately and returned as flags.
        val width = v.width.toFloat()
        val height = v.height.toFloat()

        val cornerSize = dpToPx(48).toFloat()
        val lineSize = padding.toFloat()

        val leftTopOutside = RectF(0f, 0f, cornerSize, cornerSize)
        val leftTopInside = RectF(lineSize, lineSize, cornerSize, cornerSize)

        val rightTopOutside = RectF(width - cornerSize, 0f, width, cornerSize)
        val rightTopInside = RectF(width - cornerSize, lineSize, width - lineSize, cornerSize)

        val leftBottomOutside = RectF(0f, height - cornerSize, cornerSize, height)
        val leftBottomInside = RectF(lineSize, height - cornerSize, cornerSize, height - lineSize)

        val rightBottomOutside = RectF(width - cornerSize, height - cornerSize, width, height)
        val rightBottomInside =
            RectF(width - cornerSize, height - cornerSize, width - lineSize, height - lineSize)

        val leftLineInside = RectF(0f, cornerSize, lineSize, height - cornerSize)
        val topLineInside = RectF(cornerSize, 0f, width - cornerSize, lineSize)
        val rightLineInside = RectF(width - lineSize, cornerSize, width, height - cornerSize)
        val bottomLineInside = RectF(cornerSize, height - lineSize, width - cornerSize, height)

        // Each corner hit is an L-shaped band: it lies inside the 48 dp square but outside that
        // square's inner part, so only the padding-wide rim counts. E.g. with 24 px padding and
        // 144 px squares, a touch at (10, 100) hits LeftTop, while (30, 30) hits nothing.
        val left_top = leftTopOutside.contains(event.x, event.y) && !leftTopInside.contains(event.x, event.y)
        val right_top = rightTopOutside.contains(event.x, event.y) && !rightTopInside.contains(event.x, event.y)
        val left_bottom = leftBottomOutside.contains(event.x, event.y) && !leftBottomInside.contains(event.x, event.y)
        val right_bottom = rightBottomOutside.contains(event.x, event.y) && !rightBottomInside.contains(event.x, event.y)

        // Edge strips run only between the corner squares, so a point is normally either a corner
        // or an edge. When the view is shorter than two squares, as when collapsed, the strips are
        // empty and corner zones overlap, and resizeByCorner uses the first true flag.
        val left = leftLineInside.contains(event.x, event.y)
        val top = topLineInside.contains(event.x, event.y)
        val right = rightLineInside.contains(event.x, event.y)
        val bottom = bottomLineInside.contains(event.x, event.y)

        return listOf(left_top, right_top, left_bottom, right_bottom, left, top, right, bottom)
    }

    /**
     * Places the window's top-left at absolute x and y.
     */
    private fun moveView(windowManager: WindowManager, view: View, x: Int, y: Int) {
        val param = view.layoutParams as WindowManager.LayoutParams
        param.x = x
        param.y = y
        windowManager?.updateViewLayout(view, param)
    }

    /**
     * Shifts the window by the raw screen distance since lastEvent. Raw coordinates are needed
     * because the view moves under the finger, which shifts view-local ones; e.g. a previous rawX
     * of 300 and a current rawX of 312 move x by 12.
     */
    private fun dragView(windowManager: WindowManager, view: View, event: MotionEvent) {
        val dx = event.rawX - lastEvent.rawX
        val dy = event.rawY - lastEvent.rawY
        val param = view.layoutParams as WindowManager.LayoutParams
        param.x += dx.roundToInt()
        param.y += dy.roundToInt()
        windowManager?.updateViewLayout(view, param)
    }

    private fun resizeByCorner(windowManager: WindowManager, view: View, event: MotionEvent) {
        val dx = event.rawX - lastEvent.rawX
        val dy = event.rawY - lastEvent.rawY

        val param = view.layoutParams as WindowManager.LayoutParams
        // Only reached when at least one flag is true, so the index is never -1.
        val touchedCorner = hitCorners.indexOfFirst { it }

        when (Corner.entries[touchedCorner]) {
            Corner.LeftTop -> {
                // Left and top edges change size opposite to the movement and shift the origin by
                // the same amount, keeping the right and bottom edges still; e.g. width 500 and dx
                // -10 give width 510 and x moved by -10. Once the size is clamped at the minimum,
                // the origin stays put, so the window stops shrinking instead of sliding.
                param.width = (param.width - dx).roundToInt().coerceAtLeast(minSize.width)
                param.height = (param.height - dy).roundToInt().coerceAtLeast(minSize.height)

                if (param.width > minSize.width) {
                    param.x += dx.roundToInt()
                }
                if (param.height > minSize.height) {
                    param.y += dy.roundToInt()
                }
            }

            Corner.RightTop -> {
                param.width = (param.width + dx).roundToInt().coerceAtLeast(minSize.width)
                param.height = (param.height - dy).roundToInt().coerceAtLeast(minSize.height)

                if (param.height > minSize.height) {
                    param.y += dy.roundToInt()
                }
            }

            Corner.LeftBottom -> {
                param.width = (param.width - dx).roundToInt().coerceAtLeast(minSize.width)
                param.height = (param.height + dy).roundToInt().coerceAtLeast(minSize.height)

                if (param.width > minSize.width) {
                    param.x += dx.roundToInt()
                }
            }

            Corner.RightBottom -> {
                param.width = (param.width + dx).roundToInt().coerceAtLeast(minSize.width)
                param.height = (param.height + dy).roundToInt().coerceAtLeast(minSize.height)
            }

            Corner.LeftLine -> {
                param.width = (param.width - dx).roundToInt().coerceAtLeast(minSize.width)
                if (param.width > minSize.width) {
                    param.x += dx.roundToInt()
                }
            }

            Corner.TopLine -> {
                param.height = (param.height - dy).roundToInt().coerceAtLeast(minSize.height)
                if (param.height > minSize.height) {
                    param.y += dy.roundToInt()
                }
            }

            // Right and bottom edges only change size, since the origin is the window's top-left.
            Corner.RightLine -> param.width = (param.width + dx).roundToInt().coerceAtLeast(minSize.width)
            Corner.BottomLine -> param.height = (param.height + dy).roundToInt().coerceAtLeast(minSize.height)
        }

        windowManager?.updateViewLayout(view, param)
    }

    /**
     * Copy of the previous touch event and the base for each delta. It is set on DOWN before any
     * MOVE reads it.
     */
    private lateinit var lastEvent: MotionEvent

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener(layout: FrameLayout) {
        // Passes this service so the companion handler can reach its private state.
        layout.setOnTouchListener { v, event -> onTouchLayout(layout, this, v, event) }
    }

    /**
     * Builds a title label, close and collapse buttons and the log text below them, then attaches
     * the whole tree as an overlay.
     */
    override fun onCreate() {
        super.onCreate()

        root = FrameLayout(this).apply {
            setBackgroundColor(darkBackgroundColor)
            setPadding(padding, padding, padding, padding)
            setupTouchListener(this)
        }

        TextView(root.context).apply {
            text = "Logs"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }.also {
            // -2 is WRAP_CONTENT for the width. The height is fixed at titleHeight.
            root.addView(it, ViewGroup.LayoutParams(-2, titleHeight))
        }

        ImageView(root.context).apply {
            setImageResource(android.R.drawable.ic_delete)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener { onCloseClicked(this@LogsOnScreenService, it) }
        }.also {
            root.addView(
                it,
                FrameLayout.LayoutParams(titleHeight, titleHeight).apply {
                    gravity = Gravity.TOP or Gravity.END
                }
            )
        }

        ImageView(root.context).apply {
            setImageResource(android.R.drawable.ic_menu_zoom)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener { onResizeClicked(this@LogsOnScreenService, it) }
        }.also {
            root.addView(
                it,
                FrameLayout.LayoutParams(titleHeight, titleHeight).apply {
                    gravity = Gravity.TOP or Gravity.END
                    // An end margin of one button width puts this button just left of the close
                    // button.
                    marginEnd = titleHeight + 0
                }
            )
        }

        logTextView = TextView(root.context).apply {
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(logBackgroundColor)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            setTypeface(Typeface.MONOSPACE, Typeface.BOLD)
            isVerticalScrollBarEnabled = true
            // Lets the text scroll inside the fixed-size window.
            setMovementMethod(ScrollingMovementMethod.getInstance())
        }.also {
            root.addView(
                it,
                ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    // Keeps the log area below the title bar.
                    this.topMargin = titleHeight
                }
            )
        }

        // Without a WindowManager, no window is added.
        windowManager?.let {
            val params = WindowManager.LayoutParams(
                initialSize.width,
                initialSize.height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSPARENT
            ).apply {
                // Top-left gravity makes x and y absolute offsets from the screen's top-left,
                // which dragView and resizeByCorner rely on.
                gravity = Gravity.TOP or Gravity.LEFT
                x = 0
                y = 0
            }

            it.addView(root, params)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same root view that onCreate added.
        windowManager?.removeView(root)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start, including the first one right after onCreate, copies the whole current log
        // into the view.
        logTextView.text = logs
        return super.onStartCommand(intent, flags, startId)
    }
}
