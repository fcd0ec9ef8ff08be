/*
 * Maps three optional transfer statuses (upload, download and a general transfer) onto the status
 * row of one drawer menu item and then refreshes that item. The single method runs an ordered
 * `when`, so the first matching case decides which views show, and with which icon, text, colour
 * and weight. Processing beats paused, paused beats failed, and failed beats waiting. If nothing
 * matches, the status row is hidden. `holder.updateMenu(item)` runs after every branch.
 */
package com.naver.android.ndrive.ui.drawer.presentor.view

import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.transfer.model.TransferStatusInfo
import com.naver.android.ndrive.transfer.model.TransferUIState
import com.naver.android.ndrive.ui.drawer.data.model.MenuCategoryItem

/**
 * Binds one view holder to the menu item it shows; both are fixed for the updater's lifetime, so
 * each call redraws the same views.
 */
class TransferStatusUpdater(
    private val holder: MenuItemCategoryViewHolder,
    private val item: MenuCategoryItem
) {

    /**
     * Any of the three statuses may be null. A null status fails every `== true` or `==
     * TransferUIState` check below, so three nulls reach the else branch.
     */
    suspend fun update(
        uploadStatus: TransferStatusInfo?,
        transferStatus: TransferStatusInfo?,
        downloadStatus: TransferStatusInfo?
    ) {
        // Branch order sets priority. For example, if upload is paused and download is processing,
        // the download-processing branch matches first and shows "downloading" with the progress
        // spinner, not the pause alert.
        when {
            (uploadStatus?.isTransferProcessing == true) -> {
                // Each branch sets every view it touches. The holder's views keep the state left
                // by an earlier call, so a branch that skipped one could show a stale icon or
                // spinner.
                holder.binding.transferStatusContainer.visibility = View.VISIBLE
                holder.binding.autoUploadDisable.visibility = View.GONE
                holder.binding.transferStatusIcon.visibility = View.GONE
                // While a transfer is processing, the spinner takes the icon's place. The paused,
                // failed and waiting branches swap these two views back.
                holder.binding.transferStatusProgress.visibility = View.VISIBLE

                holder.binding.transferStatusText.setText(R.string.transfer_uploading)
                holder.binding.transferStatusText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.transfer_success
                    )
                )
                // `Typeface.create` builds on the text view's current typeface and only changes
                // the style. NORMAL here undoes any BOLD left by an earlier paused or failed
                // branch.
                holder.binding.transferStatusText.typeface = Typeface.create(holder.binding.transferStatusText.typeface, Typeface.NORMAL)
            }

            (downloadStatus?.isTransferProcessing == true) -> {
                holder.binding.transferStatusContainer.visibility = View.VISIBLE
                holder.binding.autoUploadDisable.visibility = View.GONE
                holder.binding.transferStatusIcon.visibility = View.GONE
                holder.binding.transferStatusProgress.visibility = View.VISIBLE

                holder.binding.transferStatusText.setText(R.string.transfer_downloading)
                holder.binding.transferStatusText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.transfer_success
                    )
                )
                holder.binding.transferStatusText.typeface = Typeface.create(holder.binding.transferStatusText.typeface, Typeface.NORMAL)
            }

            (transferStatus?.isTransferProcessing == true) -> {
                holder.binding.transferStatusContainer.visibility = View.VISIBLE
                holder.binding.autoUploadDisable.visibility = View.GONE
                holder.binding.transferStatusIcon.visibility = View.GONE
                holder.binding.transferStatusProgress.visibility = View.VISIBLE

                holder.binding.transferStatusText.setText(R.string.transfer_uploading)
                holder.binding.transferStatusText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.transfer_success
                    )
                )
                holder.binding.transferStatusText.typeface = Typeface.create(holder.binding.transferStatusText.typeface, Typeface.NORMAL)
            }

            (uploadStatus?.isPaused == true ||
                    downloadStatus?.isPaused == true ||
                    transferStatus?.isPaused == true) -> {
                holder.binding.transferStatusContainer.visibility = View.VISIBLE
                holder.binding.autoUploadDisable.visibility = View.GONE
                holder.binding.transferStatusIcon.visibility = View.VISIBLE
                holder.binding.transferStatusProgress.visibility = View.GONE

                holder.binding.transferStatusIcon.setImageResource(R.drawable.mobile_icon_20_alert)
                holder.binding.transferStatusText.setText(R.string.transfer_pause)
                holder.binding.transferStatusText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.transfer_fail
                    )
                )
                holder.binding.transferStatusText.typeface = Typeface.create(holder.binding.transferStatusText.typeface, Typeface.BOLD)
            }

            (uploadStatus?.uiState == TransferUIState.FAIL ||
                    downloadStatus?.uiState == TransferUIState.FAIL ||
                    transferStatus?.uiState == TransferUIState.FAIL) -> {
                holder.binding.transferStatusContainer.visibility = View.VISIBLE
                holder.binding.autoUploadDisable.visibility = View.GONE
                holder.binding.transferStatusIcon.visibility = View.VISIBLE
                holder.binding.transferStatusProgress.visibility = View.GONE
                holder.binding.transferStatusIcon.setImageResource(R.drawable.mobile_icon_20_alert)
                holder.binding.transferStatusText.setText(R.string.transfer_fail)
                holder.binding.transferStatusText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.transfer_fail
                    )
                )
                holder.binding.transferStatusText.typeface = Typeface.create(holder.binding.transferStatusText.typeface, Typeface.BOLD)
            }

            (uploadStatus?.uiState == TransferUIState.WAITING ||
                    transferStatus?.uiState == TransferUIState.WAITING) -> {
                holder.binding.transferStatusContainer.visibility = View.VISIBLE
                holder.binding.autoUploadDisable.visibility = View.GONE
                holder.binding.transferStatusIcon.visibility = View.VISIBLE
                holder.binding.transferStatusIcon.setImageResource(R.drawable.mobile_icon_20_wait)
                holder.binding.transferStatusProgress.visibility = View.GONE
                holder.binding.transferStatusText.setText(R.string.upload_standby)
                holder.binding.transferStatusText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.transfer_success
                    )
                )
                holder.binding.transferStatusText.typeface = Typeface.create(holder.binding.transferStatusText.typeface, Typeface.NORMAL)
            }

            // Shows the download standby text only when neither upload nor general transfer is
            // waiting, because the branch above takes that case first.
            downloadStatus?.uiState == TransferUIState.WAITING -> {
                holder.binding.transferStatusContainer.visibility = View.VISIBLE
                holder.binding.autoUploadDisable.visibility = View.GONE
                holder.binding.transferStatusIcon.visibility = View.VISIBLE
                holder.binding.transferStatusIcon.setImageResource(R.drawable.mobile_icon_20_wait)
                holder.binding.transferStatusProgress.visibility = View.GONE
                holder.binding.transferStatusText.setText(R.string.download_standby)
                holder.binding.transferStatusText.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.transfer_success
                    )
                )
                holder.binding.transferStatusText.typeface = Typeface.create(holder.binding.transferStatusText.typeface, Typeface.NORMAL)
            }

            else -> {
                // With no active, paused, failed or waiting transfer, the status row is hidden.
                // The auto-upload-disable view may show in its place.
                holder.binding.transferStatusContainer.visibility = View.GONE
                // Auto upload disable 메뉴일 때만 표시
                holder.binding.autoUploadDisable.visibility = if (item.isAutoUploadDisableMenu) View.VISIBLE else View.GONE
            }
        }

        // Runs after whichever branch matched, so the menu item is refreshed on every update
        // whatever the transfer state.
        holder.updateMenu(item)
    }
}
