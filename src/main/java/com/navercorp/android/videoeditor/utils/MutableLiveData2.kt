/*
 * Exposes setValue and postValue publicly, and passes the constructor value through initValue,
 * which subclasses can override.
 */
package com.navercorp.android.videoeditor.utils

/**
 * 기능 확장
 */
open class MutableLiveData2<T : Any>(initValue: T) : LiveData2<T>() {
    init {
        initValue(initValue)
    }

    /**
     * This runs from the base init, before a subclass's own fields (such as pending) are
     * initialized.
     */
    open fun initValue(initValue: T) {
        value = initValue
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    public override fun setValue(value: T) {
        super.setValue(value)
    }
}
