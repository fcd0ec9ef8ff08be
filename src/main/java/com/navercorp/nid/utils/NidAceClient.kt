package com.navercorp.nid.utils

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.DeviceUtil

/** The device ID that the SDK's logs carry. */
object NidAceClient {
    @JvmStatic
    fun create(): String = DeviceUtil.getUniqueDeviceIdAceClient(NidAppContext.ctx)
}
