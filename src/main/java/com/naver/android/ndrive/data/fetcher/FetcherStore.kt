/*
 * Keeps one shared fetcher per key string for the life of the process, built on first lookup and
 * reused after that. Callers name a fetcher either by Type alone or by a Key that adds share
 * number, resource key and path, and every overload reduces this to Key.toString() as the map key.
 * A new fetcher comes from the Type's builder, which receives a Context, or from a lambda the
 * caller supplies. Both routes pass through putInstance, so the stored fetcher carries the key's
 * type, path and shareNo. Entries stay until remove or clear is called, and convert maps between
 * Type and ItemType.
 */
package com.naver.android.ndrive.data.fetcher

import android.content.Context
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType
import com.naver.android.ndrive.data.fetcher.cleanup.DuplicateBundleFetcher
import com.naver.android.ndrive.data.fetcher.cleanup.SimilarPhotoFetcher

object FetcherStore {
    /**
     * Entries are looked up by the rendered string rather than by Key, because Key does not
     * override equals or hashCode. Two separately built Keys with the same fields therefore find
     * the same entry.
     */
    private val fetcherMap = HashMap<String, BaseFetcher<*>>()

    /**
     * On a miss, getInstance(context, ...) calls the constant's builder with the Context it was
     * given. For the slideshow types and the duplicate-detail and unnecessary-detail cleanup
     * types, the builder throws, so those fetchers must be created through getInstance(key,
     * builder).
     */
    enum class Type(val builder: (Context) -> BaseFetcher<*>) {
        MY_ALL_SHOOTING_DATE(::buildMyAllShootingDate),
        MY_ALL_UPLOAD_DATE(::buildMyAllUploadDate),
        MY_VIDEO_SHOOTING_DATE(::buildMyVideoShootingDate),
        MY_VIDEO_UPLOAD_DATE(::buildMyVideoUploadDate),
        MY_FAVORITE_SHOOTING_DATE(::buildMyFavoriteShootingDate),
        MY_FAVORITE_UPLOAD_DATE(::buildMyFavoriteUploadDate),
        SLIDESHOW_FLASHBACK_DETAIL(::buildSlideshowFlashbackDetail),
        SLIDESHOW_EXIF_RANGE(::buildSlideshowExifRange),
        TRASH(::buildTrash),
        CLEANUP_SIMILAR(::buildSimilarPhoto),
        CLEANUP_DUPLICATE_BUNDLE(::buildDuplicateBundle),
        CLEANUP_DUPLICATE_BUNDLE_DETAIL(::buildDuplicateBundleDetail),
        CLEANUP_UNNECESSARY_DETAIL(::buildUnnecessaryDetail)
        ;
    }

    /**
     * Wraps the type in a Key with shareNo 0, no resource key and path "/", so every caller of
     * this overload shares one fetcher per type.
     */
    fun getInstance(context: Context, type: Type): BaseFetcher<*> {
        return getInstance(context, Key(type))
    }

    /**
     * Only the default-key entry is checked. A fetcher stored under a Key with another path,
     * shareNo or resourceKey is not found here.
     */
    fun hasInstance(type: Type): Boolean {
        return hasInstance(Key(type))
    }

    /**
     * Each Type constant has an ItemType partner, and convert(ItemType) maps each partner back, so
     * Type to ItemType to Type returns the same constant. A null argument falls to else and
     * returns null.
     */
    fun convert(type: Type?): ItemType? {
        return when (type) {
            Type.MY_ALL_SHOOTING_DATE -> ItemType.PHOTO_ALL_TYPE_SHOOTING_DATE
            Type.MY_ALL_UPLOAD_DATE -> ItemType.PHOTO_ALL_TYPE_ULOAD_DATE
            Type.MY_VIDEO_SHOOTING_DATE -> ItemType.PHOTO_VIDEO_TYPE_SHOOTING_DATE
            Type.MY_VIDEO_UPLOAD_DATE -> ItemType.PHOTO_VIDEO_TYPE_ULOAD_DATE
            Type.MY_FAVORITE_SHOOTING_DATE -> ItemType.PHOTO_FAVORITE_TYPE_SHOOTING_DATE
            Type.MY_FAVORITE_UPLOAD_DATE -> ItemType.PHOTO_FAVORITE_TYPE_ULOAD_DATE
            Type.SLIDESHOW_FLASHBACK_DETAIL -> ItemType.SLIDESHOW_FLASH_BACK_DETAIL
            Type.SLIDESHOW_EXIF_RANGE -> ItemType.SLIDESHOW_EXIF_RANGE
            Type.TRASH -> ItemType.TRASH
            Type.CLEANUP_SIMILAR -> ItemType.CLEANUP_SIMILAR_PHOTO
            Type.CLEANUP_DUPLICATE_BUNDLE -> ItemType.CLEANUP_DUPLICATE_FILE_BUNDLE
            Type.CLEANUP_DUPLICATE_BUNDLE_DETAIL -> ItemType.CLEANUP_DUPLICATE_FILE_DETAIL
            Type.CLEANUP_UNNECESSARY_DETAIL -> ItemType.CLEANUP_UNNECESSARY_DETAIL
            else -> null
        }
    }

