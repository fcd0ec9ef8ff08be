/*
 * Pairs a user-account view, which adds nothing beyond BaseView, with a presenter whose only own
 * operation is loadData.
 */
package co.vellezo.offerwall.integration.points.ui;

import co.vellezo.offerwall.ui.base.BasePresenter;
import co.vellezo.offerwall.ui.base.BaseView;

/**
 * 사용자 계정 정보
 */

public interface UserAccountContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void loadData();
    }
}
