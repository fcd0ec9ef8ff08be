package com.naver.android.ndrive.ui.viewer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * [DocumentViewerActivity] 실행 시 파라미터를 전달하기 위한 클래스
 *
 * @param isVault 보관함 여부
 * @param isLinkShared 링크공유 여부
 * @param isDownloadBlocked 다운로드 제한 여부
 * @param isFileVersionSupported 파일 버전 지원 여부
 */
@Parcelize
internal data class DocumentViewerConfig(
    val isVault: Boolean = false,
    val isLinkShared: Boolean = false,
    val isDownloadBlocked: Boolean = false,
    val isFileVersionSupported: Boolean = false,
) : Parcelable {
    /**
     * Written out by hand, this lists the same four flags as the generated data-class form.
     */
    override fun toString(): String {
        return "DocumentViewerConfig(" +
            "isVault=$isVault" +
            ", isLinkShared=$isLinkShared" +
            ", isDownloadBlocked=$isDownloadBlocked" +
            ", isFileVersionSupported=$isFileVersionSupported" +
            ")"
    }
}
