/*
 * Waits three seconds, then sets the view model's _isGuideFindIdModal value to true.
 */
package com.navercorp.nid.login.ui.viewmodel

import kotlinx.coroutines.delay

suspend fun guideFindIdModalCoroutine(model: NidLoginModalViewModel) {
    delay(3000)
    model._isGuideFindIdModal.value = true
}
