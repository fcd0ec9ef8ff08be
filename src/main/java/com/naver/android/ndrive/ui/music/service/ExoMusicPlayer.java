package com.naver.android.ndrive.ui.music.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;

import com.naver.android.ndrive.common.support.media.item.MediaPlayItemManager;
import com.naver.android.ndrive.common.support.ui.music.MusicUrlHelper;
import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager;
import com.naver.android.ndrive.common.support.ui.music.mediasource.MusicMediaSourceBuilder;
import com.naver.android.ndrive.ui.music.player.MusicData;

import timber.log.Timber;

/**
 * The music service's player: plays the current track of MusicPlayItemManager's queue with
 * ExoPlayer, moves along the queue, and reports its state (eventPlayState) and, once a second
 * while playing, its position (eventProgress).
 */
@OptIn(markerClass = UnstableApi.class)
public class ExoMusicPlayer {

    public enum PlayState {
        IDLE, PLAY, PAUSE, END
    }

    private static final long PROGRESS_INTERVAL_MILLIS = 1000L;
    private static final long PREVIOUS_RESTART_MILLIS = 3000L;

    private final Context context;
    private final MusicUrlHelper musicUrlHelper;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<Long> eventProgress = new MutableLiveData<>();
    private final MutableLiveData<PlayState> eventPlayState = new MutableLiveData<>(PlayState.IDLE);

    private ExoPlayer player;
    private boolean prepared;
    private boolean serviceFile;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                eventProgress.setValue(player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS);
            }
        }
    };

    private final Player.Listener stateListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_READY) {
                prepared = true;
                // Loaded, paused or not: the service tells the screen the song's length and position.
                eventProgress.setValue(player.getCurrentPosition());
            } else if (playbackState == Player.STATE_ENDED) {
                next(false);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            MusicPlayItemManager.INSTANCE.setPlaying(isPlaying);
            MusicPlayItemManager.INSTANCE.setPause(!isPlaying && prepared);
            if (isPlaying) {
                eventPlayState.setValue(PlayState.PLAY);
                handler.removeCallbacks(progressTick);
                handler.post(progressTick);
            } else if (prepared && player != null && player.getPlaybackState() == Player.STATE_READY) {
                eventPlayState.setValue(PlayState.PAUSE);
            }
        }
    };

    public ExoMusicPlayer(@NonNull Context context) {
        this.context = context.getApplicationContext();
        this.musicUrlHelper = new MusicUrlHelper(this.context);
    }

    /**
     * Makes a fresh player with the given listener beside the player's own one.
     */
    public void resetExoMusicPlayer(@NonNull Player.Listener listener) {
        releasePlayer();
        player = new ExoPlayer.Builder(context).build();
        player.addListener(stateListener);
        player.addListener(listener);
    }

    public LiveData<Long> getEventProgress() {
        return eventProgress;
    }

    public LiveData<PlayState> getEventPlayState() {
        return eventPlayState;
    }

    /**
     * Loads the current track of the queue and starts it.
     */
    public void prepare() {
        MusicData musicData = MusicPlayItemManager.INSTANCE.getCurrentItem();
        if (player == null || musicData == null) {
            return;
        }
        musicUrlHelper.setMusicData(musicData);
        String url = musicUrlHelper.getMusicUrl();
        serviceFile = !musicUrlHelper.isLocalItem();
        prepared = false;
        try {
            MusicMediaSourceBuilder builder = new MusicMediaSourceBuilder(context);
            builder.setMusicMediaSource(url, musicUrlHelper.getPlayType());
            player.setMediaSource(builder.buildMediaSource());
            player.prepare();
            player.setPlayWhenReady(true);
        } catch (IllegalStateException e) {
            Timber.w(e);
        }
    }

    /**
     * Resumes a paused track, or loads and starts the current one; false when there is nothing to
     * play.
     */
    public boolean play() {
        if (player == null || MusicPlayItemManager.INSTANCE.getCurrentItem() == null) {
            return false;
        }
        if (prepared) {
            player.play();
        } else {
            prepare();
        }
        return true;
    }

    public void pause() {
        if (player != null) {
            player.pause();
            // Buffering, the player was not playing: no change of isPlaying reports this pause.
            if (player.getPlaybackState() == Player.STATE_BUFFERING) eventPlayState.setValue(PlayState.PAUSE);
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.stop();
        }
        prepared = false;
        MusicPlayItemManager.INSTANCE.setPlaying(false);
        MusicPlayItemManager.INSTANCE.setPause(false);
    }

    /**
     * Releases the player for good; a new one comes with resetExoMusicPlayer.
     */
    public void end() {
        stop();
        releasePlayer();
        eventPlayState.setValue(PlayState.IDLE);
    }

    public void seekTo(long positionMillis) {
        if (player != null) {
            player.seekTo(positionMillis);
        }
    }

    /**
     * Past the first seconds of a track, "previous" starts it again; before that it goes to the
     * track before (the last one from the first).
     */
    public void prev() {
        if (player != null && player.getCurrentPosition() > PREVIOUS_RESTART_MILLIS) {
            player.seekTo(0);
            return;
        }
        MusicPlayItemManager.INSTANCE.getForcePrevItem();
        prepare();
    }

    public void next() {
        next(false);
    }

    /**
     * force: the user asked for the next track, which wraps to the first after the last. Otherwise
     * the track ended and the repeat mode decides; without repeat, the end of the queue ends
     * playback.
     */
    public void next(boolean force) {
        MusicPlayItemManager manager = MusicPlayItemManager.INSTANCE;
        if (force) {
            manager.getForceNextItem();
        } else if (manager.getRepeatType() == MediaPlayItemManager.RepeatType.REPEAT_OFF && manager.isLastItem()) {
            stop();
            eventPlayState.setValue(PlayState.END);
            return;
        } else {
            manager.getNextItem();
        }
        prepare();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPause() {
        return prepared && player != null && !player.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isServiceFile() {
        return serviceFile;
    }

    public long getDuration() {
        return player != null ? Math.max(0L, player.getDuration()) : 0L;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0L;
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
