/*
 * Shows the video play queue in a draggable bottom sheet with shuffle and repeat toggles, all
 * backed by the shared VideoPlayerItemManager. A tapped row is not played here; instead, a pair of
 * the tapped position and the current play position is posted to moveAndPlayItem. The adapter is
 * created lazily on first access through the companion, which receives the fragment explicitly.
 */
package com.naver.android.ndrive.ui.video.playlist

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.ndrive.common.support.media.item.MediaPlayItemManager
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragAndDropAdapter
import com.naver.android.ndrive.common.support.ui.dialog.bottomsheet.BaseDragListBottomSheetDialogFragment
import com.naver.android.ndrive.common.support.ui.recycler.RecyclerItemClickListener
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItemManager
import com.nhn.android.ndrive.R

class VideoPlayListBottomSheetDialogFragment : BaseDragListBottomSheetDialogFragment() {
    private val dragAdapter: VideoPlayListDragDropAdapter by lazy { createAdapter(this) }
    override val adapter: BaseDragAndDropAdapter get() = dragAdapter

    override fun initView() {
        // Icons are set before the listeners, so they reflect the manager's current modes when the
        // sheet opens.
        updateControlIcons()
        binding.iconRandom.setOnClickListener { onShuffleClick(this, it) }
        binding.iconLoop.setOnClickListener { onRepeatClick(this, it) }
    }

    private fun updateControlIcons() {
        val mediaPlayItemManager = VideoPlayerItemManager
        val shuffleIconResId = if (mediaPlayItemManager.isShuffleMode()) {
            R.drawable.mobile_icon_24_crosplay
        } else {
            R.drawable.mobile_icon_24_crosplay_off
        }
        binding.iconRandom.setImageResource(shuffleIconResId)

        // Any repeat type other than REPEAT_ONE and REPEAT_ALL shows the off icon.
        val repeatIconResId = when (mediaPlayItemManager.repeatType) {
            MediaPlayItemManager.RepeatType.REPEAT_ONE -> R.drawable.mobile_icon_24_repeplay_one_more
            MediaPlayItemManager.RepeatType.REPEAT_ALL -> R.drawable.mobile_icon_24_repeplay
            else -> R.drawable.mobile_icon_24_repeplay_off
        }
        binding.iconLoop.setImageResource(repeatIconResId)
    }

    private fun scrollToPlayPosition() {
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            VideoPlayerItemManager.playPosition,
            0
        )
    }

    companion object {
        private fun onShuffleClick(parentFragment: VideoPlayListBottomSheetDialogFragment, view: View) {
            with(VideoPlayerItemManager) { setShuffleMode(!isShuffleMode()) }
            parentFragment.updateControlIcons()
            parentFragment.scrollToPlayPosition()
            // Shuffling can reorder the whole list, so every row is rebound rather than one item
            // updated, and the scroll keeps the playing item in view.
            parentFragment.dragAdapter.notifyDataSetChanged()
        }

        private fun onRepeatClick(parentFragment: VideoPlayListBottomSheetDialogFragment, view: View) {
            // Repeat changes only the icon, so the list is left untouched.
            VideoPlayerItemManager.setNextRepeatMode()
            parentFragment.updateControlIcons()
        }

        private fun createAdapter(parentFragment: VideoPlayListBottomSheetDialogFragment): VideoPlayListDragDropAdapter {
            return VideoPlayListDragDropAdapter(object : RecyclerItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // First is the tapped row, second the position that was playing at tap time.
                    parentFragment.moveAndPlayItem.value = Pair(position, VideoPlayerItemManager.playPosition)
                }

                override fun onItemLongClick(view: View, position: Int): Boolean = false
            })
        }
    }
}
