package com.naver.android.ndrive.ui.photo.my

import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcherKt

/**
 * 사진 삭제 후 목록을 다시 동기화하는 액션
 *
 * 삭제가 완료된 후 동기화 상태면 사진을 다시 동기화합니다.
 *
 * @property fetcher 사진 목록을 관리하는 fetcher
 */
internal class SyncAfterDeleteAction(private val fetcher: MyPhotoItemFetcher) {
    /**
     * 삭제 후 동기화를 실행하는 함수
     *
     * fetcher가 MyPhotoItemFetcherKt이고 현재 동기화 상태면 syncPhoto를 호출합니다.
     */
    suspend operator fun invoke() {
        // Fetchers other than MyPhotoItemFetcherKt have no sync step, so nothing happens for them.
        val syncFetcher = fetcher as? MyPhotoItemFetcherKt ?: return
        // The sync runs only when the list was already in the synced state, so an unsynced list is
        // left as is.
        if (syncFetcher.isSynced()) {
            syncFetcher.syncPhoto()
        }
    }
}
