/*
 * Base for PlayerListener that implements each callback as a no-op, so a subclass overrides only
 * the events it needs.
 */
package com.navercorp.android.videoeditor.player;

public abstract class PlayerSimpleListener implements PlayerListener {
    @Override
    public boolean canPlay() {
        // Defaults to allowing playback; a subclass overrides this to refuse it.
        return true;
    }

    @Override
    public void onPlayStarted() {
    }

    @Override
    public void onPlayCompleted() {
    }

    @Override
    public void onPlay(long position) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onTransform(float x, float y, float scale) {
    }

    @Override
    public void onCoverUpdated(){}
}
