/*
 * Shows the files of a server upload started from a scheme, one row per file, with its icon, name,
 * status text and an optional retry button. setItems takes a copy of the list and redraws every
 * row. Each bind maps the item's status to the row's views. A retry tap posts the item to
 * onRetryEvent for an observer to act on. showDetail and compactMode only shape the error message
 * text.
 */
package com.naver.android.ndrive.ui.scheme

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.SchemeServerUploadResultListItemBinding
import com.naver.android.ndrive.data.model.scheme.UploadSchemeFileInfo
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.transfer.utils.TransferItemUtils
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils

class SchemeServerUploadResultAdapter(
    private val context: Context,
    private val showDetail: Boolean,
    private val compactMode: Boolean,
) : RecyclerView.Adapter<SchemeServerUploadResultViewHolder>() {

    /**
     * Set from the click listener on the main thread; tapping retry on the same item again emits
     * it again.
     */
    val onRetryEvent = MutableLiveData<UploadSchemeFileInfo>()

    var items: ArrayList<UploadSchemeFileInfo>? = null

    fun setItems(items: List<UploadSchemeFileInfo>) {
        // Copies the list, so later changes to the caller's list do not reach the adapter until
        // setItems is called again.
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SchemeServerUploadResultViewHolder, position: Int) {
        val item: UploadSchemeFileInfo? = items?.get(position)
        val binding = holder.binding

        // Hides every view of the row, so a recycled row shows nothing left over from an earlier
        // item.
        if (item == null) {
            binding.thumbnailView.isVisible = false
            binding.fileNameText.isVisible = false
            binding.statusImage.isVisible = false
            binding.resultText.isVisible = false
            binding.retryButton.isVisible = false
            return
        }

        // Lowercased so the icon lookup ignores case, for example "IMG.JPG" becomes "jpg".
        val extension = FilenameUtils.getExtension(item.fileName).lowercase()
        binding.thumbnailView.setImageResource(FileIconList.valueOf(extension))
        // Visibility is set back to true because an earlier bind with no item may have hidden
        // these views on this recycled row.
        binding.thumbnailView.isVisible = true
        binding.fileNameText.text = item.fileName
        binding.fileNameText.isVisible = true
        // Rebound on every bind so the listener captures the current item and not the one this row
        // showed before.
        binding.retryButton.setOnClickListener { onRetryEvent.value = item }

        // status: 1 = complete, 5 = error, 3 and 4 = paused, else waiting
        when (item.status) {
            // Every branch sets the status image, text, color and retry visibility, because rows
            // are recycled and any view left unset would keep the previous item's state.
            1 -> {
                binding.statusImage.isVisible = false
                binding.resultText.text = context.getString(R.string.scheme_upload_complete)
                binding.resultText.setTextColor(context.resources.getColor(R.color.transfer_normal_text_color))
                binding.retryButton.isVisible = false
            }
            // Error text is shown only for a non-zero error code; with code 0 the text is cleared.
            5 -> {
                if (item.errorCode != 0) {
                    binding.statusImage.isVisible = true
                    binding.resultText.text = TransferItemUtils.getUploadErrorMessage(context, item.errorCode, showDetail, compactMode)
                    binding.resultText.setTextColor(context.resources.getColor(R.color.transfer_failed_text_color))
                } else {
                    binding.statusImage.isVisible = true
                    binding.resultText.text = ""
                    binding.resultText.setTextColor(context.resources.getColor(R.color.transfer_failed_text_color))
                }
                // Retry is shown here and for paused items, and hidden in the other branches.
                binding.retryButton.isVisible = true
            }
            3, 4 -> {
                binding.statusImage.isVisible = false
                binding.resultText.text = context.getString(R.string.upload_status_message_paused)
                binding.resultText.setTextColor(context.resources.getColor(R.color.transfer_normal_text_color))
                binding.retryButton.isVisible = true
            }
            else -> {
                binding.statusImage.isVisible = false
                binding.resultText.text = context.getString(R.string.upload_status_message_waiting)
                binding.resultText.setTextColor(context.resources.getColor(R.color.transfer_normal_text_color))
                binding.retryButton.isVisible = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchemeServerUploadResultViewHolder {
        val binding = SchemeServerUploadResultListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SchemeServerUploadResultViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is never called before setItems.
        return items?.size ?: 0
    }
}
