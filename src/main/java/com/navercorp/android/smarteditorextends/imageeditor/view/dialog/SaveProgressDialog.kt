/*
 * Abstract progress dialog base that keeps a total count in the arguments bundle, leaves progress
 * rendering to subclasses, and holds an optional cancel callback.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment

abstract class SaveProgressDialog : DialogFragment() {

    var cancelListener: Listener? = null

    /**
     * The getter throws through requireArguments until arguments exist; the setter keeps any
     * existing bundle and creates one only when none is set.
     */
    var maxCount: Int
        get() = requireArguments().getInt(MAX_COUNT)
        set(value) {
            arguments = arguments ?: Bundle()
            arguments?.putInt(MAX_COUNT, value)
        }

    abstract fun updateProgress(progress: Int)

    interface Listener {
        fun onCancelled()
    }

    companion object {
        private const val MAX_COUNT = "max_count"
    }
}
