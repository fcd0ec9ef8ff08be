/*
 * Chooses whether an audio segment fades in, fades out, does both, or does neither.
 */
package com.navercorp.android.videosdklib.model.segment;

public enum AudioFadeType {
    NONE,
    FADE_IN,
    FADE_OUT,
    FADE_BOTH
}
