/*
 * Kinds of timeline track: video, text, effect sound and background music.
 */
package com.navercorp.android.videoeditor.model;

public enum TrackType {
    VIDEO, TEXT, EFFECT_SOUND, BACKGROUND_MUSIC
}
