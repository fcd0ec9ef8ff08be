/*
 * Declares the chainable edit API of a transaction. Each editing method returns the transaction,
 * so calls can be strung together and closed with commit, while the query methods report what has
 * changed so far. The manager is kept only to supply defaults, such as the current number of video
 * segments.
 */
package com.navercorp.android.videoeditor.model.helper

import com.navercorp.android.videoeditor.model.Segment
import com.navercorp.android.videoeditor.model.TextSegment
import com.navercorp.android.videoeditor.model.VideoSegment

/**
 * SegmentModifyTransaction
 *
 * Transaction을 통해 타임라인 변경 작업을 수행하며, Transaction이 commit될 때
 * 모든 작업에 대한 타임라인 업데이트가 통합되어 수행됩니다.
 *
 */
abstract class SegmentModifyTransaction(private val manager: SegmentModifyManager) {

    abstract fun alignAllSegments(): SegmentModifyTransaction

    /**
     * By default the segment is appended at the end of the list, text segments are notified and
     * transitions are realigned.
     */
    abstract fun addVideoSegment(
        segment: VideoSegment,
        index: Int = manager.global.videoSegmentList.size,
        notifySubordinates: Boolean = true,
        alignTransitions: Boolean = true
    ): SegmentModifyTransaction

    abstract fun updateSegment(
        oldSegment: VideoSegment,
        newSegment: VideoSegment
    ): SegmentModifyTransaction

    abstract fun removeSegment(segment: VideoSegment): SegmentModifyTransaction

    abstract fun copySegment(targetSegment: VideoSegment): SegmentModifyTransaction

    abstract fun divideSegment(segment: VideoSegment, dividedTimeMs: Long): SegmentModifyTransaction

    abstract fun moveSegment(beforeIndex: Int, afterIndex: Int): SegmentModifyTransaction

    abstract fun modifySegmentsOffset(changedSegment: Segment, diffPlaybackStartTime: Long): SegmentModifyTransaction

    abstract fun addTextSegment(segment: TextSegment): SegmentModifyTransaction

    abstract fun removeTextSegment(segment: Segment): SegmentModifyTransaction

    abstract fun forceUpdate(): SegmentModifyTransaction

    /**
     * Reports whether the given track has been modified so far in this transaction.
     */
    abstract fun isSegmentModified(type: SegmentType): Boolean

    /**
     * True once a segment has been queued for selection at commit.
     */
    abstract fun hasSelectedSegment(): Boolean

    abstract fun updateSelectedSegment(segment: Segment): SegmentModifyTransaction

    abstract fun onVideoSpeedChanged(
        list: List<TextSegment>,
        speed: Float,
        initialSpeed: Float,
        initialStartTime: Long,
        initialEndTime: Long
    ): SegmentModifyTransaction

    abstract fun onVideoHandleScrollFinished(): SegmentModifyTransaction

    /**
     * Applies the batched track updates in one step; in SegmentModifyData it also releases the
     * manager for the next transaction.
     */
    abstract fun commit()
}
