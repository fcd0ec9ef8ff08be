/*
 * Holds the inflated share-cell binding so the adapter can reach its views on bind.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.ShareBottomSheetViewBinding

class ShareItemViewHolder(val binding: ShareBottomSheetViewBinding) : RecyclerView.ViewHolder(binding.root) {

}
