package com.naver.android.ndrive.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.naver.android.ndrive.core.databinding.FastscrollerForRecyclerviewBinding;
import com.naver.android.ndrive.transfer.RxEventBus;
import com.naver.android.ndrive.ui.widget.viewpager.ViewPagerUserInputEvent;

public class FastScrollerForRecyclerView extends LinearLayout {

    /**
     * 애니메이션 duration
     */
    private static final int ANIMATION_DURATION_MS = 200;

    /**
     * 스크롤러 바를 숨기기까지의 딜레이
     */
    private static final int HIDE_DELAY_MS = 700;

    /**
     * 해당 레이아웃의 필수 요소인 RecyclerView
     */
    public RecyclerView recyclerView;

    /**
     * 바인딩 객체
     */
    private FastscrollerForRecyclerviewBinding binding;

    /**
     * 버블의 화면상 좌표
     */
    private int[] bubbleLocation = new int[2];

    /**
     * scrollThumb 애니메이션을 조작하기 위한 객체
     */
    private AnimatorSet animatorSet = null;

    /**
     * 스크롤 이벤트를 전달하기 위한 리스너
     */
    public FastScrollChangedListener scrollChangedListener;

    /**
     * recyclerView를 스크롤 했는지 아닌지의 여부
     */
    private boolean scrolling = false;

    /**
     * 스크롤러 바가 끝에 닿았는지 판정할 때 레이아웃 높이에서 제할 값
     */
    private static final int EDGE_MARGIN = 5;

    /**
     * 알파 애니메이션에 사용하는 property 이름
     */
    private static final String ALPHA_PROPERTY = "alpha";

    /**
     * 스크롤러 타입(무슨 타입의 UI 형태를 결정)
     *
     * @see ScrollerType
     */
    private ScrollerType scrollerType = ScrollerType.DEFAULT;

    /**
     * View type이 header가 있을 경우 true
     */
    private boolean hasItemHeader = false;

