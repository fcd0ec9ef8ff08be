package com.navercorp.android.videoeditor.menu.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.common.textview.VideoEditorTextView
import com.navercorp.android.videoeditor.databinding.LayoutTextLayerBinding
import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.helper.TextAlignType
import kotlin.math.roundToInt

/**
 * The text layer drawn over the preview: it shows the current text segment in an editable text view,
 * moves it by drag, resizes its font by pinch, reports taps and double taps, and renders the text
 * segments into images for the player.
 */
class TextLayerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface TextLayerCallback {
        fun onScale(width: Int, height: Int)
        fun onTextSizeChanged(size: Int)
        fun onMove(x: Float, y: Float)
        fun onSetOriginTextSegment(textSegment: TextSegment)
        fun onFocused(selectedTextSegment: TextSegment)
        fun onDoubleTap()
        fun changeTextBitmap(bitmap: Bitmap?, currentTextSegment: TextSegment?)
    }

    /**
     * Runs once the requested text images are written; the tag names the request in logs.
     */
    class BitmapCallback(private val onReady: () -> Unit, val tag: String) {
        fun invoke() = onReady()
    }

    private val binding: LayoutTextLayerBinding = LayoutTextLayerBinding.inflate(LayoutInflater.from(context), this, true)

    val textView: VideoEditorTextView
        get() = binding.autoSizeText

    private val globalViewModel by lazy {
        ViewModelProvider(context as AppCompatActivity)[VideoEditorViewModel::class.java]
    }

    private var viewModel: TextLayerLayoutViewModel? = null
    private var callback: TextLayerCallback? = null
    private var originTextSegment: TextSegment? = null
    private val tasks = mutableListOf<TextBitmapGeneratorTask>()

    private var transforming = false
    private var editorScale = 1f
    private var dragging = false
    private var scaled = false
    private var pinchFontSize = 0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val segment = viewModel?.segment ?: return false
            callback?.onFocused(segment)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            callback?.onDoubleTap()
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            val segment = viewModel?.segment ?: return false
            pinchFontSize = segment.textAttribute.fontSize.toFloat()
            scaled = true
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val segment = viewModel?.segment ?: return false
            pinchFontSize *= detector.scaleFactor
            val size = pinchFontSize.roundToInt().coerceAtLeast(1)
            segment.textAttribute.fontSize = size
            textView.textSize = size.toFloat()
            textView.setLayoutWrapContent()
            callback?.onTextSizeChanged(size)
            return true
        }
    })

    /**
     * The view model drives the layer's visibility through the binding; the callback is given only by
     * the preview, where the layer edits the model's text segments.
     */
    fun init(
        viewModel: TextLayerLayoutViewModel,
        lifecycleOwner: LifecycleOwner,
        originTextSegment: TextSegment?,
        callback: TextLayerCallback? = null,
    ) {
        this.viewModel = viewModel
        this.callback = callback
        this.originTextSegment = originTextSegment
        binding.viewModel = viewModel
        binding.lifecycleOwner = lifecycleOwner
    }

    /**
     * Shows the given segment in the text view at its stored place and size, or hides the layer for
     * null.
     */
    fun updateCurrentText(segment: TextSegment?) {
        val viewModel = viewModel ?: return
        viewModel.segment = segment
        if (segment == null) {
            viewModel.setTextVisibility(false)
            return
        }
        textView.setTextAttributes(segment)
        textView.setAlignmentType(segment.alignment)
        val attributes = segment.textAttribute
        if (attributes.textWidth > 0 && attributes.textHeight > 0) {
            textView.requestTextLayoutWithRegionSize(
                (attributes.textWidth * editorScale).roundToInt(),
                (attributes.textHeight * editorScale).roundToInt()
            )
            textView.x = attributes.textX * editorScale
            textView.y = attributes.textY * editorScale
        } else {
            // A new text has no size yet: it is measured, centred and its geometry reported.
            textView.setLayoutWrapContent()
            post { placeNewText(segment) }
        }
        viewModel.setTextVisibility(!transforming)
    }

    private fun placeNewText(segment: TextSegment) {
        if (viewModel?.segment !== segment) return
        val x = (width - textView.width) / 2f
        val y = (height - textView.height) / 2f
        textView.x = x
        textView.y = y
        segment.originScreenWidth = width
        segment.originScreenHeight = height
        reportGeometry(segment)
    }

    private fun reportGeometry(segment: TextSegment) {
        segment.textAttribute.textX = textView.x / editorScale
        segment.textAttribute.textY = textView.y / editorScale
        segment.textAttribute.textWidth = (textView.width / editorScale).roundToInt()
        segment.textAttribute.textHeight = (textView.height / editorScale).roundToInt()
        callback?.onMove(segment.textAttribute.textX, segment.textAttribute.textY)
        callback?.onScale(segment.textAttribute.textWidth, segment.textAttribute.textHeight)
    }

    fun onCurrentTextSegmentChanged(segment: TextSegment?) {
        updateCurrentText(segment)
    }

    /**
     * Selecting a text segment focuses the layer on it and keeps a copy of it as it was, so an edit
     * can be undone; any other selection leaves focus mode.
     */
    fun onSelectedSegmentChanged(segment: Segment) {
        val viewModel = viewModel ?: return
        viewModel.selectedSegment = segment
        if (segment is TextSegment) {
            viewModel.setFocusMode(true)
            if (originTextSegment?.id != segment.id) {
                val origin = segment.copyWithSameId()
                originTextSegment = origin
                callback?.onSetOriginTextSegment(origin)
            }
        } else {
            viewModel.setFocusMode(false)
        }
    }

    fun setText(text: String, isBold: Boolean) {
        val segment = viewModel?.segment ?: return
        segment.textAttribute.text = text
        segment.textAttribute.isBold = isBold
        textView.isEditingText = true
        textView.setTextAttributes(segment)
        textView.setLayoutWrapContent()
    }

    fun setBold(isBold: Boolean) {
        val segment = viewModel?.segment ?: return
        segment.textAttribute.isBold = isBold
        textView.setTextAttributes(segment)
    }

    fun setAlignmentType(alignType: TextAlignType) {
        val segment = viewModel?.segment ?: return
        segment.alignment = alignType
        textView.setAlignmentType(alignType)
    }

    /**
     * The segment being edited, with the text view's current place and size stored at unscaled size.
     */
    fun getTextAttrsForTextEditor(): TextSegment {
        val segment = viewModel!!.segment!!
        segment.textAttribute.text = textView.textValue
        segment.textAttribute.textX = textView.x / editorScale
        segment.textAttribute.textY = textView.y / editorScale
        segment.textAttribute.textWidth = (textView.width / editorScale).roundToInt()
        segment.textAttribute.textHeight = (textView.height / editorScale).roundToInt()
        return segment
    }

    /**
     * scale is an offset from the segment's size: 0 shows it as stored, 0.5 one and a half times.
     * Without applyPosition only the factor is kept, for the next update.
     */
    fun setEditorScaleFactor(segment: TextSegment, scale: Float, applyPosition: Boolean = true) {
        editorScale = 1f + scale
        if (!applyPosition) return
        val attributes = segment.textAttribute
        textView.pivotX = 0f
        textView.pivotY = 0f
        textView.scaleX = editorScale
        textView.scaleY = editorScale
        textView.x = attributes.textX * editorScale
        textView.y = attributes.textY * editorScale
    }

    /**
     * While a clip is transformed the text would hide the clip, so the layer is hidden.
     */
    fun setTransforming(transforming: Boolean) {
        this.transforming = transforming
        viewModel?.setTextVisibility(!transforming && viewModel?.segment != null)
    }

    /**
     * Keeps each text's centre at the same share of the layer when the layer's size changed since the
     * text was placed; moved texts lose their image, so it is rendered again.
     */
    fun updatePosition(isFullScreen: Boolean) {
        if (width <= 0 || height <= 0) return
        var moved = false
        globalViewModel.textSegmentList.forEach { segment ->
            val attributes = segment.textAttribute
            if (segment.originScreenWidth > 0 && segment.originScreenHeight > 0 &&
                (segment.originScreenWidth != width || segment.originScreenHeight != height)
            ) {
                val horizontalRatio = if (segment.horizontalCenterRatio > 0f) segment.horizontalCenterRatio
                else (attributes.textX + attributes.textWidth / 2f) / segment.originScreenWidth
                val verticalRatio = if (segment.verticalCenterRatio > 0f) segment.verticalCenterRatio
                else (attributes.textY + attributes.textHeight / 2f) / segment.originScreenHeight
                attributes.textX = horizontalRatio * width - attributes.textWidth / 2f
                attributes.textY = verticalRatio * height - attributes.textHeight / 2f
                segment.originScreenWidth = width
                segment.originScreenHeight = height
                segment.textImagePath = null
                moved = true
            }
        }
        updateCurrentText(viewModel?.segment)
        if (isFullScreen) {
            viewModel?.setTextVisibility(false)
        }
        if (moved) {
            globalViewModel.textBitmapRequested.call()
        }
    }

    /**
     * Renders every segment without an image into a file of videoWidth x videoHeight; onBitmapReady
     * runs once all are written.
     */
    fun requestGenerateBitmaps(
        segments: ArrayList<TextSegment>,
        videoWidth: Int = width,
        videoHeight: Int = height,
        onBitmapReady: BitmapCallback,
    ) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            onBitmapReady.invoke()
            return
        }
        lateinit var task: TextBitmapGeneratorTask
        task = TextBitmapGeneratorTask.Builder(videoWidth, videoHeight)
            .setPadding(textView.paddingLeft)
            .setDisplayMetrics(resources.displayMetrics)
            .setContext(context)
            .setResultCallback {
                tasks.remove(task)
                onBitmapReady.invoke()
            }
            .build()
        tasks.add(task)
        task.execute(segments.toMutableList())
    }

    /**
     * The model's text images are written: the player is refreshed with them.
     */
    fun finishedGenerateBitmap() {
        callback?.changeTextBitmap(null, null)
    }

    fun cancelTasks() {
        tasks.forEach { it.cancel(true) }
        tasks.clear()
    }

    private fun isOnText(event: MotionEvent): Boolean {
        if (textView.visibility != View.VISIBLE || viewModel?.segment == null) return false
        val right = textView.x + textView.width * textView.scaleX
        val bottom = textView.y + textView.height * textView.scaleY
        return event.x in textView.x..right && event.y in textView.y..bottom
    }

    /**
     * Touches off the text go to the views below; a drag on the focused text moves it, and the text's
     * image is rendered again when the finger is lifted.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !isOnText(event)) return false
        if (callback == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        val segment = viewModel?.segment ?: return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (viewModel?.focusMode?.value == true && event.pointerCount == 1 && !scaleDetector.isInProgress) {
                    textView.x += event.x - lastTouchX
                    textView.y += event.y - lastTouchY
                    dragging = true
                    callback?.onMove(textView.x / editorScale, textView.y / editorScale)
                }
                lastTouchX = event.x
                lastTouchY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging || scaled || scaleDetector.isInProgress) {
                    reportGeometry(segment)
                    callback?.changeTextBitmap(renderText(segment), segment)
                }
                dragging = false
                scaled = false
            }
        }
        return true
    }

    /**
     * The text view drawn at its place on a transparent bitmap of the layer's size.
     */
    private fun renderText(segment: TextSegment): Bitmap? {
        if (width <= 0 || height <= 0 || segment.textAttribute.text.isBlank()) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(textView.x, textView.y)
        canvas.scale(textView.scaleX, textView.scaleY)
        textView.draw(canvas)
        return bitmap
    }
}
