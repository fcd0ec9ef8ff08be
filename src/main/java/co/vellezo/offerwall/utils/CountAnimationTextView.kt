package co.vellezo.offerwall.utils

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.text.DecimalFormat

/**
 * A text view that counts a number up (or down) from one value to another, showing each step in
 * its decimal format.
 */
class CountAnimationTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var animationDuration = 1000L
    private var decimalFormat: DecimalFormat? = null
    private var animator: ValueAnimator? = null

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setDecimalFormat(format: DecimalFormat?) {
        decimalFormat = format
    }

    fun countAnimation(fromValue: Int, toValue: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(fromValue, toValue).apply {
            duration = animationDuration
            addUpdateListener { showValue(it.animatedValue as Int) }
            start()
        }
    }

    private fun showValue(value: Int) {
        text = decimalFormat?.format(value.toLong()) ?: value.toString()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
