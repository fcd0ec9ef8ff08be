/*
 * Sends each message from the view model's onError flow to ErrorMessageHandler, which shows it in
 * an error dialog.
 */
package com.naver.android.ndrive.ui.search.main

import kotlinx.coroutines.flow.collectLatest

internal class ErrorMessageCollector(private val fragment: PhotoSearchKeywordFragment) {
    suspend fun collect() {
        fragment.getViewModel().onError.collectLatest { message ->
            ErrorMessageHandler(fragment).handle(message)
        }
    }
}
