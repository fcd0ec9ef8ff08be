/*
 * Callbacks a player uses to ask whether playback may start and to report start, completion,
 * position, pause, error, transform and cover events.
 */
package com.navercorp.android.videoeditor.player;

public interface PlayerListener {
    boolean canPlay();

    void onPlayStarted();
    void onPlayCompleted();
    void onPlay(long position);
    void onPause();
    void onError();
    void onTransform(float x, float y, float scale);
    void onCoverUpdated();
}
