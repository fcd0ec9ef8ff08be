/*
 * Cleanup result for a Compose DisposableEffect. When the effect is disposed, it removes the given
 * observer from the lifecycle.
 */
package com.navercorp.smarteditor.gallerypicker.ui.view

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

internal class LifecycleObserverRemoval(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
