/*
 * Wraps a data-binding observable so that any property change re-assigns it as the value, which
 * notifies observers. setValue keeps the shared callback attached to the current object and
 * detaches it from a replaced one.
 */
package com.navercorp.android.videoeditor.utils

import androidx.databinding.BaseObservable
import androidx.databinding.Observable

class ObservableLiveData<T : BaseObservable>(initValue: T) : LiveData2<T>() {
    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            value = this@ObservableLiveData.value
        }
    }

    /**
     * callback is declared above init, so it already exists when this first setValue attaches it.
     */
    init {
        value = initValue
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    public override fun setValue(value: T) {
        // isInitialized avoids reading value before the first assignment, so the first call has no
        // old object.
        val old = if (isInitialized) this.value else null
        if (old !== value) old?.removeOnPropertyChangedCallback(callback)
        super.setValue(value)
        value.addOnPropertyChangedCallback(callback)
    }
}
