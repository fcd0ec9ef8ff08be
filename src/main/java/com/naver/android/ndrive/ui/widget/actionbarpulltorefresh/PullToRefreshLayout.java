package com.naver.android.ndrive.ui.widget.actionbarpulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.naver.android.ndrive.ui.widget.actionbarpulltorefresh.listeners.OnRefreshListener;

/**
 * Holds a scrolling view and starts a refresh when the user pulls it down from its top by the
 * options' share of its height; the options' header, at the top of the window, shows the pull and
 * the refresh until {@link #setRefreshComplete()}.
 */
public class PullToRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private Options options;
    private OnRefreshListener listener;
    private View headerView;
    private float startY = -1;
    private boolean pulling;
    private boolean refreshing;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setup(Activity activity, Options options, OnRefreshListener listener) {
        this.options = options;
        this.listener = listener;
        if (options.headerLayout != 0 && options.headerTransformer != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            headerView = LayoutInflater.from(activity).inflate(options.headerLayout, decor, false);
            decor.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            options.headerTransformer.onViewCreated(activity, headerView);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh: the header goes away and a new pull may start one. */
    public void setRefreshComplete() {
        refreshing = false;
        pulling = false;
        if (options != null && options.headerTransformer != null && headerView != null) {
            options.headerTransformer.onReset();
        }
    }

    private boolean isReadyForPull() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (options == null || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = isReadyForPull() ? event.getY() : -1;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY >= 0 && event.getY() - startY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float distance = getHeight() * options.scrollDistance;
                float pulled = distance > 0 ? (event.getY() - startY) / distance : 0;
                if (pulled >= 1f) {
                    pulling = false;
                    refreshing = true;
                    if (options.headerTransformer != null && headerView != null) {
                        options.headerTransformer.onRefreshStarted();
                    }
                    if (listener != null) {
                        listener.onRefreshStarted(this);
                    }
                } else if (options.headerTransformer != null && headerView != null) {
                    options.headerTransformer.onPulled(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
