/*
 * On a matched URL, passes the activity to NidActivityManager.finishActivityIDPJoinSuccess, then
 * returns true whatever the URL was.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.webkit.listeners.OnFilteredUrlListener

class NidWebBrowserActivitySetUrlFilter7(
    private val activity: NidWebBrowserActivity
) : OnFilteredUrlListener {

    override fun onMatchedUrl(url: String): Boolean {
        NidActivityManager.finishActivityIDPJoinSuccess(activity)
        return true
    }
}
