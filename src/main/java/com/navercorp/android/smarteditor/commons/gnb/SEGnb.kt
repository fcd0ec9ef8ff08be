/*
 * Builds a top bar in code: a cancel label at the start, an empty title in the centre and a done
 * label at the end, all placed by gravity in one FrameLayout. Taps on cancel and done go to the
 * single listener set through setListener. With no listener, taps do nothing. The labels use the
 * platform's cancel and OK strings.
 */
package com.navercorp.android.smarteditor.commons.gnb

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The editor's top bar: cancel at the start, the title in the middle and done at the end.
 */
class SEGnb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    interface EventListener {
        fun onCancelClicked()

        fun onDoneClicked()
    }

    val cancelView: TextView = TextView(context).apply { setText(android.R.string.cancel) }
    val titleView: TextView = TextView(context)
    val doneView: TextView = TextView(context).apply { setText(android.R.string.ok) }

    private var listener: EventListener? = null

    init {
        addView(cancelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(doneView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        cancelView.setOnClickListener { listener?.onCancelClicked() }
        doneView.setOnClickListener { listener?.onDoneClicked() }
    }

    /**
     * Passing null detaches the current listener.
     */
    fun setListener(listener: EventListener?) {
        this.listener = listener
    }
}
