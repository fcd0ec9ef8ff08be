/*
 * Passes a Retrofit resource key answer into the fragment's resourceKey flow, emitting the body's
 * key, or an empty string when there is no body. The emission runs in the given scope and is
 * skipped once the fragment is no longer added.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import com.naver.android.ndrive.model.file.GetResourceKeyByPathResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResourceKeyResponseCallback(
    private val scope: CoroutineScope,
    private val fragment: FileMenuBottomSheetDialogFragment,
) : Callback<GetResourceKeyByPathResponse> {

    override fun onResponse(call: Call<GetResourceKeyByPathResponse>, response: Response<GetResourceKeyByPathResponse>) {
        scope.launch {
            if (fragment.isAdded) {
                fragment.resourceKey.emit(response.body()?.getResourceKey() ?: "")
            }
        }
    }

    override fun onFailure(call: Call<GetResourceKeyByPathResponse>, t: Throwable) {
        // no-op
    }
}
