/*
 * Exposes the fragment's doDownload as a zero-argument function bound to one fragment instance.
 */
package com.naver.android.ndrive.ui.photo.album.filter

import kotlin.jvm.internal.FunctionReferenceImpl

internal class DoDownloadReference(receiver: Any) : FunctionReferenceImpl(0, receiver, FaceAlbumListFragment::class.java, "doDownload", "doDownload()V", 0), Function0<Unit> {
    /**
     * Casts the stored receiver back to the fragment before calling it.
     */
    override fun invoke() {
        (this.receiver as FaceAlbumListFragment).doDownload()
    }
}
