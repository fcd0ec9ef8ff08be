package com.navercorp.android.videoeditor.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * it != null 일 때만 데이터가 전달된다.
 * 전달값이 null 이면 아무것도 안떨어트림.
 */
fun <T> LiveData<T>.nonNull(): NonNullMediatorLiveData<T> {
    return NonNullMediatorLiveData<T>().apply {
        this.addSource(this@nonNull) { if (it != null) value = it }
    }
}

fun <T> NonNullMediatorLiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, Observer { if (it != null) observer.invoke(it) })
}

/**
 * Stores only when the key is absent or maps to null; returns null when it stores, otherwise the
 * existing value.
 */
fun <K, V> MutableMap<K, V>.putIfNotExist(key: K, value: V) : V? {
    val exist = get(key)
    if (exist == null)
        return put(key, value)
    return exist
}
/**
 * Emits once every source has delivered since the last emission, keeping each source's first
 * non-null value. Example: A sends 1, A sends 2, B sends 3, so zipper sees A=1 and B=3.
 */
fun <T> zipMediatorLiveData(vararg liveItems: LiveData<*>, zipper: ((Map<LiveData<*>, Any?>) -> T?)? = null): LiveData<T?> {
    return MediatorLiveData<T?>().let { mediatorLiveData ->
        val map = mutableMapOf<LiveData<*>, Any?>()
        liveItems.forEach { live ->
            mediatorLiveData.addSource(live) { value ->
                map.putIfNotExist(live, value)
                if (allSourcesPresent(map, liveItems)) {
                    // Emits null when zipper is null or every collected value is null.
                    mediatorLiveData.value = zipper?.invoke(map).takeIf{ map.any { (_, data) -> data != null } }
                    map.clear()
                }
            }
        }
        mediatorLiveData
    }
}
/**
 * Compares counts only, so each source must appear once in liveItems.
 */
private fun allSourcesPresent(map: Map<LiveData<*>, Any?>, datas: Array<out LiveData<*>>) = map.size == datas.size
