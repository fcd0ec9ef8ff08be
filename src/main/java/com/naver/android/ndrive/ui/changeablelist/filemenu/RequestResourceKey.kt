/*
 * Supplies a menu item's resource key to the fragment. A key already on the stat is emitted in a
 * new coroutine; otherwise the key is looked up by path and the reply goes to
 * ResourceKeyResponseCallback.
 */
package com.naver.android.ndrive.ui.changeablelist.filemenu

import com.naver.android.ndrive.api.ApiFileApis
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.utils.lang3.StringUtilsEx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun requestResourceKey(coroutineScope: CoroutineScope, stat: PropStat, fragment: FileMenuBottomSheetDialogFragment) {
    if (stat.resourceKey.isNullOrEmpty()) {
        // The path is subPath if set, else href, with a trailing slash added if missing. The last
        // argument tells the lookup whether subPath was used.
        ApiFileApis.client.getResourceKeyByPath(
            StringUtilsEx.appendIfMissing(stat.subPath ?: stat.href, "/")!!,
            stat.currentShareNo,
            stat.ownerId,
            stat.subPath != null
        ).enqueue(ResourceKeyResponseCallback(coroutineScope, fragment))
    } else {
        coroutineScope.launch { fragment.emitStatResourceKey(stat) }
    }
}
