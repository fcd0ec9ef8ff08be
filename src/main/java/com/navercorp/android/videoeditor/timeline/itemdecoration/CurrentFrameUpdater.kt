/*
 * Converts between the scroll position of timeline RecyclerViews and the frame value in
 * VideoEditorViewModel.currentFrame. Pixel distances become frames through the clip thumbnail
 * size, where one thumbnail width equals 1000 frames. updateCurrentFrame reads the frame under the
 * centre of a timeline through getCurrentFrame and stores it only when it differs.
 * syncSubordinateTimelineList works the other way: it scrolls another timeline so that the item
 * covering a frame puts that frame at the screen's horizontal middle. adjustCurrentFrame clamps
 * the frame to totalFrame, or re-sets the same value so observers refresh.
 */
package com.navercorp.android.videoeditor.timeline.itemdecoration

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.videoeditor.R
import com.navercorp.android.videoeditor.VideoEditorViewModel
import com.navercorp.android.videoeditor.timeline.TimelineBaseAdapter
import com.navercorp.android.videoeditor.timeline.TimelineCalculator
import com.navercorp.android.videoeditor.timeline.TimelineLayoutManager
import com.navercorp.android.videoeditor.timeline.TimelineLayoutViewModel
import com.navercorp.android.videoeditor.timeline.TimelineView
import com.navercorp.android.videoeditor.timeline.video.TimelineAdapter
import com.navercorp.android.videoeditor.timeline.video.TimelineItemType
import com.navercorp.android.videoeditor.utils.screenWidth
import kotlin.math.abs

