/*
 * Shows the device media of one chosen group in a checkable list fragment and sends the checked
 * items to the data-home name-tag screen. The "file_type" extra picks the fragment and
 * "display_name" gives the title. The upload button does nothing unless the home id and name
 * extras from DataHomeUploadGateActivity are present and at least one item is checked. The
 * fragment reports loads and taps through MediaSelectionListener, and each report recomputes the
 * button's enabled state and the title with its count. Checked items go to TransferDataHolder
 * under "datahome_upload", the same key the gate screen uses for single files.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.transfer.TransferDataHolder;
import com.naver.android.ndrive.ui.transfer.AlbumListFragment;
import com.naver.android.ndrive.ui.transfer.MediaListFragment;
import com.naver.android.ndrive.ui.transfer.PhotoListFragment;
import com.naver.android.ndrive.ui.transfer.UploadMediaActivity;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

public class DataHomeUploadMediaActivity extends NDriveBaseActivity implements MediaListFragment.MediaSelectionListener {

    private static final String TAG = UploadMediaActivity.class.getSimpleName();

    private Button upButton;

    private MediaListFragment listFragment;


    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.upload_media_up_button) {
                // The checked list is read first but used only after the extras and emptiness
                // checks below pass.
                ArrayList<DeviceMediaData> itemList = listFragment.getCheckedItem();

                Intent fromIntent = getIntent();
                // Missing home extras make the tap do nothing rather than close the screen.
                if (! fromIntent.hasExtra(DataHomeUploadGateActivity.EXTRA_HOME_ID)) {
                    return;
                }
                if (! fromIntent.hasExtra(DataHomeUploadGateActivity.EXTRA_HOME_NAME)) {
                    return;
                }
                // A null or empty selection is ignored, so the name-tag screen never opens with no
                // items.
                if (itemList == null || itemList.size() == 0) {
                    return;
                }

                String home_id = fromIntent.getStringExtra(DataHomeUploadGateActivity.EXTRA_HOME_ID);
                String home_name = fromIntent.getStringExtra(DataHomeUploadGateActivity.EXTRA_HOME_NAME);

                TransferDataHolder.getInstance().put("datahome_upload", itemList);

                DataHomeUploadNameTagActivity.startActivity(DataHomeUploadMediaActivity.this, home_id, home_name);


            } else if (v.getId() == R.id.actionbar_checkall_button) {
                if (listFragment != null) {
                    // The action bar's check-all state is passed to the fragment, and setAllCheck
                    // then re-applies the same value so the button matches the list.
                    listFragment.onAllItemChecked(customActionBar.isAllChecked());
                }

                customActionBar.setAllCheck(customActionBar.isAllChecked());
                updateButtonState();

                // Records a select-all click event in the usage stats under this screen's tag.
                AceStats.nClick(TAG, "ups", "allselect", null);
            } else if (v.getId() == R.id.actionbar_back_button) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.upload_media_activity);

        setupUpButton();
        setupActionBar();
        setupFragment();

    }

    private void setupUpButton() {
        findViewById(R.id.upload_media_folder_layout).setVisibility(View.GONE);

        upButton = (Button) findViewById(R.id.upload_media_up_button);
        // Enabled before any data arrives; onLoadComplete recomputes it once the list is loaded.
        upButton.setEnabled(true);
        upButton.setText(getString(R.string.transfer_upload));
        upButton.setOnClickListener(onClickListener);
    }

    private void setupActionBar() {
        customActionBar.initialize(this, onClickListener);
        customActionBar.setCustomView(R.layout.actionbar_editmode_with_back_title_checkall_layout);

        Intent intent = getIntent();
        // The title comes from the "display_name" extra and is shown as given, even if absent.
        String pageTitle = intent.getStringExtra("display_name");
        customActionBar.setTitleText(pageTitle);

        setStatusBarColor(getResources().getColor(R.color.actionbar_background_edit));
    }

    private void setupFragment() {
        Intent intent = getIntent();

        // A missing extra defaults to 1; types 1 and 2 use the photo list and type 3 the album
        // list.
        int type = intent.getIntExtra("file_type", 1);
        switch (type) {
            case 1:
            case 2:
                listFragment = PhotoListFragment.newInstance();
                break;
            case 3:
                listFragment = AlbumListFragment.newInstance();
                break;
            default:
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The chosen fragment is added once, into the upload_media_fragment_layout container.
        ft.add(R.id.upload_media_fragment_layout, listFragment);
        ft.commit();

    }

    private void updateButtonState() {
        if (listFragment == null) {
            return;
        }

        ArrayList<DeviceMediaData> checkedItemList = listFragment.getCheckedItem();

        // Enabled only when at least one item is checked; a null list counts as none.
        if (checkedItemList != null && checkedItemList.size() > 0) {
            upButton.setEnabled(true);
        } else {
            upButton.setEnabled(false);
        }

        setActionBarTitle();
    }

    public void setActionBarTitle() {
        int checkCount = listFragment.getCheckedItem().size();
        Intent intent = getIntent();
        String pageTitle = intent.getStringExtra("display_name");
        // With 3 items checked the title becomes the edit title and the count shows 3; with none
        // it falls back to the display name and a count of 0.
        String actionBarTitle = checkCount > 0 ? getString(R.string.folder_gnb_edit_title_with_count) : pageTitle;
        customActionBar.setTitleText(actionBarTitle);
        customActionBar.setCountText(checkCount);
    }

    /**
     * 리스트가 모두 로드된 후 버튼의 상태 변경 <br>
     * (데이터가 없을 경우 버튼의 상태를 비활성으로 변경)
     */
    @Override
    public void onLoadComplete() {
        updateButtonState();
    }

    @Override
    public void onItemClick(int position, boolean toggleChecked) {
        // The tap's toggle flag is passed to the action bar's check-all button before the button
        // state and title are refreshed.
        customActionBar.setAllCheck(toggleChecked);

        updateButtonState();

        AceStats.nClick(TAG, "upp", "select", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is forwarded to this screen's caller, with its data when present; any
        // other result leaves the screen open.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                setResult(resultCode);
            } else {
                setResult(resultCode, data);
            }

            // Checks are cleared unless the activity is already finishing; the screen closes in
            // both cases.
            if (!isFinishing()) {
                if (listFragment != null) {
                    listFragment.onAllItemChecked(false);
                }
            }

            finish();
        }
    }

    /**
     * No base work is started here, so both callbacks are empty.
     */
    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

}
