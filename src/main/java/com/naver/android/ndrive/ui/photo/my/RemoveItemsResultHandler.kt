package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.common.support.utils.HiddenSnackBarUtil
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.data.model.photo.MyPhoto
import com.naver.android.ndrive.ui.dialog.MessageProgress

/**
 * 아이템 숨김 결과를 처리하는 핸들러
 *
 * 숨김 작업이 완료되면 결과를 스낵바로 표시하고,
 * 숨겨진 아이템들을 fetcher에서 제거하며 화면을 갱신합니다.
 *
 * @property fragment 아이템 숨김 결과를 처리할 fragment (스낵바 표시 및 목록 갱신)
 */
internal class RemoveItemsResultHandler(private val fragment: MyPhotoContainerFragment) {
    /**
     * 숨김 결과를 처리하는 함수
     *
     * @param data Pair<Int, List<Long>> 형태의 숨김 결과
     *  - first: 결과 값
     *  - second: 숨겨진 아이템 ID 목록
     */
    suspend operator fun invoke(data: Pair<Int, List<Long>>) {
        // The progress dialog is hidden first so the snackbar is shown over the list and not under
        // the dialog.
        MessageProgress.hide()
        // 숨김 결과를 스낵바로 표시
        HiddenSnackBarUtil.showHide(fragment.snackbarContainer, data.first, data.second.size)

        // 숨겨진 아이템들을 fetcher에서 제거
        data.second.forEach {
            // A bare MyPhoto carrying only fileIdx is passed, so removeItem must match on that
            // field; each id looks the current fragment up again.
            fragment.getCurrentFragment()?.itemFetcher?.removeItem(
                MyPhoto().apply { fileIdx = it }
            )
        }

        // 리스트 모드를 일반 모드로 변경하고 화면 갱신
        fragment.setListMode(ListMode.NORMAL)
        // The refresh comes after all removals, so it shows the list without the hidden items.
        fragment.getCurrentFragment()?.refresh()
    }
}
