/*
 * Shows a view with an animated point counter and an optional background drawable taken from
 * VellezoInternal.config, then fades itself out. When attached to a window, it works out how long
 * to stay visible, schedules hide on the main looper after that delay and starts the background
 * animation. Tapping the view hides it early. setAvailableReward and setAccumulablePoints both
 * count the counter text up from 0 to the given points with thousands separators.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R
import co.vellezo.offerwall.utils.CountAnimationTextView
import java.text.DecimalFormat

class DefaultPrepareView : PrepareView {

    /**
     * Time in milliseconds before hide runs; onAttachedToWindow replaces it when the drawable is
     * an AnimationDrawable.
     */
    var duration = 1800L
    /**
     * Milliseconds for the counter to run from 0 to the target points.
     */
    var textAnimationDuration = 1000L
    /**
     * Read when the view is constructed; a null value leaves the background image unset.
     */
    var drawable: Drawable? = VellezoInternal.config.prepareViewDrawable

    override fun setAvailableReward(rewardName: String?, extra: String?, points: Int) {

        // Without a reward name, the layout's own title text is kept.
        if(rewardName != null) {
            requireViewById<TextView>(R.id.lbl_title).text = "지금 받을 수 있는 ${rewardName}"
        }

        requireViewById<CountAnimationTextView>(R.id.lbl_counter).apply {
            setAnimationDuration(textAnimationDuration)
            // The #,### pattern groups thousands, so 12500 shows as 12,500.
            setDecimalFormat(DecimalFormat("#,###"))
            countAnimation(0, points)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    fun hide() {

        val bgView= requireViewById<ImageView>(R.id.view_counter_anim)

        // Any exception here, such as when the image has no animation set, is swallowed so that
        // the fade still runs.
        try {
            bgView.animation.cancel()
        } catch (e: Exception) { }

        // Fades alpha to 0 over 200 ms with an accelerating curve and sets GONE only at the end,
        // so the view keeps its layout space during the fade.
        this.animate().alpha(0f).setInterpolator(AccelerateInterpolator()).setDuration(200).withEndAction {
            this@DefaultPrepareView.visibility = View.GONE
        }
    }

    init {
        // Inflated with no parent and then added, so layout_ attributes on the root are ignored
        // and addView applies default FrameLayout params.
        val view = LayoutInflater.from(context).inflate(R.layout.view_prepare, null)
        this.addView(view)
        view.setOnClickListener {
            this.hide()
        }
    }

    fun setAccumulablePoints(points: Int) {
        (requireViewById<CountAnimationTextView>(R.id.lbl_counter)).apply {
            setAnimationDuration(textAnimationDuration)
            setDecimalFormat(DecimalFormat("#,###"))
            countAnimation(0, points)
        }
    }

    fun startAnim() {
        Thread {
            val bgView= requireViewById<ImageView>(R.id.view_counter_anim)
            try {
                when(val drawable = this.drawable) {
                    is AnimationDrawable -> {
                        // One-shot makes the animation stop on its last frame instead of looping,
                        // which matches the single pass timed in onAttachedToWindow.
                        drawable.isOneShot = true
                        // The view changes are posted to bgView so they run on the main thread
                        // rather than on the worker thread.
                        bgView.post {
                            bgView.setBackgroundDrawable(drawable)
                            drawable.start()
                        }
                    }
                    else -> { if (drawable != null) bgView.post { bgView.setImageDrawable(drawable) } }
                }
            } catch (e: OutOfMemoryError) {
            } catch (e: Exception) { }
        }.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Show for the total frame time plus a short margin
        try {
            when(val drawable = this.drawable) {
                is AnimationDrawable -> {
                    // Example: three frames of 100 ms each give 500 + 300 = 800 ms before hide
                    // runs.
                    this.duration = 500L
                    val frames = drawable.numberOfFrames
                    for (i in 0 until frames) {
                        this.duration += drawable.getDuration(i).toLong()
                    }
                }
            }
        } catch (e: Exception) { }


        try {
            Thread {
                // The Handler is bound to the main looper, so hide runs on the UI thread after
                // duration ms even though it is posted from a new thread.
                Handler(Looper.getMainLooper()).postDelayed({hide()}, duration)
            }.start()
        } catch (e: Exception){ }

        startAnim()
    }
}
