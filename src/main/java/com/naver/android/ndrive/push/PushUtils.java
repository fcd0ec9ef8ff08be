/*
 * Declares an empty final class with no members, which nothing can extend.
 */
package com.naver.android.ndrive.push;

public final class PushUtils {
}
