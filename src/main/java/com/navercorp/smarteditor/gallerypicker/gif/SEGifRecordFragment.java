/*
 * Runs a camera preview where the user captures up to ten still frames for a GIF, then crops and
 * rotates them before handing them on. A short tap on the shutter sets longPressed, and the next
 * preview frame saves one image. Holding the shutter past the long-press timeout sets
 * longPressReady instead, and frames are then saved about every 300 ms. Each frame is turned from
 * YUV into a Bitmap on a worker thread and stored in the host activity's bitmap list, with its
 * camera facing and orientation kept at the same index in mCaptureInfos. When Next is tapped, or
 * when ten frames exist, ProcessBitmapsTask resizes, rotates and crops each frame to ratioMode,
 * writes the list back to the activity and notifies the select listener. The UI thread and the
 * capture threads share the flag fields and the counter without locks.
 */
package com.navercorp.smarteditor.gallerypicker.gif;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.navercorp.android.smarteditor.commons.ui.SEToast;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.utils.GalleryPickerNClicks;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The host activity calls the dispatcher methods to ask whether back may proceed and to pass
 * touches, which this class uses for tap-to-focus; many methods cast getActivity() to
 * SEGifCreateActivity, so only that activity can host it.
 */
public class SEGifRecordFragment extends Fragment implements SEGifCreateActivity.BackTouchDispatcher {

    /**
     * Assigned in onCreateView from the host activity and used later for resources, the permission
     * check and the window service.
     */
    private Context context;

    private FrameLayout previewContainer;

    /**
     * Camera preview surface; initViews registers previewCallback on it, so every preview frame
     * passes through this class.
     */
    private SEGifSurfaceView previewView;

    private ImageView shutterButton;

    private ImageView switchButton;

    private ImageView ratioButton;

    private ImageView flashButton;

    private ImageView backButton;

    private ImageView nextButton;

    /**
     * Its maximum is set to 10, the same cap as captureCount, and it is advanced once per capture
     * started.
     */
    private SEGifProgressBar progressBar;

    /**
     * Called unguarded in onPostExecute, so it must be set before a processing run finishes.
     */
    private SEGifHelper.SEGifSelectListener selectListener;

    /**
     * Guards startBitmapProcessing so only one run starts; onResume sets it back to null so a
     * later run can start.
     */
    private ProcessBitmapsTask processTask;

    /**
     * The two curtain views slide over the preview to mask it down to the ratio chosen by
     * ratioMode.
     */
    private View curtainTop;

    private View curtainBottom;

    private ImageView focusAreaView;

    /**
     * Overlay that briefly goes opaque and fades out on each capture.
     */
    private View shutterEffectView;

