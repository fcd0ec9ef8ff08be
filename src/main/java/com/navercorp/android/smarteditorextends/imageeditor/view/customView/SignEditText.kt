/*
 * Implements TextSign on an AppCompatEditText, so a sign's text, bold and underline state, text
 * color and background color can be read from this view or copied into it with readFromTextSign.
 * The background color is kept in a field because both background setters record it there. Enter
 * and Back key presses are forwarded to an optional OnKeyCodeEventListener without consuming them.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.customView

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText

import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSign

/**
 * EditText which edits a [TextSign]
 */
class SignEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyle), TextSign {

    /**
     * Starts as transparent and only changes through setBackgroundColor or setSignBackgroundColor,
     * so a background set in XML is not reflected here.
     */
    @ColorInt
    private var backgroundColor: Int = Color.TRANSPARENT

    init {
        setSingleLine()
    }

    override fun getSignBackgroundColor(): Int {
        return backgroundColor
    }

    override fun getSignText(): String {
        return text?.toString() ?: ""
    }

    override fun getSignTextColor(): Int {
        return currentTextColor
    }

    override fun isBold(): Boolean {
        // A null typeface is reported as not bold.
        return typeface?.isBold ?: false
    }

    override fun isUnderlined(): Boolean {
        return paintFlags and Paint.UNDERLINE_TEXT_FLAG > 0
    }

    /**
     * The listener is notified first, then default handling still runs, so Enter is not consumed
     * here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            onKeyCodeEventListener?.onClickEnter()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * onKeyPreIme sees Back before the input method handles it; checking ACTION_UP gives one
     * notification per press instead of one for down and one for up.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onKeyCodeEventListener?.onClickBack()
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * The text is applied last, and setSignText moves the cursor to its end.
     */
    override fun readFromTextSign(textSign: TextSign) {
        isBold = textSign.isBold()
        setUnderline(textSign.isUnderlined())
        signTextColor = textSign.getSignTextColor()
        signBackgroundColor = textSign.getSignBackgroundColor()
        setSignText(textSign.getSignText())
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
        backgroundColor = color
    }

    override fun setBold(isBold: Boolean) {
        // Passing a null typeface with a style derives from the default font, so any custom font
        // family is replaced.
        setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }

    private var onKeyCodeEventListener: OnKeyCodeEventListener? = null
    fun setKeyCodeEventListener(listener: OnKeyCodeEventListener?) {
        onKeyCodeEventListener = listener
    }

    override fun setSignBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
        backgroundColor = color
    }

    override fun setSignText(text: String) {
        setText(text)
        // Places the cursor after the last character so further typing appends.
        setSelection(text.length)
    }

    override fun setSignTextColor(@ColorInt color: Int) {
        setTextColor(color)
    }

    override fun setUnderline(isUnderlined: Boolean) {
        paintFlags = if (isUnderlined) {
            paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            // Clears only the underline bit and keeps the other paint flags.
            paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
    }

    interface OnKeyCodeEventListener {
        fun onClickBack()
        fun onClickEnter()
    }
}
