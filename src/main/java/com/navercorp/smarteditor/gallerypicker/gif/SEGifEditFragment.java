/*
 * Lets the user preview a list of bitmaps as a looping animation, trim it to a contiguous range on
 * a thumbnail timeline, change its speed, direction and framing, and pass the result to
 * SEGifHelper for GIF encoding. onViewCreated measures the screen, initViews wires the controls,
 * and loadBitmaps takes the frames from SEGifCreateActivity and builds the thumbnail strip. A
 * one-shot pre-draw listener then sizes the preview and calls updateLayoutSize, which may start
 * CropBitmapTask to fill the cropped list on a background thread. Through its
 * SEGifCreateActivity.BackTouchDispatcher callbacks the fragment receives touch and back-key
 * events; a drag moves the trim handles, and release snaps them and recomputes
 * mSelectedBitmapIndex. refreshAnimation and createGif both read mSelectedBitmapIndex, reversed
 * and speedIndex, so the exported GIF matches the preview.
 */
package com.navercorp.smarteditor.gallerypicker.gif;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks;

import java.util.ArrayList;

public class SEGifEditFragment extends Fragment implements View.OnClickListener, SEGifCreateActivity.BackTouchDispatcher, SEGifHelper.SEGifProgressListener {
    /**
     * Display width in pixels, read in onViewCreated. The dim overlays use it as their width and
     * as their off-screen offset, and fit-screen mode uses it as the side of the square preview.
     */
    private int screenWidth;
    /**
     * Width of the trim timeline: the screen width minus the seekbar side margin on each side. It
     * sets the thumbnail widths, the initial trim width and the pixel span of each frame.
     */
    private int timelineWidth;
    private FrameLayout previewContainer;
    /**
     * Minimum horizontal span in pixels that the trim range may shrink to. loadBitmaps sets it to
     * two frames' worth of timeline.
     */
    private int frameWidth;
    /**
     * Builds square versions of every original frame off the UI thread and appends them to
     * mBitmapsCropped. Runs with two Integer arguments, the width and height of the crop.
     */
    private class CropBitmapTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The crop button is disabled while cropping runs, so the user cannot switch to
            // fit-screen mode with the cropped list half built through the button.
            cropButton.setClickable(false);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... cropSize) {
            // Anything other than exactly a width and a height is ignored, and the task then ends
            // without adding frames.
            if (cropSize.length != 2) {
                return null;
            }

            final int count = mBitmapsOriginal.size();
            for (int i = 0; i < count; i++) {
                // Checked once per frame so that cancelling from finalizeResources stops the loop
                // between frames.
                if (isCancelled()) {
                    return null;
                }

                Bitmap originalBitmap = mBitmapsOriginal.get(i);
                // A zero width selects the helper's own square cropping. Any other value crops to
                // the given width and height.
                if (cropSize[0] == 0) {
                    addCropped(SEGifHelper.makeSquareSizeBitmap(originalBitmap, false), originalBitmap);
                } else {
                    Bitmap resizedBitmap = SEGifHelper.cropBitmap(originalBitmap, cropSize[0], cropSize[1], false);
                    addCropped(resizedBitmap, originalBitmap);
                }
            }
            return null;
        }

        /**
         * Appends under the list's lock, which finalizeResources also takes while it recycles the
         * list, so a frame is never added to a list being cleared. If the task was cancelled, the
         * new frame is recycled instead of added, unless the helper returned the original object,
         * which stays in the original list.
         */
        private void addCropped(Bitmap bitmap, Bitmap originalBitmap) {
            synchronized (mBitmapsCropped) {
                if (isCancelled()) {
                    if (bitmap != null && bitmap != originalBitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    return;
                }
                mBitmapsCropped.add(bitmap);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // Re-enables the crop button that onPreExecute disabled.
            cropButton.setClickable(true);

            // crop이 완료되도록 기다리고 있기 때문에, 이 시점에서 현재 상태가
            // FitScreen 일 경우, Animation 을 다시 그려주어야 한다.
            if (fitScreen) {
                refreshAnimation();
            }
            super.onPostExecute(result);
        }
    }
    private View editPreview;
    private LinearLayout cropButton;
    private LinearLayout speedButton;
    private LinearLayout reverseButton;
    private ImageView okButton;
    private ImageView closeButton;
    private FrameLayout progressContainer;
    private ProgressBar progressBar;
    private ImageView trimSeekbar;
    private ImageView leftHandle;
    private ImageView rightHandle;
    private LinearLayout effectToggleContainer;
    private ImageView effectIcon;
    private TextView effectText;
    private View leftDim;
    private View rightDim;
    private boolean draggingLeft;
    private boolean draggingRight;
    private boolean draggingTrim;
    private float touchDownX;
    private float dragStartPos;

    /**
     * Hides the effect toggle badge by shrinking it to 80% and fading it out over 300 ms. Posted
     * from showEffectToggle 700 ms after the badge appears.
     */
    Runnable hideEffectRunnable = new Runnable() {
        @Override
        public void run() {
            effectToggleContainer.animate().scaleX(0.8f).scaleY(0.8f).alpha(0f).setDuration(300).setInterpolator(
                    new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    // GONE is set on cancel as well as on end, so the badge is removed from layout
                    // even when another animation interrupts this one.
                    effectToggleContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    effectToggleContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        }
    };

    /**
     * One-shot listener that runs once the preview container has been laid out. It takes whatever
     * height is left below the container's top after the seekbar and bottom bar, then sizes the
     * preview for it.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removed first so that later layout passes do not resize the preview or restart
            // cropping.
            previewContainer.getViewTreeObserver().removeOnPreDrawListener(this);
            try {
                previewContainer.getLayoutParams().height = (((View) previewContainer.getParent()).getMeasuredHeight() - previewContainer.getTop() -
                        getResources().getDimensionPixelSize(R.dimen.se_gif_seekbar_height) -
                        getResources().getDimensionPixelSize(R.dimen.se_gif_select_video_bottom_height));
                // Only when fromWhat is 0 is the original-ratio path used, with its full size scan
                // and background crop. Every other source is sized from its first frame alone.
                boolean fittingScreen = fromWhat != 0;
                updateLayoutSize(fittingScreen);
            } catch (Exception e) {
                // Left 'catch' block with no statement is intentional
            }
            // Returning false cancels this draw pass, so the first frame is drawn with the new
            // sizes.
            return false;
        }
    };

    /**
     * Host activity, stored in onCreateView. It creates thumbnail views and reads dimensions and
     * system services.
     */
    private Context activityContext;
    private SEGifHelper gifHelper;
    /**
     * Speed button icons, indexed by speedIndex. The array length also sets how many speeds
     * updateSpeed cycles through.
     */
    private Integer[] speedIcons = {
            R.drawable.se_btn_gif_edit_speed_05,
            R.drawable.se_btn_gif_edit_speed_10,
            R.drawable.se_btn_gif_edit_speed_15,
            R.drawable.se_btn_gif_edit_speed_20
    };

    /**
     * Larger icons for the effect badge, indexed by speedIndex like speedIcons.
     */
    private Integer[] speedPreviewIcons = {
            R.drawable.gp_btn_gif_speed_05_preview_effect,
            R.drawable.gp_btn_gif_speed_10_preview_effect,
            R.drawable.gp_btn_gif_speed_15_preview_effect,
            R.drawable.gp_btn_gif_speed_20_preview_effect
    };

    // instance variables
    private int speedIndex = 1; // 0: 0.5, 1: 1, 2: 1.5, 3: 2
    private boolean reversed = false; // false: forward, true: reverse
    private boolean fitScreen = false; // true: screen fitting

    /**
     * Preview width and height for original-ratio mode, computed by updateLayoutSize and reused
     * when toggling back from fit-screen.
     */
    private int[] expandedSize = new int[2];
    /**
     * Source type from the fragment arguments. It is -1 until loadBitmaps reads it and chooses the
     * frame duration, the crop button visibility and, in getCurrentBitmaps, which bitmap list is
     * used.
     */
    private int fromWhat = -1;
    /**
     * Base delay per frame in milliseconds before the speed factor. getCalculatedDuration divides
     * it by the current speed.
     */
    private int frameDuration = 0; // duration for one frame
    private ArrayList<Bitmap> mBitmapsOriginal = null;
    /**
     * Square crops written by CropBitmapTask on a background thread. All access that can race with
     * that task synchronizes on this list.
     */
    private ArrayList<Bitmap> mBitmapsCropped = new ArrayList<Bitmap>();
    /**
     * Copies of the originals padded to the largest frame size. They are built only when frame
     * sizes differ and are null otherwise.
     */
    private ArrayList<Bitmap> mBitmapsExpended = null;
    /**
     * Contiguous, ascending frame indices inside the trim range. updateLayoutSize fills it with
     * every index, and updateDetailSection replaces it after each drag.
     */
    private ArrayList<Integer> mSelectedBitmapIndex = new ArrayList<Integer>();
    private SEAnimationDrawable animationDrawable = new SEAnimationDrawable();

    private LinearLayout snapshotList;

    /**
     * Created once per fragment. updateLayoutSize starts it and finalizeResources cancels it.
     */
    private CropBitmapTask cropTask = new CropBitmapTask();

    /**
     * Plays its frames with one shared delay instead of each frame's own duration, so the speed
     * can change without rebuilding the frames. Durations passed to addFrame have no effect on
     * timing once run is scheduled.
     */
    public class SEAnimationDrawable extends AnimationDrawable {
        /**
         * Volatile because it is read each time run reschedules itself and written from
         * setDuration.
         */
        private volatile int duration;
        private int frameIndex = 0;

        public int getDuration() {
            return duration;
        }

        /**
         * Advances one frame, wrapping to 0 after the last, then schedules itself again after the
         * shared duration. Because the index is incremented before the draw, the frame after a
         * restart at 0 is frame 1.
         */
        @Override
        public void run() {
            int frameCount = getNumberOfFrames();

            if (++frameIndex >= frameCount) {
                frameIndex = 0;
            }

            selectDrawable(frameIndex);
            scheduleSelf(this, SystemClock.uptimeMillis() + duration);
        }

        /**
         * Replaces the delay and restarts playback from the first frame. Cancelling the pending
         * callback first keeps two timers from driving the same drawable.
         */
        public void setDuration(int duration) {
            this.duration = duration;

            unscheduleSelf(this);
            frameIndex = 0;
            selectDrawable(frameIndex);
            scheduleSelf(this, SystemClock.uptimeMillis() + duration);
        }
    }

    /**
     * Looks up every control, attaches the click listener, and sets the initial placement of the
     * timeline overlays. It needs screenWidth to be set already.
     */
    private void initViews(View parent) {
        previewContainer = (FrameLayout) parent.findViewById(R.id.se_gif_preview_container);
        editPreview = parent.findViewById(R.id.se_gif_edit_preview);
        snapshotList = (LinearLayout) parent.findViewById(R.id.se_gif_listview_snapshot);
        progressContainer = (FrameLayout) parent.findViewById(R.id.se_gif_create_progressbar_container);
        progressBar = (ProgressBar) parent.findViewById(R.id.se_gif_create_progressbar);
        cropButton = (LinearLayout)parent.findViewById(R.id.se_btn_gif_edit_crop);
        speedButton = (LinearLayout)parent.findViewById(R.id.se_btn_gif_edit_speed);
        reverseButton = (LinearLayout)parent.findViewById(R.id.se_btn_gif_edit_reverse);
        okButton = (ImageView)parent.findViewById(R.id.se_btn_gif_edit_ok);
        closeButton = (ImageView)parent.findViewById(R.id.se_btn_gif_edit_close);
        effectToggleContainer = (LinearLayout)parent.findViewById(R.id.se_gif_edit_toggle_effect_container);
        effectIcon = (ImageView)parent.findViewById(R.id.se_gif_edit_toggle_effect_icon);
        effectText = (TextView)parent.findViewById(R.id.se_gif_edit_toggle_effect_text);

        cropButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        trimSeekbar = (ImageView)parent.findViewById(R.id.se_gif_trim_seekbar);
        leftHandle = (ImageView)parent.findViewById(R.id.se_gif_seekbar_handle_left);
        rightHandle = (ImageView)parent.findViewById(R.id.se_gif_seekbar_handle_right);
        leftDim = parent.findViewById(R.id.se_gif_trim_dim_left);
        rightDim = parent.findViewById(R.id.se_gif_trim_dim_right);

        // maximize dim size (avoid sliding the dim in, out)
        leftDim.getLayoutParams().width = screenWidth;
        // Each dim is as wide as the whole screen and starts just off screen: the left one ends at
        // x 0 and the right one starts at the right screen edge. Later moves only shift them, so
        // the shaded area is everything beyond a handle.
        rightDim.getLayoutParams().width = screenWidth;

        leftDim.setX(-screenWidth);
        rightDim.setX(screenWidth);

        // the position is not determined at the creation time
        // register one-time observer to correct the position of right handle
        rightHandle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rightHandle.getViewTreeObserver().removeOnPreDrawListener(this);
                // Aligns the right handle's right edge with the seekbar's right edge, once both
                // have been measured.
                rightHandle.setX(trimSeekbar.getRight() - rightHandle.getMeasuredWidth());
                return false;
            }
        });

        // The preview container can only be sized after its parent has been measured, hence the
        // deferred pre-draw listener.
        previewContainer.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    /**
     * Snaps a timeline x position to the nearer edge of the thumbnail, including its side padding,
     * that contains it. Positions outside every thumbnail are returned unchanged. Example: a
     * thumbnail with left 100, right 150 and padding 5 spans 95 to 155, and x 120 is 25 from the
     * left and 35 from the right, so 95 is returned.
     */
    private float snapToSnapshot(float xInTimeline) {
        int xPadding = activityContext.getResources().getDimensionPixelSize(R.dimen.gp_gif_snapshot_padding);
        int childCount = snapshotList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            float bmpLeft = snapshotList.getChildAt(i).getLeft() - xPadding;
            float bmpRight = snapshotList.getChildAt(i).getRight() + xPadding;

            if (xInTimeline >= bmpLeft && xInTimeline <= bmpRight) {
                // Ties go to the left edge.
                if (xInTimeline - bmpLeft <=bmpRight - xInTimeline) {
                    return bmpLeft;
                } else {
                    return bmpRight;
                }
            }
        }
        return xInTimeline;
    }

    /**
     * Takes the frames from the host activity and sets the timing and controls for the source
     * type. It then builds the thumbnail strip and resets the trim bar to the full timeline. It
     * needs initViews to have run, because it changes views.
     */
    private void loadBitmaps() {
        mBitmapsOriginal = ((SEGifCreateActivity)this.getActivity()).getOriginalBitmaps();
        fromWhat = this.getArguments().getInt("se_arg_key_gif_fromwhat");
        // With no frames the host activity is finished and nothing else is set up.
        if (mBitmapsOriginal == null || mBitmapsOriginal.size() == 0) {
            this.getActivity().finish();
            return;
        }

        switch (fromWhat) {
            case 2:
                frameDuration = 200;
                cropButton.setVisibility(View.GONE);
                break;
            case 0:
                frameDuration = 200;
                // two or fewer frames use the start/end drag images for the handles
                if (mBitmapsOriginal.size() <= 2) {
                    leftHandle.setImageResource(R.drawable.se_timeline_drag_start);
                    rightHandle.setImageResource(R.drawable.se_timeline_drag_end);
                }
                cropButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Video sources spread the duration over 30 frames, with 100 ms as the value from
                // 3000 ms up. Example: 1500 ms gives 50 ms per frame.
                int videoDuration = this.getArguments().getInt("se_arg_key_gif_video_duration");
                if (videoDuration >= 3000) {
                    frameDuration = 100;
                } else {
                    frameDuration = videoDuration / 30;
                }

                // The video path always starts in forward mode and resets the button to match.
                reversed = false;
                updateReverseButton();
                cropButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Two frames' width of timeline, rounded. Example: a 1000 px timeline with 10 frames gives
        // 200 px, so the trim range always covers at least two frames.
        frameWidth = (int)((float)timelineWidth / mBitmapsOriginal.size() * 2.0f + 0.5f);

        gifHelper = new SEGifHelper(getActivity());
        animationDrawable.setOneShot(false);
        // Thumbnails are created here, before layout. snapToSnapshot and applyDragPosition later
        // rely on their measured positions.
        addSnapshotViews();

        trimSeekbar.getLayoutParams().width = timelineWidth;
        leftHandle.setX(0);
    }

    /**
     * Computes the preview size and starts playback over every frame. When scaleFit is false it
     * also scans all frames to find their largest width and height and whether they all share one
     * size, and it starts the background crop to squares of the smallest side found. When scaleFit
     * is true it uses the first frame's size alone.
     */
    private void updateLayoutSize(boolean scaleFit) {
        float maxWidth = screenWidth;
        // The same available height that the pre-draw listener gives the container.
        float maxHeight = ((View) previewContainer.getParent()).getMeasuredHeight() - previewContainer.getTop() -
                getResources().getDimensionPixelSize(R.dimen.se_gif_seekbar_height) -
                getResources().getDimensionPixelSize(R.dimen.se_gif_select_video_bottom_height);

        float totalWidth = 0;
        float totalHeight = 0;

        if (scaleFit) {
            totalWidth = mBitmapsOriginal.get(0).getWidth();
            totalHeight = mBitmapsOriginal.get(0).getHeight();
        } else {
            float sequenceX = mBitmapsOriginal.get(0).getWidth();
            float sequenceY = mBitmapsOriginal.get(0).getHeight();
            boolean sequenced = true;
            // Smallest side over all frames. -1 means no frame has been seen yet.
            int minSize = -1;

            int size = mBitmapsOriginal.size();
            for(int i = 0 ; i < size ; i++) {
                Bitmap bitmap = mBitmapsOriginal.get(i);
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // 최대값을 구한다.
                if (w > totalWidth) {
                    totalWidth = w;
                }

                if (h > totalHeight) {
                    totalHeight = h;
                }

                // 모든 bitmap이 동일한 크기인지 확인한다.
                if (sequenced) {
                    // Once one frame differs from the first frame's size, the frames are marked as
                    // mixed and no longer compared.
                    if (sequenceX != w || sequenceY != h) {
                        sequenced = false;
                    } else {
                        sequenceX = w;
                        sequenceY = h;
                    }
                }

                // 이미지 크기 중 가장 작은 값을 구한다.
                int smallerSide = Math.min(w, h);
                if (minSize == -1 || minSize > smallerSide) {
                    minSize = smallerSide;
                }
            }

            // crop 해서 정사각형 사이즈를 만든다.
            // 시차를두고 Crop 하기 때문에, Crop 완료 후, Animation 을 다시 그려주어야 한다.
            if (sequenced) {
                // original
                cropTask.execute(minSize, minSize);
            } else {
                // Mixed sizes are padded on the UI thread to the largest width and height, giving
                // every frame one size for original-ratio playback. The square crop is then
                // started as in the uniform case.
                mBitmapsExpended = new ArrayList<Bitmap>();
                for(int i = 0 ; i < size ; i++) {
                    Bitmap bitmap = mBitmapsOriginal.get(i);
                    Bitmap extendedBitmap = SEGifHelper.extendsBitmap(bitmap, (int)totalWidth, (int)totalHeight, false);
                    mBitmapsExpended.add(extendedBitmap);
                }
                // cropTask can run only once, so this path and the uniform path each start it a
                // single time.
                cropTask.execute(minSize, minSize);
            }
        }

        // Scales the content size to fit the available area while keeping its aspect ratio.
        // Example: with 1080 x 1200 available, a 540 x 400 frame scales up by min(2.0, 3.0) = 2 to
        // 1080 x 800, and a 2160 x 1800 frame exceeds by 2.0 versus 1.5, so it scales by 0.5 to
        // 1080 x 900.
        float ratio = 1;
        if (totalWidth <= maxWidth && totalHeight <= maxHeight) {
            ratio = Math.min(maxWidth / totalWidth, maxHeight / totalHeight);
        } else if (totalWidth > maxWidth && totalHeight > maxHeight) {
            // Both sides too large: the ratio comes from the side that exceeds its limit by more,
            // so both sides fit.
            if (totalWidth / maxWidth > totalHeight / maxHeight) {
                ratio = maxWidth / totalWidth;
            } else {
                ratio = maxHeight / totalHeight;
            }
        } else {
            // Only one side exceeds its limit, so only that side sets the scale.
            if (totalWidth > maxWidth) {
                ratio = maxWidth / totalWidth;
            } else if (totalHeight > maxHeight) {
                ratio = maxHeight / totalHeight;
            }
        }

        expandedSize[0] = (int)(totalWidth * ratio + 0.5f);
        expandedSize[1] = (int)(totalHeight * ratio + 0.5f);

        // Fit-screen mode shows a square as wide as the screen. Otherwise the preview takes the
        // scaled content size.
        if (fitScreen) {
            editPreview.getLayoutParams().width = screenWidth;
            editPreview.getLayoutParams().height = screenWidth;
        } else {
            editPreview.getLayoutParams().width = expandedSize[0];
            editPreview.getLayoutParams().height = expandedSize[1];
        }

        // 최신 정보로 Animation Drawable 을 그려준다.
        for(int i = 0 ; i < mBitmapsOriginal.size() ; i++) {
            // Starts with every frame selected, before any trimming.
            mSelectedBitmapIndex.add(i);
        }
        refreshAnimation();
    }

    /**
     * Recycles every live bitmap in the list and then empties it. A null list is ignored.
     */
    private void recycleBitmaps(ArrayList<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        int size = bitmaps.size();
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    /**
     * Fills the timeline with thumbnails, each as tall as the seekbar and at least half that wide.
     * When every frame fits at that width, each frame gets one thumbnail sized timelineWidth /
     * count. Otherwise the number of thumbnails is rounded up and frames are sampled evenly.
     */
    private void addSnapshotViews() {
        int imageWidth, imageHeight;
        imageHeight = getResources().getDimensionPixelSize(R.dimen.se_gif_seekbar_height);
        imageWidth = imageHeight / 2;

        final int avg = timelineWidth / mBitmapsOriginal.size();
        int numImages = 0;
        boolean useRatio = false;

        if (avg >= imageWidth) {
            numImages = mBitmapsOriginal.size();
            imageWidth = avg;
        } else {
            // Example: a 1000 px timeline, 120 px seekbar and 40 frames give an average of 25 px,
            // below the 60 px minimum. 1000 / 60 is 16 with 40 left over, so 17 thumbnails are
            // shown.
            numImages = timelineWidth / imageWidth;
            if (timelineWidth % imageWidth != 0) {
                numImages++;
            }

            useRatio = true;
        }

        for(int i = 0; i < numImages; i++) {
            int index = i;
            if (useRatio) {
                // Sampled frame index. With 40 frames and 17 thumbnails the last thumbnail, i =
                // 16, shows frame (int)(40 / 17 * 16) = 37.
                index = (int)((float)mBitmapsOriginal.size() / numImages * i);
            }

            Bitmap originalBitmap = mBitmapsOriginal.get(index);
            ImageView snapshot = new ImageView(activityContext);
            snapshot.setImageBitmap(originalBitmap);
            final int xPadding = activityContext.getResources().getDimensionPixelSize(R.dimen.gp_gif_snapshot_padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    imageWidth - xPadding * 2, imageHeight);
            params.leftMargin = xPadding;
            params.rightMargin = xPadding;
            snapshot.setLayoutParams(params);
            snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            snapshotList.addView(snapshot);
        }
    }

    /**
     * Shows a badge in the middle of the preview with the new state of the button just pressed.
     * The badge then fades out after a delay.
     */
    private void showEffectToggle(View btn) {
        if (btn == speedButton) {
            effectIcon.setImageResource(speedPreviewIcons[speedIndex]);
            effectText.setText(R.string.gp_btn_gif_maker_speed);
        } else if (btn == reverseButton) {
            if (reversed) {
                effectIcon.setImageResource(R.drawable.gp_btn_gif_rewind_preview_effect);
                effectText.setText(R.string.gp_btn_gif_maker_reverse);
            } else {
                effectIcon.setImageResource(R.drawable.gp_btn_gif_forward_preview_effect);
                effectText.setText(R.string.gp_btn_gif_maker_forward);
            }
        } else if (btn == cropButton) {
            if (fitScreen) {
                effectIcon.setImageResource(R.drawable.gp_btn_gif_fit_preview_effect);
                effectText.setText(R.string.gp_btn_gif_maker_fit_screen);
            } else {
                effectIcon.setImageResource(R.drawable.gp_btn_gif_original_preview_effect);
                effectText.setText(R.string.gp_btn_gif_maker_original_ratio);
            }
        }

        FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams)effectToggleContainer.getLayoutParams();
        // Before the badge has been measured, its height comes from the dimension resource so the
        // centring still works on the first show.
        if (effectToggleContainer.getMeasuredHeight() != 0) {
            lparams.topMargin = previewContainer.getMeasuredHeight() / 2 - effectToggleContainer.getMeasuredHeight() / 2 + previewContainer.getTop();
        } else {
            lparams.topMargin = previewContainer.getMeasuredHeight() / 2 - getResources().getDimensionPixelSize(R.dimen.gp_gif_toggle_effect_height) / 2 + previewContainer.getTop();
        }

        // Cancelling the pending hide makes repeated taps keep the badge up for a full 700 ms
        // after the last tap.
        previewContainer.removeCallbacks(hideEffectRunnable);

        effectToggleContainer.bringToFront();
        effectToggleContainer.setAlpha(0f);
        effectToggleContainer.setScaleX(0.8f);
        effectToggleContainer.setScaleY(0.8f);
        effectToggleContainer.setVisibility(View.VISIBLE);

        effectToggleContainer.animate().scaleX(1).scaleY(1).alpha(1).setDuration(300).setInterpolator(
                new DecelerateInterpolator()).setListener(null);

        previewContainer.postDelayed(hideEffectRunnable, 700);
    }

    /**
     * Snaps whichever part was being dragged to a thumbnail edge, once the finger lifts.
     */
    private void applyDragPosition() {
        // 보여지는 snapshot이 선택된 frame수와 같을때만 reset가능하다.
        if (snapshotList.getChildCount() == mBitmapsOriginal.size()) {
            // Snapping is done only when there is one thumbnail per frame, so that thumbnail edges
            // are frame boundaries.
            if (draggingLeft) {
                moveLeftHandle(snapToSnapshot(leftHandle.getX()));
            } else if (draggingRight) {
                // The right handle is snapped by its right edge, the end of the range, and then
                // moved back by its own width.
                float rightX = rightHandle.getX() + rightHandle.getMeasuredWidth();
                float newRightX = snapToSnapshot(rightX) - rightHandle.getMeasuredWidth();
                moveRightHandle(newRightX);
            } else if (draggingTrim) {
                moveTrimFrame(snapToSnapshot(trimSeekbar.getX()));
            }
        }
    }

    /**
     * Flips between fit-screen (square) and original-ratio framing, and updates the crop button's
     * icon and label. With changeLayout set, it also resizes the preview and rebuilds the
     * animation from the matching bitmap list.
     */
    private void toggleFitScreen(boolean changeLayout) {
        fitScreen = !fitScreen; // toggle
        FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams)editPreview.getLayoutParams();

        if (fitScreen) {
            GalleryPickerNClicks.send("ged.fitscreen");
            ((ImageView)cropButton.getChildAt(0)).setImageResource(R.drawable.se_btn_gif_edit_crop_fit);
            ((TextView)cropButton.getChildAt(1)).setText(R.string.gp_btn_gif_maker_fit_screen);

            if (changeLayout) {
                lparams.height = lparams.width = screenWidth;
            }
        } else {
            GalleryPickerNClicks.send("ged.original");
            ((ImageView)cropButton.getChildAt(0)).setImageResource(R.drawable.se_btn_gif_edit_crop_original);
            ((TextView)cropButton.getChildAt(1)).setText(R.string.gp_btn_gif_maker_original_ratio);

            if (changeLayout) {
                lparams.width = expandedSize[0];
                lparams.height = expandedSize[1];
            }
        }

        if (changeLayout) {
            editPreview.setLayoutParams(lparams);
            refreshAnimation();
        }
    }

    /**
     * Rebuilds the animation from the selected frames in the current bitmap list and starts it at
     * the speed-adjusted delay. It does nothing while the current list is still shorter than the
     * originals, as happens while CropBitmapTask is filling the cropped list; onPostExecute calls
     * it again when cropping finishes.
     */
    private void refreshAnimation() {
        ArrayList<Bitmap> currentBitmaps = getCurrentBitmaps();
        if (currentBitmaps.size() < mBitmapsOriginal.size()) {
            return;
        }

        // 역방향 재생인 경우, 전체 Frame에 대해서 Animation을 그려준다.
        if (reversed) {
            // A new drawable replaces the old one on each rebuild instead of being edited.
            animationDrawable = null;
            animationDrawable = new SEAnimationDrawable();

            // 일단, 정방향으로 Animation을 구성한다.
            for(Integer index : mSelectedBitmapIndex) {
                animationDrawable.addFrame(new BitmapDrawable(currentBitmaps.get(index)), frameDuration);
            }

            // 다시, 역방향으로 Animation을 구성한다. 마지막 position의 이미지는 두번 보이므로 제외한다.
            int startIndex = mSelectedBitmapIndex.get(mSelectedBitmapIndex.size() - 1) - 1;
            int endIndex = mSelectedBitmapIndex.get(0);
            // With indices 2 to 5 selected, the frames play as 2, 3, 4, 5, 4, 3, 2, then loop, so
            // the end frame is not shown twice in a row.
            for(int i = startIndex ; i >= endIndex ; i--) {
                animationDrawable.addFrame(new BitmapDrawable(currentBitmaps.get(i)), frameDuration);
            }
        } else {
            animationDrawable = null;
            animationDrawable = new SEAnimationDrawable();

            // 정방향으로 Animation을 구성한다.
            for(Integer index : mSelectedBitmapIndex) {
                animationDrawable.addFrame(new BitmapDrawable(currentBitmaps.get(index)), frameDuration);
            }
        }

        editPreview.setBackground(animationDrawable);
        // setDuration after start restarts at frame 0 with the uniform delay, which replaces the
        // per-frame durations given to addFrame.
        animationDrawable.start();
        animationDrawable.setDuration(getCalculatedDuration());
    }

    // Drag 관련 Function
    // LeftHandle 이동
    private void moveLeftHandle(float distanceFromParent) {
        // Keeps the left handle at least frameWidth short of the right handle's right edge, which
        // stops the range from shrinking below two frames.
        if (distanceFromParent > rightHandle.getX() + rightHandle.getMeasuredWidth() - frameWidth) {
            distanceFromParent = rightHandle.getX() + rightHandle.getMeasuredWidth() - frameWidth;
        }

        leftHandle.setX(distanceFromParent);
        // The left dim is screen wide, so ending it at the handle shades everything to the left.
        leftDim.setX(distanceFromParent - screenWidth);

        // Resize Trim Frame
        trimSeekbar.setX(distanceFromParent);
        FrameLayout.LayoutParams trimFrameParams = new FrameLayout.LayoutParams(trimSeekbar.getLayoutParams());
        // The trim bar's width is recomputed from both handles, so it spans from the left handle
        // to the right edge of the right handle.
        trimFrameParams.width = (int) (rightHandle.getX() + rightHandle.getMeasuredWidth() - leftHandle.getX());
        trimSeekbar.setLayoutParams(trimFrameParams);
    }

    // RightHandle 이동
    private void moveRightHandle(float distanceFromParent) {
        // Mirrors the left-handle limit: the right edge of the right handle stays at least
        // frameWidth past the left handle.
        if (distanceFromParent < leftHandle.getX() + frameWidth - rightHandle.getMeasuredWidth()) {
            distanceFromParent = leftHandle.getX() + frameWidth - rightHandle.getMeasuredWidth();
        }

        rightHandle.setX(distanceFromParent);
        rightDim.setX(distanceFromParent + rightHandle.getMeasuredWidth());

        // Resize Trim Frame
        FrameLayout.LayoutParams trimFrameParams = new FrameLayout.LayoutParams(trimSeekbar.getLayoutParams());
        trimFrameParams.width = (int) (rightHandle.getX() + rightHandle.getMeasuredWidth() - leftHandle.getX());
        trimSeekbar.setLayoutParams(trimFrameParams);
    }

    // TrimFrame(MiddleArea) 이동
    private void moveTrimFrame(float distanceFromParent) {
        // The whole range moves without changing width. Both handles and dims follow the trim
        // bar's new left edge.
        trimSeekbar.setX(distanceFromParent);

        leftHandle.setX(distanceFromParent);
        leftDim.setX(distanceFromParent - screenWidth);

        rightHandle.setX(trimSeekbar.getMeasuredWidth() + distanceFromParent - rightHandle.getMeasuredWidth());
        rightDim.setX(distanceFromParent + trimSeekbar.getMeasuredWidth());
    }

    /**
     * Collects the selected frames in playback order, adding the same reversed tail that
     * refreshAnimation uses when reverse is on. It shows the progress overlay and starts encoding,
     * with this fragment receiving progress.
     */
    public void createGif() {
        ArrayList<Bitmap> currentBitmaps = getCurrentBitmaps();
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        for(Integer selectedIndex : mSelectedBitmapIndex) {
            bitmaps.add(currentBitmaps.get(selectedIndex));
        }

        if (reversed) {
            int startIndex = mSelectedBitmapIndex.get(mSelectedBitmapIndex.size() - 1) - 1;
            int endIndex = mSelectedBitmapIndex.get(0);
            for(int i = startIndex ; i >= endIndex ; i--) {
                bitmaps.add(currentBitmaps.get(i));
            }
        }

        progressContainer.setVisibility(View.VISIBLE);
        progressContainer.bringToFront();

        // Source type 1 passes 8 to the helper and every other source passes 10.
        int quality = (fromWhat == 1 ? 8 : 10);
        gifHelper.createGif(bitmaps, getCalculatedDuration(), quality, this);
    }

    /* implementations */

    @Override
    public boolean dispatchedBackKeyEvent() {
        // While encoding is running, back cancels the encoding and resets the overlay instead of
        // leaving the editor.
        if (progressContainer.getVisibility() == View.VISIBLE) {
            gifHelper.cancelCreateGif();
            progressContainer.setVisibility(View.GONE);
            progressBar.setProgress(0);
            return false;
        } else {
            // Leaving the editor removes the pending pre-draw listener so it cannot size views
            // after the edit is cancelled.
            previewContainer.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            snapshotList.removeAllViews();
            (((SEGifCreateActivity) this.getActivity())).cancelEdit();

            return false;
        }

    }

    /**
     * Handles the trim gestures. Down picks the part under the finger, move drags it, and up snaps
     * it and updates the selection. It returns true only while the progress overlay is shown.
     */
    @Override
    public boolean dispatchedTouchEvent(MotionEvent ev) {
        if (progressContainer.getVisibility() == View.VISIBLE) {
            return true;
        }

        // With two frames or fewer no trimming is possible, so touches are not handled.
        if (mBitmapsOriginal.size() <= 2) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = ev.getX();
                touchDownX = touchX;

                float touchY = ev.getY();
                Rect rect = new Rect();
                // Hit testing order is left handle, then right handle, then trim bar. The first
                // part that contains the touch is dragged, which matters where the handles overlap
                // the bar.
                leftHandle.getGlobalVisibleRect(rect);
                if (rect.left <= touchX && rect.right >= touchX && rect.top <= touchY && rect.bottom >= touchY) {
                    draggingLeft = true;
                    // distance from left edge to hand positon
                    dragStartPos = leftHandle.getX();
                } else {
                    draggingLeft = false;
                }

                if (!draggingLeft) {
                    rightHandle.getGlobalVisibleRect(rect);
                    if (rect.left <= touchX && rect.right >= touchX && rect.top <= touchY && rect.bottom >= touchY) {
                        draggingRight = true;
                        // distance from left edge to hand positon
                        dragStartPos = rightHandle.getX();
                    } else {
                        draggingRight = false;
                    }
                }

                if (!draggingLeft && !draggingRight) {
                    trimSeekbar.getGlobalVisibleRect(rect);
                    if (rect.left <= touchX && rect.right >= touchX && rect.top <= touchY && rect.bottom >= touchY) {
                        draggingTrim = true;
                        // distance from left edge to hand positon
                        dragStartPos = trimSeekbar.getX();
                    } else {
                        draggingTrim = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                applyDragPosition();

                if (draggingLeft || draggingRight || draggingTrim) {
                    GalleryPickerNClicks.send("ged.selecttime");
                    // Only a real drag recomputes the selected frames and rebuilds the animation.
                    updateDetailSection();
                }

                draggingLeft = draggingRight = draggingTrim = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The new position is the part's x at touch-down plus the finger's horizontal
                // travel since then, clamped to at least 0.
                float distanceFromParent = dragStartPos + (ev.getX() - touchDownX);
                if (distanceFromParent < 0) {
                    distanceFromParent = 0;
                }

                int maxPosition;
                // The trim bar is limited so its right edge stays within the thumbnail strip. The
                // handles are limited by the right handle's width, and moveLeftHandle and
                // moveRightHandle add the minimum-span limit.
                if (draggingTrim) {
                    if (trimSeekbar.getMeasuredWidth() + distanceFromParent > snapshotList.getRight()) {
                        maxPosition = snapshotList.getRight() - trimSeekbar.getMeasuredWidth();
                        distanceFromParent = maxPosition;
                    }
                } else {
                    if (distanceFromParent > snapshotList.getRight() - rightHandle.getMeasuredWidth()) {
                        maxPosition = snapshotList.getRight() - rightHandle.getMeasuredWidth();
                        distanceFromParent = maxPosition;
                    }
                }

                if (draggingLeft) {
                    moveLeftHandle(distanceFromParent);
                } else if (draggingRight) {
                    moveRightHandle(distanceFromParent);
                } else if (draggingTrim) {
                    moveTrimFrame(distanceFromParent);
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Stops background work and playback and recycles the derived bitmaps. The original list is
     * not recycled here. Each step checks for null or cancels harmlessly, so it can run before
     * setup finishes.
     */
    public void finalizeResources() {
        if (cropTask != null) {
            // Cancelling makes the crop loop and addCropped stop, and any frame made after cancel
            // is recycled there instead of added.
            cropTask.cancel(true);
        }

        editPreview.setBackground(null);
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }

        // Locked because CropBitmapTask may still be adding to this list on its thread.
        synchronized (mBitmapsCropped) {
            recycleBitmaps(mBitmapsCropped);
        }
        recycleBitmaps(mBitmapsExpended);

        if (gifHelper != null) {
            gifHelper.releaseBitmaps();
            gifHelper = null;
        }
    }

    /**
     * Maps speedIndex to a speed factor and divides the base frame delay by it, rounded. Example:
     * a 200 ms base at 2x gives 100 ms per frame, and at 0.5x gives 400 ms.
     */
    public int getCalculatedDuration() {
        float speedRatio = 1;
        if (speedIndex == 0) {
            speedRatio = 0.5f;
        } else if (speedIndex == 2){
            speedRatio = 1.5f;
        } else if (speedIndex == 3) {
            speedRatio = 2.0f;
        }

        return (int)((float)frameDuration / speedRatio + 0.5f);
    }

    /**
     * Chooses the bitmap list for playback and export. Only source type 0 uses the cropped or
     * padded lists; every other source always plays the originals.
     */
    public ArrayList<Bitmap> getCurrentBitmaps() {
        if (fromWhat == 0) {
            if (this.fitScreen) {
                // This list may still be filling in the background; refreshAnimation checks its
                // size before using it.
                return mBitmapsCropped;
            } else {
                // Expended Bitmap 준비가 되지 않으면, Original을 사용한다.
                return mBitmapsExpended == null ? mBitmapsOriginal : mBitmapsExpended;
            }
        }

        return mBitmapsOriginal;
    }

    @Override
    public void onClick(View v) {
        if (v == speedButton) {
            updateSpeed();
            showEffectToggle(v);
        } else if (v == reverseButton) {
            updateReverse();
            showEffectToggle(v);
        } else if (v == okButton) {
            GalleryPickerNClicks.send("ged.done");
            createGif();
        } else if (v == cropButton) {
            toggleFitScreen(true);
            showEffectToggle(v);
        } else if (v == closeButton) {
            GalleryPickerNClicks.send("ged.back");
            snapshotList.removeAllViews();
            (((SEGifCreateActivity) this.getActivity())).cancelEdit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored here because onViewCreated and the view setup that follows need the activity as a
        // Context.
        activityContext = this.getActivity();
        return inflater.inflate(R.layout.se_gif_edit_layout, null);
    }

    @Override
    public void onPause() {
        if (animationDrawable != null) {
            // Playback is stopped while the fragment is paused and restarted in onResume.
            animationDrawable.stop();
        }
        super.onPause();
    }

    @Override
    public void onProgress(int value) {
        // Called with the encoding progress from SEGifHelper, because createGif passes this
        // fragment as the listener.
        progressBar.setProgress(value);
    }

    @Override
    public void onResume() {
        if (animationDrawable != null) {
            animationDrawable.start();
            // Resetting the duration after start restarts from frame 0 at the current speed.
            animationDrawable.setDuration(getCalculatedDuration());
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Screen and timeline widths are computed before initViews and loadBitmaps, because both
        // use them.
        WindowManager wm = (WindowManager)activityContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screen = new Point();

        display.getSize(screen);
        screenWidth = screen.x;
        timelineWidth = screenWidth - getResources().getDimensionPixelSize(R.dimen.gif_editor_seekbar_side_margin) * 2;

        initViews(view);
        loadBitmaps();
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Turns the handle positions into the range of selected frame indices, each frame having
     * timelineWidth / count pixels of the timeline, and rebuilds the animation. The selection
     * changes only when both ends fall on a frame; otherwise the old selection stays.
     */
    public void updateDetailSection() {
        if (mBitmapsOriginal.size() <= 2) {
            return;
        }

        int totalFramesWidth = mBitmapsOriginal.size();
        float eachRatio = (float)timelineWidth / totalFramesWidth;

        float startX = leftHandle.getX();
        // The range ends at the right edge of the right handle.
        float endX = rightHandle.getX() + rightHandle.getMeasuredWidth();
        int startIndex = -1;
        int endIndex = -1;
        for (int i = 0; i < mBitmapsOriginal.size(); i++) {
            float startRange = i * eachRatio + trimSeekbar.getLeft();
            float endRange = (i + 1) * eachRatio;

            if (startIndex != -1 && endIndex != -1) {
                break;
            }

            // A start exactly on a frame boundary belongs to the next frame. An end exactly on a
            // boundary belongs to the frame before it.
            if (startX >= startRange && startX < endRange) {
                startIndex = i;
            }

            if (endX > startRange && endX <= endRange) {
                endIndex = i;
            }
        }

        if (startIndex != -1 && endIndex != -1) {
            mSelectedBitmapIndex.clear();
            for (int i = startIndex; i <= endIndex; i++) {
                mSelectedBitmapIndex.add(i);
            }
        }

        refreshAnimation();
    }

    /**
     * Flips the playback direction, reports the new direction, and updates the button and preview
     * to match.
     */
    public void updateReverse() {
        reversed = !reversed;
        if (reversed) {
            GalleryPickerNClicks.send("ged.reverse");
        } else {
            GalleryPickerNClicks.send("ged.forword");
        }

        updateReverseButton();
        refreshAnimation();
    }

    public void updateReverseButton() {
        // The reverse button's first child is its icon and its second child is its label.
        if (reversed) {
            ((ImageView)reverseButton.getChildAt(0)).setImageResource(R.drawable.se_btn_gif_edit_reverse_on);
            ((TextView)reverseButton.getChildAt(1)).setText(R.string.gp_btn_gif_maker_reverse);
        } else {
            ((ImageView)reverseButton.getChildAt(0)).setImageResource(R.drawable.se_btn_gif_edit_reverse_off);
            ((TextView)reverseButton.getChildAt(1)).setText(R.string.gp_btn_gif_maker_forward);
        }
    }

    /**
     * Cycles through the speeds in order, wrapping from the last back to the first, then updates
     * the button icon.
     */
    public void updateSpeed() {
        speedIndex++;
        if (speedIndex >= speedIcons.length) {
            speedIndex = 0;
        }

        if (speedIndex == 0) {
            GalleryPickerNClicks.send("ged.0point5x");
        } else if (speedIndex == 1) {
            GalleryPickerNClicks.send("ged.1x");
        } else if (speedIndex == 2) {
            GalleryPickerNClicks.send("ged.1point5x");
        } else if (speedIndex == 3) {
            GalleryPickerNClicks.send("ged.2x");
        }

        ((ImageView)speedButton.getChildAt(0)).setImageResource(speedIcons[speedIndex]);
        // The new delay is applied to the running drawable without rebuilding frames. It restarts
        // playback from the first frame.
        animationDrawable.setDuration(getCalculatedDuration());
    }


}
