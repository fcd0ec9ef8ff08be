/*
 * Shows a picture loaded from a file path, with a selection indicator in the top-right corner and
 * a border that appears while the view is selected. setImage decodes the file on the IO dispatcher
 * at reduced size, rotates it by its EXIF orientation, and sets it on the ImageView on the main
 * side, or shows a placeholder color if the file is missing or loading fails. The coroutine runs
 * in the view-tree lifecycle scope, so if the view is not attached yet, the same load waits for a
 * one-shot attach listener. A semaphore shared by all instances limits concurrent decodes, and
 * requestedPath stops repeated calls for the same path from loading it again.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.selectpicture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.smarteditorextends.imageeditor.R
import com.navercorp.android.smarteditorextends.imageeditor.utils.ImageUtils
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils
import com.navercorp.android.smarteditorextends.imageeditor.utils.setBackgroundColor
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

@SuppressLint("RtlHardcoded")
class SelectPictureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Holds the running load so a newer path can cancel it; stays null when no lifecycle owner is
     * found, and then nothing loads.
     */
    private var bitmapJob: Job? = null
    private val image = ImageView(context)

    /**
     * Property initializers and init blocks run in declaration order, so the picture is added
     * before the indicator and border, which FrameLayout then draws above it.
     */
    init {
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val selectedIndicator = ImageView(context).also {
        it.setImageResource(R.drawable.select_picture_indicator)
        addView(
            it,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.RIGHT
                rightMargin = ScreenUtils.dpToPixel(6f)
                topMargin = ScreenUtils.dpToPixel(8f)
            }
        )
    }

    /**
     * Starts hidden and is shown only through setSelected.
     */
    private val border = View(context).apply {
        setBackgroundResource(R.drawable.select_picture_border)
        visibility = INVISIBLE
        addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * The path of the last load that was started; it is set inside the coroutine and compared
     * before each new load.
     */
    private var requestedPath = ""
    fun setImage(path: String?) {
        if (isAttachedToWindow) {
            // A null path is ignored, and calling setImage twice with the same path decodes it
            // only once.
            if (path != null && requestedPath != path) {
                bitmapJob?.cancel()
                // Clears the old bitmap so the previous picture does not stay on screen while the
                // new one loads.
                image.setImageBitmap(null)
                bitmapJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    requestedPath = path
                    try {
                        val bitmap = withContext(Dispatchers.IO) {
                            val file = File(path)
                            // A missing file returns null and leads to the placeholder color
                            // below.
                            if (!file.exists()) {
                                return@withContext null
                            }

                            // The permit is taken only for real decodes, so at most four run at
                            // once across every instance.
                            semaphore.withPermit {
                                val orientation = ImageUtils.getOrientationFromExif(file.absolutePath)
                                // Checks for cancellation after each blocking step, so a replaced
                                // load stops before the next costly step.
                                ensureActive()

                                val opt = BitmapFactory.Options()
                                // Decodes at a quarter of the width and height, so a 4000x3000
                                // photo becomes 1000x750.
                                opt.inSampleSize = 4

                                val bm = BitmapFactory.decodeFile(file.absolutePath, opt)
                                ensureActive()

                                // decodeFile returns null for an undecodable file; the !! then
                                // throws, and the Throwable handler shows the placeholder.
                                ImageUtils.rotateBitmapAccordingToExifOrientation(bm!!, orientation)
                            }
                        }
                        if (bitmap != null) {
                            // Checks again after switching back, so a load that was cancelled
                            // during the switch cannot set its bitmap.
                            ensureActive()
                            image.setImageBitmap(bitmap)
                        } else {
                            image.setBackgroundColor(context, R.color.se_imageeditor_image_place_holder)
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so the coroutine ends as cancelled and requestedPath keeps the
                        // newer value.
                        throw e
                    } catch (e: Throwable) {
                        // Clearing requestedPath lets the same path be retried later; cancellation
                        // is rethrown above and does not land here.
                        requestedPath = ""
                        image.setBackgroundColor(context, R.color.se_imageeditor_image_place_holder)
                    }
                }
            }
        } else {
            // Runs the same load once the view is attached, because the lifecycle scope is found
            // through the attached view tree.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removes itself first so later attaches do not reload this path.
                    removeOnAttachStateChangeListener(this)
                    if (path != null && requestedPath != path) {
                        bitmapJob?.cancel()
                        image.setImageBitmap(null)
                        bitmapJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                            requestedPath = path
                            try {
                                val bitmap = withContext(Dispatchers.IO) {
                                    val file = File(path)
                                    if (!file.exists()) {
                                        return@withContext null
                                    }

                                    semaphore.withPermit {
                                        val orientation = ImageUtils.getOrientationFromExif(file.absolutePath)
                                        ensureActive()

                                        val opt = BitmapFactory.Options()
                                        opt.inSampleSize = 4

                                        val bm = BitmapFactory.decodeFile(file.absolutePath, opt)
                                        ensureActive()

                                        ImageUtils.rotateBitmapAccordingToExifOrientation(bm!!, orientation)
                                    }
                                }
                                if (bitmap != null) {
                                    ensureActive()
                                    image.setImageBitmap(bitmap)
                                } else {
                                    image.setBackgroundColor(context, R.color.se_imageeditor_image_place_holder)
                                }
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                requestedPath = ""
                                image.setBackgroundColor(context, R.color.se_imageeditor_image_place_holder)
                            }
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    /**
     * The indicator's selected state drives its drawable state, and the border follows the same
     * flag.
     */
    override fun setSelected(isSelected: Boolean) {
        selectedIndicator.isSelected = isSelected
        border.visibility = if (isSelected) VISIBLE else INVISIBLE
    }

    /**
     * Lazily created once and shared by all instances.
     */
    companion object {
        // Limits how many pictures are decoded at the same time
        private val semaphore by lazy { Semaphore(4) }
    }
}
