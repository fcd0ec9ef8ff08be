/*
 * Holds the on/off state of two recent-file settings (upload and access) in an Orbit MVI
 * container, loads them from the server, and sends changes back. The initial state comes from
 * locally stored preferences, so the screen shows the last known values before the server answers.
 * Each network call first raises showProgress and then runs through safeApiCall on the IO
 * dispatcher. On success it updates both the state and the preferences. Every failure path clears
 * progress and posts an error side effect instead.
 */
package com.naver.android.ndrive.ui.setting

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiConfigApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.setting.RecentFileConfigRequest
import com.naver.android.ndrive.data.model.setting.RecentFileConfigResponse
import com.naver.android.ndrive.model.SimpleResponse
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

@HiltViewModel
class SettingRecentFileViewModel @Inject constructor(
    application: Application,
) : ViewModel(), ContainerHost<SettingsState, SettingsSideEffect> {
    /**
     * Created on first access, which happens while the container's initial state is built below.
     */
    private val userPreferences: UserPreferences by lazy {
        UserPreferences.getInstance(application)
    }

    override val container: Container<SettingsState, SettingsSideEffect> = container<SettingsState, SettingsSideEffect>(
        SettingsState(
            useRecentUpload = userPreferences.useRecentUpload,
            useRecentAccess = userPreferences.useRecentAccess,
        ),
    ) {
        // Runs as the container's onCreate block, fetching server values to replace the
        // preference-based initial ones.
        getRecentFileConfig()
    }

    private fun getRecentFileConfig() {
        viewModelScope.launch {
            intent { reduce { state.copy(showProgress = true) } }

            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.client.getRecentFileConfig()
            }

            when (response) {
                is ResultWrapper.Success<*> -> {
                    // A null result falls back to false for both flags, so a response without a
                    // result body turns both switches off and also writes false to preferences.
                    val result = (response.result as RecentFileConfigResponse).result
                    intent {
                        reduce {
                            state.copy(
                                showProgress = false,
                                useRecentUpload = result?.useRecentUpload ?: false,
                                useRecentAccess = result?.useRecentAccess ?: false,
                            )
                        }
                    }

                    // Mirrors the server values locally so a later container starts from them.
                    userPreferences.useRecentUpload = result?.useRecentUpload ?: false
                    userPreferences.useRecentAccess = result?.useRecentAccess ?: false
                }

                is ResultWrapper.ApiError<*> -> {
                    // On an API error the code and message are read from the response body, cast
                    // to RecentFileConfigResponse.
                    showErrorDialog(
                        (response.result as RecentFileConfigResponse).codeInt,
                        (response.result as RecentFileConfigResponse).resultMessage,
                    )
                }

                is ResultWrapper.HttpError -> {
                    showErrorDialog(response.code, response.message)
                }

                is ResultWrapper.NetworkError -> {
                    // -100 marks a network failure, which carries no message, so message stays
                    // null.
                    showErrorDialog(-100)
                }
            }
        }
    }

    /**
     * Shared by every failure path: it clears progress and hands the code and message to the UI as
     * a one-off side effect rather than as state.
     */
    private fun showErrorDialog(code: Int, message: String? = null) {
        intent {
            reduce { state.copy(showProgress = false) }
            postSideEffect(
                SettingsSideEffect.ShowErrorDialog(code = code, message = message),
            )
        }
    }

    /**
     * Either argument may be null, meaning that setting stays unchanged, and the nulls are sent in
     * the request as given. For example, setRecentFileConfig(useRecentAccess = true) sends upload
     * as null and, on success, keeps state.useRecentUpload while setting access to true.
     */
    fun setRecentFileConfig(useRecentUpload: Boolean? = null, useRecentAccess: Boolean? = null) {
        viewModelScope.launch {
            intent { reduce { state.copy(showProgress = true) } }

            val response = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                ApiConfigApis.client.setRecentFileConfig(RecentFileConfigRequest(useRecentUpload, useRecentAccess))
            }

            when (response) {
                is ResultWrapper.Success<*> -> {
                    intent { reduce { state.copy(showProgress = false, useRecentUpload = useRecentUpload ?: state.useRecentUpload, useRecentAccess = useRecentAccess ?: state.useRecentAccess) } }

                    // Only non-null arguments are persisted, matching the state update above.
                    useRecentUpload?.let { userPreferences.useRecentUpload = it }
                    useRecentAccess?.let { userPreferences.useRecentAccess = it }
                }

                is ResultWrapper.ApiError<*> -> {
                    // Here the error body is cast to SimpleResponse rather than the config
                    // response type.
                    showErrorDialog(
                        (response.result as SimpleResponse).codeInt,
                        (response.result as SimpleResponse).resultMessage,
                    )
                }

                is ResultWrapper.HttpError -> {
                    showErrorDialog(response.code, response.message)
                }

                is ResultWrapper.NetworkError -> {
                    showErrorDialog(-100)
                }
            }
        }
    }
}
