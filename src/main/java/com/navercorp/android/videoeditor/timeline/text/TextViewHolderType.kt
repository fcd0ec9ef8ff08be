/*
 * Links each kind of text timeline row to its layout resource and the holder type built for it,
 * giving one place to create holders by row kind.
 */
package com.navercorp.android.videoeditor.timeline.text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import com.navercorp.android.videoeditor.R

enum class TextViewHolderType(@LayoutRes val layout: Int) {

    MARGIN(R.layout.item_clip_margin) {
        override fun newViewHolderInstance(parent: ViewGroup): MarginViewHolder =
            MarginViewHolder(inflateView(parent))
    },

    TEXT(R.layout.item_text) {
        override fun newViewHolderInstance(parent: ViewGroup): TextViewHolder =
            TextViewHolder(inflateView(parent))
    },

    INTERVAL(R.layout.item_text_interval) {
        override fun newViewHolderInstance(parent: ViewGroup): IntervalViewHolder =
            IntervalViewHolder(inflateView(parent))
    };

    protected fun inflateView(parent: ViewGroup): View {
        // The view is not attached to the parent here, because RecyclerView attaches holder views
        // on its own.
        return LayoutInflater.from(parent.context)!!
            .inflate(layout, parent, false)
    }

    /**
     * Each constant returns a holder whose view was inflated from that constant's layout.
     */
    abstract fun newViewHolderInstance(parent: ViewGroup): TextTimelineViewHolder
}
