package com.navercorp.android.smarteditor.commons.util

/**
 * 클래스의 [Lazy] 구현체와 동일하나 [initializer]에 매개변수를 전달받을 수 있도록 구현함
 */
class LazyWithParameter<I, O>(initializer: (I) -> O) {
    private var initializer: ((I) -> O)? = initializer

    @Volatile
    private var value: Any? = UNINITIALIZED

    /**
     * Only the first caller's input is used; later inputs are ignored once a value exists.
     */
    fun getValue(input: I): O {
        val value = value
        if (value != UNINITIALIZED) {
            @Suppress("UNCHECKED_CAST")
            return value as O
        }
        // Double-checked locking: the volatile read avoids the lock after initialization, and the
        // second check stops two threads from both running the initializer.
        return synchronized(this) {
            val lockedValue = this.value
            if (lockedValue != UNINITIALIZED) {
                @Suppress("UNCHECKED_CAST")
                lockedValue as O
            } else {
                val newValue = initializer!!.invoke(input)
                this.value = newValue
                // Drops the initializer so anything it captured can be collected.
                initializer = null
                newValue
            }
        }
    }

    companion object {
        /**
         * A private object marks "not yet set"; no value an initializer returns can equal it.
         */
        private val UNINITIALIZED = Any()
    }
}

fun <I, O> lazyWithParameter(initializer: (I) -> O): LazyWithParameter<I, O> = LazyWithParameter(initializer)