    /**
     * Only the ItemTypes listed with a Type result map back, 13 in all, one for each Type
     * constant. A null argument returns null.
     */
    fun convert(type: ItemType?): Type? {
        return when (type) {
            ItemType.PHOTO_ALL_TYPE_ULOAD_DATE -> Type.MY_ALL_UPLOAD_DATE
            ItemType.PHOTO_ALL_TYPE_SHOOTING_DATE -> Type.MY_ALL_SHOOTING_DATE
            ItemType.PHOTO_SUMMARY_TYPE -> TODO()
            ItemType.PHOTO_IMAGE_TYPE_ULOAD_DATE -> TODO()
            ItemType.PHOTO_IMAGE_TYPE_SHOOTING_DATE -> TODO()
            ItemType.PHOTO_VIDEO_TYPE_ULOAD_DATE -> Type.MY_VIDEO_UPLOAD_DATE
            ItemType.PHOTO_VIDEO_TYPE_SHOOTING_DATE -> Type.MY_VIDEO_SHOOTING_DATE
            ItemType.PHOTO_FAVORITE_TYPE_ULOAD_DATE -> Type.MY_FAVORITE_UPLOAD_DATE
            ItemType.PHOTO_FAVORITE_TYPE_SHOOTING_DATE -> Type.MY_FAVORITE_SHOOTING_DATE
            ItemType.PHOTO_MY_ALBUM -> TODO()
            ItemType.PHOTO_SHARE_ALBUM -> TODO()
            ItemType.PHOTO_ALBUM_IMAGE -> TODO()
            ItemType.PHOTO_DATE_IMAGE -> TODO()
            ItemType.PHOTO_FOLDER -> TODO()
            ItemType.MY_ALBUM -> TODO()
            ItemType.SHARE_ALBUM -> TODO()
            ItemType.MOMENT -> TODO()
            ItemType.MOMENT_TRAVEL -> TODO()
            ItemType.MOMENT_RECOMMEND_GIF -> TODO()
            ItemType.MOMENT_SAVE_GIF -> TODO()
            ItemType.MOMENT_FLASH_BACK -> TODO()
            ItemType.MOMENT_FLASH_BACK_DETAIL -> TODO()
            ItemType.SLIDESHOW_FLASH_BACK_DETAIL -> Type.SLIDESHOW_FLASHBACK_DETAIL
            ItemType.SLIDESHOW_EXIF_RANGE -> Type.SLIDESHOW_EXIF_RANGE
            ItemType.ALBUM_DETAIL -> TODO()
            ItemType.ALBUM_TOUR_DETAIL -> TODO()
            ItemType.ALBUM_LOCATION_DETAIL -> TODO()
            ItemType.ALBUM_FAVORITE -> TODO()
            ItemType.ALBUM_VIDEO -> TODO()
            ItemType.ALBUM_THEME -> TODO()
            ItemType.ALBUM_LIVE_PHOTO -> TODO()
            ItemType.ALBUM_SCREENSHOT -> TODO()
            ItemType.ALBUM_LOCATION -> TODO()
            ItemType.PERSON -> TODO()
            ItemType.PHOTO_MOMENT_IMAGE -> TODO()
            ItemType.VIDEO_FILE -> TODO()
            ItemType.DEVICE_MEDIA -> TODO()
            ItemType.BASE_FOLDER -> TODO()
            ItemType.MY_FOLDER -> TODO()
            ItemType.NEW_SHARED_ROOT_FOLDER -> TODO()
            ItemType.SHARED_ROOT_FOLDER -> TODO()
            ItemType.SHARING_ROOT_FOLDER -> TODO()
            ItemType.SHARING_FOLDER -> TODO()
            ItemType.SHARED_FOLDER -> TODO()
            ItemType.PROTECTED -> TODO()
            ItemType.MY_DOCS -> TODO()
            ItemType.SHARED_DOCS -> TODO()
            ItemType.PHONE_DOCS -> TODO()
            ItemType.MUSIC_FILE -> TODO()
            ItemType.MUSIC_PLAY_ADD -> TODO()
            ItemType.MUSIC_ADD -> TODO()
            ItemType.PHONE -> TODO()
            ItemType.TRANSFER_UPLOAD -> TODO()
            ItemType.MY_ONLY_FOLDER -> TODO()
            ItemType.SHARED_ONLY_FOLDER -> TODO()
            ItemType.SHARED_ROOT_FOLDER_WRITE_ONLY -> TODO()
            ItemType.SEARCH_PHOTO -> TODO()
            ItemType.SEARCH_FILE -> TODO()
            ItemType.SEARCH_CONTENT -> TODO()
            ItemType.SEARCH_AUTO_COMPLETE -> TODO()
            ItemType.RECENT_OPEN -> TODO()
            ItemType.RECENT_UPDATE -> TODO()
            ItemType.MY_FOLDER_EXTENSION -> TODO()
            ItemType.SHARED_FOLDER_EXTENSION -> TODO()
            ItemType.STORAGE -> TODO()
            ItemType.TRASH -> Type.TRASH
            ItemType.AUTO_UPLOAD_PREPARE_LIST -> TODO()
            ItemType.AUTO_UPLOAD_READY_LIST -> TODO()
            ItemType.CLEANUP_SIMILAR_PHOTO -> Type.CLEANUP_SIMILAR
            ItemType.CLEANUP_SIMILAR_PHOTO_DETAIL -> TODO()
            ItemType.CLEANUP_UNNECESSARY_DETAIL -> Type.CLEANUP_UNNECESSARY_DETAIL
            ItemType.CLEANUP_DUPLICATE_FILE_BUNDLE -> Type.CLEANUP_DUPLICATE_BUNDLE
            ItemType.CLEANUP_DUPLICATE_FILE_DETAIL -> Type.CLEANUP_DUPLICATE_BUNDLE_DETAIL
            ItemType.CLEANUP_BIG_FILE -> TODO()
            ItemType.COMMENT -> TODO()
            ItemType.FILTER_CLOUD -> TODO()
            ItemType.FILTER_DATAHOME -> TODO()
            ItemType.VIDEO_KEYWORD_CLOUD -> TODO()
            ItemType.VIDEO_KEYWORD_DATAHOME -> TODO()
            null -> null
            // item types added after this mapping was written have no store type either
            else -> TODO()
        }
    }

