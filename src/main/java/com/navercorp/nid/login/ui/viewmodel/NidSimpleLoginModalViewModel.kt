/*
 * Runs the simple-login modal's login, logout, token-deletion and account-list work and reports
 * the results to the UI through LiveData. Each action launches a coroutine block in viewModelScope
 * and passes this instance to it, so the block can reach the internal use-case fields and the
 * internal `_isLogoutCompleted` and `_errorMessage`. `afterLogin` turns a `NidLoginInfo` into
 * exactly one outcome: a web view URL, an expired-token prompt or an error message. It also raises
 * the login-completed flag on success. `fetchSimpleLoginIdList` builds the ordered list of IDs
 * that the modal shows.
 */
package com.navercorp.nid.login.ui.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.legacy.util.NLoginGlobalString
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginFeatureModule
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginRequestReasonForStatistics
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.domain.usecase.DeleteToken
import com.navercorp.nid.login.domain.usecase.GetIdStatusData
import com.navercorp.nid.login.domain.usecase.GetLoginResultAndToken
import com.navercorp.nid.login.domain.usecase.GetLogoutResult
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithCredentials
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithID
import com.navercorp.nid.login.domain.usecase.LoginProcessAssociatedWithRSAKey
import com.navercorp.nid.login.domain.usecase.LogoutPostProcessAssociatedWithCredentials
import com.navercorp.nid.login.domain.usecase.LogoutPostProcessAssociatedWithID
import com.navercorp.nid.login.domain.usecase.LogoutPreProcessAssociatedWithCredentials
import com.navercorp.nid.login.domain.usecase.ProcessAfterLoginByLoginType
import com.navercorp.nid.login.domain.usecase.ProcessBeforeLoginByLoginType
import com.navercorp.nid.login.domain.usecase.RemoveAccount
import com.navercorp.nid.login.domain.usecase.UpdateAccountStatus
import com.navercorp.nid.login.domain.vo.NidLoginInfo
import com.navercorp.nid.login.domain.vo.NidSimpleLoginId
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.utils.NidNetworkUtil
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Every coroutine is launched in viewModelScope, so any work still running is cancelled when this
 * ViewModel is cleared.
 */
@Keep
class NidSimpleLoginModalViewModel : ViewModel() {

  /**
   * Each use case is built once per ViewModel instance, and each one gets the result of its own
   * `provideNidLoginRepository()` call.
   */
  internal val processBeforeLoginByLoginType =
    ProcessBeforeLoginByLoginType(NidLoginFeatureModule.provideNidLoginRepository())
  internal val getLoginResultAndToken =
    GetLoginResultAndToken(NidLoginFeatureModule.provideNidLoginRepository())
  internal val loginProcessAssociatedWithID =
    LoginProcessAssociatedWithID(NidLoginFeatureModule.provideNidLoginRepository())
  internal val loginProcessAssociatedWithRSAKey =
    LoginProcessAssociatedWithRSAKey(NidLoginFeatureModule.provideNidLoginRepository())
  internal val loginProcessAssociatedWithCredentials =
    LoginProcessAssociatedWithCredentials(NidLoginFeatureModule.provideNidLoginRepository())
  internal val processAfterLoginByLoginType =
    ProcessAfterLoginByLoginType(NidLoginFeatureModule.provideNidLoginRepository())
  internal val getLogoutResult =
    GetLogoutResult(NidLoginFeatureModule.provideNidLoginRepository())
  internal val logoutPreProcessAssociatedWithCredentials =
    LogoutPreProcessAssociatedWithCredentials(NidLoginFeatureModule.provideNidLoginRepository())
  internal val logoutPostProcessAssociatedWithCredentials =
    LogoutPostProcessAssociatedWithCredentials(NidLoginFeatureModule.provideNidLoginRepository())
  internal val logoutPostProcessAssociatedWithID =
    LogoutPostProcessAssociatedWithID(NidLoginFeatureModule.provideNidLoginRepository())
  internal val removeAccount =
    RemoveAccount(NidLoginFeatureModule.provideNidLoginRepository())
  internal val deleteToken =
    DeleteToken(NidLoginFeatureModule.provideNidLoginRepository())
  internal val getIdStatusData =
    GetIdStatusData(NidLoginFeatureModule.provideNidLoginRepository())
  internal val updateAccountStatus =
    UpdateAccountStatus(NidLoginFeatureModule.provideNidLoginRepository())

