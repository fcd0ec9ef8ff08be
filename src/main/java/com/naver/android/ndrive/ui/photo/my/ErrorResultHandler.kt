package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.dialog.MessageProgress

/**
 * 에러 결과를 처리하는 핸들러
 *
 * 작업 중 발생한 에러를 사용자에게 토스트로 표시하고,
 * 진행 중인 프로그레스 다이얼로그를 닫습니다.
 *
 * @property fragment 에러 메시지를 표시할 fragment
 */
internal class ErrorResultHandler(private val fragment: MyPhotoContainerFragment) {
    /**
     * 에러 결과를 처리하는 함수
     *
     * @param errorCode 발생한 에러 코드
     */
    suspend operator fun invoke(errorCode: Int) {
        // 포토 서버 관련 에러 메시지 표시
        fragment.showErrorToast(ErrorDialogHelper.ServerType.NPHOTO, errorCode)

        // 진행 중인 프로그레스 다이얼로그 닫기
        MessageProgress.hide()
    }
}
