/*
 * View holder exposing the SchemeUploadListItemBinding that SchemeUploadAdapter fills in
 * onBindViewHolder.
 */
package com.naver.android.ndrive.ui.scheme

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.SchemeUploadListItemBinding

class SchemeUploadItemViewHolder(val binding: SchemeUploadListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
}
