package com.navercorp.nid.utils

import android.content.res.Configuration
import com.navercorp.nid.NidAppContext

/** Facts about the device that the login screens adapt to. */
object NidDeviceInfo {
    /** Whether a hardware keyboard is attached. */
    @JvmStatic
    fun hasExternalKeyboard(): Boolean =
        NidAppContext.ctx.resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO
}
