/*
 * Drives a row of up to five filter tabs, each a ConstraintLayout Group whose first referenced
 * view is the tab image and whose second is a boundary view. The Builder collects the groups into
 * a SparseArray keyed by tab constants, and build hands that array to the wrapper, which binds
 * clicks, sizes the tabs and selects the initial one. Clicks and selectTab mark the chosen group's
 * views selected and report the tab's array position, not its constant, to the listener.
 */
package com.naver.android.ndrive.ui.photo.filter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.widget.Utils;
import com.nhn.android.ndrive.R;
import timber.log.Timber;

public final class FilterTabWrapper {

    private View rootView;
    private SparseArray<Group> tabGroups;
    private FilterTabWrapper.TabSelectedListener tabSelectedListener;

    private FilterTabWrapper(View rootView, SparseArray<Group> tabGroups, int initialTab) {
        this.rootView = rootView;
        this.tabGroups = tabGroups;

        // Binding requires every top and bottom tab view in rootView, even for tabs never added to
        // the builder.
        ButterKnife.bind(this, rootView);
        // This initial selection is never reported, since a listener can only be set after build
        // returns.
        setupTabs(initialTab);
    }

    /**
     * Returns the extra width each tab gets beyond its natural width. Example: a 1080 px screen
     * whose 18 dp margin comes to 54 px leaves 1026; five tabs measuring 150 px use 750, so each
     * gains (1026 - 750) / 5 = 55 px. It is negative when the natural widths exceed the space.
     */
    private int computeRemainingTabWidth() {
        Context context = rootView.getContext();
        int remainingWidth = Utils.getScreenWidth(context) - Utils.dpToPx(context, 18.0F);
        int tabSize = size();

        int baseWidth = 0;
        for (int position = 0; position < tabSize; ++position) {
            int tabId = tabGroups.keyAt(position);
            Group tabGroup = tabGroups.get(tabId);
            View view = rootView.findViewById(tabGroup.getReferencedIds()[0]);
            // Zero specs mean UNSPECIFIED, giving the natural width, which
            // layoutTabsWithMeasuredWidths reads again.
            view.measure(0, 0);
            baseWidth += view.getMeasuredWidth();
        }

        // width left over after the measured tabs, shared equally by each tab
        return (remainingWidth - baseWidth) / tabSize;
    }

    private int computeEqualTabWidth() {
        Context context = rootView.getContext();
        int remainingWidth = Utils.getScreenWidth(context) - Utils.dpToPx(context, 18.0F);
        return remainingWidth / size();
    }

    private void setupTabs(int initialTab) {
        // Five tabs, the most the constants allow, get their natural width plus an equal share of
        // the spare space, while fewer tabs split the space evenly. Measured sizing therefore
        // never divides by zero.
        if (tabGroups.size() < 5) {
            layoutTabsWithEqualWidths();
        } else {
            layoutTabsWithMeasuredWidths();
        }

        // Without an initial tab the lowest added constant is chosen, since SparseArray keeps its
        // keys sorted.
        int selectedTab = initialTab == Builder.NONE ? tabGroups.keyAt(0) : initialTab;
        updateTabSelection(selectedTab);
    }

    private void layoutTabsWithMeasuredWidths() {
        int remainingWidth = computeRemainingTabWidth();
        for (int position = 0; position < tabGroups.size(); ++position) {
            int tabId = tabGroups.keyAt(position);
            Group tabGroup = tabGroups.get(tabId);
            tabGroup.setVisibility(View.VISIBLE);

            View imageView = rootView.findViewById(tabGroup.getReferencedIds()[0]);
            // getMeasuredWidth is valid here only because computeRemainingTabWidth has just
            // measured this view.
            setTabWidth(imageView, imageView.getMeasuredWidth() + remainingWidth);
        }
    }

    private void layoutTabsWithEqualWidths() {
        for (int position = 0; position < tabGroups.size(); ++position) {
            int tabId = tabGroups.keyAt(position);
            Group tabGroup = tabGroups.get(tabId);
            tabGroup.setVisibility(View.VISIBLE);

            View imageView = rootView.findViewById(tabGroup.getReferencedIds()[0]);
            // Example: 1026 px over four tabs gives 256 px each, with integer division dropping 2
            // px.
            setTabWidth(imageView, computeEqualTabWidth());
        }
    }

    private void notifyTabSelected(@Builder.TabType int tab) {
        if (tabSelectedListener == null) {
            Timber.d("onTabSelectedListener is null");
            return;
        }

        // A constant that was never added gives a negative index.
        int tabPosition = tabGroups.indexOfKey(tab);
        tabSelectedListener.tabSelected(tabPosition);
    }

    private void updateTabSelection(@Builder.TabType int tab) {
        for (int position = 0; position < tabGroups.size(); ++position) {
            int tabId = tabGroups.keyAt(position);

            Group tabGroup = tabGroups.get(tabId);
            // Every tab is visited so the previous selection is cleared; an unknown constant
            // leaves no tab selected.
            tabGroup.setSelected(tab == tabId);

            View imageView = rootView.findViewById(tabGroup.getReferencedIds()[0]);
            imageView.setSelected(tab == tabId);

            View boundaryView = rootView.findViewById(tabGroup.getReferencedIds()[1]);
            boundaryView.setSelected(tab == tabId);
        }
    }

