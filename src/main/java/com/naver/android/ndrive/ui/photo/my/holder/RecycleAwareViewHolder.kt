/*
 * Gives view holders a no-op onRecycled, so subclasses override it only when needed.
 */
package com.naver.android.ndrive.ui.photo.my.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class RecycleAwareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), RecycleAware {
    override fun onRecycled() {}
}
