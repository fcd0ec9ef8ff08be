package com.naver.android.ndrive.ui.vault

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.utils.VaultLockDownTimeTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The inactivity lock of the vault screens. The deadline itself is kept by
 * [VaultLockDownTimeTracker]; while a screen is shown this model checks it every second and emits
 * true on [lockCheckFlow] once the deadline has passed.
 */
class VaultScreenLockViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Set by the intent extra "startTimerOnCreate": the screen that opens the vault starts the
     * timer and stops it when it closes.
     */
    val startTimerOnCreate: Boolean = savedStateHandle.get<Boolean>(EXTRA_START_TIMER_ON_CREATE) ?: false

    private val lockCheck = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val lockCheckFlow: SharedFlow<Boolean> = lockCheck
    val lockCheckLiveData: LiveData<Boolean> = lockCheckFlow.asLiveData()
    val lockScreen: Flow<Unit> = lockCheckFlow.filter { it }.map { }

    private val tracker = VaultLockDownTimeTracker.INSTANCE
    private var temporaryStarted = false
    private var checkJob: Job? = null

    init {
        startChecking()
    }

    fun startTimer() {
        tracker.on()
    }

    fun stopTimer() {
        tracker.off()
    }

    /**
     * A user interaction pushes a running deadline back; a paused or stopped timer stays as it is.
     */
    fun restartTimer() {
        tracker.restartIfRunning()
    }

    /**
     * Starts the timer for a screen that shows vault items outside the vault, only when no vault
     * screen runs it already.
     */
    fun startTimerForTemporary() {
        if (VaultLockDownTimeTracker.isOff()) {
            tracker.on()
            temporaryStarted = true
        }
    }

    fun stopTimerIfTemporaryStarted() {
        if (temporaryStarted) {
            tracker.off()
            temporaryStarted = false
        }
    }

    private fun startChecking() {
        if (checkJob?.isActive == true) {
            return
        }
        checkJob = viewModelScope.launch {
            while (isActive) {
                // The lock screen pauses the timer when it opens, which ends these emissions.
                if (tracker.shouldLock()) {
                    lockCheck.emit(true)
                }
                delay(CHECK_INTERVAL_MILLIS)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        stopTimerIfTemporaryStarted()
    }

    companion object {
        const val EXTRA_START_TIMER_ON_CREATE = "startTimerOnCreate"
        private const val CHECK_INTERVAL_MILLIS = 1000L
    }
}
