/*
 * Dialog that lets the user pick which media types and which device folders are auto-uploaded,
 * writing each change to SettingsPreferences at once. The constructor reads the excluded folder
 * ids and builds the views. Every show() re-reads the media type and starts a fresh folder load,
 * whose listener fills the list and checks each folder that is not in the exclusion set. Folder
 * taps move bucket ids in and out of excludeFolderIds and rewrite the stored string, so this set
 * must stay in step with the preference. The context passed in must be an NDriveBaseActivity,
 * because alerts are shown through it.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.loader.AutoUploadFolderListLoader;
import com.naver.android.ndrive.data.model.setting.MediaBucketData;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.utils.CheckableUtil;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.naver.android.stats.ace.AceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class SettingAutoUploadTargetDialog extends Dialog {

    private static final String TAG = SettingAutoUploadTargetDialog.class.getSimpleName();

    private ListView autoUploadFolderListView;
    private CheckableRelativeLayout autoUploadPhotoLayout, autoUploadMovieLayout;
    private ImageView closeImage;
    private SettingAutoUploadTargetFolderAdapter folderListAdapter;
    private SettingsPreferences settingsPreferences;
    /**
     * Bucket ids the user has unchecked; any listed folder not in this set counts as an upload
     * target.
     */
    private HashSet<Long> excludeFolderIds;
    private Context parentContext;
    private DismissListener dismissListener;

    public SettingAutoUploadTargetDialog(Context context, DismissListener dismissListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.parentContext = context;
        this.dismissListener = dismissListener;

        initData();
        initViews();
    }

    private void initData() {
        settingsPreferences = SettingsPreferences.getInstance(parentContext.getApplicationContext());
        // Read once per dialog instance from the stored comma-separated string; after that, every
        // edit goes through this set and commitPreference.
        excludeFolderIds = new HashSet<Long>(SettingsUtils.getBucketIdListFromString(settingsPreferences.getExcludeAutoUploadFolders()));
    }

    private void initViews() {
        setContentView(R.layout.setting_phone_picture_dialog);
        autoUploadPhotoLayout = (CheckableRelativeLayout) findViewById(R.id.setting_picture_layout);
        autoUploadPhotoLayout.setOnClickListener(clickListener);
        autoUploadMovieLayout = (CheckableRelativeLayout) findViewById(R.id.setting_movie_layout);
        autoUploadMovieLayout.setOnClickListener(clickListener);
        autoUploadFolderListView = (ListView) findViewById(R.id.setting_folder_list);
        // Multiple-choice mode makes the list itself hold each row's checked state, which
        // itemClickListener reads after a tap.
        autoUploadFolderListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        autoUploadFolderListView.setOnItemClickListener(itemClickListener);
        closeImage = (ImageView) findViewById(R.id.setting_close_image);
        closeImage.setOnClickListener(clickListener);
    }

    private void initAutoUploadTarget() {
        int autoUploadTarget = settingsPreferences.getAutoUploadTarget();
        // 101: photos only, 102: videos only, 103: both
        switch (autoUploadTarget) {
            case 101:
                autoUploadPhotoLayout.setChecked(true);
                autoUploadMovieLayout.setChecked(false);
                break;
            case 102:
                autoUploadPhotoLayout.setChecked(false);
                autoUploadMovieLayout.setChecked(true);
                break;
            case 103:
                autoUploadPhotoLayout.setChecked(true);
                autoUploadMovieLayout.setChecked(true);
                break;
        }

        getTargetFolderList();
    }

    private void getTargetFolderList() {
        AutoUploadFolderListLoader loader = new AutoUploadFolderListLoader(getContext());
        // Each call builds a new loader; the listener unregisters itself once the results arrive.
        loader.registerListener(TAG.hashCode(), onLoadCompleteListener);
        loader.forceLoad();
    }

    @Override
    public void show() {
        super.show();
        // Each show re-reads the media type and reloads the folders, so reopening the dialog
        // reflects preferences changed in between.
        initAutoUploadTarget();
    }

    private void setFolderListView(ArrayList<MediaBucketData> folders) {
        // The first result creates the adapter, and later loads swap their data into that same
        // adapter.
        if (folderListAdapter == null) {
            folderListAdapter = new SettingAutoUploadTargetFolderAdapter(parentContext, folders);
            autoUploadFolderListView.setAdapter(folderListAdapter);
        } else {
            folderListAdapter.setFolders(folders);
            folderListAdapter.notifyDataSetChanged();
        }
    }

    private void setCheckedFolderItems(ArrayList<MediaBucketData> folders) {
        // This only sets checks and never clears them. Positions match the deduplicated list given
        // to the adapter: for folders [A, B, C] with B excluded, rows 0 and 2 are checked.
        for (int i = 0; i < folders.size(); i++) {
            if (excludeFolderIds.contains(folders.get(i).getBucketId())) { continue; }
            autoUploadFolderListView.setItemChecked(i, true);
        }
    }

    private void commitPreference() {
        // Each excluded id is written followed by a comma, in HashSet iteration order, e.g. {5, 9}
        // gives "5,9,". An empty set stores an empty string.
        StringBuilder sb = new StringBuilder();
        for (Long bucketId : excludeFolderIds) {
            sb.append(bucketId).append(",");
        }
        settingsPreferences.setExcludeAutoUploadFolders(sb.toString());
    }

    private void toggleAutoUploadTarget(Checkable checkable) {
        // The row is toggled first and the combined state is judged afterwards. If that leaves
        // both rows unchecked, the alert is shown, the same row is re-checked and nothing is
        // stored. Example: photo and video both on, tap video, photo alone remains, so 101 is
        // stored.
        checkable.toggle();

        if (CheckableUtil.isAllUnChecked(autoUploadPhotoLayout, autoUploadMovieLayout)) {
            ((NDriveBaseActivity) parentContext).showDialog(DialogType.MinOneOverAlert);
            CheckableUtil.setChecked(true, checkable);
        } else {
            if (CheckableUtil.isAllChecked(autoUploadPhotoLayout, autoUploadMovieLayout)) {
                AceHelper.nClick(SettingAutoUploadActivity.class.getSimpleName(), "set", "cntall", null);
                settingsPreferences.setAutoUploadTarget(103);
            } else if (autoUploadPhotoLayout.isChecked()) {
                AceHelper.nClick(SettingAutoUploadActivity.class.getSimpleName(), "set", "cntpho", null);
                settingsPreferences.setAutoUploadTarget(101);
            } else if (autoUploadMovieLayout.isChecked()) {
                AceHelper.nClick(SettingAutoUploadActivity.class.getSimpleName(), "set", "cntvid", null);
                settingsPreferences.setAutoUploadTarget(102);
            }

            SettingsUtils.printAutoUploadPrefInNelo(getContext());
        }

    }

    private int getCheckedItemCount() {
        return autoUploadFolderListView.getCheckedItemCount();
    }

    @Override
    public void dismiss() {
        // The listener runs after every dismiss, including the close button, so it must be
        // non-null.
        super.dismiss();
        dismissListener.dismiss();
    }

    private final Loader.OnLoadCompleteListener<ArrayList<MediaBucketData>> onLoadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<MediaBucketData>>() {

        @Override
        public void onLoadComplete(Loader<ArrayList<MediaBucketData>> loader, ArrayList<MediaBucketData> data) {
            // 리스트 중복제거
            ArrayList<MediaBucketData> folders = new ArrayList<MediaBucketData>(new LinkedHashSet<MediaBucketData>(data));
            // LinkedHashSet keeps the first-seen order and depends on MediaBucketData's equals and
            // hashCode. When there are no folders, the list view keeps whatever it showed before.
            if (folders != null && folders.size() > 0) {
                setFolderListView(folders);
                setCheckedFolderItems(folders);
            } else {
                // 폴더가 없으면 리스트 초기화
                settingsPreferences.setExcludeAutoUploadFolders("");
            }
            // Unregistering stops this listener from receiving any later delivery from the loader.
            loader.unregisterListener(this);
        }
    };

    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.setting_picture_layout) {
                toggleAutoUploadTarget(autoUploadPhotoLayout);
            } else if (id == R.id.setting_movie_layout) {
                toggleAutoUploadTarget(autoUploadMovieLayout);
            } else if (id == R.id.setting_close_image) {
                dismiss();
            }
        }
    };

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // In multiple-choice mode the list has already flipped the tapped row before this
            // runs. A count below one therefore means the last checked folder was just unchecked;
            // it is re-checked and nothing is stored.
            if (getCheckedItemCount() < 1) {
                autoUploadFolderListView.setItemChecked(position, true);
                ((NDriveBaseActivity) parentContext).showDialog(DialogType.MinOneOverAlert);
            } else {
                MediaBucketData bucketData = folderListAdapter.getItem(position);
                if (bucketData != null) {
                    long currentBucketId = bucketData.getBucketId();
                    // Checked now means the folder is included, so its id leaves the exclusion
                    // set, while unchecked adds it. The whole set is rewritten on each tap.
                    if (autoUploadFolderListView.isItemChecked(position)) {
                        excludeFolderIds.remove(currentBucketId);
                    } else {
                        excludeFolderIds.add(currentBucketId);
                    }
                    commitPreference();
                }
            }
        }
    };

    /**
     * Lets the owner react once the dialog has been dismissed.
     */
    interface DismissListener {
        void dismiss();
    }
}
