package com.naver.android.ndrive.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 라이프사이클 이벤트가 일어날때 동시에 코루틴 작업을 실행하는 함수
 *
 * @param state repeatOnLifecycle 이 재실행 될 최소 상태
 * @param block 코루틴 작업 정의
 */
fun LifecycleOwner.launchRepeatOnLifecycle(
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.launch {
    // The block is cancelled when the lifecycle drops below state and relaunched when it reaches
    // state again. The returned Job ends when lifecycleScope is cancelled on destroy.
    repeatOnLifecycle(state) { block() }
}
