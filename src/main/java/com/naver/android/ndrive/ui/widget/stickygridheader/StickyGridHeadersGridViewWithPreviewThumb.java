/*
 * Extends the sticky-header grid with a draggable fast-scroll thumb that shows a photo preview and
 * a date. Grid scroll events go to the drag listener, which keeps a 0..1 fraction clamped to its
 * bounds and moves the thumb through the preview. The preview turns fractions into a top margin
 * inside a padded track. Touches on the thumb views drive the listener: during a drag, grid
 * scrolling no longer moves the thumb, each move refreshes the preview image and date, and release
 * scrolls the grid to the item at the released fraction. setScrollThumb must run before any scroll
 * or touch event, since both paths use the thumb layout it installs.
 */
package com.naver.android.ndrive.ui.widget.stickygridheader;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.ndrive.data.model.photo.PhotoItem;
import com.nhn.android.ndrive.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 가장 외부에서 스크롤 썸네일의 동작과 선언, 액션 리스너 등을 담당한다.
 */
public class StickyGridHeadersGridViewWithPreviewThumb extends StickyGridHeadersGridView {

    /**
     * Both helpers are inner classes that share this grid's adapter and each other: the preview
     * reads the listener's drag state and bounds, and the listener drives the preview.
     */
    private ThumbPreview preview = new ThumbPreview();
    private ThumbDragListener dragListener = new ThumbDragListener();