    fun hasInstance(key: Key): Boolean {
        return fetcherMap.containsKey(key.toString())
    }

    /**
     * Stamps the fetcher with the type's default key fields and replaces any fetcher already
     * stored for that default key.
     */
    fun putInstance(type: Type, fetcher: BaseFetcher<*>) {
        return putInstance(Key(type), fetcher)
    }

    /**
     * Only the store's reference is dropped; the fetcher object itself is left as it is.
     */
    fun remove(type: Type) {
        return remove(Key(type))
    }

    /**
     * Example: the first call with Key(Type.TRASH) builds a TrashFetcher and stores it under
     * "TRASH||/|0". A second call returns that same instance without calling the builder again.
     */
    fun getInstance(context: Context, key: Key): BaseFetcher<*> {
        return fetcherMap.getOrPut(key.toString()) {
            // Going through putInstance stamps type, path and shareNo on the new fetcher before
            // getOrPut stores it. getOrPut then writes the same object under the same string a
            // second time.
            key.type.builder(context).also {
                putInstance(key, it)
            }
        }
    }

    /**
     * Any fetcher already stored under the same key string is replaced and dropped from the store.
     * resourceKey takes part in the key string but is not copied onto the fetcher.
     */
    fun putInstance(key: Key, fetcher: BaseFetcher<*>) {
        val keyString = key.toString()
        // Stamping here keeps the fetcher's own type, path and shareNo in line with the entry it
        // is stored under, whichever creation route was taken.
        fetcher.type = key.type
        fetcher.path = key.path
        fetcher.shareNo = key.shareNo
        fetcherMap[keyString] = fetcher
    }

