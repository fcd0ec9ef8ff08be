package com.navercorp.android.smarteditor.commons.compose.tools

import android.annotation.SuppressLint
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 분할화면 모드에서 첫 번째 터치 영역을 제외한 나머지 터치 이벤트는
 * 모두 무시하는 커스텀 Modifier 예제입니다.
 * - idle 상태 : 첫 클릭은 허용
 * - down 상태 : 이어서 들어오는 다른 이벤트는 차단
 * - up 이벤트 : 첫 클릭 해제 감지하고 idle 로 복귀
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver", "ReturnFromAwaitPointerEventScope")
fun Modifier.disableSplitMotionEvents(coroutineScope: CoroutineScope): Modifier =
  this.pointerInput(Unit) {
    // The loop runs in the caller's scope, not the pointerInput scope, so it lives as long as that
    // scope; pointerInput(Unit) never restarts it on recomposition.
    coroutineScope.launch {
      var firstClickId = -1L

      awaitPointerEventScope {
        while (true) {
          // Initial pass lets this see every change before child handlers do, so consuming here
          // blocks them.
          val event = awaitPointerEvent(PointerEventPass.Initial)

          for (change in event.changes) {
            // -1 marks idle; only one pointer id is tracked at a time, and later presses stay
            // consumed until that pointer lifts.
            if (change.pressed && firstClickId == -1L) {
              // 새 첫 터치 등록
              firstClickId = change.id.value
            } else if (!change.pressed && firstClickId == change.id.value) {
              // 첫 터치 해제 → 분할 종료 시 idle 복귀
              firstClickId = -1L
            } else if (change.id.value != firstClickId && firstClickId != -1L) {
              // down 상태: 이어지는 다른 이벤트 소비
              change.consume()
            }
          }
        }
      }
    }
  }

/**
 * 클릭 시 가상 키보드를 숨기는 커스텀 Modifier 예제입니다.
 */
fun Modifier.hideKeyboardClickable(): Modifier =
  this.composed {
    val context = LocalContext.current
    val currentView = LocalView.current

    fun hideKeyboard() {
      // 가상 키보드 숨김
      val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      // Uses the composition's view token, so only a keyboard attached to this window is hidden.
      inputMethodManager.hideSoftInputFromWindow(currentView.windowToken, 0)
    }
    val interactionSource = remember { MutableInteractionSource() }
    Modifier
      .clickable(
        interactionSource = interactionSource,
        indication = null
      ) { hideKeyboard() }
  }

/**
 * 리플 표시 여부와 활성화 여부를 지정할 수 있는 클릭 Modifier 예제입니다.
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.rippleClickable(
  rippleEnabled: Boolean = true,
  enabled: Boolean = true,
  onClick: () -> Unit
): Modifier =
  this.composed {
    // With rippleEnabled false, no indication is drawn but clicks still fire.
    val indication = if (rippleEnabled) ripple() else null
    val interactionSource = remember { MutableInteractionSource() }

    Modifier.clickable(
      interactionSource = interactionSource,
      indication = indication,
      enabled = enabled,
      onClick = onClick
    )
  }

/**
 * 클릭 시 300ms 동안 한 번만 onClick을 실행하고,
 * 이 기간 중의 중복 클릭은 모두 무시합니다.
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.singleClickable(
  interactionSource: MutableInteractionSource,
  indication: Indication?,
  onClick: () -> Unit
): Modifier = composed {
  // canClick=true면 클릭 허용, false면 차단
  val canClick = remember { mutableStateOf(true) }

  // 첫 클릭 발생 시 300ms 후에 다시 true로 복구
  LaunchedEffect(canClick.value) {
    // Only the false state schedules a reset; a true key starts an effect that does nothing.
    if (!canClick.value) {
      delay(300L)
      canClick.value = true
    }
  }

  // onClick 이벤트 람다
  val clickableOnClick = remember(onClick) {
    {
      onClick()
      // Set after onClick, so a throw from onClick leaves clicks enabled; setting false rekeys the
      // effect above and disables clickable for 300ms.
      canClick.value = false
    }
  }

  // The same interactionSource is passed through, so callers that share it see press state from
  // every clickable using it.
  Modifier.clickable(
    interactionSource = interactionSource,
    indication = indication,
    enabled = canClick.value,
    onClick = clickableOnClick
  )
}
