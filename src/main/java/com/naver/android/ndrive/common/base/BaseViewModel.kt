/*
 * Holds every Rx subscription a subclass passes to addDisposable in one CompositeDisposable, so
 * that they all end together when the ViewModel is cleared.
 */
package com.naver.android.ndrive.common.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // Every tracked subscription is disposed with the ViewModel.
        compositeDisposable.clear()
        super.onCleared()
    }
}
