/*
 * Runs the edit (multi-select) state of the photo filter screen. On entry it sets the action bar
 * to edit mode and shows the four action buttons. It also slides the button container in, animates
 * the filter fragment and switches the list to edit mode. On leave it hides the container.
 * updateTitle receives the item and checked counts and recomputes the title, count, button
 * enablement and check-all control. Button clicks log an analytics event and then call the list
 * presenter, except delete, which first opens a confirmation dialog.
 */
package com.naver.android.ndrive.ui.photo.filter.state;

import android.view.View;
import android.view.ViewGroup;

import lib.ndrive.app.core.mode.ListMode;
import lib.ndrive.app.core.analytics.AnalyticsAction;
import lib.ndrive.app.core.analytics.AnalyticsTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.core.NDriveActionBar;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.list.PhotoListPresenter;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

public class EditModeStateUI extends BaseStateUI {

    /**
     * The bar holding the edit buttons; the views are bound from it and it is the view that slides
     * in and out.
     */
    private ViewGroup container;

    @BindView(R.id.edit_mode_add_to_album_button) View addToAlbumButton;
    @BindView(R.id.edit_mode_share_button) View shareButton;
    @BindView(R.id.edit_mode_down_button) View downloadButton;
    @BindView(R.id.edit_mode_delete_button) View deleteButton;

    public EditModeStateUI(PhotoListPresenter fragment, ViewGroup container) {
        super(fragment);

        this.container = container;

        // The button ids are resolved inside the container, so they must live in its layout.
        ButterKnife.bind(this, container);
    }

    /**
     * Ends with updateTitle using the fetcher's current counts, which also sets the initial button
     * states.
     */
    private void setupActionBar() {

        NDriveActionBar actionBar = fragment.getActivity().getNDriveActionBar();
        actionBar.setListener(listener.getActionBarListener());
        actionBar.setCustomView(R.layout.actionbar_editmode_with_close_title_extra_sort_checkall_layout);
        actionBar.setListMode(ListMode.EDIT);
        actionBar.hideSortButton();
        updateTitle(getListPresenter().getFetcher().getItemCount(), getListPresenter().getFetcher().getCheckedCount());
    }

    private void showEditButtons() {
        FilterManager filterManager = FilterManager.instance(fragment.getActivity());

        addToAlbumButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        downloadButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Example: with 3 checked, none blocked or read-only, and no secondary task block, all four
     * buttons are enabled. If one checked item is read-only, only delete turns off. With 2001
     * checked, share turns off. The presenter is only asked about blocked or read-only items when
     * something is checked.
     */
    private void updateButtonStates(int itemCount, int checkedCount) {

        boolean hasSelectedItem = checkedCount > 0;
        final boolean hasBlocked = hasSelectedItem && getListPresenter().isCheckedBlockedItems();
        final boolean hasReadOnly = hasSelectedItem && getListPresenter().isCheckedReadOnlyItems();
        final boolean isBlocked = getListPresenter().isTaskBlockedSecondary();

        addToAlbumButton.setEnabled(hasSelectedItem && !hasBlocked);
        shareButton.setEnabled(hasSelectedItem && !hasBlocked && !isBlocked && checkedCount <= 2000);
        downloadButton.setEnabled(hasSelectedItem && !hasBlocked && !isBlocked);
        deleteButton.setEnabled(hasSelectedItem && !hasReadOnly);

        NDriveActionBar actionBar = fragment.getActivity().getNDriveActionBar();

        // Requiring itemCount > 0 keeps an empty list (0 == 0) from showing as all checked;
        // check-all is also disabled when the list is empty.
        boolean allChecked = itemCount > 0 && (itemCount == checkedCount);
        actionBar.setAllCheck(allChecked);
        actionBar.enableAllCheck(itemCount > 0);
    }

    /**
     * Slides the bar down by its own height over 300 ms. The listener is cleared so no listener
     * from an earlier animation on this view fires. Visibility is set right after the animation
     * starts, not when it ends.
     */
    void hideEditLayout() {
        container.animate().translationY(fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.edit_mode_layout_height))
                .setDuration(300)
                .setListener(null);
        container.setVisibility(View.GONE)
        ;
    }

