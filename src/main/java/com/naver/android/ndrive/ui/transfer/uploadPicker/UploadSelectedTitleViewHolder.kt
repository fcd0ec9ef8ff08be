package com.naver.android.ndrive.ui.transfer.uploadPicker

import com.naver.android.ndrive.core.databinding.ItemUploadSelectedTitleBinding

/**
 * A title row of the upload-picker list: it shows the row's display title, nothing for a null item.
 */
class UploadSelectedTitleViewHolder(val binding: ItemUploadSelectedTitleBinding) : UploadSelectedViewHolder(binding.root) {

    override fun bind(data: UploadSelectedAdapter.Data?) {
        binding.title.text = data?.displayTitle
    }
}
