/*
 * Wraps a plain function as a LiveData Observer that forwards each value to it. The wrapped
 * function is exposed as the delegate, so equality and hashing follow that function.
 */
package com.naver.android.ndrive.ui.dialog

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ShareBottomSheetObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    // Adapters wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashing uses the same delegate as equals, so adapters that compare equal also hash
        // alike.
        return getFunctionDelegate().hashCode()
    }
}
