package com.navercorp.nid.toast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.nid.core.R
import com.navercorp.nid.core.databinding.NidCustomToastBinding
import com.navercorp.nid.log.NidLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Toast composed with a plain TextView.
 *
 * @property showDuration how long to display the full alpha toast. (ms)
 * @property hideAnimateDuration how long to animate to hide the toast. (ms)
 */
@Keep
internal class NidCustomToast : ConstraintLayout {
    /**
     * Time at full alpha before fading starts, so the toast is fully gone about 8 seconds after
     * show (5000 + 3000 ms).
     */
    private val showDuration = 5000L
    private val hideAnimateDuration = 3000L

    private var _binding: NidCustomToastBinding? = null
    /**
     * Set by both constructors right after inflation, so access after construction does not throw.
     */
    private val binding get() = _binding!!
    private var hideToastJob: Job? = null
    internal var hideAnimation: ViewPropertyAnimator? = null

    constructor(context: Context) : super(context) {
        // Inflated with attachToRoot false and added by hand so the binding gets the inflated root
        // view.
        val view = LayoutInflater.from(context).inflate(R.layout.nid_custom_toast, this, false)
        addView(view)
        _binding =
            NidCustomToastBinding.bind(view)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.nid_custom_toast, this, false)
        addView(view)
        _binding =
            NidCustomToastBinding.bind(view)
    }

    /**
     * Clear all the existing listeners and animation.
     * Set hidden state to this toast itself.
     */
    fun cancel() {
        /**
         * Guarantee to hide.
         */
        this@NidCustomToast.visibility = GONE
        // Cancelling the pending job stops a fade from an earlier show() starting over the new
        // message.
        hideToastJob?.cancel()
        binding.root.setOnClickListener(null)
        // Cancelling the animator leaves alpha where it stopped; show() resets it to 1.
        hideAnimation?.cancel()
    }

    /**
     * When the view is detached, cancel the pending hide job and the running hide animation.
     * Refer [cancel] if you need to simple behaviour to hide toast.
     */
    override fun onDetachedFromWindow() {
        // Logs detach so a toast that vanished early can be traced.
        NidLog.d(TAG, "called onDetachedFromWindow()")

        super.onDetachedFromWindow()
        // Stops the delayed fade from touching a view no longer in a window.
        hideToastJob?.cancel()
        hideAnimation?.cancel()
    }

    /**
     * Notify message contents.
     *
     * @param message to notify. (e.g. secret, deeplinks, copied pass, ...)
     * @param action to execute.
     */
    fun show(
        message: CharSequence,
        action: OnClickListener? = null,
    ) {
        // Resets any earlier pending hide, click listener and running fade before the new message
        // is shown.
        cancel()

        /**
         * Bring back to the original state.
         */
        binding.message.text = message
        this@NidCustomToast.visibility = VISIBLE
        // Restores full alpha, since a cancelled or finished fade may have left it below 1.
        this@NidCustomToast.alpha = 1.0f
        binding.message.visibility = VISIBLE
        // Screen readers speak the message because a visual toast alone would be missed.
        announceForAccessibility(message)

        action?.run {
            // Only set when an action is given; cancel() cleared the previous listener.
            binding.root.setOnClickListener(action)
        }

        // Runs on the main dispatcher because animate() must be called on the UI thread.
        hideToastJob = CoroutineScope(Dispatchers.Main).launch {
            // The job is stored so cancel() or detach can stop it during the delay.
            hideToastJob = launch {
                delay(showDuration)

                hideAnimation =
                    animate().alpha(0.0f)
                        .setDuration(hideAnimateDuration)
                        .setInterpolator(LinearInterpolator())
                        .setListener(HideAnimatorListener(this@NidCustomToast))

                // The listener hides the view once the fade completes.
                hideAnimation?.start()
            }
            hideToastJob?.join()
        }
    }

    @Keep
    companion object {
        const val TAG = "NidCustomToast"
    }
}
