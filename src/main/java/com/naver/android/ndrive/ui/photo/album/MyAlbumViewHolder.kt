/*
 * View holder that only keeps the inflated album cell binding for the adapter.
 */
package com.naver.android.ndrive.ui.photo.album

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.AlbumItemBinding

class MyAlbumViewHolder(val binding: AlbumItemBinding) : RecyclerView.ViewHolder(binding.root)
