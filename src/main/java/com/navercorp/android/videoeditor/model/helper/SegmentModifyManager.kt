package com.navercorp.android.videoeditor.model.helper

import com.navercorp.android.videoeditor.VideoEditorViewModel

/**
 * SegmentModifyManager
 *
 * 타임라인 변경 작업(추가, 제거, 이동 등)을 한번에 처리하기 위하여 처리합니다.
 *
 * Transaction을 통해 타임라인 변경 작업을 수행하며, Transaction이 commit될 때
 * 모든 작업에 대한 타임라인 업데이트가 통합되어 수행됩니다.
 *
 * 사용 예시:
 *
 * ```
 * global.segmentModifier.beginTransaction()
 *          .moveSegment(fromIndex, fromIndex + 1)
 *          .moveSegment(fromIndex + 1, fromIndex + 2)
 *          .commit()
 * ```
 *
 */
class SegmentModifyManager(val global: VideoEditorViewModel) {

    /**
     * Only one transaction may be open at a time.
     */
    internal var hasTransaction = false

    /**
     * Transaction을 생성하여 리턴합니다. Transaction이 종료(commit)될 때까지
     * 발생하는 변경사항들을 통합하여 처리합니다.
     */
    fun beginTransaction(): SegmentModifyTransaction {
        // Starting a second transaction before the first commits is an error.
        if (hasTransaction) {
            throw IllegalStateException()
        }

        hasTransaction = true
        return SegmentModifyData(this)
    }

    fun reset() {
        // Fails if no transaction is open, which catches a double commit or reset.
        if (!hasTransaction) {
            throw IllegalStateException()
        }

        hasTransaction = false
    }
}
