/*
 * Adapts a Kotlin function to a LiveData Observer by passing every onChanged value to it.
 */
package com.navercorp.android.videoeditor.preview

internal class PreviewFragmentSamObserver(private val function: kotlin.Function1<Any?, kotlin.Unit>) : androidx.lifecycle.Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {

    override fun onChanged(value: Any?): Unit = function(value)

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    /**
     * Equality and hashCode follow the wrapped function, so two adapters around the same function
     * count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return if ((other is androidx.lifecycle.Observer<*> && other is kotlin.jvm.internal.FunctionAdapter)) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
