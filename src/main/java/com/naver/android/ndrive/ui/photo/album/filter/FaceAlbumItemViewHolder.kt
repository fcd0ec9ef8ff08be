/*
 * Keeps the inflated face album item binding so the adapter can reach its views.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.FaceAlbumItemBinding

class FaceAlbumItemViewHolder(
    val binding: FaceAlbumItemBinding
) : RecyclerView.ViewHolder(binding.root)
