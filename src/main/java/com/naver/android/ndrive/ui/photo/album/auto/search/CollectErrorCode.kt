/*
 * Suspends forever, sending each search error code to an ErrorCodeCollector for this fragment.
 */
package com.naver.android.ndrive.ui.photo.album.auto.search

suspend fun SearchAlbumFragment.collectErrorCode(): Nothing = searchViewModel.errorCode.collect(ErrorCodeCollector(this))
