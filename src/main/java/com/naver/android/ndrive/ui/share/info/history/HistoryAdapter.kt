/*
 * Binds paged share-history entries to list rows. Each row shows the entry's display text as HTML,
 * an optional folder-name prefix, a time, a circular profile image looked up in
 * profileImageUrlList, and a date header that appears only when the entry's day differs from the
 * previous entry's. Rows with empty display text are collapsed. Date comparison and header labels
 * come from HistoryAndCommentDateUtils, and DIFF lets the paging library match entries across page
 * updates. profileImageUrlList and resourcePath are read at bind time, so changing them affects
 * only rows bound afterwards.
 */
package com.naver.android.ndrive.ui.share.info.history

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.HistoryItemBinding
import com.naver.android.ndrive.model.share.GetHistoryResponse
import com.naver.android.ndrive.utils.toTimeString
import com.nhn.android.ndrive.R
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class HistoryAdapter(
    val context: Context,
    var profileImageUrlList: Map<String, String>,
    var resourcePath: String
) :
    PagingDataAdapter<GetHistoryResponse.History, HistoryAdapter.HistoryViewHolder>(DIFF) {

    class HistoryViewHolder(val binding: HistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        /**
         * getItem returns null for a placeholder position, and such a row is left as it was.
         */
        val history: GetHistoryResponse.History? = getItem(position)
        history?.let { history ->
            val displayName = history.getDisplayName(resourcePath)
            // Empty display text hides the root and every section so the row takes no visible
            // space; for non-empty text the sections are set visible again because a recycled
            // holder may still carry a hidden state.
            val visible = displayName.isNotEmpty()
            holder.binding.root.isVisible = visible
            holder.binding.bottomView.isVisible = visible
            holder.binding.header.isVisible = visible
            holder.binding.itemLayout.isVisible = visible

            // The header and bottom visibility set above are then overridden by bindHeader and
            // updateBottomVisibility.
            if (visible) {
                bindContent(holder, history)
                bindUpdatePath(holder, history)
                bindHeader(history, holder, position)
                updateBottomVisibility(holder, position)
                bindShareTime(history, holder)

                // Types flagged myProfile show the owner's image; all others show the image of the
                // user who made the change.
                if (shouldUseMyProfile(history)) {
                    loadProfileImage(holder, history.ownerId)
                } else {
                    loadProfileImage(holder, history.updateUserId)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(
            HistoryItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * The bottom view appears only under the row at the last position of the current item count.
     */
    private fun updateBottomVisibility(holder: HistoryViewHolder, position: Int) {
        holder.binding.bottomView.isVisible = (position == itemCount - 1)
    }

    private fun bindContent(holder: HistoryViewHolder, history: GetHistoryResponse.History) {
        // The text is parsed as legacy-mode HTML, so markup in the formatted string renders as
        // styling.
        holder.binding.content.text = HtmlCompat.fromHtml(history.getDisplayName(resourcePath), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun bindShareTime(history: GetHistoryResponse.History, holder: HistoryViewHolder) {
        history.updateDate?.let { updateDate ->
            holder.binding.shareTime.text = toTimeString(updateDate)
        }
    }

    private fun bindHeader(history: GetHistoryResponse.History, holder: HistoryViewHolder, position: Int) {

        // The first row always starts a new day, so it gets the header and extra top padding
        // without any comparison.
        if (position <= 0) {
            holder.binding.header.isVisible = true
            holder.binding.itemLayout.setPadding(
                0,
                holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.history_header_padding),
                0,
                0
            )
        } else {
            val item = getPreviousItem(position)
            // A null date on either side makes isSameDay false, so the header is shown, for
            // example when the previous position is a placeholder.
            if (HistoryAndCommentDateUtils.isSameDay(item?.updateDate, history.updateDate)) {
                // Same day as the previous item: no date header is shown
                holder.binding.header.isVisible = false
                holder.binding.itemLayout.setPadding(0, 0, 0, 0)
                return
            } else {
                holder.binding.header.isVisible = true
                holder.binding.itemLayout.setPadding(
                    0,
                    holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.history_header_padding),
                    0,
                    0
                )
            }
        }

        // Reached only when the header is visible; the label is today, yesterday or a formatted
        // date chosen by getDateString.
        history.updateDate?.let { updateDate ->
            holder.binding.dateHeader.text = HistoryAndCommentDateUtils.getDateString(updateDate)
        }
    }

    private fun loadProfileImage(holder: HistoryViewHolder, userId: String?) {
        Glide.with(holder.binding.userProfileImage.context)
            .load(profileImageUrlList[userId].orEmpty())
            .placeholder(
                ContextCompat.getDrawable(holder.binding.userProfileImage.context, R.drawable.mobile_icon_profile)
            )
            .circleCrop()
            .into(holder.binding.userProfileImage)
    }

    private fun bindUpdatePath(holder: HistoryViewHolder, history: GetHistoryResponse.History) {
        // Only types with needPath get a location prefix: the parent folder name when non-empty,
        // else the last segment of resourcePath, e.g. "/team/docs/" loses its trailing slash,
        // FilenameUtils.getName yields "docs" and the text becomes "docs・". Other types get an
        // empty string, which clears text left by a recycled row.
        holder.binding.updatePath.text = if (history.historyType?.needPath == true) {
            history.parentFolderName
                .takeIf { it.isNotEmpty() }
                ?.let { "$it・"}
                ?: FilenameUtils.getName(StringUtils.removeEnd(resourcePath, "/"))
                    .plus("・")
        } else {
            ""
        }
    }

    private fun getPreviousItem(position: Int): GetHistoryResponse.History? {
        // Called only for positions above zero, so position - 1 is never negative.
        return getItem(position - 1)
    }

    private fun shouldUseMyProfile(history: GetHistoryResponse.History) =
        history.historyType?.myProfile == true

    companion object {
        /**
         * Items count as the same entry only when all nine listed fields match, as no single id
         * field is compared; contents are then compared with equals.
         */
        val DIFF = object : DiffUtil.ItemCallback<GetHistoryResponse.History>() {
            override fun areItemsTheSame(
                oldItem: GetHistoryResponse.History,
                newItem: GetHistoryResponse.History
            ): Boolean {
                return (
                    oldItem.eventType == newItem.eventType &&
                        oldItem.updateUserId == newItem.updateUserId &&
                        oldItem.updateUserName == newItem.updateUserName &&
                        oldItem.updateFileCount == newItem.updateFileCount &&
                        oldItem.updateDate == newItem.updateDate &&
                        oldItem.ownerId == newItem.ownerId &&
                        oldItem.ownerName == newItem.ownerName &&
                        oldItem.fromPath == newItem.fromPath &&
                        oldItem.toPath == newItem.toPath
                    )
            }

            override fun areContentsTheSame(
                oldItem: GetHistoryResponse.History,
                newItem: GetHistoryResponse.History
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
