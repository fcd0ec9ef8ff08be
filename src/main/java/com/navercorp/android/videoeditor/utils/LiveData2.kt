/*
 * LiveData that treats its value as non-null: getValue and observe assert with !!, so they throw
 * on null.
 */
package com.navercorp.android.videoeditor.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

open class LiveData2<T> : LiveData<T>() {
    override fun getValue(): T {
        return super.getValue()!!
    }

    fun setSameValue() {
        // Reassigning the value sends it to active observers again.
        value = value
    }

    fun observe(owner: LifecycleOwner, body: (T) -> Unit) {
        observe(owner, Observer { body(it!!) })
    }
}
