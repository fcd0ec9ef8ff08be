/*
 * Declares an empty final class with no fields or methods, so it can be instantiated but not
 * subclassed.
 */
package com.naver.android.ndrive.data.fetcher;

public final class FetcherPlaceholder {

}
