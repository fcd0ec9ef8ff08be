/*
 * Loads the user's albums of the types "my" and "tour" one page at a time, requesting the total
 * count and shared-album info with each page. The page size is displayCount. Sort and order are
 * read from SortPreferences under "MY_ALBUM_SORT_KEY" on every fetch. Each request runs in a
 * coroutine on the main dispatcher, and the ResultWrapper it returns is mapped to item updates or
 * to notifyFetchError2.
 */
package com.naver.android.ndrive.data.fetcher.photo

import android.content.Context
import com.naver.android.ndrive.api.PhotoCommonRepository
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.model.photo.Album
import com.naver.android.ndrive.data.model.photo.addition.Addition
import com.naver.android.ndrive.prefs.SortPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max

class MyAlbumItemFetcher(
    val context: Context,
    val displayCount: Int,
) : BaseItemFetcher<Album>() {
    private val repository = PhotoCommonRepository()

    init {
        itemsPerRequest = displayCount
    }

    override fun requestFetch(position: Int) {
        addFetchHistory(max(position, 0))
        fetchItemsAt(position)
    }

    override fun fetchItemsAt(startNum: Int) {
        val sortPreferences = SortPreferences.getInstance(context)
        // Reading the preference on each fetch means a changed sort takes effect with the next
        // page.
        val sortOptions = sortPreferences.load("MY_ALBUM_SORT_KEY")

        // The addition asks for the total count and for album sharing data, which the success
        // branch reads back as addition.count.
        val builder = Addition.RequestBuilder.create()
            .addCount()
            .addAlbum(Addition.Album().addShared())

        CoroutineScope(Dispatchers.Main).launch {
            val wrapper = repository.getAlbums(
                arrayOf("my", "tour"),
                null,
                startNum.coerceAtLeast(0),
                displayCount,
                sortOptions.sortTypeTag,
                sortOptions.orderTypeTag,
                builder.build(),
            )

            when (wrapper) {
                is ResultWrapper.Success -> {
                    val albumList = wrapper.result.resultValue.albumList
                    // Tags each album with the current sort options text, so the same album is
                    // distinguishable when the sort changes.
                    albumList.forEach { album ->
                        album.setDiffExtra(sortOptions.toString())
                    }

                    val count = wrapper.result.resultValue.addition.count
                    setItemCount(count)

                    addFetchedItems(startNum.coerceAtLeast(0), wrapper.result.resultValue.albumList)
                    // Fetch the remaining items when the full list was requested but exceeds one page
                    if (startNum == Int.MIN_VALUE && count > itemsPerRequest) {
                        fetchAll()
                    }
                    notifyFetchComplete()
                }

                is ResultWrapper.HttpError -> {
                    // HTTP errors pass the server message, API errors only their code, and network
                    // errors the fixed code -100 with no message.
                    notifyFetchError2(wrapper.code, wrapper.message)
                }

                is ResultWrapper.ApiError -> {
                    notifyFetchError2(wrapper.code, null)
                }

                is ResultWrapper.NetworkError -> {
                    notifyFetchError2(-100, null)
                }
            }
        }
    }
}
