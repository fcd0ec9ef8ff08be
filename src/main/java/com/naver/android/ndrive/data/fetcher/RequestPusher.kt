/*
 * Pushes a request onto the given stack and returns that same stack instance to the caller.
 */
package com.naver.android.ndrive.data.fetcher

import com.naver.android.ndrive.data.fetcher.BaseFetcher.FetchRequest
import java.util.Stack

internal fun BaseFetcher.pushRequest(
    stack: Stack<FetchRequest>,
    request: FetchRequest,
) : Stack<FetchRequest> {
    stack.push(request)
    return stack
}
