/*
 * Base for moment list row holders; each subclass casts the untyped bind item to its own data.
 */
package com.naver.android.ndrive.ui.moment.main.list.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class MomentListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Any?)
}
