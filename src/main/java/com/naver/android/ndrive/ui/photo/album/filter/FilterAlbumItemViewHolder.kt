/*
 * Holds the AlbumItemBinding for one album row in a RecyclerView and uses the binding's root as
 * the item view.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.AlbumItemBinding

@StabilityInferred(parameters = 0)
class FilterAlbumItemViewHolder(val binding: AlbumItemBinding) :
    RecyclerView.ViewHolder(
        binding.getRoot()
    )
