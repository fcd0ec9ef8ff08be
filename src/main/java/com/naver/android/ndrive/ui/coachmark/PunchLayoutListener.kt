/*
 * A one-shot layout callback: it unregisters itself before punching, so later layout passes never
 * repeat applyPunch.
 */
package com.naver.android.ndrive.ui.coachmark

import android.view.View
import android.view.ViewTreeObserver

class PunchLayoutListener(private val view: View, private val fragment: CoachMarkFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // layout이 완료되었으므로 punch 처리를 시작한다.
        fragment.applyPunch()
    }
}
