/*
 * Returned from a DisposableEffect so that leaving composition unregisters the given observer from
 * its lifecycle, which stops further event callbacks.
 */
package com.wellalix.gyms

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
