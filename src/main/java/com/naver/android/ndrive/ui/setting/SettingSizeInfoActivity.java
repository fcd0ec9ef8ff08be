/*
 * Shows the account's storage screen: used and total quota, an extra-space tier, the trash size,
 * and a button that empties the trash. Loading starts in onBaseWorkDone, which calls
 * requestDiskSpace. Only after a non-null disk-space result does that call requestTrashSpace,
 * which sends two separate requests: one for the trash size and one for the trash item count. The
 * count is kept in trashCount and read later by the trash button's click to build a confirm
 * dialog. Its OK button leads to requestEmptyTrash, and on success both disk and trash data are
 * reloaded.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.FileActionBO;
import com.naver.android.ndrive.data.bo.settings.SpaceBO;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.setting.WasteInfo;
import com.naver.android.ndrive.data.model.setting.WasteListCount;
import com.naver.android.ndrive.data.model.settings.DiskSpace;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.dialog.CommonDialog;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.NumeralUtils;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.nhn.android.minibrowser.MiniWebBrowser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Storage info screen whose labels are filled only by asynchronous server callbacks, never from
 * cached values.
 */
public class SettingSizeInfoActivity extends NDriveBaseActivity {

    private RelativeLayout settingAddInfoLayout;
    private FrameLayout trashButton;

    private TextView spaceAddInfoValueText;
    private TextView trashSpaceValueText;
    private TextView totalSpaceValueText;
    private TextView useSpaceValueText;

    private SettingsPreferences settingsPreferences;
    private UserPreferences userPreferences;

    /**
     * Shown only for works users; clicking it opens SettingWorksSizeActivity.
     */
    protected RelativeLayout worksSizeLayout;

