/*
 * Holds the view binding of one row in the shared album list, for the adapter.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ShareAlbumMoreItemBinding

class ShareAlbumMoreViewHolder(val binding: ShareAlbumMoreItemBinding) : RecyclerView.ViewHolder(binding.root)
