/*
 * A TextureView that plays one video through its own MediaPlayer and crops the frame to the view
 * with a transform matrix. setVideoURI releases any active player, has initializePlayer reset or
 * create one and attach the current surface, sets the data source, then startPreparing installs
 * callbacks and prepares asynchronously. play() starts the player only once onPrepared has fired,
 * a surface is attached and a data source is set. A full buffer in the INITIALIZED state also
 * starts playback if the view is visible. stop() releases the player and clears the URI, so a new
 * setVideoURI call is needed before playing again.
 */
package com.naver.android.ndrive.ui.widget.CustomVideoView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.Map;

import timber.log.Timber;

/**
 * Registers itself as its own SurfaceTextureListener in initView, so surface callbacks keep
 * surfaceTexture current for players created later.
 */
public class CroppedVideoView extends TextureView implements AutoPlayVideoControl, TextureView.SurfaceTextureListener {

    @SuppressWarnings("unused")
    private static final String TAG = "CroppedVideoView";
    private Context context;

    public enum State {
        UNINITIALIZED, INITIALIZED, PLAY, STOP, PAUSE, END
    }

    public enum ScaleType {
        CENTER_CROP, TOP, BOTTOM
    }

    /**
     * Moves UNINITIALIZED to INITIALIZED in initializePlayer, then to PLAY, PAUSE, STOP or END;
     * initializePlayer proceeds only from UNINITIALIZED, STOP or END.
     */
    private State state = State.UNINITIALIZED;
    private ScaleType scaleType;
    private Map<String, String> headers;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer mediaPlayer;
    private Uri uri;
    /**
     * Becomes true only in onPrepared and is reset by initializePlayer; play() will not start the
     * player before it is true.
     */
    private boolean prepared;
    private boolean playRequested;
    private boolean dataSourceSet;
    /**
     * Set when a Surface built from surfaceTexture is handed to the player, either in
     * initializePlayer or in onSurfaceTextureAvailable, whichever runs second.
     */
    private boolean surfaceReady;

    /**
     * The value -1 means no estimate; onMeasure applies the estimate only when the height is
     * positive.
     */
    private int estimateViewWidth = -1;
    private int estimateViewHeight = -1;
    private int videoWidth = 0;
    private int videoHeight = 0;

    /**
     * Sizes from the last onMeasure, read by setViewSize to choose the size passed to
     * updateTransform.
     */
    private int measuredHeight = -1;
    private int measuredWidth = -1;
    private boolean volumeOn = false;
    private SurfaceTexture surfaceTexture = null;
    /**
     * Counts consecutive 100% buffering updates; it is reset by any lower percent and by
     * BUFFERING_START when an info listener is set.
     */
    private int bufferingCount = 0;

