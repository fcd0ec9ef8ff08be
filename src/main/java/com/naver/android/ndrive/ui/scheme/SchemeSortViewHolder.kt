/*
 * View holder exposing an AttachListSortBinding so its adapter can reach the row's views.
 */
package com.naver.android.ndrive.ui.scheme

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.AttachListSortBinding

class SchemeSortViewHolder(val binding: AttachListSortBinding) :
    RecyclerView.ViewHolder(binding.root) {

}
