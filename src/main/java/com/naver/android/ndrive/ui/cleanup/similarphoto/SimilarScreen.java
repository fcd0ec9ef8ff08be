/*
 * Holds the screen name constant for similar-photo cleanup.
 */
package com.naver.android.ndrive.ui.cleanup.similarphoto;

public interface SimilarScreen {
    String SCREEN = "CleanUpSimilar";
}
