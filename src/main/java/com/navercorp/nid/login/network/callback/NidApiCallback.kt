/*
 * Base login callback whose default hooks only log: one when a request starts, one when a login
 * result arrives and one when an exception is raised. Subclasses override the hooks they need.
 */
package com.navercorp.nid.login.network.callback

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.domain.vo.NidLoginResult

/**
 * 로그인 Api 네트워크 콜백
 */
open class NidApiCallback {

    companion object {
        const val TAG = "NidApiCallback"
    }

    open fun onRequestStart() {
        NidLog.d(TAG, "called onRequestStart()")
    }

    /**
     * Being internal, this hook can be overridden only inside this module.
     */
    internal open fun onResult(result: NidLoginResult) {
        NidLog.d(TAG, "called onResult()")
        NidLog.d(TAG, "onResult() | result : $result")
    }

    open fun onExceptionOccurred(e: Throwable) {
        NidLog.d(TAG, "called onExceptionOccurred()")
        NidLog.d(TAG, "onExceptionOccurred() | e : ${e.message}")
    }
}
