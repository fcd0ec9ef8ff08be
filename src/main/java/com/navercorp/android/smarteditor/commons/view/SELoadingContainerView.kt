package com.navercorp.android.smarteditor.commons.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.navercorp.android.smarteditor.commons.R
import com.navercorp.android.smarteditor.commons.configs.SELoadingViewProvider

/**
 * Holds the loading view that SELoadingViewProvider names (the secondary one when seLoadingType is 1)
 * and tells the provider's state handler whenever this container is shown or hidden.
 */
class SELoadingContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val isSecondary: Boolean
    private var loadingView: View? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SELoadingContainerView)
        isSecondary = typedArray.getInt(R.styleable.SELoadingContainerView_seLoadingType, TYPE_PRIMARY) == TYPE_SECONDARY
        typedArray.recycle()

        val layout = if (isSecondary) SELoadingViewProvider.secondaryLayout else SELoadingViewProvider.layout
        loadingView = LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
        // Touches stop here while loading, so the screen under it cannot be used.
        isClickable = true
        notifyState(visibility)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView === this) {
            notifyState(visibility)
        }
    }

    private fun notifyState(visibility: Int) {
        // Called by the super constructor too, before the loading view exists.
        val view = loadingView ?: return
        val handler = if (isSecondary) {
            SELoadingViewProvider.getSecondaryStateHandler()
        } else {
            SELoadingViewProvider.getStateHandler()
        }
        if (visibility == View.VISIBLE) handler?.onVisible(view) else handler?.onGone(view)
    }

    companion object {
        private const val TYPE_PRIMARY = 0
        private const val TYPE_SECONDARY = 1
    }
}
