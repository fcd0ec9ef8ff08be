/*
 * Declares the playback contract for an auto-play video view: loading a URI with request headers,
 * registering MediaPlayer callbacks, start, pause and stop control, a playing query, and separate
 * volume on and off switches with a query.
 */
package com.naver.android.ndrive.ui.widget.CustomVideoView;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Map;

public interface AutoPlayVideoControl {
    boolean setVideoURI(Context context, Uri uri, Map<String, String> headers);
    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);
    void setOnErrorListener(MediaPlayer.OnErrorListener listener);
    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
    void setOnInfoListener(MediaPlayer.OnInfoListener listener);
    void stopPlayback();
    void start();
    void pause();
    boolean isPlaying();
    boolean isVolumeOn();
    void setVolumeOn();
    void setVolumeOff();
}
