/*
 * Keeps the inflated row binding so the adapter can reach each row's views directly.
 */
package com.naver.android.ndrive.ui.scheme

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.SchemeServerUploadResultListItemBinding

class SchemeServerUploadResultViewHolder(val binding: SchemeServerUploadResultListItemBinding) : RecyclerView.ViewHolder(binding.root)
