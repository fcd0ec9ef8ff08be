/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.naver.android.ndrive;

public final class NDrivePlaceholder {
}
