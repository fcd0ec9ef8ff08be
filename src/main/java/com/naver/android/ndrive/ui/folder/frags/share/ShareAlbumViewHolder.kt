/*
 * Holds the view binding of one shared album item for RecyclerView binding.
 */
package com.naver.android.ndrive.ui.folder.frags.share

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ShareAlbumItemBinding

class ShareAlbumViewHolder(val binding: ShareAlbumItemBinding) : RecyclerView.ViewHolder(binding.root)
