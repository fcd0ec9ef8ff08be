package com.naver.android.ndrive.ui.fileversion.presenter.model

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * [fileInfo] 선택된 파일 정보
 * [previewImage] 선택된 파일 미리보기 이미지
 * [fileVersionPagingData] 선택된 파일의 버전 목록
 * [fileRestoreDialog] 파일 복원 다이얼로그 데이터
 * [errorMessage] 에러 메시지
 * [isLoading] 로딩 중 여부
 */
data class FileVersionState(
    val fileInfo: FileInfo = FileInfo(),
    val previewImage: String = "",
    val fileVersionPagingData: Flow<PagingData<FileVersion>> = flowOf(PagingData.empty()),
    val fileRestoreDialog: FileRestoreDialog = FileRestoreDialog(),
    val errorMessage: String = "",
    val isLoading: Boolean = false,
) {
    /**
     * 선택된 파일 정보
     * [filename] 파일명
     * [thumbnailInfo] 썸네일 정보
     * [onPreview] 미리보기 클릭 콜백
     */
    data class FileInfo(
        val filename: String = "",
        val thumbnailInfo: String = "loading",
        val onPreview: () -> Unit = {},
    )

    /**
     * 파일 복원 다이얼로그 데이터
     * [isShow] 보여줄지 여부
     * [onDismiss] 다이얼로그 dismiss 콜백
     * [resourceKey] 리소스키
     * [date] 복원할 파일 업데이트 일자
     * [onConfirm] 복원 확인 콜백
     */
    data class FileRestoreDialog(
        val isShow: Boolean = false,
        val onDismiss: () -> Unit = {},
        val resourceKey: String = "",
        val date: Long = 0L,
        val onConfirm: () -> Unit = {}
    )

    /**
     * 버전 정보 UI 모델
     * [nickname] 업데이트한 유저
     * [date] 업데이트 일자
     * [onSelected] 선택되었을 때 콜백
     * [onRestore] 복원 콜백
     * [onPreview] 미리보기 콜백
     * [onDownload] 다운로드 콜백
     */
    data class FileVersion(
        val id: Any = "",
        val nickname: String = "",
        val date: Long = 0L,
        val onSelected: () -> Unit = {},
        val onRestore: () -> Unit = {},
        val onPreview: () -> Unit = {},
        val onDownload: () -> Unit = {},
    )
}
