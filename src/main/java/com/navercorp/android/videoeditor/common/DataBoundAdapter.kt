/*
 * An abstract RecyclerView adapter built on data binding: subclasses supply the items, create the
 * binding and fill it in, and this class wraps each binding in a DataBoundViewHolder.
 */
package com.navercorp.android.videoeditor.common

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class DataBoundAdapter<T, V : ViewDataBinding> : RecyclerView.Adapter<DataBoundViewHolder<out V>>() {
    protected abstract fun getItem(position: Int): T

    protected abstract fun createBinding(parent: ViewGroup): V

    protected abstract fun bind(holder: DataBoundViewHolder<out V>, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<V> {
        val binding = createBinding(parent)
        return DataBoundViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBoundViewHolder<out V>, position: Int) {
        bind(holder, getItem(position))
        // Runs pending bindings at once so the row shows the new item in this same layout pass.
        holder.binding.executePendingBindings()
    }
}
