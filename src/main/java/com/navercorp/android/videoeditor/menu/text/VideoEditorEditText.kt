package com.navercorp.android.videoeditor.menu.text

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * The text editor's input field: the back key, which the keyboard would otherwise take to close
 * itself, is handed to the editor so it can cancel the edit.
 */
class VideoEditorEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var onBackKeyPressed: (() -> Unit)? = null

    fun setOnBackKeyPressed(callback: () -> Unit) {
        onBackKeyPressed = callback
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        val callback = onBackKeyPressed
        if (keyCode == KeyEvent.KEYCODE_BACK && callback != null) {
            if (event.action == KeyEvent.ACTION_UP) {
                callback()
            }
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