  /**
   * Catches uncaught exceptions from the blocks it is attached to and discards them. A failed
   * logout, delete or list update therefore neither reaches the default uncaught handler nor shows
   * any message.
   */
  private val coroutineExceptionHandler: CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, _ ->
    }

  /**
   * Used only for token login, so that a failure becomes a visible message. An
   * `UnknownHostException` becomes the network-unavailable string, and any other throwable becomes
   * the common sign-in error.
   */
  private val coroutineExceptionHandlerWithErrorMessage: CoroutineExceptionHandler =
    CoroutineExceptionHandler { _, throwable ->
      val context = NidAppContext.ctx
      when (throwable) {
        is UnknownHostException -> {
          _errorMessage.value =
            NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(context)
        }

        else -> {
          _errorMessage.value = LoginErrorCode.COMMON_SIGNIN_EXCEPTIONAL_ERROR.getValue(context)
        }
      }
    }

  // live data
  private val _simpleLoginIdList = MutableLiveData<List<NidSimpleLoginId>>(listOf())
  internal val _isLogoutCompleted: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
  private val _isLoginCompleted: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
  private val _webViewUrl: MutableLiveData<String?> = MutableLiveData<String?>(null)
  internal val _errorMessage: MutableLiveData<String> = MutableLiveData<String>("")
  private val _isExpiredToken: MutableLiveData<Boolean> = MutableLiveData(false)

  /**
   * `id`, `message`, `isAuthOnly` and `loginType` are written by `afterLogin` before it posts
   * `webViewUrl` or `isExpiredToken`. Observers of those flags can therefore read the matching
   * values here.
   */
  var id: String? = null
  var message: String? = null
  var isAuthOnly = false
  var loginType: LoginType? = null

  val errorMessage: LiveData<String>
    get() = _errorMessage

  /**
   * The first branch whose condition matches decides the outcome. A web view takes priority even
   * over a failure. Next, a failed TOKEN login goes to the expired-token prompt unless the user
   * cancelled. A failed simple-login type goes to the prompt with the server text. Any other
   * failed type gets the upgrade-failed message.
   */
  internal fun afterLogin(loginId: String?, type: LoginType, info: NidLoginInfo) {
    if (!info.inAppView.isNullOrEmpty() && info.code.isNeedShowWebView) {
      id = loginId
      loginType = type
      _webViewUrl.value = info.inAppView
    } else if (!info.isLoginSuccess && type == LoginType.TOKEN) {
      // handling expired token error exceptionally.
      val message: String = if (info.text.isNullOrEmpty()) {
        // When the server gives no text, the message falls back to the localized string of the
        // error code.
        info.code.errorCode.getValue(NidAppContext.ctx)
      } else {
        info.text
      }
      // A user cancel is shown as a plain error and does not raise the expired-token prompt.
      if (info.code.errorCode == LoginErrorCode.COMMON_SIGNIN_USER_CANCEL_ERROR) {
        _errorMessage.value = message
      } else {
        this.id = loginId
        this.message = message
        // For example, a type whose `isSaveResult` is false gives `isAuthOnly` = true.
        this.isAuthOnly = !type.isSaveResult
        _isExpiredToken.value = true
      }
    } else if (!info.isLoginSuccess && type.isSimpleLogin) {
      this.id = loginId
      this.message = info.text
      this.isAuthOnly = !type.isSaveResult
      _isExpiredToken.value = true
    } else if (!info.isLoginSuccess && type != LoginType.TOKEN) {
      _errorMessage.value =
        NidAppContext.getString(R.string.nloginglobal_signin_upgrade_to_simple_id_failed)
    } else if (info.isLoginFail) {
      _errorMessage.value = info.text
    } else if (!info.isLoginSuccess && !info.isLoginFail) {
      val context = NidAppContext.ctx
      _errorMessage.value = (info.code.errorCode.getValue(context))
    }

    // This check sits outside the branch chain, so a successful login that also carries a web view
    // URL posts both `webViewUrl` and `isLoginCompleted`.
    if (info.isLoginSuccess) {
      _isLoginCompleted.value = true
    }
  }

  /**
   * Returns true when a data connection exists. Otherwise it posts the network-unavailable message
   * as a side effect and returns false, so a caller only needs to check the result.
   */
  internal fun isNetworkConnected() = if (NidNetworkUtil.isDataConnected()) {
    true
  } else {
    val context = NidAppContext.ctx
    _errorMessage.value = NLoginGlobalString.NETWORK_STATE_NOT_AVAILABLE.getValue(context)
    false
  }

  fun deleteToken(
    id: String,
    deviceId: String
  ) {
    // This uses the silent handler, so a failed deletion leaves no message on the screen.
    viewModelScope.launch(
      coroutineExceptionHandler,
      block = DeleteSimpleIdCoroutine(
        id,
        this@NidSimpleLoginModalViewModel,
        deviceId
      )
    )
  }

  /**
   * This method includes the logged-in user and the accounts from
   * [com.navercorp.nid.account.NidAccountManager.getAccountList].
   */
  fun fetchSimpleLoginIdList() = with(ArrayList<NidSimpleLoginId>()) {
    // A null account list is treated as empty, so only the logged-in ID can appear.
    val accountList = com.navercorp.nid.account.NidAccountManager.getAccountList() ?: emptyList()
    val idWithEncId = com.navercorp.nid.login.NidLoginManager.getEffectiveId()

    // The logged-in ID is added only when it is missing from the account list, which prevents a
    // duplicate entry. It gets timestamp 0 and the third flag false.
    if (com.navercorp.nid.login.NidLoginManager.isLoggedIn && !idWithEncId.isNullOrEmpty() && !accountList.contains(
        idWithEncId
      )
    ) {
      add(NidSimpleLoginId(idWithEncId, true, false, 0L))
    }
    // For each account, the second argument is true only when it equals the effective ID.
    for (id in accountList) {
      add(
        NidSimpleLoginId(
          id,
          idWithEncId == id,
          true,
          com.navercorp.nid.account.NidAccountManager.getTokenCreatedTimeStamp(
            id
          )
        )
      )
    }
    // Sorting happens in two passes. `sortByDescending` is stable, so the second pass moves the
    // logged-in entry first and keeps the timestamp order among the rest. Example: accounts a(300)
    // and b(100) with logged-in c outside the list give c, b, a.
    sortBy { it.tokenCreatedTimeStamp }
    sortByDescending { it.isLoggedIn }

    _simpleLoginIdList.value = this
  }

  val simpleLoginIdList: LiveData<List<NidSimpleLoginId>>
    get() = _simpleLoginIdList

  val webViewUrl: LiveData<String?>
    get() = _webViewUrl

  val isExpiredToken: LiveData<Boolean>
    get() = _isExpiredToken

  /**
   * Check if the ID from simple login list is invalidated. If so, show a message and return
   * invalidated status.
   */
  fun isInvalidateSimpleLoginToken(
    simpleLoginId: NidSimpleLoginId,
    accountList: List<String>
  ): Boolean {
    // Returns true when `fullId` is not in `accountList`. An empty list gives a toast instead of
    // an error message, and both cases show the same invalid-token string.
    return if (!accountList.contains(simpleLoginId.fullId)) {
      if (accountList.isEmpty()) {
        NidAppContext.toast(R.string.nid_simple_login_modal_view_invalid_token)
      } else {
        _errorMessage.value =
          NidAppContext.getString(R.string.nid_simple_login_modal_view_invalid_token)
      }
      true
    } else {
      false
    }
  }

  val isLoginCompleted: LiveData<Boolean>
    get() = _isLoginCompleted

  val isLogoutCompleted: LiveData<Boolean>
    get() = _isLogoutCompleted

  fun loginByToken(
    simpleLoginId: NidSimpleLoginId,
    deviceId: String,
    locale: String,
    loginRequestReason: LoginRequestReasonForStatistics? = null,
    entryPoint: NidLoginEntryPoint,
    broadcastSender: NidBroadcastSender
  ) {
    // The failure handler here posts an error message, unlike the other actions. `fullId` is
    // passed as the login ID, together with `LoginType.TOKEN`.
    viewModelScope.launch(
      coroutineExceptionHandlerWithErrorMessage,
      block = LoginByTokenCoroutine(
        this@NidSimpleLoginModalViewModel,
        simpleLoginId.fullId,
        LoginType.TOKEN,
        broadcastSender,
        simpleLoginId,
        locale,
        loginRequestReason,
        entryPoint,
      )
    )
  }

  fun logout(
    loginRequestReason: LoginRequestReasonForStatistics? = null,
    broadcastSender: NidBroadcastSender
  ) {
    NidLog.d(TAG, "called logout()")
    // Logout failures are swallowed by the silent handler, so nothing updates `isLogoutCompleted`
    // or `errorMessage` for them.
    viewModelScope.launch(
      coroutineExceptionHandler,
      block = LogoutCoroutine(broadcastSender, this@NidSimpleLoginModalViewModel, loginRequestReason)
    )
  }

  fun logoutAndDeleteToken(
    idList: List<String>,
    deviceId: String,
    loginRequestReason: LoginRequestReasonForStatistics? = null
  ) {
    NidLog.d(TAG, "called logoutAndDeleteToken()")
    // The same silent handler applies here. The whole `idList` and the `deviceId` go to a single
    // coroutine block.
    viewModelScope.launch(
      coroutineExceptionHandler,
      block = LogoutAndDeleteTokenCoroutine(
        idList,
        this@NidSimpleLoginModalViewModel,
        loginRequestReason,
        deviceId
      )
    )
  }

  fun updateSimpleLoginIdList(deviceId: String) {
    // A failed update leaves `simpleLoginIdList` as it was and shows no message.
    viewModelScope.launch(
      coroutineExceptionHandler,
      block = UpdateSimpleLoginIdListCoroutine(this@NidSimpleLoginModalViewModel, deviceId)
    )
  }

  companion object {
    const val TAG = "NidSimpleLoginModalViewModel"
  }
}
