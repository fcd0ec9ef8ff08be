/*
 * Adapts a plain function into a LiveData observer, forwarding each changed value to that
 * function.
 */
package com.naver.android.ndrive.ui.photo.my

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class MyPhotoContainerObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*>
        = function

    /**
     * Equal only to another Observer that is also a FunctionAdapter wrapping an equal function;
     * hashCode agrees by hashing that same function.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
