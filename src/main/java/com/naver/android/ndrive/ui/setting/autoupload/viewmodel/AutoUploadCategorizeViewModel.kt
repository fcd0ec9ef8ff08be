/*
 * Runs the auto-upload auto-categorize settings screen through an Orbit container. Each network
 * action runs as an intent that sets isLoading, calls the repository, folds the result into
 * AutoUploadConfigState, and then clears isLoading. A successful read or write of the on/off flag
 * or the period is also copied into SettingsPreferences. Migration status goes into state and into
 * two standalone flows. Any failure becomes a server type plus an int code and goes through
 * notifyRequestError, and the show* methods only toggle dialog flags.
 */
package com.naver.android.ndrive.ui.setting.autoupload.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.model.setting.AutoCategoryOptionRequest
import com.naver.android.ndrive.data.model.setting.AutoCategoryRequest
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.setting.autoupload.repositirory.AutoUploadCategoriesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

@HiltViewModel
class AutoUploadCategorizeViewModel @Inject constructor(
    application: Application
) : AndroidViewModel(application), ContainerHost<AutoUploadConfigState, AutoUploadSideEffect> {

    /**
     * The flow is built with no replay and no extra buffer, so an error emitted while nothing is
     * collecting is dropped rather than delivered later.
     */
    private val requestError = MutableSharedFlow<Pair<ErrorDialogHelper.ServerType, Int>>()
    /**
     * Stays null until the first successful getAutoCategorize, and only that method emits here.
     * setAutoCategorize updates state.categoriesOn but leaves this flow unchanged.
     */
    val categoriesOn = MutableStateFlow<Boolean?>(null)
    /**
     * Stays null until getMigrate or setMigrate receives a non-null body, and both of those emit
     * here together with isPendingState.
     */
    val isMigratingState = MutableStateFlow<Boolean?>(null)
    val isPendingState = MutableStateFlow<Boolean?>(null)

    override val container = container<AutoUploadConfigState, AutoUploadSideEffect>(AutoUploadConfigState())

    /**
     * The repository is created on first access, which happens inside the first intent that calls
     * it.
     */
    val autoUploadCategoriesRepository by lazy { createAutoUploadCategoriesRepository() }

    private fun createAutoUploadCategoriesRepository(): AutoUploadCategoriesRepository = AutoUploadCategoriesRepository()

    /**
     * Fetches the server's categorize setting, then stores it in preferences and in state.
     */
    fun getAutoCategorize() {
        intent {
            reduce {
                state.copy(isLoading = true)
            }

            when (val result = autoUploadCategoriesRepository.requestAutoCategorize()) {
                is ResultWrapper.Success -> {
                    val resultBody = result.result.result
                    if (null == resultBody) {
                        // A success with no body is reported with its own code, -999, which is
                        // kept apart from the -100 used for network failures.
                        notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, -999))
                    } else {
                        // A missing flag counts as off.
                        val isCategoriesOn = resultBody.useAutoCategorize ?: false
                        categoriesOn.emit(isCategoriesOn)
                        SettingsPreferences.getInstance().setAutoCategories(isCategoriesOn)
                        // The period comes from the "period" key of the option map, and it is null
                        // when the option map or that key is absent.
                        SettingsPreferences.getInstance().setAutoCategoriesPeriod(resultBody.option?.get("period"))
                        reduce {
                            state.copy(
                                categoriesOn = isCategoriesOn,
                                isYear = SettingsPreferences.getInstance().getAutoCategoriesPeriod() == "year"

                            )
                        }
                    }
                }

                is ResultWrapper.NetworkError -> {
                    // Network failures have no server code, so -100 marks them.
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, -100))
                }

                is ResultWrapper.ApiError -> {
                    // API errors carry the server's own code from the error body.
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, result.result.codeInt))
                }

                is ResultWrapper.HttpError -> {
                    // HTTP errors pass the HTTP status code through.
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, result.code))
                }
            }

            // This runs after every branch, including the error branches. notifyRequestError
            // starts its own intent, so loading is cleared without waiting for the error to be
            // delivered.
            reduce {
                state.copy(isLoading = false)
            }
        }
    }

    /**
     * Reads the migration status. "IN_PROGRESS" gives migrating=true and "IDLE" gives
     * pending=true, while any other status sets both to false. A null body leaves state unchanged
     * and reports no error.
     */
    fun getMigrate() {
        intent {
            reduce {
                state.copy(isLoading = true)
            }

            when (val result = autoUploadCategoriesRepository.getMigrate()) {
                is ResultWrapper.Success -> {
                    val resultBody = result.result.result
                    if (resultBody != null) {
                        val isMigrating = resultBody.status == "IN_PROGRESS"
                        val isPending = resultBody.status == "IDLE"

                        isMigratingState.emit(isMigrating)
                        isPendingState.emit(isPending)
                        reduce {
                            state.copy(
                                isPending = isPending,
                                isMigrating = isMigrating
                            )
                        }
                    }

                }

                is ResultWrapper.NetworkError -> {
                    // Migration calls tag their errors as CMS, while the categorize calls use
                    // API_SERVER.
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.CMS, -100))
                }

                is ResultWrapper.ApiError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.CMS, result.result.codeInt))
                }

                is ResultWrapper.HttpError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.CMS, result.code))
                }
            }

            reduce {
                state.copy(isLoading = false)
            }
        }
    }

    /**
     * Returns the mutable flow itself, so the caller can also emit into it.
     */
    fun getRequestError(): MutableSharedFlow<Pair<ErrorDialogHelper.ServerType, Int>> {
        return requestError
    }

    /**
     * The error is sent two ways, first on requestError and then as a RequestError side effect, so
     * a collector on either one sees the same pair.
     */
    fun notifyRequestError(error: Pair<ErrorDialogHelper.ServerType, Int>) {
        intent {
            requestError.emit(error)
            postSideEffect(AutoUploadSideEffect.RequestError(error))
        }
    }

    /**
     * Turns auto-categorize on or off on the server, and changes state and preferences only after
     * a success.
     */
    fun setAutoCategorize(value: Boolean) {
        intent {
            reduce {
                state.copy(isLoading = true)
            }

            val param = AutoCategoryRequest(value)
            when (val result = autoUploadCategoriesRepository.setAutoCategorize(param)) {
                is ResultWrapper.Success -> {
                    reduce {
                        state.copy(categoriesOn = value)
                    }
                    // Turning the feature on resets the period to yearly in state, while turning
                    // it off leaves isYear as it was. Preferences get only the flag here, not the
                    // period.
                    if (value) {
                        reduce {
                            state.copy(isYear = true)
                        }
                    }
                    SettingsPreferences.getInstance().setAutoCategories(value)
                }

                is ResultWrapper.NetworkError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, -100))
                }

                is ResultWrapper.ApiError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, result.result.codeInt))
                }

                is ResultWrapper.HttpError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, result.code))
                }
            }

            reduce {
                state.copy(isLoading = false)
            }
        }
    }

    /**
     * Sends the period option string. After a success, isYear is true only for exactly "year", and
     * the raw string is stored in preferences.
     */
    fun setAutoCategorizeOption(option: String) {
        intent {
            reduce {
                state.copy(isLoading = true)
            }

            val param = AutoCategoryOptionRequest(option)
            when (val result = autoUploadCategoriesRepository.setAutoCategorizeOption(param)) {
                is ResultWrapper.Success -> {
                    reduce {
                        state.copy(isYear = option == "year")
                    }
                    SettingsPreferences.getInstance().setAutoCategoriesPeriod(option)
                }

                is ResultWrapper.NetworkError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, -100))
                }

                is ResultWrapper.ApiError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, result.result.codeInt))
                }

                is ResultWrapper.HttpError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.API_SERVER, result.code))
                }
            }

            reduce {
                state.copy(isLoading = false)
            }
        }
    }

    /**
     * Starts or stops migration. The server receives value together with the current state.isYear,
     * so the period must already be set in state before this is called.
     */
    fun setMigrate(value: Boolean) {
        intent {
            reduce {
                state.copy(isLoading = true)
            }

            when (val result = autoUploadCategoriesRepository.setMigrate(value, state.isYear)) {
                is ResultWrapper.Success -> {
                    val resultBody = result.result.result
                    if (resultBody != null) {
                        // The status is mapped to flags the same way as in getMigrate, and the
                        // flows are emitted before state is reduced.
                        val isMigrating = resultBody.status == "IN_PROGRESS"
                        val isPending = resultBody.status == "IDLE"
                        isMigratingState.emit(isMigrating)
                        isPendingState.emit(isPending)
                        // On start, the target dialog closes, the start alert opens and
                        // applyToAllPhotos is set.
                        if (value) {
                            reduce {
                                state.copy(
                                    applyToAllPhotos = true,
                                    isPending = isPending,
                                    isMigrating = isMigrating,
                                    showCategoryTargetDlg = false,
                                    showMigrationStartAlert = true
                                )
                            }
                        } else {
                            // On stop, categorize and every migration dialog flag are reset, with
                            // categoriesOn false and isYear true, in state only.
                            // SettingsPreferences is not touched here, and isLoading is cleared
                            // early as well as in the final reduce.
                            reduce {
                                state.copy(
                                    isLoading = false,
                                    categoriesOn = false,
                                    isYear = true,
                                    applyToAllPhotos = false,
                                    isPending = isPending,
                                    isMigrating = isMigrating,
                                    showCategoryTargetDlg = false,
                                    showMigrationStartAlert = false,
                                    showMigrationProcessingAlert = false,
                                    showMigrationProcessingCancelAlert = false,
                                    showMigrationPendingCancelAlert = false
                                )
                            }
                        }
                    }
                }

                is ResultWrapper.NetworkError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.CMS, -100))
                }

                is ResultWrapper.ApiError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.CMS, result.result.codeInt))
                }

                is ResultWrapper.HttpError -> {
                    notifyRequestError(Pair(ErrorDialogHelper.ServerType.CMS, result.code))
                }
            }

            // This also runs when the success body is null, and in that case no other state
            // changes.
            reduce {
                state.copy(isLoading = false)
            }
        }
    }

    /**
     * The show* methods only flip one dialog flag each in state. They make no network call and do
     * not touch isLoading.
     */
    fun showCategoryTarget(value: Boolean) {
        intent {
            reduce {
                state.copy(
                    showCategoryTargetDlg = value
                )
            }
        }
    }

    /**
     * Sets the flag for the cancel confirmation shown while migration is pending.
     */
    fun showMigratePendingCancelAlert(value: Boolean) {
        intent {
            reduce {
                state.copy(
                    showMigrationPendingCancelAlert = value
                )
            }
        }
    }

    /**
     * Sets the flag for the alert shown while migration is in progress.
     */
    fun showMigrateProcessingAlert(value: Boolean) {
        intent {
            reduce {
                state.copy(
                    showMigrationProcessingAlert = value
                )
            }
        }
    }

    /**
     * Sets the flag for the cancel confirmation shown during an in-progress migration.
     */
    fun showMigrateProcessingCancelAlert(value: Boolean) {
        intent {
            reduce {
                state.copy(
                    showMigrationProcessingCancelAlert = value
                )
            }
        }
    }

    /**
     * Sets the start alert flag, the same flag that a successful setMigrate(true) sets to true.
     */
    fun showMigrateStartAlert(value: Boolean) {
        intent {
            reduce {
                state.copy(
                    showMigrationStartAlert = value
                )
            }
        }
    }

}
