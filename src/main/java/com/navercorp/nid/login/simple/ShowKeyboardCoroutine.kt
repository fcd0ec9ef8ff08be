/*
 * Suspending helper that waits 200 ms, then shows the soft keyboard for the edit text's inner
 * input.
 */
package com.navercorp.nid.login.simple

import com.navercorp.nid.login.NLoginGlobalUIManager
import kotlinx.coroutines.delay

suspend fun showKeyboardCoroutine(editText: NidEditText) {
    delay(200L)
    NLoginGlobalUIManager.showKeyboard(editText.context, editText.inputText)
}
