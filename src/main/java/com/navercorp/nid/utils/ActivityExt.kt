package com.navercorp.nid.utils

import android.app.Activity
import com.navercorp.nid.login.LoginDefine

/** The SDK's forward transition between its screens, when transitions are turned on. */
fun Activity.overridePendingTransition() {
    if (LoginDefine.TURN_ON_TRANSITION) {
        overridePendingTransition(LoginDefine.FORWARD_ENTER_ANIMATION_RES_ID, LoginDefine.FORWARD_EXIT_ANIMATION_RES_ID)
    }
}
