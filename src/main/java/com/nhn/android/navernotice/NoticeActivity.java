/*
 * Lists the valid notices from requestNoticeList in a ListView whose empty view doubles as the
 * status text: loading, empty or failed. Opening the screen stores the current time as the moment
 * the notices were last read. The retry button is disabled while a request runs, enabled after a
 * failure and hidden after a success. The layout and colour getters are the hooks a subclass
 * overrides, and its layouts must keep the ids this class looks up.
 */
package com.nhn.android.navernotice;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice archive: the app's notices in a list; a notice opens in the notice browser. Opening
 * it counts as reading the notices. Subclasses may change its layouts and colours.
 */
public class NoticeActivity extends Activity {

    private final List<NaverNoticeData> notices = new ArrayList<NaverNoticeData>();
    private NoticeAdapter adapter;
    private TextView retryButton;
    private TextView emptyView;

    /**
     * These getters are read inside super.onCreate and by the adapter, so an override must not
     * depend on state that a subclass sets after super.onCreate.
     */
    public int getColorBackground() {
        return Color.WHITE;
    }

    public int getContentViewLayoutId() {
        return R.layout.naver_notice_act_list_layout;
    }

    public int getListItemLayoutId() {
        return R.layout.naver_notice_item_list_row;
    }

    public int getColorButtonTextEnabled() {
        return Color.BLACK;
    }

    public int getColorButtonTextDisabled() {
        return Color.GRAY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewLayoutId());
        // The root is coloured in code, so a subclass layout still needs the naver_notice_root id.
        findViewById(R.id.naver_notice_root).setBackgroundColor(getColorBackground());

        emptyView = (TextView) findViewById(R.id.naver_notice_empty);
        ListView listView = (ListView) findViewById(R.id.naver_notice_list);
        // While the list has no rows, the empty view shows whatever status text load and its
        // listener last set.
        listView.setEmptyView(emptyView);
        adapter = new NoticeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so position indexes the notices list directly.
                startActivity(NaverNoticeBrowser.createIntent(NoticeActivity.this, notices.get(position)));
            }
        });

        retryButton = (TextView) findViewById(R.id.naver_notice_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });

        // Stored before loading, so just opening the archive marks the notices read, even if the
        // request then fails.
        NaverNoticeUtil.setNewNoticeCountUpdateTime(this, System.currentTimeMillis());
        load();
    }

    private void load() {
        // Disabled first, so a second tap can't start another request while one is running.
        setRetryEnabled(false);
        emptyView.setText(R.string.naver_notice_loading);
        NaverNoticeManager.getInstance().requestNoticeList(this, new NaverNoticeManager.NoticeListListener() {
            @Override
            public void onNoticeList(List<NaverNoticeData> list) {
                // Replaces the rows instead of appending, so a retry doesn't duplicate them;
                // notices whose seq is not positive are left out.
                notices.clear();
                for (NaverNoticeData notice : list) {
                    if (notice.getValidNotice()) {
                        notices.add(notice);
                    }
                }
                adapter.notifyDataSetChanged();
                emptyView.setText(R.string.naver_notice_empty);
                // After a successful load, the retry button is hidden rather than only disabled.
                retryButton.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                emptyView.setText(R.string.naver_notice_failed);
                // On failure the old rows stay; the failed text shows only while that list is
                // empty.
                setRetryEnabled(true);
            }
        });
    }

    private void setRetryEnabled(boolean enabled) {
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setEnabled(enabled);
        retryButton.setTextColor(enabled ? getColorButtonTextEnabled() : getColorButtonTextDisabled());
    }

    private class NoticeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object getItem(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The notice's seq serves as the row id.
            return notices.get(position).getSeq();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ListView recycles rows; a new row is inflated only when none is passed in.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(getListItemLayoutId(), parent, false);
            }
            NaverNoticeData notice = notices.get(position);
            ((TextView) view.findViewById(R.id.naver_notice_item_title)).setText(notice.getTitle());
            ((TextView) view.findViewById(R.id.naver_notice_item_date)).setText(notice.getExpsStartDate());
            return view;
        }
    }
}
