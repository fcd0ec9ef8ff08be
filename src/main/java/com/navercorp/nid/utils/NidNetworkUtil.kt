package com.navercorp.nid.utils

import androidx.annotation.Keep
import com.navercorp.nid.NidAppContext

/** The connectivity of the SDK's context, as NetworkState reports it. */
@Keep
object NidNetworkUtil {
    @JvmStatic
    fun state(): String = NetworkState.getNetworkState(NidAppContext.ctx)

    @JvmStatic
    fun isDataConnected(): Boolean = NetworkState.isConnected(NidAppContext.ctx)
}