    /**
     * translationY 0 is the bar's resting position, undoing the offset from hideEditLayout.
     */
    void showEditLayout() {
        container.animate().translationY(0)
                .setDuration(300)
                .setListener(null);
        container.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.edit_mode_add_to_album_button)
    void onAddToAlbum(View v) {
        // The event is logged before the null check, so it is recorded even when no presenter is
        // present.
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategoryOfEditMode(fragment.getActivity()), AnalyticsAction.ALBUM);

        if (getListPresenter() != null) {
            getListPresenter().onAddToAlbum();
        }
    }

    /**
     * Public and not attached to a button here; it logs the delete event and calls the presenter's
     * onDelete.
     */
    public void onDelete() {
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategoryOfEditMode(fragment.getActivity()), AnalyticsAction.DEL_SELECTION);

        if (getListPresenter() != null) {
            getListPresenter().onDelete();
        }
    }

    @OnClick(R.id.edit_mode_down_button)
    void onDownload(View view) {
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategoryOfEditMode(fragment.getActivity()), AnalyticsAction.DOWN);

        if (getListPresenter() != null) {
            getListPresenter().onDownload();
        }
    }

    @OnClick(R.id.edit_mode_share_button)
    void onShare(View view) {
        AnalyticsTracker.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategoryOfEditMode(fragment.getActivity()), AnalyticsAction.SEND);

        if (getListPresenter() != null) {
            getListPresenter().onShare();
        }
    }

    /**
     * Nothing is deleted here; the dialog receives the checked count as a string, e.g. "5".
     */
    @OnClick(R.id.edit_mode_delete_button)
    void onShowDeleteDialog() {
        if (getListPresenter() != null) {
            String count = String.valueOf(fragment.getListPresenter().getFetcher().getCheckedCount());
            DialogHelper.showDialog(fragment.getActivity(), DialogType.ServerFileDeleteConfirm, count);
        }
    }

    @Override
    public void onStateEnter(FilterState fromState) {
        super.onStateEnter(fromState);

        // setup sub views
        setupActionBar();
        showEditButtons();
        showEditLayout();

        // animate filter view
        StateTransition transition = (StateTransition) fromState;

        // Coming from search mode closes the filter view; any other previous state animates it
        // into its edit form.
        if (transition.getPreviousState() == FilterState.StateType.SearchMode) {
            fragment.getFilterFragment().animateToClose(null);
        } else {
            fragment.getFilterFragment().animateToEdit();
        }

        // switch to edit list
        fragment.getListView().switchToEditMode();
    }

    @Override
    public void onStateLeave(FilterState.StateType toState) {
        super.onStateLeave(toState);

        hideEditLayout();
    }

    @Override
    public void updateTitle(int itemCount, int checkedCount) {
        FilterManager filterManager = FilterManager.instance(fragment.getActivity());

        final String title;

        // Any checked item selects the counted title. Otherwise a file type of "I" gives the photo
        // title, and any other value, including null (StringUtils.equals accepts null), gives the
        // video title.
        if (checkedCount > 0) {
            title = fragment.getActivity().getResources().getString(R.string.photo_gnb_edit_title_with_count);
        }
        else if (StringUtils.equals(filterManager.getFileType(), "I")) {
            title = fragment.getActivity().getResources().getString(R.string.photo_gnb_edit_title);
        }
        else {
            title = fragment.getActivity().getResources().getString(R.string.video_gnb_edit_title);
        }

        NDriveActionBar ab = fragment.getActivity().getNDriveActionBar();
        ab.setTitleText(title);
        ab.setCountText(checkedCount);

        // Buttons are refreshed on every title update, so each change in the checked count
        // re-evaluates which actions are allowed.
        updateButtonStates(itemCount, checkedCount);
    }
}
