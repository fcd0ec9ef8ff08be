/*
 * Wraps a folder link item binding, using its root as the RecyclerView item view.
 */
package com.naver.android.ndrive.ui.folder.frags

import androidx.recyclerview.widget.RecyclerView

import com.naver.android.ndrive.core.databinding.FolderLinkItemBinding

class FolderLinkViewHolder(val binding: FolderLinkItemBinding) : RecyclerView.ViewHolder(binding.root)
