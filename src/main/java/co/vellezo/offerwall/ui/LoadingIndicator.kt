/*
 * Loading indicator view that inflates loading_indicator into itself on construction;
 * @JvmOverloads generates the one-, two- and three-argument view constructors.
 */
package co.vellezo.offerwall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.vellezo.offerwall.R

class LoadingIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs,defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.loading_indicator, this, true)
    }
}
