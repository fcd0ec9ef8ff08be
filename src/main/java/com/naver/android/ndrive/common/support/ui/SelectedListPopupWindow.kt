package com.naver.android.ndrive.common.support.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.naver.android.ndrive.core.databinding.ListPopupWindowItemBinding
import com.naver.android.ndrive.core.databinding.ListPopupWindowLayoutBinding

/**
 * A drop-down list of text items. Each item carries a tag; setActiveItem marks the item whose tag
 * equals the given one (shown selected and bold). Picking an item runs the item's listener with the
 * item view, then dismisses the window.
 */
class SelectedListPopupWindow(private val layoutInflater: LayoutInflater) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
) {
    private val popupLayout = ListPopupWindowLayoutBinding.inflate(layoutInflater)
    private val items = ArrayList<Pair<Any?, ListPopupWindowItemBinding>>()

    init {
        contentView = popupLayout.root
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun getPopupLayout(): ListPopupWindowLayoutBinding = popupLayout

    fun addItem(tag: Any?, text: String, onClick: (View) -> Unit) {
        val item = ListPopupWindowItemBinding.inflate(layoutInflater, popupLayout.itemLayout, false)
        item.itemText.text = text
        item.root.tag = tag
        item.root.setOnClickListener { view ->
            onClick(view)
            dismiss()
        }
        popupLayout.itemLayout.addView(item.root)
        items.add(tag to item)
    }

    fun addItem(text: String, onClick: (View) -> Unit) = addItem(null, text, onClick)

    fun clearItem() {
        popupLayout.itemLayout.removeAllViews()
        items.clear()
    }

    fun setActiveItem(tag: Any?) {
        for ((itemTag, item) in items) {
            val active = tag != null && itemTag == tag
            item.root.isSelected = active
            item.itemText.isSelected = active
            item.itemText.typeface = if (active) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    /** Shows the list at the top end of the activity's window. */
    fun show(activity: Activity) {
        val decorView = activity.window?.decorView ?: return
        showAtLocation(decorView, Gravity.TOP or Gravity.END, 0, 0)
    }
}
