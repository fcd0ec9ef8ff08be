/*
 * Declares the pair of interfaces that link an offerwall detail screen to its presenter. The
 * presenter is started with a rule id through loadData, and requestParticipate is called later for
 * the loaded offer. The view side covers the title, the loading state, errors, fixed messages, the
 * network error view, showing the ad and opening a landing URL.
 */
package co.vellezo.offerwall.ui.activity.offerwalldetail;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.data.VellezoError;
import co.vellezo.offerwall.ui.base.BasePresenter;
import co.vellezo.offerwall.ui.base.BaseView;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public interface OfferwallDetailContract {
    interface View extends BaseView<Presenter> {
        void setActionBarTitle(@NotNull String title);
        void setLoadingIndicator(boolean active);
        void showErrorMessage(@NotNull VellezoError error);
        void showMessage(@NotNull MessageType messageType);
        void showNetworkErrorView();
        void hideNetworkErrorView();
        boolean isActive();
        void loadAdDetail(@NotNull final Ad ad);
        void landing(@NotNull final String landingUrl);

        /**
         * The four messages the presenter can show without an VellezoError; other failures go
         * through showErrorMessage.
         */
        public static enum MessageType {
            ALREADY_DONE,
            ALREADY_INSTALLED,
            NOT_FOUND_PLAYSTORE,
            EXCEED_TIME_CAP;

            /**
             * Built once from values() when the enum loads, so getEntries hands back the same list
             * on every call instead of a new array each time.
             */
            private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

            @NotNull
            public static EnumEntries<MessageType> getEntries() {
                return $ENTRIES;
            }
        }
    }

    interface Presenter extends BasePresenter {
        void loadData(@NotNull String ruleId);
        void requestParticipate();
    }
}
