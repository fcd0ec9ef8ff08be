/*
 * Backs a checklist of device media folders for auto upload, with a fixed Screenshots row at
 * position 0 and the folder at folders[n-1] on row n. The constructor loads the screenshot flag
 * and excluded bucket ids from SettingsPreferences. isChecked reads that state, and setCheck
 * changes it in memory and writes it straight back, so each tick is saved at once. getView and
 * getItem use the same offset, and a null item marks the Screenshots row.
 */
package com.naver.android.ndrive.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.setting.FolderInfo;
import com.nhn.android.ndrive.R;

import lib.ndrive.android.base.prefs.SettingsPreferences;
import lib.ndrive.android.base.util.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

public class SettingAutoUploadTargetFolderAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Holds only folders that are not screenshot folders; screenshots are covered by the extra row
     * instead.
     */
    private final ArrayList<FolderInfo> folders = new ArrayList<>();

    private boolean excludeScreenShots;
    /**
     * Bucket ids the user has unticked; a folder counts as checked when its id is absent here.
     */
    private List<Long> excludeFolders;

    public SettingAutoUploadTargetFolderAdapter(Context context, List<FolderInfo> list) {
        this.context = context;

        excludeScreenShots = SettingsPreferences.getInstance(context).isExcludeAutoUploadScreenShots();
        excludeFolders = NetworkStatus.getBucketIdListFromString(SettingsPreferences.getInstance(context).getExcludeAutoUploadFolders());

        if(list != null && list.size() > 0) {
            for(int i=0; i<list.size(); i++) {
                // Screen Shots는 별도 분리하기 위해서 제거함.
                if(!NetworkStatus.isScreenShotFolder(list.get(i).getBucketData())) {
                    folders.add(list.get(i));
                }
            }
        }
        else {
            // With no folders to show, any saved folder exclusions are wiped.
            SettingsPreferences.getInstance(context).setExcludeAutoUploadFolders("");
        }
    }

    @Override
    public int getCount() {
        if(folders == null) {
            return 1;
        }
        //+1 = Screen Shots 항목.
        return folders.size() + 1;
    }

    /**
     * Puts a comma after each id, so ids 5 and 9 give "5,9," and an empty list gives an empty
     * string; this is the string saved to preferences.
     */
    public String getExcludeFolders() {
        StringBuilder sb = new StringBuilder();
        for(Long i : excludeFolders) {
            sb.append(i);
            sb.append(",");
        }
        return sb.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.setting_check_list_item, parent, false);
        }

        // The ViewHolder rides in the row's tag, so a recycled row skips the view lookup.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if( viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        FolderInfo data = getItem(position);
        if(data == null) {
            viewHolder.folderName.setText("Screenshots");
        }
        else    {
            viewHolder.folderName.setText(data.getBucketDisplayName());
        }

        return convertView;
    }

    /**
     * Row 0 is ticked unless screenshots are excluded, and row n is ticked unless folders[n-1]'s
     * id is excluded. Positions past the last folder report unchecked.
     */
    public boolean isChecked(int position) {
        if(position <= 0) {
            return ! excludeScreenShots;
        }
        else if(folders != null && position <= folders.size()) {
            return !excludeFolders.contains(folders.get(position - 1).getBucketId());
        }
        return false;
    }

    /**
     * Ticking removes the folder's id and unticking adds it, and each is guarded by contains so no
     * id is stored twice. The whole list is then saved again; unticking row 2, for example,
     * excludes folders[1]'s id.
     */
    public void setCheck(int position, boolean isChecked) {
        if(position <=0) {
            excludeScreenShots = !isChecked;
            SettingsPreferences.getInstance(context).setExcludeAutoUploadScreenShots(excludeScreenShots);
        }
        else if(position <= folders.size()) {
            Long bucketId = folders.get(position-1).getBucketId();

            if(isChecked) {
                if(excludeFolders.contains(bucketId)) {
                    excludeFolders.remove(bucketId);
                }
            }
            else {
                if(!excludeFolders.contains(bucketId)) {
                    excludeFolders.add(bucketId);
                }
            }
            SettingsPreferences.getInstance(context).setExcludeAutoUploadFolders(getExcludeFolders());
        }
    }

    @Override
    public FolderInfo getItem(int position) {
        // With 3 folders, rows 1 to 3 map to folders[0] to folders[2]; row 0 and any position
        // above 3 give null.
        if(folders != null && position <= folders.size()) {
            if(position > 0) {
                return folders.get(position - 1);
            }
            else    {
                return null; //null일 경우, getView에서 ScreenShots로 표시시킨다.
            }
        }
        else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder {
        @BindView(R.id.setting_txt_list_item)
        TextView folderName;

        public ViewHolder(View v) {
            ButterKnife.bind(this,  v);
        }
    }
}
