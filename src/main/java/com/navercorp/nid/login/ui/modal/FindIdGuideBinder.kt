/*
 * Reacts to login error events by showing the find-ID guide message. Clicking the guide logs an
 * nclick event, switches the activity to the FIND_ID screen and dismisses the modal.
 */
package com.navercorp.nid.login.ui.modal

import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.nclicks.NidNClicks

/**
 * 로그인 에러 시 "아이디 찾기" 가이드 메시지 노출을 구독한다.
 * 가이드 메시지 클릭 시 NidModalViewType.FIND_ID 화면으로 전환하고 모달을 닫는다.
 */
internal class FindIdGuideBinder(
    private val view: NidLoginModalView,
) : (Boolean) -> Unit {

    override fun invoke(isError: Boolean) {
        // Acts only when both the error flag and the view's findIdModalFlag are true, so an error
        // alone leaves the guide hidden.
        if (isError && view.findIdModalFlag) {
            view.customToast.cancel()
            view.binding.findIdGuideMessage.visibility = View.VISIBLE
            view.binding.findIdGuideMessage.setOnClickListener {
                onFindIdGuideClick(view, it)
            }

            view.binding.findIdGuideMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            // Puts the guide right after the password field in accessibility traversal order, so a
            // screen reader reaches it next.
            view.binding.loginForm.setAccessibilityTraversalAfterPassword(view.binding.findIdGuideMessage.id)
        }
    }

    companion object {
        private fun onFindIdGuideClick(view: NidLoginModalView, clickedView: View) {
            NidNClicks.send("modallog.passwordless")
            // The screen switch is requested before the modal is dismissed.
            // dismissAllowingStateLoss avoids an exception when the fragment state is already
            // saved.
            view.activityViewModel.onTransaction(NidModalViewType.FIND_ID)
            view.dismissAllowingStateLoss()
        }
    }
}
