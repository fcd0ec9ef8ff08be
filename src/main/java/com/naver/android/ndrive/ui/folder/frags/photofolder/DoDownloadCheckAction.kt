/*
 * Wraps the fragment's download start as a no-argument callback.
 */
package com.naver.android.ndrive.ui.folder.frags.photofolder

class DoDownloadCheckAction(
    private val fragment: PhotoFolderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.doDownload()
    }
}
