/*
 * Wraps a Context and forwards each login or logout event to the matching Context extension from
 * com.navercorp.nid.login.ext. It keeps no state besides the context. Each method's ReplaceWith
 * names the extension call that can take its place directly.
 */
package com.navercorp.nid.login.ui.broadcast

import android.content.Context
import com.navercorp.nid.login.ext.sendLoginFinishBroadcast
import com.navercorp.nid.login.ext.sendLoginStartBroadcast
import com.navercorp.nid.login.ext.sendLogoutFinishBroadcast
import com.navercorp.nid.login.ext.sendLogoutStartBroadcast

@Deprecated("This class was deprecated.")
class NidBroadcastSender(
    val context: Context,
) {

    @Deprecated(
        message = "This method was deprecated.",
        replaceWith = ReplaceWith("context.sendLoginFinishBroadcast()", "import com.navercorp.nid.login.ext.sendLoginFinishBroadcast"),
    )
    /**
     * Takes no id, unlike the start messages; messageLogoutFinish works the same way.
     */
    fun messageLoginFinish() {
        context.sendLoginFinishBroadcast()
    }

    @Deprecated(
        message = "This method was deprecated.",
        replaceWith = ReplaceWith("context.sendLoginStartBroadcast(id)", "import com.navercorp.nid.login.ext.sendLoginStartBroadcast"),
    )
    /**
     * The id is passed through as given, null included; messageLogoutStart does the same.
     */
    fun messageLoginStart(id: String?) {
        context.sendLoginStartBroadcast(id)
    }

    @Deprecated(
        message = "This method was deprecated.",
        replaceWith = ReplaceWith("context.sendLogoutFinishBroadcast()", "import com.navercorp.nid.login.ext.sendLogoutFinishBroadcast"),
    )
    fun messageLogoutFinish() {
        context.sendLogoutFinishBroadcast()
    }

    @Deprecated(
        message = "This method was deprecated.",
        replaceWith = ReplaceWith("context.sendLogoutStartBroadcast(id)", "import com.navercorp.nid.login.ext.sendLogoutStartBroadcast"),
    )
    fun messageLogoutStart(id: String?) {
        context.sendLogoutStartBroadcast(id)
    }
}
