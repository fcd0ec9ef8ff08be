/*
 * Compose modifier extension that, when asked, greys out a subtree and blocks it from input. It
 * marks the subtree disabled in semantics, turns focus off, lowers the alpha and consumes pointer
 * events before any child sees them. The private helpers at the top wrap the semantics and focus
 * setters used inside that chain.
 */
package com.naver.android.ndrive.design.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics

private fun SemanticsPropertyReceiver.disableSemantics() = disabled()

private fun FocusProperties.disableFocus() {
    canFocus = false
}

fun Modifier.disableInteractions(
    enabled: Boolean,
    alpha: Float = 0.5f,
): Modifier {
    // A false flag returns the receiver untouched, so the subtree keeps its normal interactive
    // behavior and full opacity.
    if (!enabled) {
        return this
    } else {
        return this
            .semantics { disableSemantics() }
            .focusProperties { disableFocus() }
            .alpha(alpha)
            .pointerInput(Unit) {
                // Consume every pointer event in the initial pass so children never receive it
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent(PointerEventPass.Initial)
                            .changes
                            .forEach { it.consume() }
                    }
                }
            }
    }
}
