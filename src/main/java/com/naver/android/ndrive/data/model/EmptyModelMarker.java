/*
 * Declares an empty final class with no fields or methods.
 */
package com.naver.android.ndrive.data.model;

public final class EmptyModelMarker {
}
