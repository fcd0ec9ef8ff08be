/*
 * Removes a deleted item from the fragment's adapter and hides the result list once no items
 * remain.
 */
package com.naver.android.ndrive.ui.search.main

internal class PositionRemover(private val fragment: PhotoSearchKeywordFragment) {
    suspend fun handle(position: Int) {
        fragment.getAdapter().remove(position)

        if (fragment.getAdapter().itemCount == 0) {
            fragment.showResultList(false)
        }
    }
}
