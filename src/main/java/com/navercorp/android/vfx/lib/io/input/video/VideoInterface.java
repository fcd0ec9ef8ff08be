/*
 * Playback control contract handed out by a video input, covering lifecycle,
 * start/pause/resume/stop, seeking in milliseconds, size and position queries, listener hooks, and
 * play time sections given as {startMs, endMs} pairs.
 */
package com.navercorp.android.vfx.lib.io.input.video;

import java.util.ArrayList;

public interface VideoInterface {
    interface OnCompleteListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface PositionListener {
        void onPosition(long msec);
    }

    void destroy();
    int getCurrentPosition();
    int[] getVideoSize();
    boolean isPlaying();
    void pause();
    void resume();
    void seekTo(int msec);
    void setBgm(String path);
    void setMute(boolean mute);
    void setMediaCompletionListener(OnCompleteListener l);
    void setMediaPositionListener(PositionListener l);
    void setPlayTimeSection(ArrayList<long[]> playTimeSections);
    void setSeekCompleteListener(OnSeekCompleteListener listener);
    void start();
    void stop();
}