    fun remove(key: Key) {
        fetcherMap.remove(key.toString())
    }

    /**
     * Same default Key as getInstance(context, type), but on a miss it builds with the caller's
     * lambda instead of the Type's builder.
     */
    fun getInstance(type: Type, builder: () -> BaseFetcher<*>): BaseFetcher<*> {
        return getInstance(Key(type), builder)
    }

    /**
     * The builder runs only on a miss. On a hit it is ignored and the stored fetcher is returned,
     * even if that fetcher was built another way.
     */
    fun getInstance(key: Key, builder: () -> BaseFetcher<*>): BaseFetcher<*> {
        return fetcherMap.getOrPut(key.toString()) {
            builder().also {
                putInstance(key, it)
            }
        }
    }

    /**
     * Drops every cached fetcher, so the next getInstance for any key builds a new one.
     */
    fun clear() {
        fetcherMap.clear()
    }

    /**
     * Unlike getInstance, this never builds anything; it returns null when the key string has no
     * entry.
     */
    fun getInstanceOrNull(key: Key): BaseFetcher<*>? {
        return fetcherMap[key.toString()]
    }

    /**
     * @ResourceKey : 공유폴더이용시 공유폴더의 ResourceKey를 세팅
     */
    class Key(
        val type: Type,
        val shareNo: Long = 0,
        val resourceKey: String? = null,
        val path: String = "/"
    ) {
        /**
         * Fields are joined in the order type, resourceKey, path, shareNo, and a null resourceKey
         * becomes an empty segment. For example, Key(Type.TRASH, shareNo = 5, path = "/a") renders
         * as "TRASH||/a|5".
         */
        override fun toString(): String {
            return type.name + "|" + (resourceKey ?: "") + "|" + path + "|" + shareNo
        }
    }
}

private fun buildMyAllShootingDate(context: Context): BaseFetcher<*> {
    TODO()
}

private fun buildMyAllUploadDate(context: Context): BaseFetcher<*> {
    TODO()
}

private fun buildMyVideoShootingDate(context: Context): BaseFetcher<*> {
    TODO()
}

private fun buildMyVideoUploadDate(context: Context): BaseFetcher<*> {
    TODO()
}

private fun buildMyFavoriteShootingDate(context: Context): BaseFetcher<*> {
    TODO()
}

private fun buildMyFavoriteUploadDate(context: Context): BaseFetcher<*> {
    TODO()
}

/**
 * Throws on purpose, with a message that points to getInstance(key, builder). It is reached
 * whenever getInstance(context, ...) misses for this type.
 */
private fun buildSlideshowFlashbackDetail(context: Context): BaseFetcher<*> {
    throw NotImplementedError("Type.builder is not supported. please use FetcherStore.getInstance(key, builder)")
}

private fun buildSlideshowExifRange(context: Context): BaseFetcher<*> {
    throw NotImplementedError("Type.builder is not supported. please use FetcherStore.getInstance(key, builder)")
}

/**
 * These builders call a no-argument constructor and do not use the Context. The resulting fetcher
 * is stamped with the key's fields by putInstance.
 */
private fun buildTrash(context: Context): BaseFetcher<*> = TrashFetcher()

private fun buildSimilarPhoto(context: Context): BaseFetcher<*> = SimilarPhotoFetcher()

private fun buildDuplicateBundle(context: Context): BaseFetcher<*> = DuplicateBundleFetcher()

/**
 * Throws like the slideshow builders, so a duplicate-bundle detail fetcher has to be supplied by
 * the caller through getInstance(key, builder).
 */
private fun buildDuplicateBundleDetail(context: Context): BaseFetcher<*> {
    throw NotImplementedError("Type.builder is not supported. please use FetcherStore.getInstance(key, builder)")
}

private fun buildUnnecessaryDetail(context: Context): BaseFetcher<*> {
    throw NotImplementedError("Type.builder is not supported. please use FetcherStore.getInstance(key, builder)")
}