    // 캡처 시 프리뷰 재시작 및 셔터 효과 표시
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled, sent by capturePreview from a worker thread; the
            // no-argument Handler runs this on the Looper of the thread that built the field, so
            // the view calls here stay off the capture thread.
            if (msg.what == 0) {
                previewView.startPreview();
                shutterEffectView.setAlpha(1.0f);
                shutterEffectView.animate().alpha(0.0f).setDuration(200);
            }
        }
    };

    /**
     * True while a finger is down on the shutter and has not slid off; top-menu clicks and the
     * back key are refused while it is set.
     */
    boolean shutterPressed;

    /**
     * Set by a burst worker for its whole run, including the sleep, so a new burst capture starts
     * only after the previous one has finished.
     */
    boolean capturing;

    /**
     * touchSlop stays 0 until the first ACTION_UP handled by dispatchedTouchEvent, which loads it
     * lazily together with previewTop and previewBottom.
     */
    float downX, downY, touchSlop;

    /**
     * Global screen Y bounds of the preview view, read once and used both to accept focus taps and
     * to map them into camera coordinates.
     */
    int previewTop, previewBottom;

    /**
     * Captures counted toward the limit of 10; tap captures count before their worker starts,
     * burst captures after theirs ends.
     */
    private int captureCount = 0;

    /**
     * Set by a short shutter release and consumed by the next preview frame, which saves exactly
     * one image.
     */
    private boolean longPressed = false;

    /**
     * Set by longPressRunnable once the shutter has been held past the long-press timeout; while
     * true, each preview frame may start a burst capture.
     */
    private boolean longPressReady = false;

    /**
     * Display width in pixels, which is also the preview width that the curtain and crop
     * arithmetic assumes.
     */
    private int screenWidth = 0;

    /**
     * The four icon arrays are indexed by ratioMode; the white sets are used in mode 0, and the
     * disabled sets once a frame exists and the ratio is locked.
     */
    private int[] ratioIcons = new int[]{R.drawable.gp_btn_gif_camera_ratio_1, R.drawable.gp_btn_gif_camera_ratio_2, R.drawable.gp_btn_gif_camera_ratio_3};
    private int[] ratioIconsWhite = new int[]{R.drawable.gp_btn_gif_camera_ratio_1_w, R.drawable.gp_btn_gif_camera_ratio_2_w, R.drawable.gp_btn_gif_camera_ratio_3_w};
    private int[] ratioIconsDisabled = new int[]{R.drawable.gp_btn_gif_camera_ratio_1_disable, R.drawable.gp_btn_gif_camera_ratio_2_disable, R.drawable.gp_btn_gif_camera_ratio_3_disable};
    private int[] ratioIconsWhiteDisabled = new int[]{R.drawable.gp_btn_gif_camera_ratio_1_w_disable, R.drawable.gp_btn_gif_camera_ratio_2_w_disable, R.drawable.gp_btn_gif_camera_ratio_3_w_disable};

    /**
     * Mode 0 leaves frames uncropped, mode 1 crops them square and mode 2 crops the height to
     * three quarters of the width; clicks cycle 0, 1, 2 and back to 0.
     */
    private int ratioMode = 0;

    /**
     * Per-frame camera data needed later to rotate and crop bitmap i of the activity's list.
     */
    private class CaptureInfo {
        boolean frontFacing;
        int orientation;

        public CaptureInfo(boolean frontFacing, int orientation) {
            this.frontFacing = frontFacing;
            this.orientation = orientation;
        }
    }

    private boolean frontCamera = false;

    private boolean flashOn = false;

    /**
     * Every click is ignored while the shutter is held, so settings cannot change in the middle of
     * a capture.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (shutterPressed) return;
            if (v == ratioButton) {
                ratioMode++;
                if (ratioMode >= ratioIcons.length) {
                    ratioMode = 0;
                }
                updateTopMenuResources();
                updateCurtainVisibility();
            } else if (v == switchButton) {
                // The flash button is hidden on the front camera, and a lit flash is switched off
                // through the preview before the camera changes.
                frontCamera = !frontCamera;
                if (frontCamera) {
                    flashButton.setVisibility(View.INVISIBLE);
                } else {
                    flashButton.setVisibility(View.VISIBLE);
                }
                if (frontCamera && flashOn) {
                    flashOn = false;
                    previewView.updateCameraFlash(flashOn);
                }
                updateTopMenuResources();
                previewView.switchCamera();
            } else if (v == flashButton) {
                flashOn = !flashOn;
                // The icon changes only when the camera accepts the flash change. If it refuses,
                // flashOn is set back and the icon does not change.
                if(previewView.updateCameraFlash(flashOn)) {
                    updateTopMenuResources();
                } else {
                    flashOn = !flashOn;
                }
            } else if (v == nextButton) {
                GalleryPickerNClicks.send("gca.gifeditor");
                // Next is clickable only once two or more frames exist, as set in
                // updateTopMenuResources.
                startBitmapProcessing();
            } else if (v == backButton) {
                GalleryPickerNClicks.send("gca.close");
                getActivity().onBackPressed();
            }
        }
    };

    /**
     * Index-aligned with the activity's bitmap list, and also the lock under which capturePreview
     * appends to both lists.
     */
    private ArrayList<CaptureInfo> mCaptureInfos = new ArrayList<>();

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressReady = true;
        }
    };

    /**
     * Drives the shutter itself; because it returns true for every event, the shutter never gets
     * ordinary click handling.
     */
    private View.OnTouchListener shutterTouchListener = new View.OnTouchListener() {

        private long pressTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The global rect is refreshed on each event; the event coordinates are relative to
            // the button, so adding the rect's left and top gives screen coordinates, e.g. rect
            // (100,1500)-(300,1700) and local (50,20) test (150,1520), which is inside.
            Rect buttonRect = new Rect();
            shutterButton.getGlobalVisibleRect(buttonRect);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    shutterButton.setPressed(true);
                    shutterPressed = true;
                    pressTime = System.currentTimeMillis();
                    // If the finger is still down after the timeout, the runnable sets
                    // longPressReady and burst capture begins.
                    shutterButton.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Dragging off the button cancels the press and any burst that is pending or
                    // running.
                    if (!buttonRect.contains((int) (buttonRect.left + event.getX()), (int) event.getY() + buttonRect.top)) {
                        shutterButton.setPressed(false);
                        shutterPressed = false;
                        shutterButton.removeCallbacks(longPressRunnable);
                        longPressReady = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    shutterPressed = false;
                    longPressed = false;
                    shutterButton.removeCallbacks(longPressRunnable);
                    longPressReady = false;
                    shutterButton.setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    // A release outside the button does not count as a tap.
                    if (!buttonRect.contains((int) (buttonRect.left + event.getX()), (int) event.getY() + buttonRect.top)) {
                        shutterPressed = false;
                    }
                    // Only a release inside the button and before the long-press timeout counts as
                    // a tap; a longer hold has already been handled as a burst, so it adds no
                    // single frame.
                    if (shutterPressed && System.currentTimeMillis() - pressTime < ViewConfiguration.getLongPressTimeout()) {
                        longPressed = true;
                    }
                    // Each release ends the burst and clears the pressed state, whatever the
                    // outcome above.
                    shutterButton.removeCallbacks(longPressRunnable);
                    longPressReady = false;
                    shutterButton.setPressed(false);
                    shutterPressed = false;
                    break;
            }
            return true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflating with a null parent means the layout's root layout_ attributes are not applied;
        // initViews resizes the views in code afterwards.
        return inflater.inflate(R.layout.se_gif_recording, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {

        // Runs before super so the icons reflect frames already held by the activity when the
        // fragment comes back.
        updateTopMenuResources();

        processTask = null;

        super.onResume();

        // Without camera permission a toast is shown and the activity is finished; the preview
        // start below still runs.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            SEToast.show(context, getString(R.string.se_popup_message_permission_request,
                    getString(R.string.gp_popup_message_permission_alert_camera),
                    getString(R.string.gp_popup_message_permission_alert_camera)));
            getActivity().finish();
        }

        if (previewView != null) {
            previewView.startPreview();
        }
    }

    @Override
    public void onPause() {

        try {
            // Flash and camera are put back to their defaults, so the preview always resumes on
            // the rear camera with the flash flag cleared; any exception here is swallowed.
            if (flashOn) flashOn = !flashOn;
            if (frontCamera) {
                frontCamera = !frontCamera;
                flashButton.setVisibility(View.VISIBLE);
                previewView.switchCamera();
            }
            if (previewView != null) {
                previewView.stopPreview();
            }
        } catch (Exception e) {
        }

        // Only this fragment's frame info and counter are cleared; the activity's bitmap list is
        // left alone, and ProcessBitmapsTask finishes the activity when that list holds more
        // frames than mCaptureInfos.
        mCaptureInfos.clear();
        captureCount = 0;
        progressBar.initProgress();

        super.onPause();
    }

    /**
     * Resets only the flag fields; views, the preview and mCaptureInfos are left untouched.
     */
    public void initStates() {

        captureCount = 0;
        longPressed = false;
        longPressReady = false;
        capturing = false;
        screenWidth = 0;
        ratioMode = 0;
        flashOn = false;
        frontCamera = false;
    }

    /**
     * Must run before any other method that touches the views, since it fills every view field and
     * hooks up the preview callback.
     */
    public void initViews(View rootView) {

        previewContainer = (FrameLayout) rootView.findViewById(R.id.se_gif_recording_preview_container);
        previewView = (SEGifSurfaceView) rootView.findViewById(R.id.se_gif_recording_preview);
        previewView.setmPreviewCallback(previewCallback);

        shutterButton = (ImageView) rootView.findViewById(R.id.se_gif_btn_record_shutter);
        switchButton = (ImageView) rootView.findViewById(R.id.se_btn_gif_switch);
        ratioButton = (ImageView) rootView.findViewById(R.id.se_btn_gif_ratio);
        flashButton = (ImageView) rootView.findViewById(R.id.se_gif_btn_recording_flash);
        backButton = (ImageView) rootView.findViewById(R.id.se_gif_btn_recording_back);
        nextButton = (ImageView) rootView.findViewById(R.id.se_gif_btn_recording_next);

        switchButton.setOnClickListener(clickListener);
        ratioButton.setOnClickListener(clickListener);
        flashButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);

        focusAreaView = (ImageView) rootView.findViewById(R.id.se_gif_focus_area);
        focusAreaView.setVisibility(View.GONE);
        focusAreaView.setColorFilter(0xffffffff);

        // 셔터 버튼 터치
        shutterButton.setOnTouchListener(shutterTouchListener);

        progressBar = (SEGifProgressBar) rootView.findViewById(R.id.se_gif_recording_progressbar);
        // Ten steps, one per capture.
        progressBar.setMaxProgress(10);

        curtainTop = rootView.findViewById(R.id.se_gif_recording_preview_curtain_top);
        curtainBottom = rootView.findViewById(R.id.se_gif_recording_preview_curtain_bottom);

        shutterEffectView = rootView.findViewById(R.id.se_gif_recording_preview_shutter_effect);
        // Starts fully transparent so the overlay is seen only during the capture flash.
        shutterEffectView.setAlpha(0);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;

        // The layout runs once, on the first pre-draw when the parent has been measured; the
        // listener removes itself at once so later redraws do not repeat it.
        previewContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                previewContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                final Activity activity = getActivity();

                // Skips the layout when the fragment is detached or the activity is going away;
                // any exception is swallowed.
                if (activity != null && !activity.isFinishing() && !isDetached()) {

                    try {
                        final View llRoot = (View) previewContainer.getParent();
                        final int availableHeight = llRoot.getMeasuredHeight();
                        // The preview gets a 3:4 height unless the parent is shorter, e.g. width
                        // 1080 gives 1440, and a parent of 1800 keeps 1440.
                        final int finalHeight = Math.min(size.x * 4 / 3, availableHeight);
                        ViewGroup.LayoutParams lp = previewContainer.getLayoutParams();
                        lp.height = finalHeight;

                        // Each curtain covers half the gap between the 3:4 height and a 4:3 band,
                        // e.g. (1440 - 810) / 2 = 315; they start just outside the preview, above
                        // and below.
                        final int curtainHeight = (finalHeight - screenWidth * 3 / 4) / 2;
                        curtainTop.getLayoutParams().height = curtainHeight;
                        curtainBottom.getLayoutParams().height = curtainHeight;
                        curtainTop.setY(-curtainHeight);
                        curtainBottom.setY(finalHeight);
                        progressBar.setY(finalHeight - activity.getResources().getDimensionPixelSize(R.dimen.se_gif_recording_progress_bar_height));

                        // Centers the shutter in the space under the preview with at least 150 px,
                        // e.g. (1800 - 1440 - 200) / 2 = 80, so 150 is used.
                        int shutterMargin = (availableHeight - finalHeight - activity.getResources().getDimensionPixelSize(R.dimen.se_gif_recording_shuter_size)) / 2;
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) shutterButton.getLayoutParams();
                        mlp.bottomMargin = shutterMargin > 150 ? shutterMargin : 150;
                        shutterButton.setLayoutParams(mlp);

                        previewContainer.setLayoutParams(lp);
                    } catch (Exception e) {
                    }
                }
                // Returning false cancels this draw pass, so the first frame drawn already uses
                // the new sizes.
                return false;
            }
        });
    }

    @Override
    public boolean dispatchedBackKeyEvent() {
        // The back key is refused while the shutter is held.
        return !shutterPressed;
    }

    @Override
    public boolean dispatchedTouchEvent(MotionEvent ev) {

        Rect buttonRect = new Rect();
        shutterButton.getGlobalVisibleRect(buttonRect);

        // Touches on the shutter are left to shutterTouchListener.
        if (buttonRect.contains((int) ev.getX(), (int) ev.getY())) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX(), upY = ev.getY();
                if (touchSlop == 0) {
                    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                    Rect previewRect = new Rect();
                    previewView.getGlobalVisibleRect(previewRect);
                    previewTop = previewRect.top;
                    previewBottom = previewRect.bottom;
                }
                int area1, area2;
                // In mode 0 the whole preview accepts taps; in other modes only the band between
                // the two curtains does.
                if (ratioMode == 0) {
                    area1 = previewTop;
                    area2 = previewBottom;
                } else {
                    Rect rect = new Rect();
                    curtainTop.getGlobalVisibleRect(rect);
                    area1 = rect.bottom;
                    curtainBottom.getGlobalVisibleRect(rect);
                    area2 = rect.top;
                }

                // 프리뷰 영역이 아닌곳 터치 거부 (backButton Y값이 프리뷰영역 최상단으로부터 backButton Y * 1.5보다 작은 경우도 거부)
                Rect backButtonRect = new Rect();
                backButton.getGlobalVisibleRect(backButtonRect);
                // Also rejects taps above 1.5 times the back button's bottom edge, e.g. a bottom
                // of 120 rejects anything above y 180.
                if (upY < backButtonRect.bottom * 1.5f || upY > area2 || upY < area1) {
                    break;
                }

                // Only a press and release that stay within touch slop count as a focus tap; drags
                // are ignored.
                if (Math.abs(downX - upX) < touchSlop && Math.abs(downY - upY) < touchSlop) {
                    // 터치 위치에 포커스
                    if (previewView.focus(getFocusArea((int) upX, (int) upY))) {
                        final int touchRadius = context.getResources().getDimensionPixelSize(R.dimen.se_gif_focus_area_size) / 2;
                        // Centers the indicator on the tap; previewTop is subtracted to move from
                        // screen coordinates to preview coordinates.
                        animateFocusArea(upX - touchRadius, upY - touchRadius - previewTop);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Maps a screen point into the camera's -1000..1000 focus space, e.g. x 540 on a 1080-wide
     * preview gives 2000 / 2 - 1000 = 0; the area is one focus-area size wide, e.g. 200 gives
     * (-100,-100,100,100), clipped to the bounds. x = 0 divides by zero in float, giving infinity,
     * so left becomes -1000.
     */
    public Rect getFocusArea(int x, int y) {

        Rect touchRect = new Rect();

        final int touchAreaSize = context.getResources().getDimensionPixelSize(R.dimen.se_gif_focus_area_size);
        int left = (int) (((float) 2000 / ((float) previewView.getWidth() / x)) + (float) -1000);
        int top = (int) (((float) 2000 / ((float) (previewBottom - previewTop) / (y - previewTop))) + (float) -1000);

        int right = left + touchAreaSize / 2;
        int bottom = top + touchAreaSize / 2;

        left = left - touchAreaSize / 2;
        top = top - touchAreaSize / 2;

        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;

        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;

        touchRect.set(left, top, right, bottom);

        return touchRect;
    }

    /**
     * Places the indicator at x, y, shrinks it from full size to 0.8 over 200 ms and hides it 400
     * ms after the shrink ends; a cancelled animation hides it at once.
     */
    public void animateFocusArea(float x, float y) {

        focusAreaView.bringToFront();

        focusAreaView.setX(x);
        focusAreaView.setY(y);
        focusAreaView.setScaleX(1f);
        focusAreaView.setScaleY(1f);

        focusAreaView.setVisibility(View.VISIBLE);
        focusAreaView.animate()
                .scaleX(0.8f)
                .scaleY(0.8f)
                .setDuration(200)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        previewView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                focusAreaView.setVisibility(View.GONE);
                            }
                        }, 400);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        focusAreaView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    /**
     * Slides the curtains to the current ratioMode over 300 ms and moves the progress bar with the
     * bottom curtain; the layout params must already hold the preview height set in initViews.
     */
    public void updateCurtainVisibility() {
        int curtainTopY, curtainBottomY;
        switch (ratioMode) {
            case 0:
                GalleryPickerNClicks.send("gca.3to4");
                curtainTopY = -curtainTop.getHeight();
                curtainBottomY = previewContainer.getHeight();
                break;
            case 1:
                GalleryPickerNClicks.send("gca.1to1");
                // For a square band, with height 1440 and width 1080 the strip to mask is 180 and
                // the curtain is 315, so the top curtain moves to -135 and the bottom to 1440 -
                // 315 + 135 = 1260, leaving 1080 visible.
                int realHeight = (previewContainer.getLayoutParams().height - screenWidth) / 2;
                curtainTopY = -((previewContainer.getLayoutParams().height - screenWidth * 3 / 4) / 2 - realHeight);
                curtainBottomY = previewContainer.getHeight() - curtainBottom.getHeight() + ((previewContainer.getLayoutParams().height - screenWidth * 3 / 4) / 2 - realHeight);
                break;
            case 2:
                GalleryPickerNClicks.send("gca.4to3");
                // Curtains fully in, leaving a band of width * 3 / 4, e.g. 1440 - 2 * 315 = 810.
                curtainTopY = 0;
                curtainBottomY = (previewContainer.getHeight() - curtainBottom.getHeight());
                break;
            default:
                curtainTopY = 0;
                curtainBottomY = 0;
        }
        curtainTop.animate().y(curtainTopY).setDuration(300);
        curtainBottom.animate().y(curtainBottomY).setDuration(300);

        // Puts the bar's bottom edge on the top edge of the bottom curtain.
        int progressY = curtainBottomY - progressBar.getMeasuredHeight();
        progressBar.animate().y(progressY).setDuration(300);
    }

    /**
     * Mode 0 uses the white icon set and the other modes the plain set; the ratio button is locked
     * once any frame exists, so every frame shares one crop, and Next opens at two frames.
     */
    public void updateTopMenuResources() {

        if (ratioMode == 0) {
            if (((SEGifCreateActivity) getActivity()).getOriginalBitmapSize() > 0) {
                ratioButton.setImageResource(ratioIconsWhiteDisabled[ratioMode]);
                ratioButton.setClickable(false);
            } else {
                ratioButton.setImageResource(ratioIconsWhite[ratioMode]);
                ratioButton.setClickable(true);
            }

            if (frontCamera) {
                switchButton.setImageResource(R.drawable.gp_btn_gif_camera_front_w);
            } else {
                switchButton.setImageResource(R.drawable.gp_btn_gif_camera_back_w);
            }

            if (flashOn) {
                flashButton.setImageResource(R.drawable.gp_btn_gif_camera_flash_on_w);
            } else {
                flashButton.setImageResource(R.drawable.gp_btn_gif_camera_flash_off_w);
            }

            if (((SEGifCreateActivity) getActivity()).getOriginalBitmapSize() >= 2) {
                nextButton.setImageResource(R.drawable.se_btn_next_w);
                nextButton.setClickable(true);
            } else {
                nextButton.setImageResource(R.drawable.btn_next_w_disable);
                nextButton.setClickable(false);
            }

            backButton.setImageResource(R.drawable.gp_btn_close_w);
        } else {
            if (((SEGifCreateActivity) getActivity()).getOriginalBitmapSize() > 0) {
                ratioButton.setImageResource(ratioIconsDisabled[ratioMode]);
                ratioButton.setClickable(false);
            } else {
                ratioButton.setImageResource(ratioIcons[ratioMode]);
                ratioButton.setClickable(true);
            }

            if (frontCamera) {
                switchButton.setImageResource(R.drawable.gp_btn_gif_camera_front);
            } else {
                switchButton.setImageResource(R.drawable.gp_btn_gif_camera_back);
            }

            if (flashOn) {
                flashButton.setImageResource(R.drawable.gp_btn_gif_camera_flash_on);
            } else {
                flashButton.setImageResource(R.drawable.gp_btn_gif_camera_flash_off);
            }

            if (((SEGifCreateActivity) getActivity()).getOriginalBitmapSize() >= 2) {
                nextButton.setImageResource(R.drawable.se_btn_next);
                nextButton.setClickable(true);
            } else {
                nextButton.setImageResource(R.drawable.btn_next_disable);
                nextButton.setClickable(false);
            }

            backButton.setImageResource(R.drawable.se_gnb_btn_close);
        }
    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(final byte[] data, final Camera camera) {
            // Tap capture: the counter goes up before the worker starts, so repeated taps cannot
            // start more than 10 captures.
            if (longPressed) {
                longPressed = false;

                if (captureCount < 10) {
                    captureCount++;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            capturePreview(camera, data);
                        }
                    }).start();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null) {
                                progressBar.runProgress();
                            }
                        }
                    });
                }
            } else if (longPressReady && !capturing) {
                if (captureCount < 10) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            capturing = true;
                            long start = System.currentTimeMillis();
                            capturePreview(camera, data);
                            // Pads each burst capture to at least 300 ms, e.g. a 120 ms conversion
                            // then sleeps 180 ms.
                            long remain = 300 - (System.currentTimeMillis() - start);
                            if (remain > 0) {
                                try {
                                    Thread.sleep(remain);
                                } catch (InterruptedException ignored) {
                                }
                            }
                            captureCount++;
                            capturing = false;
                            // Reaching 10 stops the burst even while the shutter is still held.
                            if (captureCount >= 10) {
                                longPressReady = false;
                            }
                        }
                    }).start();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null) {
                                progressBar.runProgress();
                            }
                        }
                    });
                } else {
                    // Clears the burst flag when the cap is already reached, so later frames stop
                    // checking.
                    longPressReady = false;
                }
            }
        }
    };

    /**
     * Runs on a worker thread and returns early once the activity holds 10 frames; each step fails
     * silently, since any exception is swallowed.
     */
    public void capturePreview(Camera camera, byte[] data) {
        try {
            if (((SEGifCreateActivity) getActivity()).getOriginalBitmapSize() >= 10) {
                return;
            }

            // Asks the UI thread to restart the preview and flash the overlay.
            uiHandler.sendEmptyMessage(0);

            Camera.Parameters parameters = camera.getParameters();

            int w = parameters.getPreviewSize().width;
            int h = parameters.getPreviewSize().height;

            YuvImage yuvImage = new YuvImage(data, parameters.getPreviewFormat(), w, h, null);

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // The frame is encoded as JPEG at quality 50 and decoded back, which is how the raw
            // preview bytes become a Bitmap.
            yuvImage.compressToJpeg(new Rect(0, 0, w, h), 50, out);

            byte[] imageBytes = out.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;

            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(previewView.getCurrentCameraId(), info);

            // Both lists are appended under one lock so each bitmap's index matches its
            // CaptureInfo.
            synchronized (mCaptureInfos) {
                ((SEGifCreateActivity) getActivity()).addBitmapToOriginalBitmap(bitmap);
                mCaptureInfos.add(new CaptureInfo(frontCamera, info.orientation));
            }

            // At one frame the ratio button locks, and at two Next turns on, so the menu refreshes
            // only up to two frames; at ten frames with matching info, processing starts on its
            // own.
            if (((SEGifCreateActivity) getActivity()).getOriginalBitmapSize() <= 2) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            updateTopMenuResources();
                        }
                    }
                });
            } else if (((SEGifCreateActivity) getActivity()).getOriginalBitmapSize() >= 10 && mCaptureInfos.size() >= 10) {
                startBitmapProcessing();
            }
        } catch (Exception e) {
        }
    }

    public void setSelectListener(SEGifHelper.SEGifSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Cancels a running processing task, releases the camera and drops a pending long-press
     * trigger.
     */
    public void finalizeResources() {
        if (processTask != null) {
            processTask.cancel(true);
        }

        previewView.releaseCamera();
        shutterButton.removeCallbacks(longPressRunnable);
    }

    /**
     * Calls after the first one do nothing until onResume clears processTask.
     */
    private void startBitmapProcessing() {
        if (processTask == null) {
            processTask = new ProcessBitmapsTask();
            processTask.execute();
        }
    }

    // 촬영된 비트맵들을 리사이즈, 회전, 비율 크롭하여 다시 저장
    private class ProcessBitmapsTask extends AsyncTask<Void, Void, Void> {

        /**
         * Processed frames, which replace the activity's originals once every frame is done.
         */
        private ArrayList<Bitmap> resultBitmapArray;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            resultBitmapArray = new ArrayList<>();

            // A detached fragment, an empty list, or more bitmaps than stored info all end the run
            // early; onPostExecute still notifies the listener afterwards.
            if (getActivity() == null) return null;

            int originalBitmapSize = ((SEGifCreateActivity) getActivity()).getOriginalBitmapSize();
            if (originalBitmapSize == 0) return null;

            if (originalBitmapSize > mCaptureInfos.size()) {
                getActivity().finish();
                return null;
            }

            for (int i = 0; i < originalBitmapSize; i++) {
                // Cancellation is checked once per frame, so a cancelled run stops between frames.
                if (isCancelled()) {
                    return null;
                }
                Bitmap bitmap = ((SEGifCreateActivity) getActivity()).getOriginalBitmapAt(i);

                // 너무 큰 size 리사이징
                if (500 < bitmap.getWidth()) {
                    // Frames wider than 500 px are scaled to 500 wide, keeping the aspect, e.g.
                    // 1280x720 gives 500 x (int)(281.25 + 0.5) = 500x281.
                    bitmap = SEGifHelper.resizeBitmap(bitmap, 500, (int) ((float) 500 * bitmap.getHeight() / bitmap.getWidth() + 0.5f), false);
                }

                // rotation
                if (mCaptureInfos.get(i).orientation != 0) {
                    // Rotates by the sensor orientation recorded at capture, passing the
                    // front-facing flag too.
                    bitmap = SEGifHelper.rotate(bitmap, mCaptureInfos.get(i).orientation, true, mCaptureInfos.get(i).frontFacing);
                }

                switch (ratioMode) {
                    case 0:
                    default:
                        break;
                    case 1:

                        bitmap = SEGifHelper.makeSquareSizeBitmap(bitmap, true);
                        break;
                    case 2:

                        // Keeps the full width and three quarters of it as height, with integer
                        // steps, e.g. width 281 gives 281 / 4 * 3 = 210.
                        bitmap = SEGifHelper.cropBitmap(bitmap, bitmap.getWidth(), bitmap.getWidth() / 4 * 3, true);
                        break;
                }

                resultBitmapArray.add(bitmap);
            }
            ((SEGifCreateActivity) getActivity()).setOriginalBitmap(resultBitmapArray);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Not called if the task was cancelled, because AsyncTask then calls onCancelled
            // instead.
            selectListener.onCompleteSelectBitmaps(-1);  // 비트맵 가공 완료 알림
        }
    }
}
