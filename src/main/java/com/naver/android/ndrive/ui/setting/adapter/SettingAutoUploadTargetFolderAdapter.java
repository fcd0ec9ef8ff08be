package com.naver.android.ndrive.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.naver.android.ndrive.data.model.setting.MediaBucketData;
import com.naver.android.ndrive.data.model.setting.MediaBucketDataKt;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Checklist of auto-upload folders. Position 0 is a fixed "Screenshots" row, and position n
 * (1..size) maps to folders[n - 1]. A checked row means the folder is not excluded, and every
 * toggle is written straight to SettingsPreferences.
 */
public class SettingAutoUploadTargetFolderAdapter extends BaseAdapter {
    private final ArrayList<MediaBucketData> folders = new ArrayList<>();
    private final Context context;
    private final List<Long> excludedBucketIds;

    private boolean excludeScreenShots;

    public SettingAutoUploadTargetFolderAdapter(Context context, List<MediaBucketData> folders) {
        this.context = context;

        excludeScreenShots = SettingsPreferences.getInstance(context).isExcludeAutoUploadScreenShots();
        // Copied into a mutable list so setCheck can add and remove ids.
        excludedBucketIds = new ArrayList<>(SettingsUtils.getBucketIdListFromString(SettingsPreferences.getInstance(context).getExcludeAutoUploadFolders()));
        // With no folders, the stored exclusion list is cleared. The ids read just above stay in
        // memory.
        if (folders == null || folders.isEmpty()) {
            //only Screen Shot
            SettingsPreferences.getInstance(context).setExcludeAutoUploadFolders("");
        } else {
            for (int i = 0; i < folders.size(); i++) {
                // Screenshot folders are left out because the fixed row at position 0 stands for
                // them.
                if (!SettingsUtils.isScreenShotFolder(folders.get(i).getBucketData())) {
                    this.folders.add(folders.get(i));
                }
            }
        }
    }

    /**
     * Each id is followed by a comma: ids 12 and 34 give "12,34,", and no ids give "".
     */
    public String getExcludeFolders() {
        StringBuilder excludeFoldersString = new StringBuilder();
        for (Long excludedBucketId : excludedBucketIds) {
            excludeFoldersString.append(excludedBucketId);
            excludeFoldersString.append(",");
        }
        return excludeFoldersString.toString();
    }

    /**
     * One extra row for screenshots, so 3 folders give 4 rows.
     */
    @Override
    public int getCount() {
        //Screen shot folder should be excluded to display on Screen Shot list of Album so finding it and add to count manually
        return folders.size() + 1;
    }

    /**
     * Position 0 and positions past the last folder give null, which getView shows as the
     * screenshot row.
     */
    @Override
    public MediaBucketData getItem(int position) {
        // Manual Screen Shot
        if (position <= folders.size() && position > 0) {
            return folders.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_check_list_item, parent, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final MediaBucketData data = getItem(position);
        if (data == null) {
            //Screen Shot manual item
            holder.nameText.setText("Screenshots");
            return convertView;
        }
        holder.nameText.setText(MediaBucketDataKt.getBucketDisplayName(data));
        return convertView;
    }

    /**
     * True when the row's folder is not excluded; for position 0, when screenshots are not
     * excluded. Positions past the last folder read as unchecked.
     */
    public boolean isChecked(int position) {
        if (position <= 0) {
            /**
             * Screen Shot folder should be excluded in the gallery list of the album
             * Add Screen Shot folder manually at position and it is should not be null.
             *
             * So the first position is dedicated for the Screen Shot folder
             */
            return !excludeScreenShots;
        } else if (position <= folders.size()) {
            final MediaBucketData data = folders.get(position - 1);
            final Long excludeBucketId = data.getBucketId();
            // contains uses equals, so boxed ids match by value.
            return !excludedBucketIds.contains(excludeBucketId);
        }
        return false;
    }

    /**
     * Negative positions also act on the screenshot row, and positions past the last folder change
     * nothing.
     */
    public void setCheck(int position, boolean check) {
        if (position <= 0) {
            /**
             * Screen Shot folder should be excluded in the gallery list of the album
             * Add Screen Shot folder manually at position and it is should not be null.
             *
             * So the first position is dedicated for the Screen Shot folder
             */
            excludeScreenShots = !check;
            SettingsPreferences.getInstance(context).setExcludeAutoUploadScreenShots(excludeScreenShots);

        } else if (position <= folders.size()) {
            final MediaBucketData data = folders.get(position - 1);
            final Long bucketId = data.getBucketId();

            if (check) {
                // bucketId is a Long, so this is remove(Object) and removes by value, not by
                // index.
                excludedBucketIds.remove(bucketId);
            } else if (!excludedBucketIds.contains(bucketId)) {
                excludedBucketIds.add(bucketId);
            }
            // The whole list is rewritten after every change.
            SettingsPreferences.getInstance(context).setExcludeAutoUploadFolders(getExcludeFolders());
        }
    }

    static class ViewHolder {
        TextView nameText;

        public ViewHolder(View view) {
            nameText = view.findViewById(R.id.setting_txt_list_item);
        }
    }
}
