/*
 * Supplies the first-screen list rows from the shared checked-home list, showing each home's name
 * and selecting the check button on exactly one row, chosen by position. The activity passes the
 * starting position in the constructor and calls setChecked on taps, which redraws every visible
 * row.
 */
package com.naver.android.ndrive.ui.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.home.CheckedHomeList;
import com.naver.android.ndrive.data.model.datahome.list.DataHomeItem;
import com.nhn.android.ndrive.R;

public class SettingFirstScreenDataHomeAdapter extends BaseAdapter {

    LayoutInflater inflater;
    CheckedHomeList dataHomeList;
    private int selectedPosition;
    Activity activity;

    public SettingFirstScreenDataHomeAdapter(Activity activity, int selectedPosition) {
        this.activity = activity;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(this.activity);
        dataHomeList = CheckedHomeList.getInstance(activity);
    }

    @Override
    public int getCount() {
        // A null list captured in the constructor gives an empty list view.
        if(dataHomeList == null) return 0;
        return dataHomeList.size();
    }

    @Override
    public DataHomeItem getItem(int position) {
        // Reads the shared list afresh on each call instead of using the dataHomeList field. An
        // empty list yields null, which both getView and the activity's click handler treat as no
        // item.
        CheckedHomeList dataHomeList = CheckedHomeList.getInstance(activity);
        if (dataHomeList.isEmpty()) {
            return null;
        }
        return dataHomeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setChecked(int position) {
        // Only the position is stored, not the home id, so the mark follows whichever home sits at
        // that index when the rows are redrawn.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view is reused only if its tag holds a ViewHolder; otherwise a fresh row is
        // inflated and tagged, so later reuse skips the lookups.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(R.layout.setting_first_screen_datahome_list_item, parent, false);;
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DataHomeItem dataHomeItem = getItem(position);
        if (dataHomeItem == null) {
            viewHolder.textName.setText(null);
            viewHolder.checkButton.setSelected(false);
        } else {
            // Both branches set the state explicitly because a reused row may still show the check
            // from the row it displayed before.
            if(selectedPosition == position) {
                viewHolder.checkButton.setSelected(true);
            } else {
                viewHolder.checkButton.setSelected(false);
            }
            viewHolder.textName.setText(dataHomeItem.getName());
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.check_button)
        ImageView checkButton;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
