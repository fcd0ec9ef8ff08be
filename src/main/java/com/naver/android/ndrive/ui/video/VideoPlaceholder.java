/*
 * Empty final class with no fields or methods.
 */
package com.naver.android.ndrive.ui.video;

public final class VideoPlaceholder {
}
