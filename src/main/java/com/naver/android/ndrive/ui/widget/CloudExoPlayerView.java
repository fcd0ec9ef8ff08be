/*
 * Extends the media3 PlayerView with touch gestures for video playback. onTouchEvent arms a
 * gesture on press only while the view model reports PLAY, then fixes the drag as vertical or
 * horizontal once it moves past 40 px, and keeps that choice until release. Horizontal drags pause
 * playback and step the position by 2 seconds. Vertical drags change brightness on the left half
 * and volume on the right half through the view model. On release a drag resumes playback, a
 * second tap within 500 ms seeks 10 seconds, and a single tap toggles the controller after that
 * delay; initViewModel and both listener setters are expected before touches arrive.
 */
package com.naver.android.ndrive.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.ui.PlayerView;

import com.naver.android.ndrive.ui.video.VideoPlayerState;
import com.naver.android.ndrive.ui.video.VideoPlayerViewModel;
import com.nhn.android.ndrive.R;

import timber.log.Timber;

@OptIn(markerClass = UnstableApi.class)
public class CloudExoPlayerView extends PlayerView {

    private static final String TAG = "CloudExoPlayerView";

    /**
     * DragListener
     */
    public interface DraggingTouchUpListener {
        /**
         * Called at the end of every handled release, and on cancel during an active drag, before
         * the touch state is cleared.
         */
        void onTouchUp();
    }

    public interface PlayerSeekingListener {

        /**
         * progress is the position just sought to; seekOffset is the signed total of steps taken
         * during the current drag, in milliseconds.
         */
        void onDragProgressChanged(long progress, long seekOffset);

        /**
         * Receives -10000 or 10000 ms for a double tap on the left or right half, and only when
         * the position before seeking lies strictly inside the content.
         */
        void onTapProgressChanged(long seekOffset);
    }

    /**
     * Once chosen, an orientation stays fixed until release or cancel, so a drag cannot switch
     * between seeking and brightness or volume.
     */
    private enum TouchDragOrientation {
        UNKNOWN,    // 0

        VERTICAL,   // 1

        HORIZONTAL  // 2
    }

    private VideoPlayerViewModel viewModel;

    /**
     * Set from onSizeChanged, and used to split the screen into halves and height bands.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * True only after a press that arrived during playback; move events are ignored while false.
     */
    private boolean isTouching;

    /**
     * Set by either drag handler, and tells handleTouchUp to end a drag rather than count a tap.
     */
    private boolean gestureActive;
    private float startX;
    private float startY;

    /**
     * Wall-clock time of the previous tap, compared against DOUBLE_TAP_INTERVAL to detect a double
     * tap.
     */
    private long lastTapTime;
    private long dragSeekOffset;

    private DraggingTouchUpListener touchUpListener;

    private PlayerSeekingListener seekingListener;

    private TouchDragOrientation dragOrientation = TouchDragOrientation.UNKNOWN;

    /**
     * Measured in raw pixels of MotionEvent coordinates, both to pick the orientation and to space
     * out each step.
     */
    private static final float DRAG_THRESHOLD = 40f;

    public CloudExoPlayerView(Context context) {
        super(context);
        gestureActive = false;
    }

