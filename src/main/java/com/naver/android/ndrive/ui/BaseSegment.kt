package com.naver.android.ndrive.ui

import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * 화면 일부를 맡는 segment 의 base.
 * activity lifecycle 에 observer 로 등록되면 그 상태를 따라가는 LifecycleOwner 가 되고,
 * progress, toast, string 은 activity 에 맡긴다.
 */
abstract class BaseSegment(private val baseActivity: NDriveBaseActivity) : LifecycleOwner, LifecycleEventObserver {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Subscriptions of the segment; disposed when the activity is destroyed.
     */
    private val disposable = CompositeDisposable()

    fun getDisposable(): CompositeDisposable = disposable

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleRegistry.handleLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
        }
    }

    fun showProgress() {
        baseActivity.showProgress()
    }

    fun hideProgress() {
        baseActivity.hideProgress()
    }

    fun showShortToast(@StringRes resId: Int): Boolean = baseActivity.showShortToast(resId)

    fun showShortToast(msg: String?): Boolean = baseActivity.showShortToast(msg)

    fun getString(@StringRes resId: Int): String = baseActivity.getString(resId)
}
