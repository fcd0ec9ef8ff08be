/*
 * Extension helpers for views, LiveData, flows, intents, activities, Rx disposables, paging
 * adapters and item fetchers. The accessibility helpers replace the view's delegate so that its
 * node reports either a class name or a custom role. Both distinctUntilChanged variants pass a
 * value through when it differs from the last one or when the debounce window has passed since the
 * last emission. Several helpers register a listener that removes itself on its first matching
 * call, so that registration fires once.
 */
package com.naver.android.ndrive.common.support.utils.extensions

import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.math.max

/**
 * The reified T supplies the class name announced to accessibility services; setting a delegate
 * replaces any delegate already on the view.
 */
inline fun <reified T : View> T.setAccessibilityRole(stateDescription: String? = null) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = T::class.qualifiedName
            stateDescription?.let { info.stateDescription = it }
        }
    })
}

/**
 * Announces a free-form role string instead of a class name; the state description is set only
 * when it is non-null.
 */
fun View.setAccessibilityRole(roleDescription: String, stateDescription: String? = null) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.roleDescription = roleDescription
            stateDescription?.let { info.stateDescription = it }
        }
    })
}

// Livedata
fun <T> LiveData<T>.distinctUntilChanged(debounceTime: Long): LiveData<T> {
    val mediatorLiveData = MediatorLiveData<T>()

    mediatorLiveData.addSource(this, object : Observer<T?> {
        var mFirstTime = true
        var lastTimeInMillis: Long = 0

        override fun onChanged(t: T?) {
            val lastValue = mediatorLiveData.value
            val currentTimeMillis = System.currentTimeMillis()
            // A change from null to non-null counts as new, and so does a change from non-null to
            // null (last "a", t null gives "a" != null, so true).
            val isValueNotDuplicated =
                lastValue == null && t != null || lastValue != null && lastValue != t
            // Example: with debounceTime 500 and the last emission at 1000, a value arriving at
            // 1600 gives 600 > 500, so even an equal value is re-emitted.
            val isTimeOverDebounceTime = currentTimeMillis - lastTimeInMillis > debounceTime

            // first time, debounce time passed or a new value
            if (mFirstTime || isTimeOverDebounceTime || isValueNotDuplicated) {
                mFirstTime = false
                lastTimeInMillis = System.currentTimeMillis()

                mediatorLiveData.value = t
            }
        }
    })

    return mediatorLiveData
}

/**
 * Unlike the LiveData variant, this compares against the last value the flow itself emitted rather
 * than a holder's current value; a null first item still passes through firstTime.
 */
fun <T> Flow<T>.distinctUntilChanged(debounceTime: Long): Flow<T> = flow {
    // first time
    var firstTime = true

    // initialize
    var latestEmittedValue: T? = null
    var latestEmittedTime: Long = 0

    collect { item ->
        val currentTimeMillis = System.currentTimeMillis()
        val isValueNotDuplicated = (latestEmittedValue != item)
        // Example: with debounceTime 300 and the last emission at 2000, an equal item at 2301
        // passes because 2300 < 2301.
        val isTimeOverDebounceTime = (latestEmittedTime + debounceTime < currentTimeMillis)

        // first time
        if (firstTime || (isValueNotDuplicated || isTimeOverDebounceTime)) {
            firstTime = false
            emit(item)

            latestEmittedValue = item
            // The timestamp is taken after emit returns, so time spent downstream inside emit does
            // not count toward the window.
            latestEmittedTime = System.currentTimeMillis()
        }
    }
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, onChanged: (t: T) -> Unit) {
    val wrappedObserver = object : Observer<T> {
        override fun onChanged(data: T) {
            onChanged.invoke(data)
            // The observer removes itself after its first delivery, so later changes are not seen.
            removeObserver(this)
        }
    }
    observe(lifecycleOwner, wrappedObserver)
}

fun MutableLiveData<Boolean>.toggle(defaultToggle: Boolean = true) {
    // A null value is treated as !defaultToggle, so the first toggle stores defaultToggle itself:
    // null with the default gives true.
    value = !(value ?: defaultToggle.not())
}

fun MutableLiveData<Int>.increase(diff: Int = 1) {
    // A null starting value counts as zero: null with diff 3 becomes 3.
    value = value?.plus(diff) ?: diff
}

fun MutableLiveData<Int>.decrease(diff: Int = 1, static: Int = 0) {
    // The result is clamped at static, and null counts as 0: value 2, diff 5, static 0 gives 0.
    value = max((value ?: 0) - diff, static)
}

fun <T> MutableLiveData<T>.setValueIfDiff(newValue: T?) {
    if (value != newValue) {
        value = newValue
    }
}

/**
 * True when the system started the activity from the recents list.
 */
val Intent.isLaunchedFromHistory: Boolean get() = (flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0

val FragmentActivity?.isFullscreen: Boolean
    get() = this?.let {
        val typedValue = TypedValue()
        // Resolves the theme's windowFullscreen attribute; a null activity or an unresolved
        // attribute yields false.
        it.theme.resolveAttribute(android.R.attr.windowFullscreen, typedValue, true) && typedValue.data != 0
    } ?: false

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    this.add(disposable)
}

fun <T : Any, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.withLoadStateHeaderAndFooter(
    concatAdapterConfig: ConcatAdapter.Config,
    header: LoadStateAdapter<*>,
    footer: LoadStateAdapter<*>
): ConcatAdapter {
    // Each load-state change pushes the prepend state to the header and the append state to the
    // footer; every call adds another listener.
    addLoadStateListener { loadStates ->
        header.loadState = loadStates.prepend
        footer.loadState = loadStates.append
    }
    return ConcatAdapter(
        concatAdapterConfig,
        header,
        this,
        footer
    )
}

/**
 * The callback removes itself before running action; only fetch-complete triggers it, so after
 * errors or other events it stays registered.
 */
fun <T> BaseItemFetcher<T>.setOneTimeFetchCompleteCallback(action: () -> Unit) {
    val wrappedCallback = object : BaseItemFetcher.OnFetchCallback {
        override fun onFetchComplete() {
            removeCallback(this)
            action()
        }
        override fun onCountChange(count: Int) {}
        override fun onFetchAllComplete() {}
        override fun onFetchError(code: Int, msg: String?) {}
    }
    addCallback(wrappedCallback)
}

fun <T> BaseItemFetcher<T>.setOneTimeFetchAllCallback(action: () -> Unit) {
    val wrappedCallback = object : BaseItemFetcher.OnFetchAllCallback {
        override fun onFetchAllComplete() {
            removeFetchAllCallback(this)
            action()
        }
    }
    addFetchAllCallback(wrappedCallback)
}
