/*
 * Plays a video file through MediaPlayer into an external OES texture and copies each new frame
 * into the input's image sprite for the filter chain. setVideo only builds the frame callback and
 * marks setup as pending. The next onPreDrawFrame then creates the texture, the SurfaceTexture and
 * the player inside the draw pass. The frame callback sets frameAvailable, and onPreDrawFrame
 * consumes it by updating the texture and drawing it with the SurfaceTexture's transform.
 * onPostDrawFrame keeps playback inside the play time sections, skipping gaps and looping at the
 * last section's end, and posts position updates to the main thread.
 */
package com.navercorp.android.vfx.lib.io.input.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.filter.VfxExternalTransformFilter;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VfxVideoInput extends VfxVideoBaseInput {
    private String videoPath = null;
    private SurfaceTexture surfaceTexture = null;
    private VideoPlayer player;
    private VfxSprite textureSprite = null;
    /**
     * Set by setVideo and cleared by onPreDrawFrame once the texture, SurfaceTexture and player
     * are built.
     */
    private boolean pendingSetup = false;
    /**
     * Written by the SurfaceTexture frame callback and read and cleared in onPreDrawFrame, hence
     * volatile; VideoPlayer.destroy also clears it.
     */
    private volatile boolean frameAvailable = false;
    private SurfaceTexture.OnFrameAvailableListener initialListener;
    private SurfaceTexture.OnFrameAvailableListener frameListener;
    /**
     * Optional {width, height}; used for the image instead of the video's size only when both
     * entries are positive.
     */
    private int[] fixedSize;
    /**
     * Ordered {startMs, endMs} pairs; onPrepared resets it to the single pair {0, duration}.
     */
    private ArrayList<long[]> playTimeSections = new ArrayList<>();
    /**
     * Guards the gap-skipping seek in onPostDrawFrame so that one seek is issued while the
     * position is still inside a gap.
     */
    private boolean seeking = true;

    /**
     * Receives the 4x4 SurfaceTexture transform each frame and is reused across frames.
     */
    private float[] transformMatrix = new float[16];


    public VfxVideoInput(VfxContext context, String videoPath, SurfaceTexture.OnFrameAvailableListener initialListener, int[] fixedSize) {
        super(context, null,false, false);
        this.videoPath = videoPath;
        this.initialListener = initialListener;
        // image receives the decoded frames; textureSprite holds the external OES texture once
        // onPreDrawFrame creates it.
        this.image = new VfxSprite();
        this.textureSprite = new VfxSprite();
        this.fixedSize = fixedSize;
    }

    @Override
    public void create() {
        // Tears down any previous texture, surface and player first, so a repeated create starts
        // from a clean state; setVideo then schedules setup for the next frame.
        release();
        pendingSetup = false;
        setVideo(initialListener);
    }

    @Override
    public void release() {
        // deallocate textures
        image.release();
        textureSprite.release();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (player != null) {
            player.destroy();
            player = null;
        }
    }

    @Override
    public void onResume() {
        // re-allocate textures
        create();
        setVideo(initialListener);
    }

    @Override
    public void onPause() {
        // Frees the GL textures and the player; onResume rebuilds both through create.
        release();
    }

    private class VideoPlayer implements VideoInterface, MediaPlayer.OnPreparedListener {
        private MediaPlayer mediaPlayer;
        private VideoInterface.PositionListener positionListener;
        private VideoInterface.OnCompleteListener completionListener;
        private Handler handler;
        private String sourcePath;
        /**
         * Runs on the main looper, where notifyPosition posts it, so the listener is called there
         * rather than on the drawing thread.
         */
        private Runnable positionNotifier = new Runnable() {
            @Override
            public void run() {
                if (positionListener != null && mediaPlayer != null) {
                    positionListener.onPosition(mediaPlayer.getCurrentPosition());
                }
            }
        };

        public VideoPlayer(String sourcePath) {
            this.sourcePath = sourcePath;
            handler = new Handler(Looper.getMainLooper());
            // prepareAsync returns at once; playback starts later in onPrepared.
            prepare();
        }

        private void prepare() {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onComplete();
                }
            });
            // With a null path no data source is set before prepareAsync.
            if (sourcePath != null) {
                File srcFile = new File(sourcePath);
                // A missing file or a failed setDataSource surfaces as IllegalArgumentException;
                // initSurface catches it, leaving player null.
                if (!srcFile.exists()) {
                    throw new IllegalArgumentException("Source file not found");
                } else {
                    try {
                        mediaPlayer.setDataSource(sourcePath);
                    } catch (IOException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            }
            mediaPlayer.prepareAsync();
        }

        @Override
        public void destroy() {
            // An IllegalStateException from pause or release is swallowed so teardown continues.
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnErrorListener(null);
                    mediaPlayer.setOnPreparedListener(null);
                    mediaPlayer.setOnSeekCompleteListener(null);
                    mediaPlayer.release();
                }
            } catch (IllegalStateException ignored) {
            } finally {
                // Runs even after a swallowed exception, so later null checks see the player as
                // gone, and clearing the outer frameAvailable stops onPreDrawFrame from updating
                // the texture.
                mediaPlayer = null;
                frameAvailable = false;
                handler = null;
            }
        }

        @Override
        public int getCurrentPosition() {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
            return 0;
        }

        @Override
        public int[] getVideoSize() {
            if (mediaPlayer != null) {
                return new int[]{
                        mediaPlayer.getVideoWidth(),
                        mediaPlayer.getVideoHeight()
                };
            } else {
                // Null after destroy; onPreDrawFrame then leaves image at its current size.
                return null;
            }
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        public void notifyPosition() {
            if (positionListener != null) {
                // Assumes destroy has not yet cleared handler; onPostDrawFrame ensures this by
                // checking mediaPlayer before calling here.
                handler.post(positionNotifier);
            }
        }

        public void onComplete() {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
            // After notifying, playback restarts from the first section's start, so the video
            // loops.
            start();
        }

        @Override
        public void onPrepared(final MediaPlayer mp) {
            // Returns without starting when no track is a video track, e.g. an audio-only file, so
            // no frame ever arrives.
            if (mp != null) {
                // playback only starts when the source has a video track
                MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
                boolean hasVideoTrack = false;
                for (int t = 0; t < trackInfo.length; t++) {
                    if (trackInfo[t].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                        hasVideoTrack = true;
                        break;
                    }
                }
                if (!hasVideoTrack) {
                    return;
                }
            }

            // default play time range: [0, total-duration]
            long start = 0;
            // This overwrites any sections set earlier through setPlayTimeSection; e.g. a 12000 ms
            // clip gives [[0, 12000]].
            long end = mp.getDuration();
            playTimeSections.clear();
            playTimeSections.add(new long[]{start, end});

            mediaPlayer.start();
        }

        @Override
        public void pause() {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }

        @Override
        public void resume() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        @Override
        public void seekTo(int msec) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(msec);
            }
        }

        @Override
        public void setBgm(String bgmPath) {
        }

        @Override
        public void setMediaCompletionListener(VideoInterface.OnCompleteListener l) {
            completionListener = l;
        }

        @Override
        public void setMediaPositionListener(VideoInterface.PositionListener l) {
            positionListener = l;
        }

        @Override
        public void setMute(boolean mute) {
            if (mediaPlayer != null) {
                float volume = mute ? 0f : 1f;
                mediaPlayer.setVolume(volume, volume);
            }
        }

        @Override
        public void setPlayTimeSection(ArrayList<long[]> playTimeSections) {
            VfxVideoInput.this.playTimeSections = playTimeSections;
            // Stores the caller's list itself and seeks to its first section's start; an empty
            // list throws IndexOutOfBoundsException from get(0).
            seekTo((int)(VfxVideoInput.this.playTimeSections.get(0))[0]);
        }

        @Override
        public void setSeekCompleteListener(final VideoInterface.OnSeekCompleteListener l) {
            if (mediaPlayer != null) {
                // Without a MediaPlayer the listener is never registered; each call replaces the
                // previous wrapper.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (l != null) {
                            l.onSeekComplete();
                        }
                    }
                });
            }
        }

        @Override
        public void start() {
            // Needs a live MediaPlayer and at least one section; seeking to the first section's
            // start before starting is what makes completion loop.
            mediaPlayer.seekTo((int)(playTimeSections.get(0))[0]);
            mediaPlayer.start();
        }

        @Override
        public void stop() {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }
    }

    /**
     * Called from onPreDrawFrame right after the OES texture is recreated, because the new
     * SurfaceTexture is bound to that texture handle.
     */
    private void initSurface(final SurfaceTexture.OnFrameAvailableListener listener) {
        try {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }

            surfaceTexture = new SurfaceTexture(textureSprite.getTextureHandle());
            surfaceTexture.setOnFrameAvailableListener(listener);

            // The player and its output Surface are created only when no player exists; release
            // sets player to null so that create gets a fresh one.
            if (player == null) {
                player = new VideoPlayer(videoPath);
                Surface surface = new Surface(surfaceTexture);
                player.mediaPlayer.setSurface(surface);
                surface.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreDrawFrame() {
        // Setup is deferred to here so the texture is created inside the draw pass rather than in
        // setVideo.
        if (pendingSetup) {
            pendingSetup = false;
            frameAvailable = false;

            textureSprite.release();
            textureSprite.create(context, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

            initSurface(frameListener);
        }

        if (surfaceTexture != null && frameAvailable) {
            int[] size;
            // fixedSize is used only when both dimensions are positive; e.g. {0, 720} falls back
            // to the video's own size.
            if (fixedSize != null && fixedSize[0] > 0 && fixedSize[1] > 0) {
                size = fixedSize;
            } else {
                size = player.getVideoSize();
            }
            if (size != null) {
                // The image is recreated only when it is missing or a different size, so steady
                // playback reuses it.
                if (!image.isCreated() || image.getWidth() != size[0] || image.getHeight() != size[1]) {
                    image.release();
                    image.create(context, size[0], size[1]);
                }
            }
            // Cleared before updateTexImage, so a frame that arrives meanwhile sets it again and
            // is picked up on the next pass.
            frameAvailable = false;
            // updateTexImage latches the newest frame into the OES texture and sets the timestamp
            // read on the next line.
            surfaceTexture.updateTexImage();
            setTimestamp(surfaceTexture.getTimestamp());

            VfxExternalTransformFilter transformFilter = new VfxExternalTransformFilter();
            transformFilter.create(context);

            // The SurfaceTexture transform is swapped into textureSprite only for this draw, and
            // the earlier matrix is restored afterwards; the filter is created and released on
            // every frame.
            surfaceTexture.getTransformMatrix(transformMatrix);
            float[] preTextureMatrix = textureSprite.getTextureMatrix();
            textureSprite.setTextureMatrix(transformMatrix);
            transformFilter.drawFrame(image, textureSprite, image.getRoi());
            textureSprite.setTextureMatrix(preTextureMatrix);

            transformFilter.release();
        }
    }

    @Override
    public void onPostDrawFrame() {
        // player may be null after release or a failed setup, so it is checked first.
        if (player != null && player.mediaPlayer != null && playTimeSections != null && !playTimeSections.isEmpty()) {
            long end;
            if (playTimeSections.size() == 1) {
                // Both branches read the last section's end; e.g. [[0,2000],[5000,8000]] ends at
                // 8000.
                end = playTimeSections.get(0)[1];
            } else {
                end = playTimeSections.get(playTimeSections.size() - 1)[1];
            }

            // -1 marks a failed position query, which skips the section logic for this frame.
            int cur = -1;
            try {
                cur = player.mediaPlayer.getCurrentPosition();
            } catch(Exception e) {
            }

            if (cur != -1) {
                // At or past the end, completion is reported and start() seeks back to the first
                // section; e.g. cur 8000 with end 8000 loops to 0.
                if (cur >= end) {
                    player.onComplete();
                    seeking = true;
                } else {
                    // jump over the gap between the current section and the next one
                    for (int i = 0; i < playTimeSections.size(); i++) {
                        if (i == playTimeSections.size() - 1) {
                            break;
                        }
                        // Pair i matches when cur lies after section i ends and before section i+1
                        // starts; e.g. cur 2100 in [[0,2000],[5000,8000]] seeks to 5000. seeking
                        // stays false until a frame finds no gap, so the seek is not repeated
                        // while it completes.
                        if (playTimeSections.get(i)[1] <= cur
                                && playTimeSections.get(i + 1)[0] > cur) {
                            if (seeking) {
                                player.seekTo((int) playTimeSections.get(i + 1)[0]);
                                seeking = false;
                            }
                            break;
                        } else {
                            seeking = true;
                        }
                    }
                }
            }
        }

        if (player != null && player.mediaPlayer != null) {
            // Posted to the main looper on every drawn frame while a MediaPlayer exists.
            player.notifyPosition();
        }
    }

    @Override
    public void destroyInUIThread() {
        if (player != null) {
            player.destroy();
            player = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    public void setVideo(final SurfaceTexture.OnFrameAvailableListener listener) {
        // Without a path nothing is scheduled, so onPreDrawFrame never builds a player.
        if (videoPath == null) {
            return;
        }

        frameListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(final SurfaceTexture st) {
                // Frames arriving after destroy are ignored, and the caller's listener is notified
                // only when frameAvailable is set.
                if (player != null && player.mediaPlayer != null) {
                    frameAvailable = true;
                    if (listener != null) {
                        listener.onFrameAvailable(st);
                    }
                }
            }
        };

        // The actual setup waits for the next onPreDrawFrame.
        pendingSetup = true;
    }

    @Override
    public VideoInterface getInterface() {
        // Null until the first onPreDrawFrame setup, and again after release or a failed setup.
        return player;
    }
}
