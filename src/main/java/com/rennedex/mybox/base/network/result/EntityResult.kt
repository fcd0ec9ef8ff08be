/*
 * Runs a no-argument action, then returns the receiver unchanged.
 */
package com.rennedex.mybox.base.network.result

inline fun <T> T.onEach(action: () -> Unit): T {
    action()
    return this
}
