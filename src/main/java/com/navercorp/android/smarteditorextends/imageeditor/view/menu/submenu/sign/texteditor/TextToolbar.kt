/*
 * A FrameLayout that inflates a text-style toolbar and turns its button clicks into TextTool
 * values passed to selectToolListener. The keyboard and color buttons work as a pair: a click on
 * one selects it and deselects the other, while bold and underline each toggle their own selected
 * state. The two color toolbars appear only on the color path and are hidden again by the keyboard
 * path or onClickEditText. from pushes a TextSign's colors and styles into the widgets, and color
 * or alpha changes reach callers through the two listener setters, while this class itself only
 * broadcasts NClicks events for them.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import com.navercorp.android.smarteditorextends.imageeditor.databinding.SubmenuSignTextToolbarBinding
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks

class TextToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        SubmenuSignTextToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When null, clicks still update the buttons' selected states and the color toolbars'
     * visibility, but no tool is reported.
     */
    var selectToolListener: ((TextTool) -> Unit)? = null

    init {
        setClickListeners()
    }

    private fun hideColorToolbars() {
        binding.bgColorToolbar.visibility = View.GONE
        binding.textColorToolbar.visibility = View.GONE
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    private fun dispatchTool(tool: TextTool) {
        selectToolListener?.invoke(tool)
    }

    private fun selectColorTool() {
        binding.keyboard.isSelected = false
        binding.color.isSelected = true

        dispatchTool(TextTool.COLOR)
    }

    private fun setClickListeners() {
        // The keyboard starts selected, so the keyboard/color pair begins in keyboard mode.
        binding.keyboard.isSelected = true
        binding.keyboard.setOnClickListener(::onKeyboardClick)
        binding.bold.setOnClickListener(::onBoldClick)
        binding.underline.setOnClickListener(::onUnderlineClick)
        binding.color.setOnClickListener(::onColorClick)
        binding.cancel.setOnClickListener(::onCancelClick)
        binding.confirm.setOnClickListener(::onConfirmClick)

        binding.textColorToolbar.apply {
            setOnColorSelectedListener(::onTextColorSelected)
            setOnAlphaChangedListener {
                NClicks.broadcastNclicks(this@TextToolbar.context, "3si*t.tcalpha")
            }
        }

        binding.bgColorToolbar.apply {
            setOnColorSelectedListener(::onBgColorSelected)
            setOnAlphaChangedListener {
                NClicks.broadcastNclicks(this@TextToolbar.context, "3si*t.bgalpha")
            }
        }
    }

    private fun onKeyboardClick(view: View) {
        hideColorToolbars()

        binding.keyboard.isSelected = true
        binding.color.isSelected = false

        dispatchTool(TextTool.KEYBOARD)
    }

    private fun onBoldClick(view: View) {
        // The state is flipped before dispatching, so a listener reading binding.bold.isSelected
        // sees the new value.
        binding.bold.isSelected = !binding.bold.isSelected

        dispatchTool(TextTool.BOLD)
    }

    private fun onUnderlineClick(view: View) {
        binding.underline.isSelected = !binding.underline.isSelected

        dispatchTool(TextTool.UNDERLINE)
    }

    private fun onColorClick(view: View) {
        hideKeyboard()
        // The toolbars are shown, and COLOR is dispatched, only 300 ms after the keyboard is asked
        // to hide. So COLOR reaches the listener after that delay, not at the moment of the click.
        view.postDelayed({
            showColorToolbars()
            selectColorTool()
        }, 300)
    }

    private fun onCancelClick(view: View) {
        hideKeyboard()
        dispatchTool(TextTool.CANCEL)
    }

    private fun onConfirmClick(view: View) {
        hideKeyboard()
        dispatchTool(TextTool.CONFIRM)
    }

    private fun onTextColorSelected(color: ColorToolbar.TextColor) {
        // The event name is a fixed prefix with the chosen color's colorName appended.
        NClicks.broadcastNclicks(context, "3si*t.tc" + color.colorName)
    }

    private fun onBgColorSelected(color: ColorToolbar.TextColor) {
        NClicks.broadcastNclicks(context, "3si*t.bg" + color.colorName)
    }

    private fun showColorToolbars() {
        binding.bgColorToolbar.visibility = View.VISIBLE
        binding.textColorToolbar.visibility = View.VISIBLE
    }

    /**
     * Update [TextToolbar] by [textSign].
     *
     * @param textSign the state [TextSign] of [TextToolbar] should be.
     */
    fun from(textSign: TextSign) {
        // Only colors and the bold/underline states are set here. The keyboard/color selection and
        // the toolbars' visibility are left unchanged.
        binding.textColorToolbar.setColor(textSign.signTextColor)
        binding.bgColorToolbar.setColor(textSign.signBackgroundColor)
        binding.bold.isSelected = textSign.isBold
        binding.underline.isSelected = textSign.isUnderlined
    }

    /**
     * Returns the toolbar to keyboard mode without dispatching KEYBOARD to selectToolListener.
     */
    fun onClickEditText() {
        binding.keyboard.isSelected = true
        binding.color.isSelected = false

        hideColorToolbars()
    }

    fun setOnBgColorSelectedListener(listener: ColorToolbar.OnColorAndAlphaChangedListener) {
        binding.bgColorToolbar.setOnColorAndAlphaChangedListener(listener)
    }

    fun setOnTextColorSelectedListener(listener: ColorToolbar.OnColorAndAlphaChangedListener) {
        binding.textColorToolbar.setOnColorAndAlphaChangedListener(listener)
    }

    /**
     * NONE is never dispatched by this class.
     */
    enum class TextTool {
        NONE, KEYBOARD, BOLD, UNDERLINE, COLOR, CONFIRM, CANCEL
    }
}
