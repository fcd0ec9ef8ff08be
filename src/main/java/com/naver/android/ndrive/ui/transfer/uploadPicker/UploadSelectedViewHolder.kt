/*
 * Base holder for the upload picker's selected list; subclasses render one possibly-null Data
 * item.
 */
package com.naver.android.ndrive.ui.transfer.uploadPicker

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class UploadSelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: UploadSelectedAdapter.Data?)
}
