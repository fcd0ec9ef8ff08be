/*
 * Forwards animator start and end events to a SlideAnimatorAction. The action is chosen once in
 * the constructor from the down flag, so one listener serves one slide direction.
 */
package com.navercorp.android.smarteditorextends.imageeditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;

/**
 * Slide 애니메이션 실행에 Notification 을 주기 위한 Adapter 입니다.
 *
 */
public class SlideAnimatorListenerAdapter extends AnimatorListenerAdapter {

    /**
     * Fixed for the listener's lifetime, so a listener reused for the opposite direction would
     * still run this action.
     */
    private SlideAnimatorAction action;

    SlideAnimatorListenerAdapter(View view, MainPresenter presenter, boolean down) {
        this.action = SlideAnimatorAction.newInstance(view, presenter, down);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        action.onEnd();
        super.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        action.onStart();
    }
}