    public FastScrollerForRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollerForRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = FastscrollerForRecyclerviewBinding.inflate(inflater, this, true);
        setupLayout();
    }

    private View getFirstVisibleItemView() {
        final LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
        if (linearLayoutManager == null) {
            return null;
        }
        final int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition);
        if (holder != null) {
            return holder.itemView;
        }
        return null;
    }

    private LinearLayoutManager getLinearLayoutManager() {
        if (recyclerView == null) return null;
        RecyclerView.LayoutManager linearLayoutManager = recyclerView.getLayoutManager();
        if (linearLayoutManager == null || !(linearLayoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        return (LinearLayoutManager) linearLayoutManager;
    }

    private int getSpanCount() {
        if (hasItemHeader) {
            return 1;
        }

        LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
        int spanCount = 1;
        if (linearLayoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridlayoutManager = (GridLayoutManager) linearLayoutManager;
            spanCount = gridlayoutManager.getSpanCount();
        }

        return spanCount;
    }

    /**
     * Maps a touch Y to a 0..1 share of the list. Once the thumb's bottom is within EDGE_MARGIN px
     * of the layout height the result snaps to 1.0, so the last item is reachable even though the
     * thumb centre can never reach viewHeight. Example: viewHeight 1000, touch at 250 gives 0.25.
     * viewHeight is 0 until onSizeChanged has run.
     */
    private float getScrollFraction(float dragSelectPosition) {
        final float currPos = binding.scrollThumbLayout.getY() + binding.scrollThumbLayout.getHeight();
        return (currPos >= viewHeight - EDGE_MARGIN) ? 1.0f : (dragSelectPosition / viewHeight);
    }

    /**
     * 스크롤러 바의 Y 좌표를 조절 (범위 내부에서 이동)
     *
     * @param min RecyclerView 최소 Y 위치(0)
     * @param max RecyclerView 최대 Y 위치(현재 위치에서 스크롤바의 높이를 차감한 위치)
     * @param pos 이동하려는 Y 좌표
     * @return 조정된 Y의 int 값
     */
    private int clamp(int min, int max, int pos) {
        return Math.min(Math.max(min, pos), max);
    }

    private void hidePreviewDate() {
        binding.fastScrollPreviewDate.setVisibility(View.GONE);
    }

    /**
     * 스크롤러 바 숨기기
     */
    private void hideThumb() {
        // INVISIBLE rather than GONE, so the thumb keeps its size for setPosition and onScrolled.
        binding.scrollThumbLayout.setVisibility(View.INVISIBLE);
        animatorSet = null;
    }

    /**
     * 레이아웃 초기화
     */
    private void setupLayout() {
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        binding.scrollThumbLayout.setVisibility(View.GONE);
        hidePreviewDate();
    }

    /**
     * 터치 이벤트가 버블 위에서 발생했는지 판단
     *
     * @return 버블의 Y 좌표 범위 안에서 MotionEvent가 발생했는지
     */
    private boolean isTouchOnBubble(MotionEvent event) {
        binding.fastScrollerBubble.getLocationOnScreen(bubbleLocation);
        // fastScrollerBubble의 height / 2를 해서 정 중앙에서 감지(RawY)
        final int center_Y = bubbleLocation[1] + binding.fastScrollerBubble.getHeight() / 2;
        // 서로의 절대값의 차로 계산
        final int diff_Y = (int) Math.abs(center_Y - event.getRawY());
        // The hit zone is one full bubble height above and below the bubble centre, so it is twice
        // the bubble's size.
        return diff_Y < binding.fastScrollerBubble.getHeight();
    }

    /**
     * scroll할 수 있는 길이가 뷰 높이의 2배를 넘을 때만 scroll을 표시
     */
    private boolean isScrollable() {
        // The thumb appears only when the content is more than twice the RecyclerView's height.
        // Example: a height of 1000 needs a range above 2000.
        return recyclerView.computeVerticalScrollRange() / 2 > recyclerView.getHeight();
    }

    /**
     * 날짜 정보가 있는 경우
     */
    private boolean hasInfo() {
        return scrollerType == ScrollerType.DEFAULT_WITH_INFO || scrollerType == ScrollerType.SNAPSHOT_WITH_INFO;
    }

    /**
     * 실제 스크롤이 아닌 스냅샷인 경우
     */
    private boolean isSnapshot() {
        return scrollerType == ScrollerType.SNAPSHOT || scrollerType == ScrollerType.SNAPSHOT_WITH_INFO;
    }

    /**
     * Bubble을 눌렀는지에 따라서 View#setPressed() 선언
     * 눌려진 상태라는 것을 알리기 위함
     */
    private boolean bubblePressed = false;

    private void setBubblePressed(boolean pressed) {
        bubblePressed = pressed;
        // 해당 뷰를 눌렀는지 아닌지의 여부 전달
        binding.scrollThumbLayout.setPressed(pressed);
    }

    /**
     * 터치 위치에 해당하는 아이템의 미리보기 정보를 리스너에 전달
     *
     * @param pos pressed된 포지션
     */
    private void setBubblePreviewInfo(float pos) {
        if (scrollChangedListener == null) {
            return;
        }

        if (hasInfo()) {
            updatePreviewVisibility();
            final float fraction = getScrollFraction(pos);
            final int itemCount = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
            if (itemCount > 0) {
                // Example: fraction 0.3 with 50 items gives position 15. The clamp keeps fraction
                // 1.0 at 49 instead of 50.
                int position = clamp(0, itemCount - 1, (int) (fraction * itemCount));
                scrollChangedListener.onChanged(position, binding.fastScrollPreviewDate);
            }
        }
    }

    /**
     * 스크롤러 바의 위치 조정
     */
    private int viewHeight;

    private void setPosition(float pos) {
        int handleHeight = binding.scrollThumbLayout.getHeight();

        // Centres the thumb on the finger, then clamps it so it stays fully inside the layout.
        int position = (int) pos - handleHeight / 2;

        binding.scrollThumbLayout.setY(clamp(0, viewHeight - handleHeight, position));
    }

    /**
     * recyclerView의 스크롤 위치 이동
     */
    private void setRecyclerViewPosition(float pos) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            final float fraction = getScrollFraction(pos);
            final int itemCount = recyclerView.getAdapter().getItemCount();
            // Same mapping as the preview. An adapter with 0 items gives clamp(0, -1, 0), which
            // returns -1.
            int position = clamp(0, itemCount - 1, (int) (fraction * itemCount));

            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * 아이템 상단 스크롤 위치 이동
     */
    private void setRecyclerViewRealPosition(float pos) {
        final LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
        if (recyclerView == null || recyclerView.getAdapter() == null || linearLayoutManager == null) {
            return;
        }
        float fraction = getScrollFraction(pos);
        final int spanCount = getSpanCount();
        final int adapterCount = recyclerView.getAdapter().getItemCount();
        // lastPos counts whole rows: 103 items in 4 spans gives 25, so the last partial row is
        // left out. With a header, getSpanCount returns 1 and rows equal items.
        final int lastPos = adapterCount / spanCount;
        float scrollRatio = (fraction * lastPos);
        // The integer part of scrollRatio picks the row. Example: fraction 0.5 over 25 rows gives
        // scrollRatio 12.5, so the row is 12. With 0 items lastPos is 0, the upper bound is -1,
        // and clamp returns -1.
        int position = clamp(0, (lastPos - 1), (int) Math.floor(scrollRatio));

        View view = getFirstVisibleItemView();
        if (!hasItemHeader && view != null) {
            float itemHeight = view.getHeight();
            // The fractional part of scrollRatio becomes a pixel offset within the row. Example:
            // itemHeight 200 and ratio 12.5 give an offset of 200 - 100 = 100. The height is taken
            // from the first visible view, so rows of mixed height give an approximate result.
            int offset = (int) itemHeight - (int) ((scrollRatio - position) * itemHeight);
            // The row index is converted back to an adapter position by multiplying by spanCount,
            // so the scroll lands on the first item of that row.
            linearLayoutManager.scrollToPositionWithOffset(position * spanCount, offset); // 정확한 스크롤 위치로 이동
            return;
        }
        // Without a usable item view, or when there is a header, the scroll goes to the first item
        // of the row and lands only roughly.
        recyclerView.scrollToPosition(position * spanCount);
    }

    /**
     * 날짜 정보 텍스트가 비어 있으면 숨기고, 아니면 표시한다.
     */
    private void updatePreviewVisibility() {
        int visibility = binding.fastScrollPreviewDate.getText().toString().isEmpty() ?
            View.GONE : View.VISIBLE;
        binding.fastScrollPreviewDate.setVisibility(visibility);
    }

    /**
     * 해당 스크롤러에 선언된 ScrollListener 객체를 반환
     * (사용 예 {@link RecyclerView#addOnScrollListener(RecyclerView.OnScrollListener)}
     *
     * @return {@link ScrollListener}
     */
    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * 스크롤러 바를 VISIBLE 시킴
     * (애니메이션 지원됨.)
     *
     */
    public void showBubble() {
        binding.scrollThumbLayout.setVisibility(VISIBLE);
        if (scrollerType == ScrollerType.DEFAULT_WITHOUT_SCROLL_ICON) {
            // Types without a scroll icon skip the animation and put the thumb one width to the
            // right.
            binding.scrollThumbLayout.setX(binding.scrollThumbLayout.getWidth());
            return;
        } // 아이콘이 없는 타입은 애니메이션 없이 처리
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorScrollBubbleX =
            ObjectAnimator.ofFloat(binding.scrollThumbLayout, "x", 100, 0).setDuration(ANIMATION_DURATION_MS);
        ObjectAnimator animatorScrollBubbleAlpha =
            ObjectAnimator.ofFloat(binding.scrollThumbLayout, ALPHA_PROPERTY, 0, 0.9f).setDuration(ANIMATION_DURATION_MS);
        animatorSet.playTogether(animatorScrollBubbleX, animatorScrollBubbleAlpha);
        animatorSet.start();
    }

    /**
     * 스크롤러 바를 숨김
     * (애니메이션 지원됨.)
     */
    public void hideBubble() {
        // animatorSet is set before the type check so a touch can cancel the animation. For the
        // no-icon type it is cleared right away by hideThumb.
        animatorSet = new AnimatorSet();
        if (scrollerType == ScrollerType.DEFAULT_WITHOUT_SCROLL_ICON) {
            binding.scrollThumbLayout.setX(binding.scrollThumbLayout.getWidth());
            hideThumb();
            return;
        } // 아이콘이 없는 타입은 애니메이션 없이 처리
        ObjectAnimator animatorScrollBubbleX =
            ObjectAnimator.ofFloat(binding.scrollThumbLayout, "x", 0, 100).setDuration(ANIMATION_DURATION_MS);
        ObjectAnimator animatorScrollBubbleAlpha =
            ObjectAnimator.ofFloat(binding.scrollThumbLayout, ALPHA_PROPERTY, 0.9f, 0).setDuration(ANIMATION_DURATION_MS);
        animatorSet.playTogether(animatorScrollBubbleX, animatorScrollBubbleAlpha);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                hideThumb();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideThumb();
            }
        });
        animatorSet.start();
    }

    /**
     * 스크롤 중이 아닐 때 스크롤러 바를 숨기는 Runnable
     */
    private final HandleHider handleHider = new HandleHider();

    /**
     * 액션이 왔을 때 view에 대한 높이가 필요하기 때문에 onSizeChanged를 override
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
    }

    /**
     * 터치 이벤트 핸들링
     *
     * @return 이 뷰가 터치이벤트를 처리한 것 이면 true, 아닌 경우 false
     */
    private float touchY;

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Touch is handled only while the thumb is shown and the type has a scroll icon. Otherwise
        // every event goes to the LinearLayout.
        if (recyclerView != null && recyclerView.getAdapter() != null && binding.scrollThumbLayout.isShown() && scrollerType != ScrollerType.DEFAULT_WITHOUT_SCROLL_ICON) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                setBubblePressed(isTouchOnBubble(ev));
                if (bubblePressed) {
                    touchY = ev.getY();
                }
            }
            if (bubblePressed && (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE)) {
                setPosition(ev.getY());
                setBubblePreviewInfo(ev.getY());
                // Stops a running hide animation. Its cancel callback calls hideThumb, which makes
                // the thumb INVISIBLE and clears animatorSet.
                if (animatorSet != null) {
                    animatorSet.cancel();
                    showBubble();
                }

                // A hide already posted from an earlier scroll-idle or touch-up must not fire
                // during the drag.
                getHandler().removeCallbacks(handleHider);
                // Snapshot types move only the thumb while dragging and scroll the list once, on
                // ACTION_UP. Other types scroll on every MOVE, using the Y from the previous
                // event.
                if (!isSnapshot() && ev.getAction() == MotionEvent.ACTION_MOVE) {
                    setRecyclerViewRealPosition(touchY); // recyclerView 스크롤 이동
                    touchY = ev.getY();
                } else if (isSnapshot()) {
                    touchY = ev.getY();
                }
                // Turns off ViewPager input while the thumb is dragged, so horizontal paging does
                // not take the gesture. Every path that ends the touch posts ENABLE_USER_INPUT
                // again.
                RxEventBus.Companion.post(ViewPagerUserInputEvent.DISABLE_USER_INPUT);
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                hidePreviewDate();
                getHandler().postDelayed(handleHider, HIDE_DELAY_MS);
                if (isSnapshot()) {
                    setRecyclerViewPosition(touchY); // recyclerView 스크롤 이동
                }
                setBubblePressed(false);
                touchY = 0;
                // 사용자 터치가 끝났다고 전달해 줌

                if (scrollChangedListener != null) {
                    scrollChangedListener.onTouchScrollEnd();
                }
                RxEventBus.Companion.post(ViewPagerUserInputEvent.ENABLE_USER_INPUT);
                return true;
            }
            // Any other action, such as CANCEL or a MOVE that did not start on the bubble, resets
            // the pressed state and enables ViewPager input again. The event then falls through to
            // the superclass.
            hidePreviewDate();
            setBubblePressed(false);
            touchY = 0;
            // 사용자 터치가 끝났다고 전달해 줌
            if (scrollChangedListener != null) {
                scrollChangedListener.onTouchScrollEnd();
            }
            RxEventBus.Companion.post(ViewPagerUserInputEvent.ENABLE_USER_INPUT);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 아이템에 헤더가 있는지를 확인한다.
     * scroller 위치를 조정할때 사용됨.
     */
    public void setHasItemHeader(boolean hasItemHeader) {
        this.hasItemHeader = hasItemHeader;
    }

    /**
     * Not a ordinary scrollView, but a recyclerView instead.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * recyclerView와 스크롤 이동에 따른 이벤트 처리를 위한 스크롤 리스너
     * (날짜 숫자가 스크롤되면서 변경되는 기능을 위해 연동시켜준다.)
     */
    public void setScrollChangedListener(FastScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    /**
     * 스크롤러 UI 형태를 결정
     * {@link ScrollerType}
     */
    public void setScrollerType(ScrollerType scrollerType) {
        this.scrollerType = scrollerType;
    }

    /**
     * 스크롤러 UI 형태
     */
    public enum ScrollerType {
        DEFAULT, DEFAULT_WITH_INFO, DEFAULT_WITHOUT_SCROLL_ICON, SNAPSHOT, SNAPSHOT_WITH_INFO
    }

    /**
     * RecyclerView 스크롤에 맞춰 스크롤러 바를 표시하고 이동시키는 리스너
     */
    public final ScrollListener scrollListener = new ScrollListener();

    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 0 is RecyclerView.SCROLL_STATE_IDLE. When scrolling stops, the thumb is hidden after
            // HIDE_DELAY_MS unless scrolling starts again first.
            if (newState == 0) {
                scrolling = false;
                if (binding.scrollThumbLayout.isShown()) {
                    getHandler().postDelayed(handleHider, HIDE_DELAY_MS);
                }
            } else if (FastScrollerForRecyclerView.this.isScrollable()) {
                scrolling = true;
                if (!binding.scrollThumbLayout.isShown()) {
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                    getHandler().removeCallbacks(handleHider);
                    showBubble();
                }
            } else {
                scrolling = false;
                if (binding.scrollThumbLayout.isShown()) {
                    // Content too short to need a thumb hides it right away, without the delay.
                    getHandler().post(handleHider);
                }
            }
        }

        /**
         * RecyclerView의 스크롤의 이동에 따른 콜백
         */
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                float handleHeight = binding.scrollThumbLayout.getHeight();
                int midHeight = (int) handleHeight;
                float viewableHeight = viewHeight - midHeight;

                // Maps the scroll offset onto the track: offset divided by range, times
                // (viewHeight minus the thumb height).
                float scrolledHeight = (float) recyclerView.computeVerticalScrollOffset()
                    / recyclerView.computeVerticalScrollRange() * viewableHeight;

                float heightRatio = viewableHeight / recyclerView.computeVerticalScrollRange();
                // Scales the position up by (2 * track/range + 1). The clamp below keeps the
                // result inside the track. If the scroll range is 0, these divisions give NaN or
                // Infinity.
                float scaleFactor = (heightRatio * 2) + 1;
                float pos = scrolledHeight * scaleFactor;
                // While the user drags the thumb, the finger sets its position, so scroll
                // callbacks must not move it.
                if (!bubblePressed) {
                    binding.scrollThumbLayout.setY(clamp(0, (int) viewableHeight, (int) pos));
                }
            }
        }
    }

    private class HandleHider implements Runnable {
        @Override
        public void run() {
            // The hide runs only if no scroll has started since it was posted.
            if (!scrolling) {
                hideBubble();
            }
        }
    }

    public interface FastScrollChangedListener {
        /**
         * 정보 전달 노티파이
         */
        void onChanged(int pos, TextView previewInfo);

        /**
         * 사용자 터치가 종료되었음을 알려줌.
         */
        void onTouchScrollEnd();
    }
}
