/*
 * Holds the inflated attachment list item binding so an adapter can reach the row's views.
 */
package com.naver.android.ndrive.ui.scheme

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.AttachListItemBinding

class SchemeAttachItemViewHolder(val binding: AttachListItemBinding) : RecyclerView.ViewHolder(binding.root) {
}
