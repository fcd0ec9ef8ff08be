/*
 * Keeps one shared map from string keys to media source builders, so a builder made once can be
 * looked up again by its key. Builders are added only under a non-null key and are removed by
 * matching the builder itself, not by key.
 */
package com.naver.android.ndrive.common.support.media.cache

import com.naver.android.ndrive.common.support.media.mediasource.BaseMediaSourceBuilder

object CacheExoMediaSourceManager {
    private val cacheMap: MutableMap<String, BaseMediaSourceBuilder> = HashMap()

    fun addSourceBuilder(key: String?, mediaSourceBuilder: BaseMediaSourceBuilder) {
        key?.let {
            cacheMap[key] = mediaSourceBuilder
        }
    }

    fun containsKey(resourceKey: String): Boolean {
        return cacheMap.containsKey(resourceKey)
    }

    fun getMediaBuilder(key: String?): BaseMediaSourceBuilder? {
        return key?.let {
            return@let cacheMap[key]
        } ?: return null
    }

    fun removeMediaBuilder(baseMediaSourceBuilder: BaseMediaSourceBuilder? = null) {
        baseMediaSourceBuilder?.let { builder ->
            if (cacheMap.containsValue(builder)) {
                // If the same builder is stored under several keys, only the first matching key is
                // removed and the other entries stay.
                val removeKey = cacheMap.filter { item ->
                    item.value == builder
                }.keys.first()
                cacheMap.remove(removeKey)
            }
        }
    }
}
