/*
 * Hosts the device photo list fragment and drives its normal and edit modes, swapping action bar
 * buttons and reporting taps as Nds events under one site name. onCreate builds the view model,
 * action bar and fragment, then enters normal mode, which also loads the item count, and then
 * observes that count. Check-all taps select or deselect everything depending on the action bar's
 * checked flag. In edit mode, back returns to normal mode instead of leaving the screen.
 */
package com.naver.android.ndrive.ui.photo.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.prefs.GalleryPreferences;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.search.SearchMainActivity;
import com.nhn.android.ndrive.R;

public class DevicePhotoActivity extends NDriveBaseActivity {

    /**
     * Site name under which every Nds page view and event from this screen is reported.
     */
    private static final String SITE_NAME = "PhonePhoto";

    private DeviceMediaFragment mediaFragment;
    private DevicePhotoViewModel viewModel;

    private ActionbarController actionbarController;

    /**
     * The direction comes from the fragment's current mode, so any mode other than NORMAL closes
     * edit mode.
     */
    private void toggleEditMode() {
        if (mediaFragment.getMode() == ListMode.NORMAL) {
            Nds.event(SITE_NAME, "nor", "edit");
            setEditMode();
        } else {
            Nds.event(SITE_NAME, "edit", "close");
            exitEditMode();
        }
    }

    private void observeItemCount() {
        viewModel.itemCount.observe(this, this::onItemCountChanged);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees each result before the base activity does.
        mediaFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_photo);
        initViewModel();
        initActionbar();
        initMediaFragment();
        // Starts in normal mode, which also builds the normal action bar and loads the item count.
        exitEditMode();
        observeItemCount();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(DevicePhotoViewModel.class);
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        Nds.site(SITE_NAME);

        // Extra set when the screen is opened from a shortcut; it reads as false when absent.
        if (getIntent().getBooleanExtra("on_click_shortcut", false)) {
            Nds.event(SITE_NAME, "nor", "tap_widget");
        }
    }

    private void initActionbar() {
        actionbarController = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
    }

    private void onItemCountChanged(Integer count) {
        // The count itself is not used. Each change resets the title to the plain device photo
        // title with no checked count, which also clears the action bar's checked flag.
        updateTitle(getString(R.string.device_photo), 0);
    }

    private void onEditCloseClick(View view) {
        Nds.event(SITE_NAME, "edit", "close");
        onBackPressed();
    }

    private void onNormalCloseClick(View view) {
        Nds.event(SITE_NAME, "nor", "close");
        onBackPressed();
    }

    private void onSearchClick(View view) {
        Nds.event(SITE_NAME, "nor", "search");
        startSearch();
    }

    private void onNormalEditClick(View view) {
        Nds.event(SITE_NAME, "nor", "edit");
        toggleEditMode();
    }

    private void onCheckAllClick(View view) {
        // One flag picks both the event label and the new state: when something is checked,
        // everything is unchecked, and otherwise everything is checked.
        Nds.event(SITE_NAME, "edit", actionbarController.hasChecked() ? "deselect" : "selall");
        checkAll(!actionbarController.hasChecked());
    }

    private void initMediaFragment() {
        mediaFragment = DeviceMediaFragment.newInstance();
        // replace swaps out any fragment restored into the container, so mediaFragment always
        // refers to the one made here. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_photo_fragment_container, mediaFragment, DeviceMediaFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private void showEditActionbar() {
        actionbarController.clearMenuContainer();
        actionbarController.setTitle(getString(R.string.photo_gnb_edit_title), null);
        actionbarController.setTitleType(ActionbarTitleType.TITLE);
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE, this::onEditCloseClick);
        actionbarController.addMenuButton(ActionbarMenuType.CHECK, this::onCheckAllClick);
        actionbarController.setListMode(ListMode.EDIT);
    }

    private void showNormalActionbar() {
        actionbarController.clearMenuContainer();
        actionbarController.setTitleType(ActionbarTitleType.TITLE);
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE, this::onNormalCloseClick);
        actionbarController.addMenuButton(ActionbarMenuType.SEARCH, this::onSearchClick);
        actionbarController.addMenuButton(ActionbarMenuType.EDIT, this::onNormalEditClick);
        actionbarController.setListMode(ListMode.NORMAL);
    }

    private void loadDeviceItemCount() {
        // When the phone photo gallery preference is off, the count is not reloaded and keeps its
        // last value, which is 0 at first.
        if (!GalleryPreferences.getInstance(this).getPhotoPhoneEnable()) {
            return;
        }
        viewModel.loadItemCount();
    }

    private void startSearch() {
        SearchMainActivity.startActivityForPhoto(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DevicePhotoActivity.class);
    }

    /**
     * Forwards to the fragment and then mirrors the new state on the check button.
     */
    void checkAll(boolean checked) {
        mediaFragment.onCheckAll(checked);
        updateCheckMenu(checked);
    }

    void setEditMenuVisible(boolean visible) {
        actionbarController.visibleMenuButton(ActionbarMenuType.EDIT, visible);
    }

    public void setEditMode() {
        mediaFragment.onModeChange(ListMode.EDIT);
        showEditActionbar();
        // Edit mode always starts with the check button in its unchecked state.
        updateCheckMenu(false);
    }

    void exitEditMode() {
        mediaFragment.onModeChange(ListMode.NORMAL);
        showNormalActionbar();
        loadDeviceItemCount();
    }

    void updateCheckMenu(boolean checked) {
        // The check button is enabled only while itemCount is above 0. The value is never null
        // here, because the view model seeds it with 0 and only ever sets int counts.
        actionbarController.enableMenuButton(ActionbarMenuType.CHECK, viewModel.itemCount.getValue() > 0);
        actionbarController.setHasChecked(checked);
    }

    void updateTitle(String title, int checkedCount) {
        // A positive count switches to the title-with-extra layout showing the count, so 3 checked
        // shows "3"; 0 or less falls back to the plain title.
        if (checkedCount > 0) {
            actionbarController.setTitleType(ActionbarTitleType.TITLE_EXTRA);
            actionbarController.setTitleExtra(String.valueOf(checkedCount), null);
        } else {
            actionbarController.setTitleType(ActionbarTitleType.TITLE);
        }

        actionbarController.setTitle(title, null);
        actionbarController.setHasChecked(checkedCount > 0);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only returns to normal mode and the screen stays open.
        if (mediaFragment.getMode() == ListMode.EDIT) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }
}
