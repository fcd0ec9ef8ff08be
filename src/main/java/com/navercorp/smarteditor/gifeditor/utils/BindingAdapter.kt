package com.navercorp.smarteditor.gifeditor.utils

import android.view.View

/**
 * The GIF editor's binding adapters that its generated bindings call.
 */
object BindingAdapter {
    /** Shows the view when visible is true, else removes it from the layout. */
    @JvmStatic
    fun setVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
