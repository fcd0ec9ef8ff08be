/*
 * Abstract FrameLayout base that forwards the three standard view constructors and requires
 * subclasses to show a reward name, extra text and point count through setAvailableReward.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class PrepareView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    abstract fun setAvailableReward(rewardName: String?, extra: String?, points: Int)
}
