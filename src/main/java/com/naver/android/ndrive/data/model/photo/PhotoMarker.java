/*
 * Declares an empty final class with no fields or methods.
 */
package com.naver.android.ndrive.data.model.photo;

public final class PhotoMarker {
}
