package com.naver.android.ndrive.ui.shareStorage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.constants.apis.ApiHelper
import com.naver.android.ndrive.data.model.family.FamilyStorageInfoResponse
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.repository.ApiShareStorageRepository
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class ShareStorageManagementViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application), ContainerHost<ShareStorageManagementState, ShareStorageManagementSideEffect> {

    override val container = container<ShareStorageManagementState, ShareStorageManagementSideEffect>(
        initialState = ShareStorageManagementState(),
        onCreate = {
            intent {
                // Zero unused space counts as over quota as well, so the flag is set once nothing
                // is left, not only when usage exceeds the limit.
                reduce { state.copy(isOverQuota = settingsPreferences.unusedSpace <= 0) }
            }
        }
    )

    /**
     * The repository and preference fields are created before the init block runs, so the init
     * calls below can use them.
     */
    private val repository = ApiShareStorageRepository()
    private val userPreferences = UserPreferences.getInstance(application)
    private val settingsPreferences = SettingsPreferences.getInstance(application)

    /**
     * Data already passed in under "family_info_response" is shown directly; the server is asked
     * only when it is absent.
     */
    init {
        val familyInfoValue = savedStateHandle.get<FamilyStorageInfoResponse.ResultValue>("family_info_response")
        if (familyInfoValue != null) {
            updateData(familyInfoValue)
        } else {
            fetchFamilyStorageInfo()
        }
    }

    fun onAction(action: ShareStorageManagementAction) {
        when (action) {
            is ShareStorageManagementAction.KickoutMember -> kickoutMember(action.memberId)
            is ShareStorageManagementAction.GetInvitationInfoAndStartActivity -> getInvitationInfoAndStartActivity()
        }
    }

    /**
     * Lets the screen post a side effect through the same container, so it is delivered like the
     * ones this model raises itself.
     */
    fun onAction(sideEffect: ShareStorageManagementSideEffect) = intent {
        postSideEffect(sideEffect)
    }

    private fun fetchFamilyStorageInfo() = intent {
        reduce { state.copy(isLoading = true) }
        val response = repository.getFamilyStorageInfo()
        reduce { state.copy(isLoading = false) }
        // Any non-success result shows an error dialog whose code comes from the response; the
        // loading flag is already cleared either way.
        if (response is ResultWrapper.Success) {
            val info = response.result.result
            updateData(info)
        } else {
            postSideEffect(
                ShareStorageManagementSideEffect.ShowErrorDialog(
                    ErrorDialogMessage(
                        serverType = ErrorDialogHelper.ServerType.MAPI,
                        errorCode = ApiHelper.getResultCode(response)
                    )
                )
            )
        }
    }

    private fun getInvitationInfoAndStartActivity() = intent {
        reduce { state.copy(isLoading = true) }
        val response = repository.getInvitationInfo()
        reduce { state.copy(isLoading = false) }
        // Each failure kind fills the dialog differently; a network error has no server code, so
        // -100 is passed with no message.
        when (response) {
            is ResultWrapper.Success -> {
                val url = response.result.result.url
                val imageUrl = response.result.result.imageUrl
                postSideEffect(ShareStorageManagementSideEffect.StartInviteActivity(url!!, imageUrl!!))
            }
            is ResultWrapper.ApiError ->
                postSideEffect(
                    ShareStorageManagementSideEffect.ShowErrorDialog(
                        ErrorDialogMessage(
                            serverType = ErrorDialogHelper.ServerType.MAPI,
                            errorCode = response.code,
                            errorMessage = response.result.message
                        )
                    )
                )
            is ResultWrapper.HttpError ->
                postSideEffect(
                    ShareStorageManagementSideEffect.ShowErrorDialog(
                        ErrorDialogMessage(
                            serverType = ErrorDialogHelper.ServerType.MAPI,
                            errorCode = response.code,
                            errorMessage = response.message
                        )
                    )
                )
            is ResultWrapper.NetworkError ->
                postSideEffect(
                    ShareStorageManagementSideEffect.ShowErrorDialog(
                        ErrorDialogMessage(
                            serverType = ErrorDialogHelper.ServerType.MAPI,
                            errorCode = -100,
                            errorMessage = null
                        )
                    )
                )
        }
    }

    /**
     * Loading is cleared whether or not the call succeeds; on failure the member list is left as
     * it was.
     */
    private fun kickoutMember(memberId: String) = intent {
        reduce { state.copy(isLoading = true) }
        val response = repository.kickoutMember(memberId)
        reduce { state.copy(isLoading = false) }
        if (response is ResultWrapper.Success) {
            // The list is filtered from the current state after the call returns, so a member id
            // that is not present leaves the list unchanged.
            val newMemberList = state.members.filterNot { it.memberId == memberId }
            // Used quota is rebuilt as the sum of the remaining members, e.g. members using 3, 5
            // and 2 leave 5 after the member using 5 is removed.
            reduce { state.copy(members = newMemberList, usedQuota = newMemberList.sumOf { it.usedQuota }) }
            // Only the owner is left, so family sharing is no longer in use
            if (state.members.size <= 1) userPreferences.useFamilyShare = "N"
        }
    }

    private fun updateData(value: FamilyStorageInfoResponse.ResultValue) = intent {
        reduce {
            state.copy(
                isLoading = false,
                members = value.memberList.map { it.toShareStorageMember() },
                isMyTypeMaster = value.isMaster,
                isExpired = value.isExpired,
                usedQuota = value.usedQuota,
                totalShareQuota = value.shareQuota
            )
        }
        // Storing family info marks family sharing as in use, even with a single member; kicking
        // out members is what sets it back to "N".
        userPreferences.useFamilyShare = "Y"
        userPreferences.myFamilyMemberType = value.myMemberType
    }
}
