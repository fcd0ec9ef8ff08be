/*
 * Declares an empty final class with no fields or methods.
 */
package com.naver.android.ndrive.utils;

public final class Placeholder {
}
