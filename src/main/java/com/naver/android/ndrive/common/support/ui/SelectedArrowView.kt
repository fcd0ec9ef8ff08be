/*
 * Compound view that shows a title with a dropdown arrow, tied to a SelectedListPopupWindow of
 * menu items. Choosing an item records its text as the title and whether it should be
 * brand-coloured, then runs the caller's listener. Clicking the view turns the arrow up, and
 * dismissing the popup turns it down again and redraws the title from the recorded state. Nothing
 * here shows the popup; callers reach it through selectedListPopupWindow.
 */
package com.naver.android.ndrive.common.support.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.naver.android.ndrive.core.databinding.LayoutSelectedArrawBinding
import com.nhn.android.ndrive.R

@StabilityInferred(parameters = 0)
class SelectedArrowView : FrameLayout {
    private var selected = false

    /**
     * Inflated without a parent and attached in initViews. Property initializers run before every
     * secondary constructor body, so the binding exists when initViews is called.
     */
    private val binding = LayoutSelectedArrawBinding.inflate(LayoutInflater.from(context))

    val selectedListPopupWindow = SelectedListPopupWindow(LayoutInflater.from(context))
    private var lastTitleName: String = context.getString(R.string.unknown)
    private var dismissListener: PopupWindow.OnDismissListener? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        initViews()
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attr,
        defStyleAttr
    ) {
        initViews()
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attr,
        defStyleAttr,
        defStyleRes
    ) {
        initViews()
    }

    fun addItem(tag: Any, menuText: String, onClickListener: OnClickListener) {
        addItem(tag, menuText, onClickListener, false)
    }

    fun addItem(menuText: String, onClickListener: OnClickListener) {
        addItem(menuText, onClickListener, false)
    }

    /**
     * The title is not redrawn here; the new text and colour appear only when the popup is
     * dismissed and onPopupDismissed calls updateArrowState.
     */
    fun addItem(tag: Any, menuText: String, onClickListener: OnClickListener, isBrandColor: Boolean) {
        selectedListPopupWindow.addItem(tag, menuText) {
            lastTitleName = menuText
            selected = isBrandColor
            onClickListener.onClick(it)
        }
    }

    fun addItem(menuText: String, onClickListener: OnClickListener, isBrandColor: Boolean) {
        selectedListPopupWindow.addItem(menuText) {
            lastTitleName = menuText
            selected = isBrandColor
            onClickListener.onClick(it)
        }
    }

    private fun initViews() {
        addView(binding.root)
        selectedListPopupWindow.setOnDismissListener { onPopupDismissed() }
    }

    private fun onPopupDismissed() {
        updateArrowState(lastTitleName, selected, false)
        dismissListener?.onDismiss()
    }

    private fun onArrowClicked(onClickListener: View.OnClickListener?, it: View) {
        updateArrowState(lastTitleName, selected, true)
        onClickListener?.onClick(it)
    }

    private fun updateArrowState(title: String, selected: Boolean, isExposed: Boolean = false) {
        // Colour follows selected and arrow direction follows isExposed, so selected with the
        // popup closed gives brand-coloured text and the blue down arrow.
        val (colorRes, arrowRes) = when {
            selected && isExposed -> R.color.font_brand_selector to R.drawable.mobile_icon_12_arrowsolid_up_blue
            selected && !isExposed -> R.color.font_brand_selector to R.drawable.btn_arrow_solid_down_blue
            !selected && isExposed -> R.color.black_color_selector to R.drawable.mobile_icon_12_arrowsolid_up
            else -> R.color.black_color_selector to R.drawable.btn_arrow_solid_down
        }
        binding.title.text = title
        binding.title.setTextColor(ContextCompat.getColorStateList(context, colorRes))
        binding.arrow.setImageResource(arrowRes)
        // Unselected arrows get the black tint; selected ones clear the tint so the blue drawables
        // keep their own colour.
        binding.arrow.imageTintList = if (!selected) {
            ContextCompat.getColorStateList(binding.root.context, R.color.black_color_selector)
        } else {
            null
        }
        contentDescription = title
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The caller's listener is wrapped so the arrow turns up before it runs. Passing null
        // still installs a click handler that only updates the arrow.
        super.setOnClickListener {
            onArrowClicked(l, it)
        }
    }

    fun setOnDismissListener(dismissListener: PopupWindow.OnDismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Sets the same state the popup items record, so a later dismissal redraws this title rather
     * than an older one.
     */
    fun setViewInfo(title: String, selected: Boolean = false) {
        lastTitleName = title
        this.selected = selected
        updateArrowState(title, selected)
    }
}
