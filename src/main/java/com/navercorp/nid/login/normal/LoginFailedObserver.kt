/*
 * On a failed login, moves focus to the ID field if it is blank and to the password field
 * otherwise. For the TOKEN and SNS_LOGIN types it then fills in the passed ID. A false value does
 * nothing.
 */
package com.navercorp.nid.login.normal

import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.api.LoginType

internal class LoginFailedObserver(
    private val activity: NidLoginActivity
) : Function1<Boolean, Unit> {
    override fun invoke(isFailed: Boolean) {
        if (isFailed) {
            NidLog.i(TAG, "로그인 실패 시 ID 영역으로 포커싱, ID값이 있으면 패스워드 영역으로 포커싱")
            if (activity.binding.loginForm.id().isBlank()) {
                activity.binding.loginForm.requestFocusIdLayout()
            } else {
                activity.binding.loginForm.requestFocusPasswordLayout()
            }

            val loginType = activity.viewModel.loginType
            val passedId = activity.viewModel.passedId
            NidLog.d(
                TAG,
                """
                    isLoginFailed.observe()
                    loginType: $loginType
                    passedId: $passedId
                """.trimIndent()
            )
            // For these two types, a non-empty passedId replaces the form's ID and moves focus to
            // the password field, overriding the earlier focus choice; a null or empty passedId
            // leaves the form unchanged.
            if (LoginType.TOKEN == activity.viewModel.loginType ||
                LoginType.SNS_LOGIN == activity.viewModel.loginType
            ) {
                activity.viewModel.passedId?.let {
                    if (it.isNotEmpty()) {
                        activity.binding.loginForm.setId(it)
                        activity.binding.loginForm.requestFocusPasswordLayout()
                    }
                }
            }
        }
    }

    companion object {
        val TAG = NidLoginActivity::class.java.simpleName
    }
}
