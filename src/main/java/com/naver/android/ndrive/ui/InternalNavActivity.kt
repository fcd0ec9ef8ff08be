/*
 * Invisible trampoline activity: it copies the incoming intent with its action, data, flags and
 * extras, retargets only the component, adds a GateKeeper token under FROM_INTERNAL, then launches
 * and closes itself.
 */
package com.naver.android.ndrive.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.naver.android.ndrive.utils.GateKeeper
import com.nhn.android.ndrive.ui.SplashActivity

/**
 * Ndrive Internal Navigation Activity
 *
 * 받은 intent를 그대로 SplashActivity로 forward.
 */
class InternalNavActivity : Activity() {
    companion object {
        const val FROM_INTERNAL = "from_internal"
        const val EXTRA_NEXT_ACTIVITY = "next_activity"
        const val EXTRA_ADD_NEXT_ACTIVITY = "add_next_activity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val forwardIntent = Intent(intent)
        forwardIntent.setClass(this, SplashActivity::class.java)
        forwardIntent.putExtra(FROM_INTERNAL, GateKeeper.issueToken())
        startActivity(forwardIntent)
        // Zero animation resources suppress the transition so the hop through this activity is not
        // seen.
        overridePendingTransition(0, 0)
        // Finishing right away keeps this activity out of the back stack.
        finish()
    }
}
