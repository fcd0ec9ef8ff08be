/*
 * Tracks two server-side photo migrations, person and theme, and publishes their status through
 * shared flows. Each request first reads the status cached in UserPreferences and emits it without
 * a network call when the migration is done; otherwise it queries PhotoCommonRepository, stores
 * the returned status in the preferences, and emits it. Theme progress is polled by a Timer that
 * calls requestThemeMigration repeatedly; that method stops the timer itself once the status is
 * SUCCESS, NOT_YET or any other non-ING value. totalCount and progressCount are written by the
 * poll and read by themeProgress.
 */
package com.naver.android.ndrive.ui.search

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.model.photo.GetPersonMigrationResponse
import com.naver.android.ndrive.model.photo.MigrationResponse
import com.naver.android.ndrive.prefs.UserPreferences
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class MigrationViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Polling period for the theme progress timer, so one request every ten seconds.
         */
        private const val progressIntervalMillis = 10000L
    }

    val personMigrationStatusValue = MutableLiveData<GetPersonMigrationResponse.MigrationStatus>()
    /**
     * Made with no replay, so a status emitted while nothing is collecting is lost; collectors
     * must subscribe before a request starts.
     */
    val personMigrationStatus = MutableSharedFlow<GetPersonMigrationResponse.MigrationStatus>()
    val themeMigrationStatus = MutableSharedFlow<MigrationResponse.ProcessType>()

    private val repository = PhotoCommonRepository()
    private val prefs = UserPreferences.getInstance(getApplication())

    private var totalCount: Int = 0
    private var progressCount: Int = 0

    /**
     * Non-null only while polling; start always stops the previous timer first, so at most one
     * runs.
     */
    private var progressTimer: Timer? = null

    private suspend fun fetchMigration(type: String): ResultWrapper<MigrationResponse> {
        return repository.getMigration(type)
    }

    private fun canShowThemeToolTip(): Boolean {
        return prefs.shouldShowThemeToolTip()
    }

    /**
     * Percentage from the counts last stored by an ING response, truncated: 37 of 150 gives 24.66,
     * which becomes 24. It is 0 when either count is zero or below, which also avoids dividing by
     * zero.
     */
    val themeProgress: Int
        get() = if (progressCount > 0 && totalCount > 0) {
            ((progressCount.toFloat() / totalCount) * 100).toInt()
        } else {
            0
        }

    fun isPersonMigrationComplete(): Boolean {
        // Both the server's menu flag and a complete cached status are needed; otherwise the
        // server is asked again.
        return prefs.showPersonAlbums && prefs.personMigrationStatus.isComplete
    }

    private fun isThemeMigrationIncomplete(): Boolean {
        // Any stored value other than SUCCESS, including FAIL and NOT_YET, counts as incomplete
        // and leads to another fetch.
        return prefs.themeMigrationStatus != MigrationResponse.ProcessType.SUCCESS
    }

    override fun onCleared() {
        // Cancels the timer, whose thread would otherwise keep firing after the scope is gone.
        stopThemeMigrationProgressTimer()
        super.onCleared()
    }

    fun requestPersonMigration() {
        viewModelScope.launch {
            if (isPersonMigrationComplete()) {
                personMigrationStatus.emit(prefs.personMigrationStatus)
                return@launch
            }

            val personMigrationResult = repository.getPersonMigration(prefs.userIdx)
            // On failure nothing is stored or emitted, so collectors receive no signal.
            if (personMigrationResult is ResultWrapper.Success) {
                prefs.showPersonAlbums = personMigrationResult.result.resultvalue.showAppMenu
                prefs.setPersonMigrationStatus(personMigrationResult.result.resultvalue.status)

                personMigrationStatus.emit(prefs.personMigrationStatus)
            }
        }
    }

    /**
     * Same fetch as requestThemeMigration, but it only stores and emits the status; it never
     * registers a migration, updates counts or touches the timer.
     */
    private fun checkThemeMigration() {
        viewModelScope.launch {
            if (!isThemeMigrationIncomplete()) {
                themeMigrationStatus.emit(prefs.themeMigrationStatus)
                return@launch
            }

            val type = MigrationResponse.MigrationType.OGQ_TAG.value
            val themeMigrationResult = fetchMigration(type)
            val processType = if (themeMigrationResult is ResultWrapper.Success) {
                MigrationResponse.ProcessType.byValue(themeMigrationResult.result.resultValue?.processType)
                    .also { type ->
                        prefs.setThemeMigrationStatus(type.value)
                    }
            } else {
                // A failed fetch is emitted as FAIL but not saved, so the stored status stays as
                // it was.
                MigrationResponse.ProcessType.FAIL
            }
            themeMigrationStatus.emit(processType)
        }
    }

    fun requestThemeMigration() {
        viewModelScope.launch {
            if (!isThemeMigrationIncomplete()) {
                stopThemeMigrationProgressTimer()
                themeMigrationStatus.emit(prefs.themeMigrationStatus)
                return@launch
            }

            val type = MigrationResponse.MigrationType.OGQ_TAG.value
            val themeMigrationResult = fetchMigration(type)
            val processType = if (themeMigrationResult is ResultWrapper.Success) {
                MigrationResponse.ProcessType.byValue(themeMigrationResult.result.resultValue?.processType)
                    .also { status ->
                        prefs.setThemeMigrationStatus(status.value)
                        // NOT_YET stops polling and asks the server to start the migration; ING
                        // keeps the counts for themeProgress; any other status ends polling.
                        when (status) {
                            MigrationResponse.ProcessType.NOT_YET -> {
                                stopThemeMigrationProgressTimer()
                                repository.registerMigration(type)
                            }
                            MigrationResponse.ProcessType.ING -> {
                                themeMigrationResult.result.resultValue?.let {
                                    totalCount = it.totalCount
                                    progressCount = it.progressCount
                                }
                            }
                            else -> {
                                stopThemeMigrationProgressTimer()
                            }
                        }
                    }
            } else {
                MigrationResponse.ProcessType.FAIL
            }
            themeMigrationStatus.emit(processType)
        }
    }

    fun requestThemeMigrationIfNeed() {
        // The check runs only while the preferences say the theme tooltip may be shown.
        if (canShowThemeToolTip()) {
           checkThemeMigration()
        }
    }

    fun startThemeMigrationProgressTimer() {
        stopThemeMigrationProgressTimer()
        if (isThemeMigrationIncomplete()) {
            progressTimer = Timer().apply {
                val timerTask = object : TimerTask() {
                    override fun run() {
                        // The task runs on the Timer's own thread, so the call is moved onto the
                        // main dispatcher first.
                        viewModelScope.launch(Dispatchers.Main) {
                            requestThemeMigration()
                        }
                    }
                }
                // The first run starts at once (delay 0), then repeats every
                // progressIntervalMillis.
                schedule(timerTask, 0, progressIntervalMillis)
            }
        }
    }

    fun stopThemeMigrationProgressTimer() {
        progressTimer?.cancel()
        progressTimer = null
    }
}