    public StickyGridHeadersGridViewWithPreviewThumb(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public StickyGridHeadersGridViewWithPreviewThumb(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridViewWithPreviewThumb(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    /**
     * 스크롤 썸네일 레이아웃을 설정하고 드래그 상태를 초기화한다.
     */
    public void setScrollThumb(View view) {
        // Binds the thumb views and their touch listener first; initialize then unchecks the
        // handle, which needs the handle view to be bound already.
        preview.setLayoutView(view);
        dragListener.initialize();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (dragListener != null) {
            // The thumb follows grid scrolling only through this call, and the listener ignores it
            // while a drag is in progress.
            dragListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (dragListener != null) {
            dragListener.onScrollStateChanged(scrollState);
        }
    }

    public PhotoItem getItem(int position) {
        Object item = adapter.getItem(position);
        // Null entries stay null, and the lookup loops in updateThumbAt and scrollToFraction rely
        // on that to skip positions with no item.
        return (item == null) ? null : (PhotoItem) item;
    }

    /**
     * Tracks the thumb position as a fraction between minScroll and maxScroll and whether the user
     * is holding the thumb; it is the touch listener for the thumb's image, date and handle views.
     */
    private class ThumbDragListener implements View.OnTouchListener {
        final double minScroll = 0;
        final double maxScroll = 1;
        private double scrollPos = 0;
        private boolean dragging = false;
        /**
         * Touch-down position in the touched view's coordinates; only y is read, as the base for
         * the drag delta.
         */
        private Point touchStart = new Point(0, 0);

        public ThumbDragListener() {
        }

        public boolean isDragging() {
            return dragging;
        }

        public void initialize() {
            scrollPos = 0.0;
            dragging = false;
            preview.setThumbOff();
        }

        public void setScrollPos(double pos) {
            // Clamps to [0, 1]; for example 1.3 becomes 1 and -0.2 becomes 0.
            scrollPos = Math.min(pos, maxScroll);
            scrollPos = Math.max(scrollPos, minScroll);

        }

        public void showThumb(boolean animate) {
            // With an empty adapter the thumb stays hidden, since there is no item to preview.
            if (adapter.getCount() == 0) {
                return;
            }
            preview.show(animate, scrollPos);
        }

        public void hideThumb() {
            // The handle is unchecked and the cached header id is reset at once; only hiding the
            // view waits.
            preview.setThumbOff();
            // 눌림 상태 지속 시간만큼 늦춰서 숨긴다
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    preview.hide();
                }
            }, ViewConfiguration.getPressedStateDuration());
        }

        /**
         * Only follows the list when it is longer than one screen. For example, first=50 of
         * total=200 with 100 visible gives position 0.5.
         */
        public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Skipped while dragging, so the finger rather than the list decides where the thumb
            // sits.
            if (preview != null && !dragging && visibleItemCount < totalItemCount) {
                setScrollPos(totalItemCount > 0 ? (double) firstVisibleItem / (totalItemCount - visibleItemCount) : 0);
                preview.moveTo(scrollPos);
            }
        }

        public void onScrollStateChanged(int scrollState) {
            // Any non-idle state, whether a touch scroll or a fling, fades the thumb in without
            // the preview; returning to idle (0) hides it.
            if (scrollState != 0) {
                showThumb(true);
            } else {
                hideThumb();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_MASK strips the pointer-index bits, so the cases compare against the bare
            // action code.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Setting dragging first stops onScroll and hide from moving or hiding the
                    // thumb while it is held; show(false) then makes the preview part visible.
                    dragging = true;
                    preview.setThumbOn();
                    touchStart.set((int) event.getX(), (int) event.getY());
                    showThumb(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The final fraction comes from the drag distance since touch-down; the grid
                    // jumps there before dragging is cleared and the thumb is hidden.
                    double offset = preview.offset((int) event.getY() - touchStart.y);
                    scrollToFraction(offset, adapter.getCount());
                    dragging = false;
                    hideThumb();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move repositions the thumb and refreshes the preview image and date for
                    // the item at that fraction.
                    setScrollPos(preview.offset((int) event.getY() - touchStart.y));
                    updateThumbAt(scrollPos, adapter.getCount());
                    preview.setThumbOn();
                    preview.moveTo(scrollPos);
                default:
                    break;
            }
            // Returning true consumes every event, so the thumb views keep receiving the rest of
            // the gesture.
            return true;
        }
    }

    /**
     * Owns the thumb views and their animations, and maps fractions to vertical pixel positions
     * inside the grid.
     */
    private class ThumbPreview {
        private View layoutView;
        private View previewLayout;
        private ImageView imageView;
        private TextView dateView;
        private CheckBox handleCheckBox;
        private boolean visible = false;
        private AnimationSet hideAnimation;
        private AlphaAnimation showAnimation = new AlphaAnimation(0, 1);
        /**
         * Space kept free at the top and at the bottom of the track.
         */
        private int thumbPadding;

        public ThumbPreview() {
            // Show fades in over 500 ms; hide slides 50 px to the right while fading out over the
            // same time.
            showAnimation.setDuration(500);
            showAnimation.setRepeatCount(0);
            TranslateAnimation t = new TranslateAnimation(0, 50, 0, 0);
            AlphaAnimation a = new AlphaAnimation(1, 0);
            hideAnimation = new AnimationSet(true);
            hideAnimation.addAnimation(t);
            hideAnimation.addAnimation(a);
            hideAnimation.setDuration(500);
            hideAnimation.setRepeatCount(0);
            lastHeaderId = 0L;
        }

        public void setLayoutView(View view) {
            this.layoutView = view;
            previewLayout = layoutView.findViewById(R.id.fast_scroll_preview_layout);
            imageView = (ImageView) layoutView.findViewById(R.id.fast_scroll_preview_image);
            dateView = (TextView) layoutView.findViewById(R.id.fast_scroll_preview_date);
            handleCheckBox = (CheckBox) layoutView.findViewById(R.id.fast_scroll_preview_handle);
            // 이벤트 추가
            imageView.setOnTouchListener(dragListener);
            dateView.setOnTouchListener(dragListener);
            // 핸들
            handleCheckBox.setOnTouchListener(dragListener);
            // 16 dp rounded to pixels, then doubled: at density 2.0, (int)(32.5) = 32, which gives
            // 64 px.
            thumbPadding = (int) (getResources().getDisplayMetrics().density * 16 + 0.5f) * 2;

        }

        public boolean show(boolean animate, double fraction) {
            if (animate) {
                // Animated shows come from list scrolling and hide the preview part, leaving only
                // the handle; touch-down shows the preview. This runs even when the thumb is
                // already visible, so touching a visible thumb still reveals the preview.
                previewLayout.setVisibility(View.GONE);
            }else {
                previewLayout.setVisibility(View.VISIBLE);
            }
            // already visible, don't bother
            if (visible) {
                return false;
            }
            visible = true;
            // A pending hide animation is cancelled so it cannot undo this show.
            hideAnimation.cancel();
            moveTo(fraction);
            layoutView.setVisibility(View.VISIBLE);
                if (animate) {
                    layoutView.startAnimation(showAnimation);
                }
            return true;
        }

        public boolean hide() {
            // already hidden, don't bother or dragging
            if (visible && !dragListener.isDragging()) {
                visible = false;
                    layoutView.startAnimation(hideAnimation);
                // hide view if not visible and not dragging
                if (!visible && !dragListener.isDragging()) {
                    layoutView.setVisibility(View.GONE);
                }
                return true;
            }
            return false;
        }


        public void setThumbOn() {
            if (handleCheckBox != null) {
                handleCheckBox.setChecked(true);
            }
        }

        public void setThumbOff() {
            if (handleCheckBox != null) {
                handleCheckBox.setChecked(false);
            }
            // Resetting the cached header id forces the next updateThumb call to refresh the date
            // and image.
            lastHeaderId = 0L;
        }

        /**
         * Daily header id last shown; updateThumb does no work while the dragged-over items share
         * it.
         */
        private long lastHeaderId;

        public void updateThumb(int groupId, long dailyId) {
            // 바로 전 데이터와 동일하면, 추가로 갱신할 것이 없다('오늘', 또는 '1월 8일'처럼).
            if (lastHeaderId == dailyId) {
                return;
            }
            lastHeaderId = dailyId;

            // dailyId is treated as epoch milliseconds and formatted with the localized daily
            // pattern from resources.
            String rawFormat = getContext().getResources().getString(R.string.photo_device_date_format_daily);
            
            SimpleDateFormat sdf = new SimpleDateFormat(rawFormat);
            Date date = new Date(dailyId);
            dateView.setText(sdf.format(date));

            // The position passed here is the item position found by updateThumbAt.
            adapter.loadHeaderThumbnail(groupId, imageView);
        }

        public double offset(int y) {
            int viewPos[] = new int[2];
            layoutView.getLocationOnScreen(viewPos);
            // Adds the drag delta to the thumb's current screen top plus half its height, which
            // gives the screen y of the thumb's centre, then converts that y and applies it; the
            // return value is the clamped fraction.
            double fraction = pixelYToFraction(viewPos[1] + y + layoutView.getHeight() / 2);
            return moveTo(fraction);
        }

        public double moveTo(double fraction) {
            // 썸네일 이동시 가능 범위를 넘지 않도록 처리한다.
            double pos = fraction;
            pos = Math.max(pos, dragListener.minScroll);
            pos = Math.min(pos, dragListener.maxScroll);
            int y = fractionToPixelY(pos);
            int h = layoutView.getHeight();
            // Before the first layout the height is 0, so the view is measured with unspecified
            // specs to centre it correctly.
            if (h == 0) {
                layoutView.measure(0, 0);
                h = layoutView.getMeasuredHeight();
            }
            MarginLayoutParams layoutParams = ((MarginLayoutParams) layoutView.getLayoutParams());
            // Centres the thumb on y: with y = 500 and h = 120 the top margin is 440. The layout
            // params must be MarginLayoutParams.
            layoutParams.topMargin = y - h / 2;
            layoutView.setLayoutParams(layoutParams);
            return pos;
        }

        private int fractionToPixelY(double fraction) {
            int vh = StickyGridHeadersGridViewWithPreviewThumb.this.getHeight();
            // Maps 0..1 onto the padded track: with a height of 1000 and padding of 64, 0.5 gives
            // 0.5 × 872 + 64 = 500.
            return (int) (fraction * (vh - (2 * thumbPadding))) + thumbPadding;
        }

        private double pixelYToFraction(int y) {
            int viewPos[] = new int[2];
            StickyGridHeadersGridViewWithPreviewThumb.this.getLocationOnScreen(viewPos);
            y = y - viewPos[1]; // relative to the scroll-bar
            int vh = StickyGridHeadersGridViewWithPreviewThumb.this.getHeight();
            // Inverse of fractionToPixelY for a screen y: a relative y of 500 gives (500 − 64) /
            // 872 = 0.5. Points outside the track give fractions beyond 0..1, which moveTo clamps.
            return (double) (y - thumbPadding) / (double) (vh - (2 * thumbPadding));
        }
    }

    private void updateThumbAt(double fraction, int count) {
        // For example, a fraction of 0.5 over 101 items gives index 50.
        int idx = (int) (((double) fraction) * ((double) count - 1));
        // db에서 해당 이미지의 ROW를 찾을 때까지 반복한다.
        PhotoItem tdrm = null;
        int i = idx;
        // The update clause fetches item i and then increments i, so the loop stops one past the
        // first non-null item and i - 1 is that item's position. With a count of 0 the loop does
        // not run.
        for (; i < count && tdrm == null; tdrm = getItem(i), i++) {
        }
        if (tdrm != null) {
            preview.updateThumb(i - 1, tdrm.getDailyHeaderId());
        }
    }

    /**
     * Scrolls the grid so the item at the fraction, or failing that its header group, is selected.
     */
    private void scrollToFraction(double fraction, int count) {
        int idx = (int) (fraction * (count - 1));
        // db에서 해당 이미지의 ROW를 찾을 때까지 반복한다.
        PhotoItem tdrm = null;
        int i = idx;
        for (; i < count && tdrm == null; tdrm = getItem(i), i++) {
        }

        if ((tdrm != null) && (tdrm.getImageId() > 0)) {
            // i is one past the found item here, so i - 1 is passed, as in updateThumbAt.
            setSelection(adapter.getFirstPositionByItemPosition(i - 1));
        } else {
            // Fallback when no item was found or its image id is not positive: jump to the first
            // position of the header group that holds idx.
            final long dailyHeaderId = adapter.getHeaderId(idx);
            setSelection(adapter.getFirstPositionByHeaderId(dailyHeaderId));
        }
    }
}
