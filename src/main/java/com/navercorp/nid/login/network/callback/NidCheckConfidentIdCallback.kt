/*
 * Records, for each ID, whether the server flagged it, then stores the map through
 * NidAccountManager.setHasConfidentId. setIdList must run first so every ID starts as "n", and
 * onResult then switches the returned IDs to "y".
 */
package com.navercorp.nid.login.network.callback

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.network.model.CheckConfidentIdDto

/**
 * 아이디 목록의 확인 결과를 [NidAccountManager.setHasConfidentId]에 저장
 */
open class NidCheckConfidentIdCallback : NidApiCallback() {

    companion object {
        const val TAG = "NidCheckConfidentIdCallback"
    }

    private val confidentIdMap = HashMap<String, String>()

    fun setIdList(idList: List<String>) {
        for (id in idList) {
            confidentIdMap[id] = "n"
        }
    }

    open fun onResult(result: CheckConfidentIdDto) {
        NidLog.d(TAG, "called onResult()")
        NidLog.d(TAG, "onResult() | result : $result")
        // The status is matched ignoring case, and on failure every ID stays "n" but the map is
        // still saved; for example, list [a, b] with ret_data [b] gives a=n and b=y.
        if ("success".equals(result.retMsg, true)) {
            result.retData?.forEach {
                confidentIdMap[it] = "y"
            }
        }
        NidAccountManager.setHasConfidentId(NidAppContext.ctx, confidentIdMap)
    }
}