    public CloudExoPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureActive = false;
    }

    public CloudExoPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureActive = false;
    }

    /**
     * Runs delayed after a single tap, so a second tap can cancel it before the controller
     * changes.
     */
    private void toggleController() {
        if (!isControllerFullyVisible()) {
            showController();
        } else {
            hideController();
        }
    }

    private void handleHorizontalDrag(MotionEvent event) {
        Timber.d("HORIZONTAL DRAGGING");
        gestureActive = true;
        startY = -1;

        /* 상단 안내메세지 영역에서 드래그 기능 제한: 3분의 1 지점 */
        if (event.getY() < viewHeight / 3 && isVisibleErrorView()) {
            return;
        }

        // Playback is paused for the whole drag, and handleTouchUp resumes it on release.
        if (getPlayer() != null && getPlayer().getPlayWhenReady()) {
            getPlayer().setPlayWhenReady(false);
        }

        long seekSensitivity = 2000;
        long seekOffset;
        if (startX - event.getX() > 0) {
            // seekOffset: 음수 (왼쪽으로 이동)
            seekOffset = -1 * seekSensitivity;
        } else {
            // seekOffset: 양수 (오른쪽으로 이동)
            seekOffset = seekSensitivity;
        }

        // 새로운 시점의 position 을 구한다.
        dragSeekOffset += seekOffset;
        // Each call moves one 2-second step from the player's current position. onTouchEvent only
        // calls here once diffX exceeds 40, and startX is reset below, so every further 40 px of
        // travel gives one step.
        long position = getPlayer().getCurrentPosition() + seekOffset;

        // The clamps undo the step in dragSeekOffset. At position 1000 ms a left step gives -1000,
        // so the position becomes 0 and the offset returns to its prior total. With a 60000 ms
        // duration, a step from 59000 is held at 58000.
        if (position < 0) {
            dragSeekOffset += seekSensitivity;
            position = 0;
        } else if (position > getPlayer().getDuration() - seekSensitivity) {
            position = getPlayer().getDuration() - seekSensitivity;
            dragSeekOffset -= seekSensitivity;
        }

        // PlayerSeek(포지션 변경)
        getPlayer().seekTo(position);

        // seekingListener must be set before dragging, since it is called directly here.
        seekingListener.onDragProgressChanged(position, dragSeekOffset);

        // set reference X point
        startX = event.getX();

    }

    private void handleTouchUp(MotionEvent event) {
        // player를 클릭했을 때
        long tapListenerSensitivity = 10000;
        // A drag ends here. The running offset is cleared only when playback had been paused and
        // is now resumed.
        if (gestureActive) {
            if (getPlayer() != null && !getPlayer().getPlayWhenReady()) {
                getPlayer().setPlayWhenReady(true);
                dragSeekOffset = 0;
            }
            gestureActive = false;
        } else {
            long currentTime = System.currentTimeMillis();
            boolean isDoubleTap = currentTime - lastTapTime < DOUBLE_TAP_INTERVAL;
            lastTapTime = currentTime;

            if (isDoubleTap) {
                // If these checks fail, the pending toggle from the first tap is not removed and
                // still runs.
                if (getPlayer() != null && !isVisibleErrorView() && !isControllerFullyVisible() && !viewModel.getScreenLock()) {
                    // Cancels the toggle posted by the first tap, so a double tap only seeks.
                    removeCallbacks(toggleControllerRunnable);
                    // 기존 pos: 현재 시점의 position 을 구한다.
                    long pos = getPlayer().getCurrentPosition();
                    // 이동할 position 을 구한다.
                    long offset = 0;
                    // With a width of 1080, a tap at x=300 falls on the left half and seeks back
                    // 10000 ms.
                    if ((float) viewWidth / 2 > event.getX()) {
                        offset = -1 * tapListenerSensitivity;
                    } else {
                        offset = tapListenerSensitivity;
                    }

                    // The check uses the position before the offset is added, so taps at the very
                    // start or end seek without notifying the listener.
                    if (pos > 1 && pos < getPlayer().getContentDuration() - 1) {
                        seekingListener.onTapProgressChanged(offset);
                    }

                    pos = pos + offset;

                    // 계산된 position 의 값이 영상 시작 또는 끝 시간을 넘지않도록 작업.
                    if (pos < 0) {
                        // A result below zero becomes 1, for example 5000 - 10000 gives -5000 and
                        // then 1. A result past the content duration becomes one millisecond short
                        // of it.
                        pos = 1;
                    } else {
                        if (pos > getPlayer().getContentDuration()) {
                            pos = (getPlayer().getContentDuration() - 1);
                        }
                    }

                    // PlayerSeek(포지션 변경)
                    getPlayer().seekTo(pos);
                }
            } else {
                // Delays the toggle by the double-tap window, so a quick second tap can cancel it
                // first.
                postDelayed(toggleControllerRunnable, DOUBLE_TAP_INTERVAL);
            }
        }
        touchUpListener.onTouchUp();
        startX = startY = -1;
        dragOrientation = TouchDragOrientation.UNKNOWN;
        isTouching = false;
    }


    private void handleVerticalDrag(MotionEvent event) {
        gestureActive = true;
        dragSeekOffset = 0;
        // The drag is ignored if it crosses the vertical midline from its start, or if the finger
        // leaves the middle band from 30% to 70% of the height.
        if ((startX < viewWidth / 2 && event.getX() > viewWidth / 2) ||
                (startX > viewWidth / 2 && event.getX() < viewWidth / 2) ||
                event.getY() < viewHeight * 0.3 || event.getY() > (viewHeight * 0.7)) {
            // 화면 좌우 절반을 넘어 드래그한 경우 또는
            // 슬라이드 영역(최상단, 최하단 30%)을 벗어난 경우 조절하지 않음
            Timber.d("Touch Outside");
            gestureActive = false;
        } else {
            //뷰 컨트롤러 감추기
            hideController();

            //단위 수치값 설정.
            float scrollUnitDp = getContext().getResources().getDimensionPixelSize(R.dimen.video_bright_seek_scroll_unit);
            // The resource gives a pixel step. Brightness moves by twice that per step, while
            // volume moves by 1.
            int scrollUnitPx = (int) scrollUnitDp;

            int adjustUnit;
            if (event.getX() < (viewWidth / 2)) {
                // Brightness 설정
                if (startY - event.getY() < 0) {
                    // 어둡게
                    adjustUnit = -2 * scrollUnitPx;
                } else {
                    // 밝게
                    adjustUnit = 2 * scrollUnitPx;
                }

                Integer prevVal = viewModel.getAdjustBrightness().getValue();
                // With no adjusted value yet, the first step builds on the start value held by the
                // view model.
                if (prevVal == null) {
                    viewModel.setAdjustBrightness(viewModel.getStartBrightness() + adjustUnit);
                } else {
                    viewModel.setAdjustBrightness(prevVal + adjustUnit);
                }
            } else {
                // Volume 설정
                if (startY - event.getY() < 0) {
                    // 소리 작게
                    adjustUnit = -1;
                } else {
                    // 소리 크게
                    adjustUnit = 1;
                }

                Integer prevVal = viewModel.getAdjustVolume().getValue();
                if (prevVal == null) {
                    viewModel.setAdjustVolume(viewModel.getStartVolume() + adjustUnit);
                } else {
                    viewModel.setAdjustVolume(prevVal + adjustUnit);
                }

            }
        }
        //최종 y좌표 설정
        startY = event.getY();

    }

    /**
     * Must be called before touch events, since onTouchEvent reads the player state and screen
     * lock from this view model.
     */
    public void initViewModel(VideoPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        setPlayer(viewModel.getPlayer());
    }

    /**
     * Returns true when a video surface exists and is not fully opaque; callers use this to block
     * gestures.
     */
    public boolean isVisibleErrorView() {
        return getVideoSurfaceView() != null && getVideoSurfaceView().getAlpha() != 1.0f;
    }

    private static final long DOUBLE_TAP_INTERVAL = 500;
    private Runnable toggleControllerRunnable = this::toggleController;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            // 시작
            case MotionEvent.ACTION_DOWN:
                // Only a press during PLAY sets isTouching. Otherwise move events clear the state,
                // though a release still goes to handleTouchUp as a tap.
                if (viewModel.getPlayerState().getValue() != null && viewModel.getPlayerState().getValue() == VideoPlayerState.PLAY) {
                    startY = event.getY();
                    startX = event.getX();
                    isTouching = true;
                    dragSeekOffset = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While the screen is locked or no press was armed, each move clears the drag
                // state instead of acting.
                if (isTouching && !viewModel.getScreenLock()) {
                    float diffY = startY - event.getY();
                    if (diffY < 0) {
                        diffY = diffY * -1;
                    }
                    float diffX = startX - event.getX();
                    if (diffX < 0) {
                        diffX = diffX * -1;
                    }
                    // Vertical is tested first, so a move past the threshold on both axes counts
                    // as vertical.
                    if (dragOrientation == TouchDragOrientation.UNKNOWN && diffY > DRAG_THRESHOLD) {
                        dragOrientation = TouchDragOrientation.VERTICAL;
                    } else if (dragOrientation == TouchDragOrientation.UNKNOWN && diffX > DRAG_THRESHOLD) {
                        dragOrientation = TouchDragOrientation.HORIZONTAL;
                    }

                    if (dragOrientation == TouchDragOrientation.VERTICAL && diffY > DRAG_THRESHOLD) {
                        handleVerticalDrag(event);
                    } else if (dragOrientation == TouchDragOrientation.HORIZONTAL && diffX > DRAG_THRESHOLD) {
                        handleHorizontalDrag(event);
                    }
                } else {
                    startX = startY = -1;
                    dragOrientation = TouchDragOrientation.UNKNOWN;
                    dragSeekOffset = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag is finished like a release so playback resumes. Otherwise the
                // touch state is cleared without counting a tap.
                if (gestureActive) {
                    handleTouchUp(event);
                } else {
                    startX = startY = -1;
                    dragOrientation = TouchDragOrientation.UNKNOWN;
                    isTouching = false;
                }
                break;
        }
        // Every event is consumed, so the whole gesture keeps arriving at this view.
        return true;
    }

    public void setDraggingTouchUpListener(DraggingTouchUpListener draggingTouchUpListener) {
        this.touchUpListener = draggingTouchUpListener;
    }

    public void setPlayerSeekingListener(PlayerSeekingListener listener) {
        this.seekingListener = listener;
    }
}
