/*
 * Defines what happens at the start and end of a slide animation for one view. newInstance picks
 * the slide-down action for a view being hidden, or the slide-up action for one being shown. Both
 * set the presenter's toggling-animation flag at the start and clear it at the end, so the flag
 * brackets each slide. The slide-up action makes the view visible before it moves, and the
 * slide-down action makes it invisible after.
 */
package com.navercorp.android.smarteditorextends.imageeditor;

import android.view.View;

import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;

public abstract class SlideAnimatorAction {

    protected final View view;
    protected final MainPresenter presenter;

    public SlideAnimatorAction(View view, MainPresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * 애니메이션이 시작될 때의 Action 을 정의합니다.
     */
    abstract void onStart();

    /**
     * 애니메이션이 종료됐을때의 Action 을 정의합니다.
     */
    abstract void onEnd();

    public static SlideAnimatorAction newInstance(View view, MainPresenter presenter, boolean down) {
        if (down) {
            return new SlideDownAnimatorAction(view, presenter);
        } else {
            return new SlideUpAnimatorAction(view, presenter);
        }
    }

    private static class SlideUpAnimatorAction extends SlideAnimatorAction {

        public SlideUpAnimatorAction(View view, MainPresenter presenter) {
            super(view, presenter);
        }

        @Override
        public void onEnd() {
            super.presenter.setInTogglingAnimation(false);
        }

        @Override
        public void onStart() {
            // Made visible first, so the view can be seen while it slides into place.
            view.setVisibility(View.VISIBLE);
            presenter.setInTogglingAnimation(true);
        }
    }

    private static class SlideDownAnimatorAction extends SlideAnimatorAction {

        public SlideDownAnimatorAction(View view, MainPresenter presenter) {
            super(view, presenter);
        }

        @Override
        public void onEnd() {
            view.setVisibility(View.INVISIBLE);
            presenter.setInTogglingAnimation(false);
        }

        @Override
        public void onStart() {
            presenter.setInTogglingAnimation(true);
        }
    }
}
