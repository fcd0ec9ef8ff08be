/*
 * Plays a chosen video muted on a TextureView, fills a strip of thumbnails spread across its
 * length, lets the user drag a three-second window over that strip, and then grabs 30 frames from
 * the window for the hosting SEGifCreateActivity. Control runs from onViewCreated through metadata
 * loading and player setup, to onPrepared, then seek-complete callbacks and texture updates that
 * trigger each thumbnail or frame capture in turn. Every delayed step is a Runnable posted on
 * textureView, so removeAllCallback stops the whole chain. The counters snapshotIndex,
 * bitmapsCaptured and lastFramePosition carry progress between these callbacks, and onPause resets
 * them so onResume can rebuild the strip.
 */
package com.navercorp.smarteditor.gallerypicker.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.navercorp.android.smarteditor.commons.ui.SEToast;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks;

import java.io.IOException;

/**
 * Registers itself as the texture listener, the player's prepared listener and the activity's back
 * and touch dispatcher, so most steps start from those callbacks.
 */
public class SEGifSelectVideoSectionFragment
        extends Fragment
        implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener, SEGifCreateActivity.BackTouchDispatcher {
    private SEGifHelper.SEGifSelectListener selectListener;

    private TextureView textureView;
    @Nullable private MediaPlayer mMediaPlayer;
    private FrameLayout previewContainer;
    private ImageView nextButton;
    private ImageView closeButton;
    private FrameLayout bitmapProgressContainer;
    private ProgressBar bitmapProgressBar;
    private ProgressBar snapshotProgressBar;
    private LinearLayout snapshotList;
    private ImageView trimSeekbar;
    private View dimLeft;
    private View dimRight;
    private Context context;

    private MediaMetadataRetriever metadataRetriever;
    private String videoPath;
    private int videoDuration;
    private int screenWidth;

    /**
     * Number of frames grabbed from the selected window; also the divisor for the bitmap progress
     * bar.
     */
    private final int bitmapCount = 30;
    /**
     * Playback position in ms of the first seek after preparation, and the starting value of
     * lastFramePosition.
     */
    private final int previewPosition = 50;
    /**
     * Position in ms where the next captured frame is due; -1 means the next capture takes the
     * current player position as its start.
     */
    int lastFramePosition = previewPosition;

    /**
     * Number of thumbnails in the strip; stays -1 for videos under 3000 ms, which have no strip.
     */
    private int snapshotCount = -1;
    private int snapshotIndex = 0;

    /**
     * Set when a seek for a thumbnail completes and consumed by the next texture update, so the
     * capture reads the newly decoded frame.
     */
    private boolean needsSnapshot = false;
    private boolean isSelectingBitmaps = false;
    private int currentPosition = 0;
    private int bitmapsCaptured = 0;
    private boolean touchOnSeekbar = false;
    private boolean touchOnSnapshotList = false;
    private float touchStartX = 0.0f;
    private float seekbarStartX = 0.0f;
    private boolean isPaused = false;

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            ((SEGifCreateActivity) getActivity()).showDialog(null);
            return false;
        }
    };

    /**
     * Maps thumbnails taken to a percentage, for example 3 of 12 gives (int)(100/12*3) = 25, and
     * shows 100 once the index reaches the count.
     */
    private void updateSnapshotProgress() {
        int progress;
        if (snapshotCount <= snapshotIndex) {
            progress = 100;
        } else {
            progress = (int) (100.0f / snapshotCount * snapshotIndex);
        }
        snapshotProgressBar.setProgress(progress);
    }

    private void initViews(View rootView) {
        previewContainer = (FrameLayout) rootView.findViewById(R.id.se_gif_video_preview_container);
        textureView = (TextureView) rootView.findViewById(R.id.se_gif_texture_view);
        // Surface availability drives the player's prepareAsync, so the listener must be set
        // before the surface appears.
        textureView.setSurfaceTextureListener(this);
        nextButton = (ImageView) rootView.findViewById(R.id.se_btn_gif_select_video_next);
        nextButton.setColorFilter(Color.BLACK);
        closeButton = (ImageView)rootView.findViewById(R.id.se_btn_gif_select_video_close);
        // Both buttons share one listener that tells them apart by view identity.
        nextButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        bitmapProgressContainer = (FrameLayout) rootView.findViewById(R.id.se_gif_select_video_progressbar_bitmap_container);
        bitmapProgressBar = (ProgressBar) rootView.findViewById(R.id.se_gif_select_video_progressbar_bitmap);
        snapshotProgressBar = (ProgressBar) rootView.findViewById(R.id.se_gif_select_video_progressbar_snapshot);
        snapshotList = (LinearLayout) rootView.findViewById(R.id.se_gif_listview_snapshot);
        trimSeekbar = (ImageView) rootView.findViewById(R.id.se_gif_trim_seekbar);
        dimLeft = rootView.findViewById(R.id.se_gif_trim_dim_left);
        dimRight = rootView.findViewById(R.id.se_gif_trim_dim_right);
    }

    private boolean loadVideoMetadata(View rootView) {
        // The path comes only from the fragment arguments; a missing key leaves it null and
        // setDataSource fails into the dialog branch below.
        videoPath = getArguments().getString("se_arg_key_gif_video_path");

        metadataRetriever = new MediaMetadataRetriever();
        try{
            metadataRetriever.setDataSource(videoPath);
        } catch(Exception e){
            ((SEGifCreateActivity) getActivity()).showDialog(null);
            return false;
        }

        // The duration is read as a decimal string and parsed; a non-numeric value would throw
        // here.
        String stringDuration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if(stringDuration != null){
            // 지정 시간 단위 : Millisecond
            videoDuration = Integer.parseInt(stringDuration);
        }

        // The duration is in ms and stays 0 if the metadata has none, so such videos also land
        // here. Setup stops after finish() and returns false.
        if (videoDuration < 500) {
            SEToast.show(context, R.string.gp_popup_message_gif_maker_unavailable_video);
            getActivity().finish();
            // 0.5초 이하 영상인 경우 GIF Maker 동작하지 않음.
            return false;
        }

        // The display width in pixels is the scale for the seekbar, the dim views and the mapping
        // from touch x to a video position.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        screenWidth = pt.x;

        // Videos under three seconds skip trimming entirely: the bottom bar and seekbar are
        // hidden, and the bitmap progress overlay is shown at once because capture starts after
        // the first seek completes.
        if (videoDuration < 3000) {
            FrameLayout bottomBar = (FrameLayout) rootView.findViewById(R.id.se_gif_select_video_bottom);
            bottomBar.setVisibility(View.INVISIBLE);
            bitmapProgressContainer.setVisibility(View.VISIBLE);
            bitmapProgressContainer.bringToFront();

            cancelPositionUpdate();
            snapshotProgressBar.setVisibility(View.GONE);
            trimSeekbar.setVisibility(View.GONE);
            ((SEGifCreateActivity) getActivity()).isSelectedVideoShort = true;

        } else {
            // The seekbar is the share of the screen that three seconds take of the video, for
            // example 1080 / (12000 / 3000) = 270 px for a 12 s video, but never narrower than
            // half the seekbar height.
            int seekbarWidth = (int) (screenWidth / (float) (videoDuration / 3000.f));
            int minimumSeekbarWidth = getResources().getDimensionPixelSize(R.dimen.se_gif_seekbar_height) / 2;
            if (seekbarWidth < minimumSeekbarWidth) {
                seekbarWidth = minimumSeekbarWidth;
            }
            trimSeekbar.getLayoutParams().width = seekbarWidth;
            // Each dim view is a full screen wide; placing one just left of the seekbar and one
            // just right of it shades everything outside the window.
            dimLeft.getLayoutParams().width = screenWidth;
            dimRight.getLayoutParams().width = screenWidth;
            dimLeft.setX(-screenWidth);
            dimRight.setX(seekbarWidth);
            dimLeft.bringToFront();
            dimRight.bringToFront();

            int snapshotImageWidth = context.getResources().getDimensionPixelSize(R.dimen.se_gif_seekbar_snapshot_width);
            // Rounds up so the strip covers the full width, for example 1080 / 100 = 10 remainder
            // 80 gives 11 thumbnails.
            snapshotCount = screenWidth / snapshotImageWidth;
            if (screenWidth % snapshotImageWidth != 0) {
                ++snapshotCount;
            }
        }

        // The preview height depends on measured sizes, so it is set on the first pre-draw pass
        // and the listener removes itself to run only once.
        previewContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                previewContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                try {
                    LinearLayout.LayoutParams previewLayoutParams = (LinearLayout.LayoutParams) previewContainer.getLayoutParams();
                    // Height left for the preview is the parent height minus the container's top
                    // offset, the seekbar strip and the bottom bar; the false return cancels this
                    // draw so the new size is applied first.
                    previewLayoutParams.height = ((View) (previewContainer.getParent())).getMeasuredHeight()
                            - previewContainer.getTop()  // Title Bar + StatusBar
                            - getResources().getDimensionPixelSize(R.dimen.se_gif_seekbar_height)
                            - getResources().getDimensionPixelSize(R.dimen.se_gif_select_video_bottom_height);
                    previewContainer.setLayoutParams(previewLayoutParams);
                }
                catch(Exception e){}
                return false;

            }
        });

        return true;
    }

    private void preparePlayer() {
        // onPause releases the retriever, so a resume after a pause creates it again here.
        if (metadataRetriever == null) {
            metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(videoPath);
        }

        mMediaPlayer = new MediaPlayer();
        try {
            // On an unreadable path the player is released and nulled at once, so later calls that
            // check for null do nothing.
            mMediaPlayer.setDataSource(videoPath);
        } catch (IOException e) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            ((SEGifCreateActivity) getActivity()).showDialog(null);
            return;
        }

        mMediaPlayer.setOnPreparedListener(this);
        // If playback runs to the end before the strip is full, the last frame fills the next
        // thumbnail slot instead of waiting for a seek.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (snapshotList != null && snapshotList.getChildCount() < snapshotCount) {
                    getSnapShot();
                }
            }
        });
        // If the surface is not ready yet, onSurfaceTextureAvailable attaches it and calls
        // prepareAsync later.
        if (textureView.isAvailable()) {
            mMediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
            mMediaPlayer.prepareAsync();
        }
        mMediaPlayer.setLooping(false);
        // Volume zero on both channels keeps preview playback silent.
        mMediaPlayer.setVolume(0, 0);

        mMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mMediaPlayer.setOnErrorListener(errorListener);
    }

    private void cancelPositionUpdate() {
        // Stops the three-second loop that setCurrentPosition reposts.
        textureView.removeCallbacks(updatePositionTask);
    }

    private void updateBitmapProgress() {
        int progress;
        // Same percentage rule as the snapshot bar, for example 15 of 30 frames gives
        // (int)(100/30*15) = 50.
        if (bitmapCount <= bitmapsCaptured) {
            progress = 100;
        } else {
            progress = (int) (100.0f / bitmapCount * bitmapsCaptured);
        }

        bitmapProgressBar.setProgress(progress);
    }

    @Override
    public boolean dispatchedBackKeyEvent() {
        // During frame capture, back cancels it: the overlay and counters reset, the window loop
        // restarts at the same position, and false is returned; otherwise playback callbacks stop
        // and true is returned.
        if (isSelectingBitmaps) {
            isSelectingBitmaps = false;
            bitmapProgressContainer.setVisibility(View.GONE);

            removeAllCallback();
            bitmapsCaptured = 0;
            bitmapProgressBar.setProgress(0);
            setCurrentPosition(currentPosition);
            ((SEGifCreateActivity) getActivity()).releaseOriginalBitmap();
        } else {
            isPaused = true;
            removeAllCallback();
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchedTouchEvent(MotionEvent event) {
        // All touches are swallowed with true while either progress indicator is visible, so the
        // window cannot move during a capture or while the strip is built.
        if (bitmapProgressContainer.getVisibility() == View.VISIBLE || snapshotProgressBar.getVisibility() == View.VISIBLE) {
            return true;
        }

        MediaPlayer player = mMediaPlayer;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                touchStartX = x;
                // The seekbar's start x is saved so moves are applied as deltas from the
                // touch-down point.
                seekbarStartX = trimSeekbar.getX();

                Rect seekBarRectangle = new Rect();
                trimSeekbar.getGlobalVisibleRect(seekBarRectangle);

                if (seekBarRectangle.left < x && seekBarRectangle.right > x && seekBarRectangle.top < y && seekBarRectangle.bottom > y) {
                    touchOnSeekbar = true;
                } else {
                    touchOnSeekbar = false;
                }

                // The same Rect is reused to hit-test the thumbnail strip; a tap there jumps the
                // window on release.
                snapshotList.getGlobalVisibleRect(seekBarRectangle);
                if (seekBarRectangle.left < x && seekBarRectangle.right > x && seekBarRectangle.top < y && seekBarRectangle.bottom > y) {
                    touchOnSnapshotList = true;
                } else {
                    touchOnSnapshotList = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchOnSeekbar && player != null) {
                    player.pause();
                    // The player is paused while dragging so each seek shows a still frame.
                    float newX = seekbarStartX + (event.getX() - touchStartX);

                    // A move past either edge is not applied; instead the reference points are
                    // reset so later moves are measured from where the bar stopped.
                    if ((newX < 0) || (newX > screenWidth - trimSeekbar.getWidth())) {
                        touchStartX = event.getX();
                        seekbarStartX = trimSeekbar.getX();
                    } else {
                        trimSeekbar.setX(newX);
                        dimLeft.setX(-screenWidth + newX);
                        dimRight.setX(newX + trimSeekbar.getMeasuredWidth());

                        // Maps x to time in proportion to the screen, for example 900 px on a 1080
                        // px screen for a 12000 ms video gives 10000 ms, clamped to 9000 so three
                        // seconds still fit.
                        int position = (int) (videoDuration * newX / (float)screenWidth);
                        if (position + 3000 > videoDuration) {
                            position = videoDuration - 3000;
                        }
                        seekTo(position);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                float newX;
                if (touchOnSeekbar && player != null) {
                    // Restarts the looped window from wherever the drag left the player.
                    setCurrentPosition(player.getCurrentPosition());
                    GalleryPickerNClicks.send("ged.selecttime");
                } else if (touchOnSnapshotList) {
                    // A tap near the right edge puts the seekbar flush against it instead of off
                    // screen.
                    if (event.getX() > screenWidth - trimSeekbar.getWidth()) {
                        newX = screenWidth - trimSeekbar.getWidth();
                    } else {
                        newX = event.getX();
                    }
                    trimSeekbar.setX(newX);
                    dimLeft.setX(-screenWidth + newX);
                    dimRight.setX(newX + trimSeekbar.getMeasuredWidth());

                    int position = (int) (videoDuration * newX / (float)screenWidth);
                    // setCurrentPosition also clamps the window end to the video duration.
                    setCurrentPosition(position);
                    GalleryPickerNClicks.send("ged.selecttime");
                }
                break;
        }

        return false;
    }

    /**
     * Public teardown for the activity: stops and releases the player and retriever and cancels
     * posted tasks, each guarded so repeat calls do nothing.
     */
    public void finalizeResources() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (metadataRetriever != null) {
                metadataRetriever.release();
                metadataRetriever = null;
            }

            removeAllCallback();
        } catch (IOException e) {
            // release() declares IOException on API 29+; the retriever is dropped either way
        } finally {
        }
    }

    /**
     * Each call grabs one frame and posts itself again through bitmapTask; the call after the 30th
     * frame reports completion to the listener instead.
     */
    public void getBitmapAndFinish() {
        MediaPlayer player = mMediaPlayer;
        if (player == null) {
            return;
        }

        if (bitmapsCaptured < bitmapCount) {
            int captureMeasuredWidth;
            int captureMeasuredHeight;
            // Uses the view size, or the video size when the view has not been measured, for the
            // capture size.
            if (textureView.getMeasuredWidth() != 0) {
                captureMeasuredWidth = textureView.getMeasuredWidth();
            } else {
                captureMeasuredWidth = player.getVideoWidth();
            }
            if (textureView.getMeasuredHeight() != 0) {
                captureMeasuredHeight = textureView.getMeasuredHeight();
            } else {
                captureMeasuredHeight = player.getVideoHeight();
            }
            // Shrinks the longer side to at most 500 px keeping the ratio, for example 1080x608
            // becomes 500x281.
            if (captureMeasuredWidth > captureMeasuredHeight) {
                if (captureMeasuredWidth > 500) {
                    captureMeasuredHeight = captureMeasuredHeight * 500 / captureMeasuredWidth;
                    captureMeasuredWidth =  500;
                }
            } else {
                if (captureMeasuredHeight > 500) {
                    captureMeasuredWidth = captureMeasuredWidth * 500 / captureMeasuredHeight;
                    captureMeasuredHeight =  500;
                }
            }
            // Falls back to a 500x500 square when either size came out as zero, because
            // Bitmap.createBitmap rejects a zero size.
            if (captureMeasuredWidth == 0 || captureMeasuredHeight == 0) {
                captureMeasuredWidth = 500;
                captureMeasuredHeight = 500;
            }

            // The counter is raised before the capture, so the frame grabbed in the 30th call
            // makes 30 and the next call takes the completion branch.
            ++bitmapsCaptured;
            updateBitmapProgress();

            int playerPosition = player.getCurrentPosition();
            final int selectedVideoDuration = videoDuration < 3000 ? videoDuration : 3000;
            // Spreads the 30 frames over at most three seconds, for example 3000 / 29 = 103 ms
            // between frames.
            final int interval = selectedVideoDuration / (bitmapCount - 1);

            if (lastFramePosition == -1) {
                lastFramePosition = playerPosition;
            }
            // Lateness of the player behind the due time, clamped to 0..interval, shortens the
            // next delay; for example due at 50 ms, player at 120 ms, offset 70 gives a 33 ms
            // delay and the next due time 153 ms.
            int offset = playerPosition - lastFramePosition;
            if (offset < 0) {
                offset = 0;
            } else if (offset > interval) {
                offset = interval;
            }
            lastFramePosition += interval;
            if (lastFramePosition > videoDuration) {
                lastFramePosition = videoDuration;
            }
            textureView.postDelayed(bitmapTask, interval - offset);
            // getBitmap draws the current texture frame scaled into this bitmap, and the activity
            // keeps it in its frame list.
            Bitmap originalBitmap = Bitmap.createBitmap(captureMeasuredWidth, captureMeasuredHeight, Bitmap.Config.ARGB_8888);
            originalBitmap = textureView.getBitmap(originalBitmap);

            ((SEGifCreateActivity) getActivity()).addBitmapToOriginalBitmap(originalBitmap);

        } else {
            selectListener.onCompleteSelectBitmaps(videoDuration);
            isSelectingBitmaps = false;
        }
    }

    public void getSnapShot() {
        // Returns early once the strip already holds snapshotCount views, which also covers a
        // completion callback arriving after the last seek.
        if (snapshotList != null && snapshotList.getChildCount() >= snapshotCount){
            return;
        }

        ++snapshotIndex;
        updateSnapshotProgress();

        int captureMeasuredWidth = textureView.getMeasuredWidth();
        int captureMeasuredHeight = textureView.getMeasuredHeight();
        int snapshotImageWidth = getResources().getDimensionPixelSize(R.dimen.se_gif_seekbar_snapshot_width);
        int snapshotImageHeight = getResources().getDimensionPixelSize(R.dimen.se_gif_seekbar_height);

        // Compares aspect ratios by cross-multiplying to avoid float division; when they match the
        // frame is captured directly at thumbnail size.
        boolean isMatching = captureMeasuredWidth * snapshotImageHeight == captureMeasuredHeight * snapshotImageWidth;
        int bitmapCutterWidth;
        int bitmapCutterHeight;
        if (isMatching) {
            bitmapCutterWidth = snapshotImageWidth;
            bitmapCutterHeight = snapshotImageHeight;
        } else {
            int numberOfSnapshotsInWidth = captureMeasuredWidth / snapshotImageWidth;
            float scale = numberOfSnapshotsInWidth;

            // Otherwise the scale divisor is the number of thumbnails that fit across the view,
            // switched to the height ratio in integer division when that count times the thumbnail
            // height reaches the view width, for example 1080x1920 with 100x120 thumbnails gives
            // 16 and a 67x120 capture.
            if (numberOfSnapshotsInWidth * snapshotImageHeight >= captureMeasuredWidth) {
                scale = captureMeasuredHeight/snapshotImageHeight;
            }
            bitmapCutterWidth = (int)(captureMeasuredWidth / scale);
            bitmapCutterHeight = (int)(captureMeasuredHeight / scale);
        }
        Bitmap originalBitmap = Bitmap.createBitmap(bitmapCutterWidth, bitmapCutterHeight, Bitmap.Config.ARGB_8888);

        originalBitmap = textureView.getBitmap(originalBitmap);
        ImageView snapshotImageView = new ImageView(context);
        snapshotImageView.setImageBitmap(originalBitmap);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.gp_gif_snapshot_padding);
        // Horizontal padding is taken out of the thumbnail width, so each slot, margins included,
        // stays exactly one snapshot width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(snapshotImageWidth - 2 * padding, snapshotImageHeight);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;

        snapshotImageView.setLayoutParams(layoutParams);
        snapshotImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        snapshotList.addView(snapshotImageView);

        if (snapshotIndex < snapshotCount) {
            // Seeks evenly across the video for the next thumbnail, for example 12000 ms and 11
            // thumbnails give 1200 ms steps; the seek completion sets needsSnapshot again.
            int currentPosition = (videoDuration / (snapshotCount - 1)) * snapshotIndex;
            if (currentPosition > videoDuration) {
                currentPosition = videoDuration;
            }
            seekTo(currentPosition);
        } else {
            // After the last thumbnail the hidden preview is shown, the seekbar and dims appear,
            // and the looped window starts at 0.
            setCurrentPosition(0);
            textureView.setAlpha(1.0f);
            snapshotProgressBar.setVisibility(View.GONE);

            initPreviewSize();
            trimSeekbar.setVisibility(View.VISIBLE);
            dimLeft.setVisibility(View.VISIBLE);
            dimRight.setVisibility(View.VISIBLE);
            // Makes the first frame capture time itself from the current player position instead
            // of the fixed preview position.
            lastFramePosition = -1;
        }
    }

    public void initPreviewSize() {
        MediaPlayer player = mMediaPlayer;
        if (player == null) {
            return;
        }

        // Both sizes and the screen width are floats so the scale ratios below keep their
        // fractions.
        final float videoWidth = player.getVideoWidth();
        final float videoHeight = player.getVideoHeight();

        final float screenWidth = this.screenWidth;
        final float containerHeight = previewContainer.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();

        // A video that fits is scaled up by its longer side, width to the screen or height to the
        // container, for example 640x360 on a 1080 px screen becomes 1080x608.
        if ((videoWidth <= screenWidth && videoHeight <= containerHeight)) {
            float scale;
            if (videoWidth > videoHeight) {
                scale = screenWidth / videoWidth;
            } else {
                scale = containerHeight / videoHeight;
            }
            layoutParams.width = (int) (videoWidth * scale + 0.5f);
            layoutParams.height = (int) (videoHeight * scale + 0.5f);
        }
        else {
            float scale;
            // A video larger than the area is scaled down by whichever side overflows, and by its
            // longer side when both do; adding 0.5 before the cast rounds to the nearest pixel.
            if (videoWidth > screenWidth && videoHeight > containerHeight){
                if (videoWidth > videoHeight){
                    scale = screenWidth / videoWidth;
                }
                else {
                    scale = containerHeight / videoHeight;
                }
            }
            else if (videoWidth > screenWidth) {
                scale = screenWidth / videoWidth;
            }
            else if (videoHeight > containerHeight){
                scale = containerHeight / videoHeight;
            }
            else {
                scale = 1.0f;
            }
            layoutParams.width = (int) (videoWidth * scale + 0.5f);
            layoutParams.height = (int) (videoHeight * scale + 0.5f);
        }
        textureView.setLayoutParams(layoutParams);
    }

    public void initStates() {
        // Resets only the counters and flags to their initial values; views and the player are
        // untouched.
        snapshotCount = -1;
        snapshotIndex = 0;
        isSelectingBitmaps = false;
        currentPosition = 0;
        bitmapsCaptured = 0;
        lastFramePosition = previewPosition;
        isPaused = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the layout's root layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.se_gif_select_video_layout, null);
    }

    @Override
    public void onPause() {
        try {
            // Posted tasks are removed before the player is released so none of them touches a
            // released player.
            removeAllCallback();

            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            // The strip and both progress counters are cleared so onResume rebuilds the thumbnails
            // from scratch with a new player.
            snapshotIndex = 0;
            if (snapshotProgressBar != null) {
                snapshotProgressBar.setProgress(0);
            }
            isPaused = true;
            if (snapshotList != null) {
                snapshotList.removeAllViews();
            }

            isSelectingBitmaps = false;
            bitmapsCaptured = 0;
            if (bitmapProgressBar != null) {
                bitmapProgressBar.setProgress(0);
            }
            if (bitmapProgressContainer != null) {
                bitmapProgressContainer.setVisibility(View.GONE);
            }
            if (metadataRetriever != null) {
                metadataRetriever.release();
                metadataRetriever = null;
            }
            super.onPause();
        } catch (IOException e) {
            // release() declares IOException on API 29+; the retriever is dropped either way
        } finally {
        }
    }

    /**
     * Skipped while paused, so a task queued just before onPause does not capture into an emptied
     * strip.
     */
    private Runnable snapshotTask = new Runnable() {
        @Override
        public void run() {
            if (!isPaused) {
                getSnapShot();
            }
        }
    };

    private Runnable bitmapTask = new Runnable() {
        @Override
        public void run() {
            getBitmapAndFinish();
        }
    };


    @Override
    public void onPrepared(MediaPlayer mp) {
        initPreviewSize();

        // getTrackInfo exists from Jelly Bean on; a file whose tracks include no video track gets
        // the error dialog instead of starting playback.
        if (mp != null && Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN) {
            boolean haveTrack = false;
            MediaPlayer.TrackInfo[] trackInfos = mp.getTrackInfo();
            for (int i = 0; i < trackInfos.length; i++) {
                if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    haveTrack = true;
                    break;
                }
            }
            if (!haveTrack) {
                ((SEGifCreateActivity) getActivity()).showDialog(null);
                return;
            }
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }

        // The preview stays invisible while thumbnails are shot, and the first seek waits 500 ms
        // after start, the same minimum length checked in loadVideoMetadata.
        textureView.setAlpha(0.f);
        textureView.postDelayed(delayedSeekTask, 500); // 코디네이트한 수치이다. 500ms 이상의 영상만 지원함.

    }

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // For long videos each seek during strip building asks for a thumbnail; otherwise the
            // first seek of a frame capture, or of any short video, starts the frame chain after
            // 50 ms.
            if (videoDuration >= 3000 && snapshotIndex < snapshotCount) {
                needsSnapshot = true;
            }
            else if ((isSelectingBitmaps || videoDuration < 3000) && bitmapsCaptured == 0) {
                textureView.postDelayed(bitmapTask, 50);
            }
        }
    };

    private Runnable delayedSeekTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null) {
                seekTo(previewPosition);
            }
        }
    };

    private Runnable updatePositionTask = new Runnable() {
        @Override
        public void run() {
            // Reseeks to the window start every three seconds, which loops the selected segment.
            setCurrentPosition(currentPosition);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        SEGifCreateActivity gCreateActivity = ((SEGifCreateActivity)getActivity());
        // No player is set up while the activity's dialog is showing or the fragment has no
        // activity.
        if (gCreateActivity == null || gCreateActivity.isDialogShowing()) {
            return;
        }

        isPaused = false;
        if (snapshotProgressBar != null) {
            // Shown again because a resume after onPause rebuilds the strip and this bar tracks
            // that work.
            snapshotProgressBar.setVisibility(View.VISIBLE); // 스냅샷을 다시 만드는 경우 생각
        }
        if (mMediaPlayer == null) {
            preparePlayer();
        }

        if (trimSeekbar == null || dimLeft == null || dimRight == null) {
            return;
        }
                // The seekbar returns to the left edge, with the dims placed around it, each time
                // the fragment resumes.
                trimSeekbar.setX(0);
                dimLeft.setX(-screenWidth);
                 if (trimSeekbar.getMeasuredWidth() != 0) {
                dimRight.setX(trimSeekbar.getMeasuredWidth());
                }
    }



    /**
     * Cancels every Runnable this fragment posts on textureView; before initViews has run there is
     * nothing to cancel.
     */
    public void removeAllCallback() {
        if (textureView == null) {
            return;
        }
        textureView.removeCallbacks(updatePositionTask);
        textureView.removeCallbacks(snapshotTask);
        textureView.removeCallbacks(bitmapTask);
        textureView.removeCallbacks(delayedSeekTask);
        textureView.removeCallbacks(previewFallbackTask);
    }

    private Runnable previewFallbackTask = new Runnable() {
        @Override
        public void run() {
            if (!textureView.isAvailable()) {
                try {
                    setCurrentPosition(0);
                    textureView.setAlpha(1.f);
                    snapshotProgressBar.setVisibility(View.GONE);
                    initPreviewSize();
                    trimSeekbar.setVisibility(View.VISIBLE);
                    dimLeft.setVisibility(View.VISIBLE);
                    dimRight.setVisibility(View.VISIBLE);
                }
                catch(Exception e){

                }
            }
        }
    };

    public void seekTo(int position) {
        MediaPlayer player = mMediaPlayer;
        if (player != null) {
            // Seeks are asynchronous, and seekCompleteListener decides what follows each one.
            player.seekTo(position);
        }

    }

    public void setCurrentPosition(int position) {
        // 주어진 포지션으로부터 3초간이 보여지도록 준비함. 영상구간이 3초 미만인 경우 0을 시작으로 세팅.
        if (videoDuration >= 3000) {
            if (position + 3000 > videoDuration) {
                position = videoDuration - 3000;
            }
        } else {
            position = 0;
        }

        currentPosition = position;
        seekTo(currentPosition);

        if (mMediaPlayer != null) {
            // Starting the player after the seek resumes playback that a seekbar drag paused.
            mMediaPlayer.start();
        }
        cancelPositionUpdate();
        // Any earlier loop is cancelled first so only one reseek task is pending.
        textureView.postDelayed(updatePositionTask, 3000);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // context must be set before loadVideoMetadata, which uses it for the toast, the window
        // service and resources.
        context = getActivity();
        initViews(view);
        // The player is prepared only when the metadata passed the duration check and the activity
        // was not finished.
        if(loadVideoMetadata(view)){
            preparePlayer();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mMediaPlayer != null) {
            // Pairs with preparePlayer: whichever runs second, the player or the surface, starts
            // preparation.
            mMediaPlayer.setSurface(new Surface(surface));
            mMediaPlayer.prepareAsync();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (surface != null) {
            // The surface is released here and false is returned, which tells TextureView not to
            // release it again.
            surface.release();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Thumbnails are taken on the first frame after a seek completes, posted so the capture
        // runs outside the listener callback.
        if (needsSnapshot) {
            needsSnapshot = false;
            textureView.post(snapshotTask);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == nextButton) {
                ((SEGifCreateActivity) getActivity()).releaseOriginalBitmap();
                cancelPositionUpdate();
                isSelectingBitmaps = true;
                seekTo(currentPosition);
                bitmapProgressContainer.setVisibility(View.VISIBLE);
                bitmapProgressContainer.bringToFront();
            } else if (view == closeButton) {
                GalleryPickerNClicks.send("ged.back");
                // Close goes through the activity's back handling, which reaches
                // dispatchedBackKeyEvent here.
                getActivity().onBackPressed();
            }
        }
    };

    public void setSelectListener(SEGifHelper.SEGifSelectListener listener) {
        // Receives onCompleteSelectBitmaps once all frames are captured; it must be set before
        // capture finishes.
        this.selectListener = listener;
    }
}
