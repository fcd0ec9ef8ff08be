package com.naver.android.ndrive.ui.widget.collageview;

/**
 * An item that a collage or grid cell shows: a photo, a video or an audio file. Video and audio
 * items show their running time on the cell.
 */
public abstract class CollageItem {

    public abstract boolean isVideo();

    public abstract boolean isAudio();

    public abstract String getRunningTime();
}
