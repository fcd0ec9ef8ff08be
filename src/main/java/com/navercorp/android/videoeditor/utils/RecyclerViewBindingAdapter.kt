/*
 * Binding adapter for the items attribute that gives a non-null list to the RecyclerView's
 * BaseListAdapter and then refreshes the whole list.
 */
package com.navercorp.android.videoeditor.utils

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.videoeditor.menu.text.submenu.color.TextColorItem

import kotlin.jvm.JvmStatic

object RecyclerViewBindingAdapter {
    @BindingAdapter("items")
    @JvmStatic
    fun <T> items(
        recyclerView: RecyclerView,
        list: List<TextColorItem>?
    ) {
        val adapter = recyclerView.adapter
        // Does nothing when no adapter is set, the adapter is another type, or the list is null.
        if (null != adapter && adapter is BaseListAdapter && null != list) {
            adapter.setItem(list)
            adapter.notifyDataSetChanged()
        }
    }
}