class CurrentFrameUpdater(
    context: Context,
    private val globalViewModel: VideoEditorViewModel,
    private val viewModel: TimelineLayoutViewModel
) {
    companion object {
        /**
         * getCurrentFrame returns this when no thumbnail item sits at the centre, and
         * updateCurrentFrame ignores it.
         */
        const val INVALID_FRAME = -1L
    }

    /**
     * For example, a 120 px thumbnail gives 0.12 px per frame, so 60 px equals 500 frames.
     */
    private val pixelsPerFrame: Float = context.resources.getDimensionPixelSize(R.dimen.clip_thumb_size) / 1000f
    /**
     * pixelsToFrames reads pixelsPerFrame, so this property must stay declared after it.
     */
    private val initialOffsetFrame: Long = pixelsToFrames(screenWidth / 2)
    private val halfScreenWidth = screenWidth / 2

    /**
     * 중심 위치에 해당하는 View를 리턴한다.
     *
     * [OrientationHelper]를 사용하면 HORIZONTAL/VERTICAL 모드를 자동으로 처리한다.
     */
    private fun findCenterChild(
        manager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        // An empty layout has no centre child, so the caller falls through to INVALID_FRAME.
        if (manager.childCount == 0) {
            return null
        }

        val center = if (manager.clipToPadding) {
            helper.startAfterPadding + helper.totalSpace / 2
        } else {
            helper.end / 2
        }
        var min = Int.MAX_VALUE
        var closest: View? = null

        for (i in 0 until manager.childCount) {
            val child = manager.getChildAt(i)
            val childCenter = (helper.getDecoratedStart(child!!)
                    + helper.getDecoratedMeasurement(child) / 2)
            val distance = abs(childCenter - center)

            // Because the comparison is strict, ties keep the earlier child. With child centres at
            // 400 and 600 and a centre of 500, the first child wins.
            if (distance < min) {
                min = distance
                closest = child
            }
        }
        return closest
    }

    /**
     * 해당 frame에 위치한 아이템의 인덱스를 반환한다.
     */
    private fun findItemIndexAt(adapter: TimelineBaseAdapter, frame: Long): Int {
        // Returns the first item, in adapter order, whose end (start + duration) is at or after
        // frame, skipping null items. A frame exactly on a boundary maps to the earlier item: with
        // items 0–100 and 100–250, frame 100 gives index 0.
        for (i in 0 until adapter.itemCount) {
            adapter.getItem(i)?.let { item ->
                if (item.start + item.duration >= frame) {
                    return i
                }
            }
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * 가장 맨 왼쪽에 위치는 아이템의 프레임 위치를 리턴한다.
     */
    @Suppress("unused")
    @Deprecated("deprecated")
    private fun getFirstVisibleFrame(rv: RecyclerView): Long {
        val layoutManager = rv.layoutManager as LinearLayoutManager
        val itemPosition = layoutManager.findFirstVisibleItemPosition()
        val itemView = layoutManager.findViewByPosition(itemPosition) ?: return 0

        var itemFrame = 0L
        for (i in 0 until itemPosition) {
            val duration = if (i == 0) {
                initialOffsetFrame
            } else {
                viewModel.videoTimelineList.value[i].duration
            }
            itemFrame += duration
        }

        val partialFrame = pixelsToFrames(abs(itemView.left))
        return itemFrame + partialFrame
    }

    private fun pixelsToFrames(pixels: Int): Long {
        // The conversion truncates toward zero, so 59.9 frames become 59.
        return (pixels / pixelsPerFrame).toLong()
    }

    /**
     * currentFrame이 totalFrame보다 큰 경우 currentFrame과 totalFrame이 같도록 재조정하고,
     * 그렇지 않으면 currentFrame의 값을 재설정해서 UI를 강제 업데이트 한다.
     */
    fun adjustCurrentFrame() {
        val currentFrame = globalViewModel.currentFrame
        val totalFrame = globalViewModel.totalFrame

        // After clamping, the method returns without re-setting the value. With no segments it
        // does nothing.
        if (currentFrame.value > totalFrame) {
            currentFrame.value = totalFrame
            return
        }
        else if (globalViewModel.videoSegmentList.isEmpty()) {
            return
        }

        //강제로 업데이트 하기 위함
        currentFrame.setSameValue()
    }

    /**
     * 화면 중심에 포착된 썸네일 아이템의 프레임 위치를 리턴한다.
     * 썸네일 아이템이 없는 경우는 INVALID_FRAME 값을 리턴한다.
     */
    fun getCurrentFrame(rv: TimelineView, helper: OrientationHelper): Long {
        // Throws if the timeline has no layout manager. The adapter cast below also throws unless
        // the adapter is a TimelineAdapter.
        val layoutManager = rv.layoutManager!!
        val centerView = findCenterChild(layoutManager, helper)
        if (centerView != null) {
            val itemPosition = layoutManager.getPosition(centerView)
            if (itemPosition >= 0) {
                val adapter = rv.adapter as TimelineAdapter
                adapter.getItem(itemPosition)?.let {
                    // Only THUMB items yield a frame. Any other type at the centre gives
                    // INVALID_FRAME.
                    if (it.type == TimelineItemType.THUMB) {
                        // This is the distance in pixels from the middle of the helper's space to
                        // the item's left edge. For example, a space of 1000 and a left edge of
                        // 300 give 200 px, which is 1666 frames at 0.12 px per frame, added to the
                        // item's start.
                        val timelineOffset = helper.totalSpace / 2 - centerView.left
                        val partialFrame = pixelsToFrames(timelineOffset)
                        val itemFrame = it.start + partialFrame

                        // The result is floored at 0 for when the item's left edge lies past the
                        // centre.
                        return maxOf(itemFrame, 0L)
                    }
                }
            }
        }
        return INVALID_FRAME
    }

    /**
     * currentFrame을 기준으로 하위(Subordinate) 타임라인의 스크롤 위치와 오프셋을 동기화한다.
     */
    fun syncSubordinateTimelineList(rv: RecyclerView, currentFrame: Long) {
        val manager: LinearLayoutManager = rv.layoutManager as TimelineLayoutManager
        val adapter = rv.adapter as TimelineBaseAdapter

        val position = findItemIndexAt(adapter, currentFrame)
        // A frame past the last item's end leaves the scroll unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        //화면 중심을 기준으로 오프셋을 구한다.
        val item = adapter.getItem(position)!!
        // This is the offset of the frame inside the item, turned into pixels. The item's left
        // edge is then placed at halfScreenWidth minus that offset: with a half width of 540 and
        // an offset of 200, the edge lands at 340 and the frame at 540.
        val duration = currentFrame - item.start
        val timelineOffset = TimelineCalculator.calcSizeByTimeAmount(duration)

        manager.scrollToPositionWithOffset(position, halfScreenWidth - timelineOffset)
    }

    /**
     * 현재 포커스된 프레임 정보를 업데이트한다.
     */
    fun updateCurrentFrame(rv: TimelineView, helper: OrientationHelper) {
        val updateFrame = getCurrentFrame(rv, helper)
        if (updateFrame != INVALID_FRAME) {
            val currentFrame = globalViewModel.currentFrame
            // Skips assigning a value equal to the current one.
            if (currentFrame.value != updateFrame) {
                currentFrame.value = updateFrame
            }
        }
    }
}