    /**
     * Last item count from the trash-list request; it keeps its previous value when that request
     * fails, and it is read when the trash button is clicked.
     */
    protected int trashCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before any content is set, so it comes before initViews, which
        // calls setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        settingsPreferences = SettingsPreferences.getInstance(this);
        userPreferences = UserPreferences.getInstance(this);
        // initViews must come first because setEventListeners and setWorksVisibility use the views
        // it looks up.
        initViews();
        initActionBar();
        setEventListeners();
        setWorksVisibility(userPreferences.isWorksUser());
    }

    /**
     * GONE removes the row from the layout entirely, so no empty gap is left for non-works users.
     */
    private void setWorksVisibility(boolean isWorksUser) {
        if(isWorksUser)
        {
            worksSizeLayout.setVisibility(View.VISIBLE);
        } else {
            worksSizeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does no loading; the data requests start from onBaseWorkDone.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActionBar() {
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The title and back button are looked up only after the custom view is set, since they
        // belong to that action bar layout.
        getActionBar().setCustomView(R.layout.actionbar_search_result_layout);
        TextView actionBarTitleText = (TextView) findViewById(R.id.actionbar_search_title_text);
        ImageView actionBarLeftBtn = (ImageView) findViewById(R.id.actionbar_search_left_button);

        actionBarTitleText.setText(getString(R.string.settings_info_size));
        actionBarLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.setting_size_info_activity);
        settingAddInfoLayout = (RelativeLayout) findViewById(R.id.setting_add_info_layout);
        spaceAddInfoValueText = (TextView) findViewById(R.id.txt_add_info);

        totalSpaceValueText = (TextView) findViewById(R.id.txt_total_space);
        useSpaceValueText = (TextView) findViewById(R.id.txt_use_space);
        trashSpaceValueText = (TextView) findViewById(R.id.txt_trash_size);

        trashButton = (FrameLayout) findViewById(R.id.settings_trash_button);
        worksSizeLayout = (RelativeLayout) findViewById(R.id.setting_works_use_space_layout);
    }

    private void setEventListeners() {
        settingAddInfoLayout.setOnClickListener(clickListener);
        trashButton.setOnClickListener(clickListener);
        worksSizeLayout.setOnClickListener(clickListener);
    }

    /**
     * Sends both requests without waiting for either to finish. Each callback calls hideProgress
     * on every outcome, so the spinner from the single showProgress call can disappear when the
     * first of the two responses arrives.
     */
    private void requestTrashSpace() {
        showProgress();

        SpaceBO.requestGetWasteInfo(this, new HttpListener() {
            @Override
            public void onSuccess(Object resultObject) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, resultObject, WasteInfo.class)) {
                    //정상 결과
                    WasteInfo data = (WasteInfo) resultObject;
                    // Falls back to 0 bytes when the result is null, so the label still shows a
                    // formatted size.
                    long unitFileSize = 0L;
                    if (data != null)
                        unitFileSize = data.getGetContentLength();

                    trashSpaceValueText.setText(SpaceUtils.getUnitFileSize(unitFileSize));
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, -1);
                    // Clears the label so a size from an earlier load is not left on screen after
                    // a failure.
                    trashSpaceValueText.setText(null);
                    hideProgress();
                }
                hideProgress();
            }

            @Override
            public void onError(int statusCode, InputStream errorInputStream) {
                trashSpaceValueText.setText(null);
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, statusCode);
            }

            @Override
            public void onCancel() {
                trashSpaceValueText.setText(null);
                hideProgress();
            }
        });

        SpaceBO.requestGetWasteListCount(this, null, new HttpListener() {
            @Override
            public void onSuccess(Object resultObject) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, resultObject, WasteListCount.class)) {
                    //정상 결과
                    WasteListCount data = (WasteListCount) resultObject;

                    // Reset to 0 first so a null result disables the button instead of keeping an
                    // older count.
                    trashCount = 0;
                    if (data != null)
                        trashCount = data.getCount();

                    // The empty-trash button is enabled only when at least one item is in the
                    // trash; a count of 0 or below disables it.
                    if (trashCount > 0) {
                        trashButton.setEnabled(true);
                    } else {
                        trashButton.setEnabled(false);
                    }
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, -1);
                    trashButton.setEnabled(false);
                    hideProgress();
                }
                hideProgress();
            }

            @Override
            public void onError(int statusCode, InputStream errorInputStream) {
                // The count is unknown after a failure, so the button stays disabled.
                trashButton.setEnabled(false);
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, statusCode);
            }

            @Override
            public void onCancel() {
                trashButton.setEnabled(false);
                hideProgress();
            }
        });
    }

    /**
     * Fetches used and total quota. On a valid result it fills the labels through setDiskSpaceInfo
     * and then calls requestTrashSpace, so trash data is requested only after disk data has
     * arrived.
     */
    private void requestDiskSpace() {
        showProgress();
        SpaceBO.requestGetDiskSpace(this, new HttpListener() {
            @Override
            public void onSuccess(Object resultObject) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, resultObject, DiskSpace.class)) {
                    DiskSpace data = (DiskSpace) resultObject;

                    // A null result shows an error and returns before setDiskSpaceInfo, which
                    // would dereference it; no trash request is sent in that case.
                    if (data == null) {
                        hideProgress();
                        showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, -1);
                        return;
                    }
                    setDiskSpaceInfo(data);
                    requestTrashSpace();
                } else {
                    // Blanks both quota labels so outdated numbers do not stay visible after a
                    // failed reload.
                    useSpaceValueText.setText(null);
                    totalSpaceValueText.setText(null);
                    hideProgress();
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, -1);
                }
                hideProgress();
            }

            @Override
            public void onError(int statusCode, InputStream errorInputStream) {
                useSpaceValueText.setText(null);
                totalSpaceValueText.setText(null);
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, statusCode);
            }

            @Override
            public void onCancel() {
                useSpaceValueText.setText(null);
                totalSpaceValueText.setText(null);
                hideProgress();
            }
        });
    }

    /**
     * Builds the WasteDelete confirm dialog, passing the count through NumeralUtils.getMaxCount
     * with the "999+" text. The user's answer comes back through onDialogClick.
     */
    protected void showWasteClearConfirmDialog(int trashCount) {
        CommonDialog dialog = CommonDialog.newInstance(DialogType.WasteDelete,
                NumeralUtils.getMaxCount(trashCount, "999+"));
        dialog.show(getSupportFragmentManager(), CommonDialog.TAG);
    }

    @Override
    public void onDialogClick(DialogType dialogType, int which) {
        switch (dialogType) {
            case WasteDelete:
                // Only the OK button empties the trash. Other buttons on this dialog are ignored
                // and are not passed to the superclass.
                if (which == R.string.dialog_button_ok) {
                    requestEmptyTrash();
                }
                break;
            default:
                super.onDialogClick(dialogType, which);
                break;
        }
    }

    /**
     * Sends a delete for the trash folder path, with deletetype "waste" and forcedelete "T",
     * through FileActionBO.requestDoDelete.
     */
    private void requestEmptyTrash() {
        showProgress();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orgresource", "/.recycled/");
        params.put("deletetype", "waste");
        params.put("forcedelete", "T");

        HttpListener listener = new HttpListener() {
            @Override
            public void onSuccess(final Object result) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, result, BaseNDriveResult.class)) {
                    // 성공 시,
                    hideProgress();
                    Toast.makeText(SettingSizeInfoActivity.this, getResources().getString(R.string.dialog_empty_trash_success), Toast.LENGTH_SHORT).show();
                    // Reloads quota, trash size and button state after the trash has been emptied.
                    // requestDiskSpace also calls requestTrashSpace on its own success, so trash
                    // data is requested again from that chain.
                    requestDiskSpace();
                    requestTrashSpace();
                } else {
                    hideProgress();
                    showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, -1);
                }
                hideProgress();
            }

            @Override
            public void onError(int statusCode, final InputStream errorInputStream) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, null, statusCode);
            }

            @Override
            public void onCancel() {
                hideProgress();
            }
        };

        FileActionBO.requestDoDelete(this, params, listener, false);
    }

    /**
     * Shared by the three clickable rows; it picks the action by the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.setting_add_info_layout) {
                Intent referralIntent = new Intent(Intent.ACTION_VIEW);
                // The intent names MiniWebBrowser explicitly and passes the upgrade page address
                // as its data.
                referralIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                referralIntent.setClass(SettingSizeInfoActivity.this, MiniWebBrowser.class);

                referralIntent.setData(Uri.parse("http://m.ndrive.naver.com/mobile/upgrade.nhn"));
                startActivity(referralIntent);
            } else if (id == R.id.settings_trash_button) {
                // Uses the count from the last successful trash-list request; the button can only
                // be clicked when that count was above zero.
                showWasteClearConfirmDialog(trashCount);
            } else if (id == R.id.setting_works_use_space_layout) {
                Intent intent = new Intent(SettingSizeInfoActivity.this, SettingWorksSizeActivity.class);
                startActivity(intent);
            }
        }
    };

    // Additional space tier derived from the total quota (31 / 131 / 231 GB boundaries)
    private void setSpaceAddInfoText(long totalSpace) {
        // 1024 * 1024 * 1024 still fits in an int, and multiplying by the long literal promotes
        // the product to long, so none of the bounds overflows. For example, a total of 150 GiB is
        // not below 131 GiB but is below 231 GiB, so the label reads "200GB".
        if (totalSpace < 1024 * 1024 * 1024 * 31L) {
            spaceAddInfoValueText.setText(getString(R.string.settings_space_not_in_use));
        } else if (totalSpace < 1024 * 1024 * 1024 * 131L) {
            spaceAddInfoValueText.setText("100GB");
        } else if (totalSpace < 1024 * 1024 * 1024 * 231L) {
            spaceAddInfoValueText.setText("200GB");
        } else {
            spaceAddInfoValueText.setText("300GB");
        }
    }

    /**
     * Stores both values in settingsPreferences before updating the labels, so the preferences
     * hold the latest quota reported by the server.
     */
    protected void setDiskSpaceInfo(DiskSpace data) {
        long usedSpace = data.getUsedSpace();
        long totalSpace = data.getTotalSpace();

        settingsPreferences.setUsedSpace(usedSpace);
        settingsPreferences.setTotalSpace(totalSpace);

        setSpaceAddInfoText(totalSpace);
        // The color of the used-space label depends on the free space left. Up to 524288000 bytes
        // (500 MiB) gets the max color, up to 2147483648 bytes (2 GiB) the middle color, and
        // anything above that the normal color. For example, 10 GiB total with 9.6 GiB used leaves
        // about 0.4 GiB, so the max color is used. A negative difference also falls into the first
        // branch.
        long diffSpace = totalSpace - usedSpace;
        if (diffSpace <= 524288000L) {
            useSpaceValueText.setTextColor(getResources().getColor(R.color.settings_max_space_color));
        } else if (diffSpace <= 2147483648L) {
            useSpaceValueText.setTextColor(getResources().getColor(R.color.settings_middle_space_color));
        } else {
            useSpaceValueText.setTextColor(getResources().getColor(R.color.settings_nomal_space_color));
        }
        // Used space is formatted with the "###,###.##" pattern and total space with the default
        // format. The total is prefixed with " / " so the two labels read as used / total.
        useSpaceValueText.setText(SpaceUtils.getUnitFileSize(usedSpace, "###,###.##"));
        totalSpaceValueText.setText(" / " + SpaceUtils.getUnitFileSize(totalSpace));
    }

    /**
     * The only place loading starts; requestDiskSpace then leads to requestTrashSpace.
     */
    @Override
    public void onBaseWorkDone() {
        requestDiskSpace();
    }

    /**
     * Leaves the screen as it is, without requesting any data.
     */
    @Override
    public void onBaseWorkFailed() {

    }
}
