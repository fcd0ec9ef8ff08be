package com.naver.android.ndrive.ui.photo.my

/**
 * doDownload 함수 참조를 담기 위한 class
 */
internal class MyPhotoDownloadReference(private val fragment: MyPhotoContainerFragment) : () -> Unit {
    override fun invoke() {
        // Each invoke calls back into the held fragment, so this object must not outlive it.
        fragment.doDownload()
    }
}
