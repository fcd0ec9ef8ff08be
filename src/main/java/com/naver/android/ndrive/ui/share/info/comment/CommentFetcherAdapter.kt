/*
 * Shows the comments held by a CommentFetcher in a RecyclerView, reading rows by position from its
 * commentSet and asking it for the next page once the last row is bound. Each view holder fills
 * one row with text, writer name, date, profile image, up to three mention chips, reply
 * indentation and a divider. Taps are reported through two LiveData fields, onMoreBtn and
 * onMentionClicked, for observers to act on. The adapter never changes the comment list itself.
 */
package com.naver.android.ndrive.ui.share.info.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.naver.android.ndrive.core.databinding.MemoItemBinding
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.common.FileIconList
import com.naver.android.ndrive.ui.share.info.history.HistoryAndCommentDateUtils
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.toTimeString
import com.nhn.android.ndrive.R

class CommentFetcherAdapter(var fetcher: CommentFetcher) : RecyclerView.Adapter<CommentFetcherAdapter.CommentViewHolder>() {
    /**
     * Emits the tapped row's adapter position and the tapped view; it is set with setValue, so
     * taps must arrive on the main thread.
     */
    val onMoreBtn = MutableLiveData<Pair<Int, View>>()
    val onMentionClicked = MutableLiveData<Mention>()

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        // The position is passed on so the holder can hide the first row's divider and detect the
        // last row.
        return holder.bind(getItemBy(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding = MemoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommentViewHolder(binding)
    }

    /**
     * There is no bounds check here, so the position must lie in 0 until getItemCount.
     */
    fun getItemBy(position: Int): Comment {
        return fetcher.commentSet[position]
    }

    override fun getItemCount(): Int {
        return fetcher.commentSet.size
    }

    /**
     * The converted msgType becomes the view type, so replies (type 1) and other comments are
     * recycled in separate pools, though onCreateViewHolder inflates the same layout for both.
     */
    override fun getItemViewType(position: Int): Int {
        return getItemBy(position).msgType.toInt()
    }

    inner class CommentViewHolder(val binding: MemoItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The content view is hidden when the text is empty, and a masked writer id replaces an
         * empty nickname. The time line is the date string and the time string joined by a space.
         */
        private fun bindContent(memo: Comment) {
            binding.content.setText(memo.content)
            binding.content.visibility = if (memo.content.isNotEmpty()) View.VISIBLE else View.GONE

            if (memo.writerNick.isNotEmpty()) {
                binding.userName.setText(memo.writerNick)
            } else {
                binding.userName.setText(MaskingUtils.maskUserId(memo.writerid))
            }

            binding.timeDisplay.setText("${HistoryAndCommentDateUtils.getDateString(memo.writeDate)} ${toTimeString(memo.writeDate)}")
        }

        private fun updateDivider(position: Int) {
            // Row 0 hides its divider and every later row shows it.
            binding.divider.visibility = if (position == 0) View.GONE else View.VISIBLE
        }

        /**
         * All slots are hidden first because holders are reused, and a row with fewer mentions
         * must not keep chips from an earlier row. Only indices 0 to 2 have a chip, so with five
         * mentions chips 01 to 03 show and the last two are not displayed.
         */
        private fun bindAttachments(memo: Comment, mentionList: List<Mention>) {
            binding.attachedView.visibility = View.GONE
            binding.attach01.root.visibility = View.GONE
            binding.attach02.root.visibility = View.GONE
            binding.attach03.root.visibility = View.GONE

            if (memo.mention.isNotEmpty()) {
                binding.attachedView.visibility = View.VISIBLE

                for (index in mentionList.indices) {
                    when (index) {
                        0 -> bindMention(binding.attach01.root, binding.attach01.fileName, binding.attach01.typeImage, mentionList[index])
                        1 -> bindMention(binding.attach02.root, binding.attach02.fileName, binding.attach02.typeImage, mentionList[index])
                        2 -> bindMention(binding.attach03.root, binding.attach03.fileName, binding.attach03.typeImage, mentionList[index])
                    }
                }
            }
        }

        private fun bindMention(mentionLayout: LinearLayout, fileName: TextView, fileType: ImageView, mention: Mention) {
            // The listener is replaced on every bind, so a reused chip reports the mention it
            // currently shows.
            mentionLayout.setOnClickListener(View.OnClickListener { onMentionClick(mention, it) })
            mentionLayout.visibility = View.VISIBLE
            fileName.setText(mention.fileName)
            if (mention.isFolder) {
                fileType.setImageResource(R.drawable.thumbnail_folder_28)
            } else {
                // FileIconList maps the lowercase extension to an icon.
                fileType.setImageResource(FileIconList.valueOf(mention.extension))
            }
        }

        private fun onMentionClick(mention: Mention, view: View) {
            onMentionClicked.value = mention
        }

        private fun bindMoreMenu(memo: Comment) {
            val isMySelf = (memo.writerid == UserPreferences.getInstance(binding.root.context).getUserId())
            // The menu is hidden only for a reply written by another user. Own comments and every
            // non-reply comment keep it.
            binding.moreMenuView.visibility = if (!isMySelf && memo.isReplyType) View.GONE else View.VISIBLE
            binding.moreMenuView.setOnClickListener(View.OnClickListener {
                onMoreMenuClick(this, it)
            })
        }

        private fun onMoreMenuClick(holder: CommentViewHolder, view: View) {
            holder.binding.moreMenuView.setActivated(true)
            // The position is read at tap time, so it reflects moves since binding. RecyclerView
            // gives NO_POSITION (-1) for a holder that is being removed.
            onMoreBtn.setValue(Pair(holder.getAbsoluteAdapterPosition(), view))
        }

        /**
         * Top, right and bottom padding are kept, and only the left side changes. It is set on
         * every bind: comment_reply_inner_padding for type 1 and 0 for every other type.
         */
        private fun applyReplyIndent(memo: Comment) {
            val paddingTop = binding.root.paddingTop
            val paddingRight = binding.root.paddingRight
            val paddingBottom = binding.root.paddingBottom

            // message type 1 is indented as a reply
            when (memo.msgType.toInt()) {
                1 -> {
                    val originInnerPadding = binding.root.context.resources.getDimensionPixelSize(R.dimen.comment_reply_inner_padding)
                    binding.root.setPadding(originInnerPadding, paddingTop, paddingRight, paddingBottom)
                }
                else -> {
                    binding.root.setPadding(0, paddingTop, paddingRight, paddingBottom)
                }
            }
        }

        /**
         * Glide shows the profile placeholder until the URL loads, then draws the image
         * circle-cropped.
         */
        private fun loadProfileImage(comment: Comment) {
            Glide.with(binding.profileImage.context)
                .load(comment.profileImgUrl)
                .placeholder(ContextCompat.getDrawable(binding.profileImage.context, R.drawable.mobile_icon_profile))
                .circleCrop()
                .into(binding.profileImage)
        }

        fun bind(memo: Comment, position: Int) {
            bindMoreMenu(memo)
            applyReplyIndent(memo)
            bindContent(memo)
            loadProfileImage(memo)
            bindAttachments(memo, memo.mention)
            updateDivider(position)

            // binding the last item requests the next page
            if (position == itemCount - 1) {
                // This runs every time the last row is bound, including rebinds. With 20 comments,
                // binding position 19 requests the next page.
                fetcher.nextFetch()
            }
        }
    }
}
