package com.navercorp.nid.login.ui.modal

import com.navercorp.nid.login.domain.vo.NidModalViewType

/** What the login modal reports to its activity. */
interface NidModalViewCallback {
    /** Switch to the modal of this type. */
    fun onTransaction(type: NidModalViewType)

    fun onExpiredToken(token: String?, refreshToken: String?, enabledRefresh: Boolean)

    fun onSuccess()

    fun onCancel()

    fun openPasskeyBridge(enabledRefresh: Boolean)
}
