/*
 * Suspends while collecting the geo info flow into a collector bound to the fragment.
 */
package com.naver.android.ndrive.ui.search.main

internal suspend inline fun collectLocationGeoInfo(fragment: SearchPhotoFragment) {
    fragment.locationInfoViewModel.locationGeoInfo.collect(LocationGeoInfoCollector(fragment))
}
