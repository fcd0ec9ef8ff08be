/*
 * Supplies the check viewer's ViewPager with one fragment per fetcher item, and reads the count
 * live from the fetcher on each call. Each page receives only a thumbnail URI, built from the
 * item's local data path and passed as the "photo_url" argument.
 */
package com.naver.android.ndrive.ui.photo.viewer.check

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher
import com.naver.android.ndrive.data.fetcher.photo.DeviceMediaItemFetcher
import com.naver.android.ndrive.data.model.DeviceMediaData
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.ui.common.ThumbnailUrl
import timber.log.Timber

class PhotoCheckViewerAdapter(
  var fetcher: BaseItemFetcher<*>,
  fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {


  override fun getCount(): Int {
    return fetcher.itemCount
  }

  override fun getItem(position: Int): Fragment {
    Timber.d("getItem() position=%s", position)

    // Device media fetchers supply the item through getLowItem; all others use getItem.
    val filterd = if (fetcher is DeviceMediaItemFetcher) {
      (fetcher as DeviceMediaItemFetcher).getLowItem(position)
    } else {
      fetcher.getItem(position)
    }

    if (filterd == null) {
      Timber.tag("NullCheck").w(Throwable(), "item is null. position  %s", position)
    }

    val uri = ThumbnailUrl.buildFileUri(filterd.getDataPath())
    val args = Bundle()
    // When no URI can be built, the fragment receives an empty string.
    args.putString("photo_url", uri?.toString() ?: "")
    val fragment: Fragment = PhotoCheckViewerFragment()
    fragment.arguments = args
    return fragment
  }
  /**
   * Same mapping as the activity's: only transfer records and device media have a path, so every
   * other type gets a URI built from an empty path.
   */
  private fun Any?.getDataPath(): String {
    return when (this) {
      is TransferEntity -> this.data ?: ""
      is DeviceMediaData -> this.data!!
      else -> ""
    }
  }
}
