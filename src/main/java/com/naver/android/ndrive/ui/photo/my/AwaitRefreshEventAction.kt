package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.ui.dialog.ShareBottomSheetDialogFragment

/**
 * 사진 보관함 목록 새로고침 이벤트를 대기하는 액션
 *
 * @property shareFragment 새로고침 이벤트를 제공하는 공유 fragment
 * @property fragment 새로고침 이벤트 발생 시 리스트 모드를 변경할 fragment
 */
internal class AwaitRefreshEventAction(
    private val shareFragment: ShareBottomSheetDialogFragment,
    private val fragment: MyPhotoContainerFragment
) {
    /**
     * 새로고침 이벤트를 무한 대기하는 함수
     *
     * 새로고침 이벤트가 발생하면 리스트 모드를 일반 모드로 변경합니다.
     */
    suspend operator fun invoke() {
        // collect suspends for as long as the flow stays open, so the caller's coroutine scope
        // decides when this stops.
        shareFragment.refreshEvent.collect {
            fragment.setListMode(ListMode.NORMAL)
        }
    }
}
