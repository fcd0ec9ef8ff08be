/*
 * An EditText that reports the back key to a listener before the input method handles it.
 */
package com.navercorp.android.videoeditor.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,

    ) : EditText(context, attrs) {
    private var backPressedListener: (() -> Unit)? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Fires only on key release, so one press calls the listener once. The event still goes to
        // super so normal back handling goes on.
        if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            backPressedListener?.invoke()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setOnBackPressedListener(listener: () -> Unit) {
        backPressedListener = listener
    }
}
