/*
 * Lets the user pick which data home opens first. It lists the checked homes, marks the one saved
 * in the preference, and saves a new choice as soon as a row is tapped. onCreate binds the views,
 * reads the preference, and sets up the action bar and then the list. setupList hands the starting
 * row to the adapter. The click listener writes the preference before moving the check mark, so
 * the saved value and the mark stay in step.
 */
package com.naver.android.ndrive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.base.util.lang.text.common.StringUtils;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.home.CheckedHomeList;
import com.naver.android.ndrive.data.model.datahome.list.DataHomeItem;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.nhn.android.ndrive.R;

public class SettingFirstScreenDataHomeActivity extends NDriveBaseActivity {

    @BindView(R.id.list_view)
    ListView listView;
    SettingFirstScreenDataHomeAdapter adapter;

    private DataHomePreference preference;

    /**
     * A null item, which getItem returns when the shared list is empty, leaves both the preference
     * and the check mark unchanged; otherwise the id is stored with no confirm step.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DataHomeItem item = adapter.getItem(position);
            if(item == null) {
                return;
            }
            preference.setFirstScreenDataHome(item.getHomeId());
            adapter.setChecked(position);
        }
    };

    private View.OnClickListener actionBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.actionbar_back_button) {
                onBackPressed();
            }
        }
    };

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingFirstScreenDataHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_first_screen_datahome_activity);
        ButterKnife.bind(this);

        preference = DataHomePreference.getInstance(this);

        setupActionBar();
        setupList();
    }

    private void setupList() {
        CheckedHomeList checkedHomeList = CheckedHomeList.getInstance(this);
        // With fewer than two homes there is nothing to choose between, so the screen closes
        // before any adapter is set.
        if (checkedHomeList == null || checkedHomeList.size() < 2) {
            finish();
            return;
        }

        final String firstScreenDataHomeId = preference.getFirstScreenDataHome();
        // Row 0 is the default when no id is saved or none matches. The loop does not break, so
        // with duplicate ids the last match wins. For homes A, B, C with B saved, position ends as
        // 1.
        int position = 0;
        if(StringUtils.isNotEmpty(firstScreenDataHomeId)) {
            for(int i = 0; i< checkedHomeList.size(); i++) {
                DataHomeItem dataHomeItem = checkedHomeList.get(i);
                if(StringUtils.equals(dataHomeItem.getHomeId(), firstScreenDataHomeId)) position = i;
            }
        }

        adapter = new SettingFirstScreenDataHomeAdapter(this, position);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void setupActionBar() {
        actionBar.initialize(this, actionBarListener);
        actionBar.setCustomView(R.layout.actionbar_normal_with_back_title_layout);
        actionBar.setTitleText(R.string.settings_first_layout_set);
    }

    @Override
    public void onBaseWorkDone() {
        // do nothing.
    }

    @Override
    public void onBaseWorkFailed() {
        // do nothing.
    }
}
