package com.naver.android.ndrive.ui.photo.album.place

/**
 * 모바일 네트워크 사용시 다운로드 진행 동작
 */
internal class CheckMobileNetworkDownloadAction(private val receiver: PlaceDetailFragment) : () -> Unit {
    /**
     * Runs the download on the fragment once mobile-network use has been accepted.
     */
    override fun invoke() = receiver.doDownload()
}