    private void setTabWidth(View tab, int remainingWidth) {
        ViewGroup.LayoutParams layoutParams = tab.getLayoutParams();
        layoutParams.width = remainingWidth;
        tab.setLayoutParams(layoutParams);
    }

    public static Builder of(View view) {
        return new Builder(view);
    }

    /**
     * Returns NONE (-1) when no group is selected, as after selectTab with a constant that was
     * never added.
     */
    public int getSelectedTabPosition() {
        for (int position = 0; position < tabGroups.size(); ++position) {
            int tabId = tabGroups.keyAt(position);
            Group tabGroup = tabGroups.get(tabId);
            if (tabGroup.isSelected()) return position;
        }

        Timber.d("no selected any tab");
        return Builder.NONE;
    }

    /**
     * Each tab has a top and a bottom view, both running the same handler.
     */
    @OnClick({R.id.date, R.id.date_bottom})
    void onDateTabClick() {
        updateTabSelection(Builder.DATE);
        notifyTabSelected(Builder.DATE);
    }

    @OnClick({R.id.place, R.id.place_bottom})
    void onPlaceTabClick() {
        updateTabSelection(Builder.PLACE);
        notifyTabSelected(Builder.PLACE);
    }

    @OnClick({R.id.name_tag, R.id.name_tag_bottom})
    void onNameTagTabClick() {
        updateTabSelection(Builder.NAME_TAG);
        notifyTabSelected(Builder.NAME_TAG);
    }

    @OnClick({R.id.uploader, R.id.uploader_bottom})
    void onUploaderTabClick() {
        updateTabSelection(Builder.UPLOADER);
        notifyTabSelected(Builder.UPLOADER);
    }

    @OnClick({R.id.theme, R.id.theme_bottom})
    void onThemeTabClick() {
        updateTabSelection(Builder.THEME);
        notifyTabSelected(Builder.THEME);
    }

    /**
     * Hides every tab and zeroes its image padding but keeps the groups and their selected state,
     * so getSelectedTabPosition still answers.
     */
    public void reset() {
        for (int position = 0; position < tabGroups.size(); ++position) {
            int tabId = tabGroups.keyAt(position);
            Group tabGroup = tabGroups.get(tabId);
            tabGroup.setVisibility(View.GONE);

            View imageView = rootView.findViewById(tabGroup.getReferencedIds()[0]);
            imageView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Unlike the initial selection at build time, this notifies the listener.
     */
    public void selectTab(@Builder.TabType int tab) {
        if (tabGroups == null) {
            Timber.d("tabGroups is null");
            return;
        }

        updateTabSelection(tab);
        notifyTabSelected(tab);
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public int size() {
        return tabGroups == null ? 0 : tabGroups.size();
    }

    /**
     * Call order doesn't matter, since positions follow the constants: theme().date() puts date at
     * position 0 and theme at 1. Adding the same tab twice replaces its group.
     */
    public static class Builder {

        public static final int DATE = 0;
        public static final int PLACE = 1;
        public static final int NAME_TAG = 2;
        public static final int UPLOADER = 3;
        public static final int THEME = 4;

        static final int NONE = -1;

        private View rootView;
        private SparseArray<Group> tabGroups;
        private @TabType int initialTab;

        private Builder(View view) {
            initialTab = NONE;
            this.rootView = view;
            tabGroups = new SparseArray<>();
        }

        /**
         * The array is passed on, not copied, so calling clear on this builder afterwards also
         * empties the built wrapper.
         */
        public FilterTabWrapper build() {
            return new FilterTabWrapper(rootView, tabGroups, initialTab);
        }

        public void clear() {
            tabGroups.clear();
        }

        public Builder date() {
            tabGroups.put(DATE, rootView.findViewById(R.id.date_tab));
            return this;
        }

        public Builder nameTag() {
            tabGroups.put(NAME_TAG, rootView.findViewById(R.id.name_tag_tab));
            return this;
        }

        public Builder place() {
            tabGroups.put(PLACE, rootView.findViewById(R.id.place_tab));
            return this;
        }

        public Builder setInitialTab(@TabType int initialTab) {
            this.initialTab = initialTab;
            return this;
        }

        public int size() {
            return tabGroups == null ? 0 : tabGroups.size();
        }

        public Builder theme() {
            tabGroups.put(THEME, rootView.findViewById(R.id.theme_tab));
            return this;
        }

        public Builder uploader() {
            tabGroups.put(UPLOADER, rootView.findViewById(R.id.uploader_tab));
            return this;
        }

        // marks ints holding one of the tab constants above
        @interface TabType {
        }
    }

    /**
     * Receives the selected tab's array position, not its tab constant.
     */
    interface TabSelectedListener {
        void tabSelected(int index);
    }
}
