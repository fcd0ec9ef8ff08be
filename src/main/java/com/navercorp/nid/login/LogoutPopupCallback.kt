package com.navercorp.nid.login

import android.content.Context
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.ui.popup.NidLogoutPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 로그아웃 팝업의 버튼 이벤트를 처리하는 콜백<br></br>
 */
internal class LogoutPopupCallback(
    private val logoutCallback: LogoutEventCallback?,
    private val context: Context,
    private val accountId: String?,
    private val manager: NidLoginManager
) : NidLogoutPopup.Callback {
    /**
     * 선택 레이어에서 "로그아웃" 버튼을 클릭한 이벤트<br></br>
     */
    override fun onClickLogout() {
        // Each button uses its own scope on the main dispatcher. Nothing cancels these scopes, so
        // the work can outlive the popup.
        CoroutineScope(Dispatchers.Main).launch {
            manager.logoutWithCallback(logoutCallback, context, accountId ?: return@launch)
        }
    }

    /**
     * 선택 레이어에서 "이 아이디만 삭제" 버튼을 클릭한 이벤트<br></br>
     */
    override fun onClickDeleteCurrentId() {
        CoroutineScope(Dispatchers.Main).launch {
            // This is the only action that needs the manager instance; the other two use just the
            // callback, context and account id.
            manager.logoutWithManager(logoutCallback, context, accountId ?: return@launch, manager)
        }
    }

    /**
     * 선택 레이어에서 "휴대폰에 저장된 모든 아이디 삭제" 버튼을 클릭한 이벤트<br></br>
     */
    override fun onClickDeleteAllId() {
        CoroutineScope(Dispatchers.Main).launch {
            manager.broadcastLogout(logoutCallback, context, accountId ?: return@launch)
        }
    }

    /**
     * 선택 레이어에서 "취소" 버튼을 클릭한 이벤트<br></br>
     */
    override fun onClickCancel() {
    }
}
