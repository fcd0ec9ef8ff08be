/*
 * Forwards each Int and String pair from the view model's onErrorCode flow to ErrorCodeHandler,
 * which shows it as a dialog.
 */
package com.naver.android.ndrive.ui.search.main

import kotlinx.coroutines.flow.collectLatest

internal class ErrorCodeCollector(private val fragment: PhotoSearchKeywordFragment) {
    suspend fun collect() {
        fragment.getViewModel().onErrorCode.collectLatest { pair ->
            ErrorCodeHandler(fragment).handle(pair)
        }
    }
}