    public CroppedVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public CroppedVideoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CroppedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Only reinitializes from UNINITIALIZED, STOP or END; any other state returns early so a live
     * player is not reset. If stop() on an old player throws, the error listener gets (0, 0) and a
     * new player replaces it.
     */
    private void initializePlayer() {

        if (state != State.UNINITIALIZED && state != State.STOP && state != State.END) {
            return;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                if (errorListener != null) {
                    errorListener.onError(mediaPlayer, 0, 0);
                }
                mediaPlayer = new MediaPlayer();
            }

            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
            }
        } else {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
        }

        // The surface may not exist yet; in that case onSurfaceTextureAvailable attaches it later.
        // The local Surface wrapper is released once it has been handed to the player.
        if (surfaceTexture != null) {
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            surface.release();
            surfaceReady = true;
        }
        mediaPlayer.setLooping(false);
        prepared = false;
        playRequested = false;
        // INITIALIZED is the state in which the buffering callback auto-starts playback.
        state = State.INITIALIZED;

    }

    private boolean isActivelyPlaying() {
        return mediaPlayer != null && state == State.PLAY && mediaPlayer.isPlaying();
    }

    /**
     * Installs every callback before prepareAsync so none is missed; exceptions are only logged,
     * leaving prepared false and state INITIALIZED.
     */
    private void startPreparing() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // END is set before notifying. The player is then released and both
                    // mediaPlayer and uri are cleared, so play() does nothing until setVideoURI
                    // runs again, and setVideoURI will accept the same URI again.
                    state = State.END;

                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }

                    if (mp != null) {
                        mp.stop();
                        mp.release();
                    }

                    if (mediaPlayer != null) {
                        mediaPlayer = null;
                    }
                    uri = null;

                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {

                    prepared = true;
                    Timber.d("-->> [CroppedVideoView] OnPrepared");
                    if (preparedListener != null) {
                        preparedListener.onPrepared(player);
                    }

                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // With an error listener set, the player is not released here and that
                    // listener's return value is passed back; without one, the player is released
                    // and false is returned.
                    state = State.END;

                    if (errorListener != null) {
                        return errorListener.onError(mp, what, extra);
                    } else {
                        if (mp != null) {
                            mp.stop();
                            mp.release();
                        }

                        if (mediaPlayer != null) {
                            mediaPlayer = null;
                        }
                        return false;
                    }

                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (infoListener != null) {

                        // The counter restarts only when an info listener is present, since the
                        // whole branch is skipped otherwise.
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            bufferingCount = 0;
                        }

                        return infoListener.onInfo(mp, what, extra);
                    }
                    return false;
                }
            });

            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Only a full buffer counts toward the auto-start and the pause timeout; any
                    // lower percent takes the else branch.
                    if (percent == 100) {
                        bufferingCount++;

                        // A stopped or ended view releases whatever player the callback delivered.
                        if (state == State.END || state == State.STOP) {
                            mp.stop();
                            mp.release();
                            return;
                        }

                        // When the view is not visible, state stays INITIALIZED and the method
                        // returns, so a later 100% update can still start playback.
                        if (state == State.INITIALIZED) {
                            if (getVisibility() == View.VISIBLE) {
                                mp.start();
                                state = State.PLAY;
                            } else {
                                return;
                            }

                            // Sends a synthetic BUFFERING_END so the info listener sees buffering
                            // finish when playback starts on its own.
                            if (infoListener != null) {
                                infoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                            }
                        } else if (state == State.PAUSE && bufferingCount > 30) {
                            // paused too long while buffering: give up and report an error
                            stopPlayback();

                            if (errorListener != null) {
                                errorListener.onError(mp, 0, 0);
                            }
                            // Example: while paused, the 31st consecutive 100% update exceeds 30,
                            // which stops playback, reports error (0, 0) and restarts the count.
                            bufferingCount = 0;

                        }

                    } else {
                        // Any update below 100% is reported as BUFFERING_START, with the percent
                        // passed as the extra value.
                        bufferingCount = 0;
                        if (infoListener != null) {
                            infoListener.onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_START, percent);
                        }
                    }
                }
            });

            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException ex) {
            Timber.d(ex.getMessage());
        } catch (SecurityException ex) {
            Timber.d(ex.getMessage());
        } catch (IllegalStateException ex) {
            Timber.d(ex.toString());
        }
    }

    private void setEstimateViewSize(int width, int height) {
        estimateViewHeight = height;
        estimateViewWidth = width;
    }

    private void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * The texture is first stretched to fill the view, and this scales it back to the video's
     * aspect along the overflowing axis. Example: video 1920x1080 in a 1080x1080 view gives
     * newViewWidth 1920 > 1080, so scaleX = 1 × 1.777 and the sides are cropped; newViewHeight 607
     * is not > 1080, so scaleY stays 1.
     */
    private void updateTransform(int sizeChangedViewWidth, int sizeChangedViewHeight) {

        float viewWidth = sizeChangedViewWidth;
        float viewHeight = sizeChangedViewHeight;
        float video = ((float) videoWidth / videoHeight);
        float video_r = ((float) videoHeight / videoWidth);

        int newViewWidth = (int) (viewHeight * video);
        int newViewHeight = (int) (viewWidth * video_r);

        int pix = 0;
        int piy = 0;

        float scaleX = newViewWidth > sizeChangedViewWidth ? ((float) viewHeight / viewWidth) * video : 1f;
        float scaleY = newViewHeight > sizeChangedViewHeight ? ((float) viewWidth / viewHeight) * video_r : 1f;

        // The pivot decides which part stays fixed: the centre for CENTER_CROP, the top-left
        // corner (0, 0) for TOP, and the bottom-right corner for BOTTOM.
        switch (scaleType) {
            case CENTER_CROP:
                pix = (int) (viewWidth / 2);
                piy = (int) (viewHeight / 2);
                break;

            case TOP:
                break;

            case BOTTOM:
                pix = (int) viewWidth;
                piy = (int) viewHeight;
                break;
        }



        Timber.d("-->> sizeChangedVideo: " + sizeChangedViewWidth + " x " + sizeChangedViewHeight + ", viewWidth : " + this.getWidth() + " x " + this.getHeight());
        Timber.d("-->> estimateView: " + estimateViewWidth + " x " + estimateViewHeight + ", video : " + (float) videoWidth
                + " x " + (float) videoHeight + ", scaleXY: " + scaleX + " x " + scaleY);

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pix, piy);
        setTransform(matrix);
    }

    public void clearURI() {
        uri = null;
    }

    /**
     * Sets CENTER_CROP so updateTransform always has a scale type. The stop branch matters only
     * when this is called again after a player exists.
     */
    public void initView() {
        setScaleType(ScaleType.CENTER_CROP);
        setSurfaceTextureListener(this);
        if (mediaPlayer!=null) {
            stop();
        }
    }

    public boolean isPause() {
        return state == State.PAUSE;
    }

    @Override
    public boolean isPlaying() {
        return isActivelyPlaying();
    }

    @Override
    public boolean isVolumeOn() {
        return volumeOn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        float viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // With an estimate, the height is derived from the width at the estimate's aspect; for
        // example, width 1080 with an estimate of 640x360 gives height 607.5, truncated to 607.
        if (estimateViewHeight > 0) {

            viewHeight = (estimateViewHeight * viewWidth) / (float) estimateViewWidth;
            setMeasuredDimension((int) viewWidth, (int) viewHeight);

        }

        measuredWidth = (int) viewWidth;
        measuredHeight = (int) viewHeight;

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The texture is kept so initializePlayer can attach it to a player created later; an
        // existing player gets it now.
        surfaceTexture = surface;
        if (mediaPlayer != null) {
            Surface playerSurface = new Surface(surface);
            mediaPlayer.setSurface(playerSurface);
            playerSurface.release();
            surfaceReady = true;
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Cleared so a later initializePlayer does not attach a destroyed texture.
        surfaceTexture = null;
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        surfaceTexture = surface;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        surfaceTexture = surface;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Leaving the window releases the player and clears the URI, so playback on return needs
        // setVideoURI again.
        super.onWindowVisibilityChanged(visibility);
        // only stop when sure view is not viewing at all
        if (visibility != View.VISIBLE) {
            stopPlayback();
        }
    }

    @Override
    public void pause() {
        // Pauses only a player that is actually playing and not already paused, stopped or ended.
        if (mediaPlayer != null) {
            if (state != State.PAUSE && state != State.STOP && state != State.END && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                state = State.PAUSE;
            }
        }
    }

    /**
     * Without a player or data source this does nothing. Before preparation or surface attachment,
     * it only records playRequested and starts nothing.
     */
    public void play() {
        if (mediaPlayer != null && dataSourceSet) {
            playRequested = true;
            if (prepared && surfaceReady && state != State.PLAY) {
                if (state == State.PAUSE) {
                    state = State.PLAY;
                    mediaPlayer.start();
                } else if (state == State.END || state == State.STOP) {
                    state = State.PLAY;
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                } else {
                    state = State.PLAY;
                    mediaPlayer.start();
                }
            }
        }
    }

    /**
     * A player must already exist, that is, setVideoURI must have run and no stop or completion
     * may have released it since.
     */
    public void setLooping(boolean loop) {
        mediaPlayer.setLooping(loop);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * Takes effect on the next updateTransform, through setViewSize.
     */
    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    /**
     * Returns false without change for a null URI, or for one whose string equals the current URI.
     */
    @Override
    public boolean setVideoURI(Context context, Uri uri, Map<String, String> headers) {

        if (uri == null) {
            return false;
        }

        if (this.uri != null) {
            if (this.uri.toString().equals(uri.toString())) {

                Timber.d("-->> cannot set DataSource uri set aready");
                return false;
            }
        }

        // An active player is released and the state reset to UNINITIALIZED, so initializePlayer
        // builds a fresh one instead of returning early.
        if (mediaPlayer != null && state != State.STOP && state != State.END) {
            mediaPlayer.release();
            mediaPlayer = null;
            state = State.UNINITIALIZED;
        }
        initializePlayer();
        this.uri = uri;
        this.headers = headers;
        try {
            mediaPlayer.setDataSource(context, uri, headers);
            dataSourceSet = true;
        } catch (Exception ex) {
            dataSourceSet = false;
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, 0, 0);
            }

            return false;
        }

        // True only means preparation has started; onPrepared arrives later.
        startPreparing();
        return true;
    }

    /**
     * Stores the sizes, then transforms using the last measured width. The height is the measured
     * one if the on-screen aspect matches; otherwise it is derived from the current aspect, for
     * example measured 1080x607 while showing 1080x1080 gives ratio 1 and height 1080.
     */
    public void setViewSize(int estimateWidth, int estimateHeight, int videoWidth, int videoHeight) {

        Timber.d("-->> setViewSize: " + estimateWidth + " x " + estimateHeight + ", video : " + videoWidth
                + " x " + videoHeight);
        setVideoSize(videoWidth, videoHeight);
        setEstimateViewSize(estimateWidth, estimateHeight);
        float ratio = this.getHeight() / (float) this.getWidth();
        if (ratio == measuredHeight / (float) measuredWidth) {
            updateTransform(measuredWidth, measuredHeight);
        } else {

            int convertHeight = (int) (measuredWidth * ratio);
            updateTransform(measuredWidth, convertHeight);
        }
    }

    @Override
    public void setVolumeOff() {
        // Like setVolumeOn, this needs a live player.
        mediaPlayer.setVolume(0, 0);
        volumeOn = false;
    }

    @Override
    public void setVolumeOn() {
        mediaPlayer.setVolume(1f, 1f);
        volumeOn = true;
    }

    @Override
    public void start() {
        play();
    }

    /**
     * STOP is set before release so callbacks arriving afterwards see it. The player is released
     * and dropped, and volumeOn becomes false.
     */
    public void stop() {
        if (mediaPlayer != null) {
            if (state != State.STOP && state != State.END) {
                state = State.STOP;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                }

                mediaPlayer.stop();
                mediaPlayer.release();
                uri = null;
                mediaPlayer = null;
                volumeOn = false;

                // The headers map is the same object given to setVideoURI, so the caller's map is
                // emptied too.
                if (headers != null) {
                    headers.clear();
                }
            }

        }
    }

    @Override
    public void stopPlayback() {
        stop();
    }

}
