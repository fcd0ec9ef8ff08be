/*
 * Shows an indeterminate platform ProgressBar, kept at its own size and centred in a FrameLayout,
 * so no layout resource is needed. It spins without a progress value.
 */
package com.navercorp.android.smarteditor.commons.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The editor's default loading view: a spinning progress indicator in the middle.
 */
class SELoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        addView(
            ProgressBar(context).apply { isIndeterminate = true },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
    }
}
