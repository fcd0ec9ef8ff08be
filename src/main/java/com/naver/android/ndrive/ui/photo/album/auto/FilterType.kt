/*
 * Describes each kind of photo album filter the app can open, pairing it with the screen that
 * shows it, its title, an analytics screen name and the item fetcher that loads its contents.
 * Three fixed albums are singletons, while date-range and place albums carry their own parameters
 * and are Parcelable, so a filter can be passed to the fragment that shows it. Fetchers are looked
 * up in the shared ItemFetchManager registry or built and registered on first use, so repeated
 * reads reuse one fetcher per album.
 */
package com.naver.android.ndrive.ui.photo.album.auto

import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.constants.PhotoConstants
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.ItemFetchManager
import com.naver.android.ndrive.data.fetcher.photo.ExifDateRangeItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.MyPhotoItemFetcher
import com.naver.android.ndrive.data.fetcher.search.SearchFilterCloudItemFetcher
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoFragment
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoItemFetcher
import com.naver.android.ndrive.ui.photo.album.auto.my.MyAlbumFragment
import com.naver.android.ndrive.ui.photo.album.auto.random.RandomPhotoFragment
import com.naver.android.ndrive.ui.photo.album.auto.random.RandomPhotoItemFetcher
import com.naver.android.ndrive.ui.photo.album.auto.search.SearchAlbumFragment
import com.nhn.android.ndrive.R
import kotlinx.android.parcel.Parcelize

sealed class FilterType : Parcelable {
    /**
     * For the three singleton filters each read builds a new fragment, so callers should read it
     * once per screen they show.
     */
    abstract val fragment: Fragment
    abstract val title: String

    // Returns the registered fetcher for this filter, creating one if needed
    abstract val orCreateFetcher: BaseItemFetcher<*>
    /**
     * Returned as a fixed string per filter, not a resource, so it does not change with the device
     * language.
     */
    abstract val ndsScreen: String

    /**
     * Only Date overrides this to false.
     */
    open fun hasItemHeader(): Boolean = true

    @Parcelize
    object RandomPhoto : FilterType() {
        override val fragment: Fragment
            get() = RandomPhotoFragment()

        /**
         * Resolved from the application context on every read, so the text follows the current
         * resources.
         */
        override val title: String
            get() = NaverNDriveApplication.context.getString(R.string.title_random_album)

        override val orCreateFetcher: BaseItemFetcher<*>
            get() = RandomPhotoItemFetcher.instance

        override val ndsScreen: String
            get() = "RandomAlbum"
    }

    @Parcelize
    object Favorite : FilterType() {
        override val fragment: Fragment
            get() = MyAlbumFragment()

        override val title: String
            get() = NaverNDriveApplication.context.getString(R.string.favorite)

        override val orCreateFetcher: BaseItemFetcher<*>
            get() {
                // The favorite fetcher is registered under the item type alone, so every read
                // after the first returns the same instance and its loaded items.
                if (ItemFetchManager.getInstance().hasFetcher(ItemFetchManager.ItemType.ALBUM_FAVORITE)) {
                    return ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.ALBUM_FAVORITE)!!
                }
                // The favorite filter is set before registering, so the registry never holds an
                // unfiltered fetcher under this type.
                return MyPhotoItemFetcher().apply {
                    fileFilter = PhotoConstants.FileFilter.FILTER_FAVORITE
                    ItemFetchManager.getInstance().addFetcher(ItemFetchManager.ItemType.ALBUM_FAVORITE, this)
                }
            }

        override val ndsScreen: String
            get() = "AlbumFavorite"
    }

    @Parcelize
    object HiddenPhoto : FilterType() {
        override val fragment: Fragment
            get() = HiddenPhotoFragment()

        override val title: String
            get() = NaverNDriveApplication.context.getString(R.string.hiddenphotoalbum)

        override val orCreateFetcher: BaseItemFetcher<*>
            get() = HiddenPhotoItemFetcher.getInstance()

        override val ndsScreen: String
            get() = "Hidden"
    }

    @Parcelize
    class Date(var name: String, var startDate: String, var endDate: String) : FilterType() {
        override val fragment: Fragment
            get() = SearchAlbumFragment.getInstance(this)

        override val title: String
            get() = name

        override val orCreateFetcher: BaseItemFetcher<*>
            get() = ExifDateRangeItemFetcher.getInstance("[$startDate-$endDate]")

        override fun hasItemHeader(): Boolean = false

        override val ndsScreen: String
            get() = "PhotoDateDetail"
    }

    @Parcelize
    class Place(
        var requestKey: String,
        var name: String,
        var filterKey: String,
        var extra: String = ""
    ) : FilterType() {

        override val fragment: Fragment
            get() = SearchAlbumFragment.getInstance(this@Place)

        override val title: String
            get() = name

        override val orCreateFetcher: BaseItemFetcher<*>
            get() = ItemFetchManager.getInstance().getFetcher(ItemFetchManager.ItemType.ALBUM_LOCATION, requestKey)
                ?: SearchFilterCloudItemFetcher().apply {
                    setPath(requestKey)
                    ItemFetchManager.getInstance().addFetcher(ItemFetchManager.ItemType.ALBUM_LOCATION, this)
                }

        override val ndsScreen: String
            get() = "LocationDetail"
    }
}
