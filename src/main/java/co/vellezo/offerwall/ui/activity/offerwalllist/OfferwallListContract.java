/*
 * Declares the pair of interfaces that link an offerwall list screen to its presenter. The
 * presenter loads data for an optional rule id, records impressions for single ads, keeps a
 * current slug and receives results. The view shows the tabs and ads and can open a detail screen
 * or the help desk.
 */
package co.vellezo.offerwall.ui.activity.offerwalllist;

import co.vellezo.offerwall.data.Ad;
import co.vellezo.offerwall.data.Tab;
import co.vellezo.offerwall.ui.base.BasePresenter;
import co.vellezo.offerwall.ui.base.BaseView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OfferwallListContract {
    interface View extends BaseView<Presenter> {
        public void setLoadingIndicator(boolean active);
        public void showNetworkErrorView();
        public void hideNetworkErrorView();
        public boolean isActive();
        /**
         * The tab list may be null while the ad list must not be. Callers must catch or pass on
         * the four reflection exceptions this method declares.
         */
        public void updateAdList(@Nullable final List<Tab> tabList, @NotNull final List<? extends Ad> adList) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
        public void updateImpression();
        public void showDetailUi(@Nullable final String ruleId, @Nullable final String landingUrl);
        public void showHelpDesk();
    }

    interface Presenter extends BasePresenter {
        public void loadData(@Nullable final String ruleId);
        public void impression(@NotNull final Ad ad);
        /**
         * Whatever is stored here, null included, is what getCurrentSlug returns.
         */
        public void setCurrentSlug(@Nullable final String currentUrl);
        @Nullable
        public String getCurrentSlug();
        /**
         * Both values arrive as plain ints, with no range stated by this contract.
         */
        public void result(final int resultCode, final int taskId);
    }
}
