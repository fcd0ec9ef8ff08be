/*
 * Lists recent video search keywords in a RecyclerView with one header row above them. Position 0
 * always maps to the header type, and every later position maps to an item holder whose keyword
 * index is the position minus one. A header tap asks a RecentKeywordListener to delete all
 * keywords; item taps ask it to select or delete the keyword at an index. setRecentKeywordList
 * stores the list reference as given, and the row count stops at eleven, so only the first ten
 * keywords show.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nhn.android.ndrive.R;

import java.util.List;

public class VideoKeywordRecentAdapter extends RecyclerView.Adapter<VideoKeywordRecentAdapter.KeywordViewHolder> {

    public interface RecentKeywordListener {
        void onRecentKeywordSelected(int index);
        void onDeleteRecentKeywordAll();
        void onDeleteRecentKeywordAt(int index);
    }

    /**
     * Null until setRecentKeywordList is called; while null, getItemCount returns 0, so not even
     * the header appears.
     */
    private List<String> recentKeywordList;
    private Context context;
    private RecentKeywordListener listener;

    public void setListener(RecentKeywordListener listener) {
        this.listener = listener;
    }

    public void setRecentKeywordList(List<String> recentKeywordList) {
        this.recentKeywordList = recentKeywordList;
    }

    /**
     * Base for both row holders; binding in its constructor fills the BindView fields of whichever
     * subclass is being built.
     */
    public class KeywordViewHolder extends RecyclerView.ViewHolder {
        public KeywordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class RecentKeywordHeaderHolder extends KeywordViewHolder {
        @BindView(R.id.delete_all)
        public TextView delete_all;

        public RecentKeywordHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public class RecentKeywordItemHolder extends KeywordViewHolder {

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.delete)
        public View delete;

        public RecentKeywordItemHolder(View itemView) {
            super(itemView);
        }
    }

    public VideoKeywordRecentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public KeywordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are enum ordinals, matching getItemViewType: HEADER is 0 and ITEM is 1.
        if (viewType == ViewType.HEADER.ordinal()) {
            View header = LayoutInflater.from(context).inflate(R.layout.filter_video_recent_keyword_header, parent, false);
            return new RecentKeywordHeaderHolder(header);
        } else {
            View item = LayoutInflater.from(context).inflate(R.layout.filter_video_recent_keyword_item, parent, false);
            return new RecentKeywordItemHolder(item);
        }
    }

    @Override
    public void onBindViewHolder(KeywordViewHolder holder, int position) {
        // The holder's class, chosen in onCreateViewHolder from the view type, picks the branch,
        // so position 0 always lands here.
        if (holder instanceof RecentKeywordHeaderHolder) {
            RecentKeywordHeaderHolder recentKeywordHeaderHolder = ((RecentKeywordHeaderHolder) holder);
            recentKeywordHeaderHolder.delete_all.setOnClickListener(view -> {
                onDeleteAllClicked(view);
            });
        } else {
            // position 0 is the header row
            int index = (position - 1);
            RecentKeywordItemHolder recentKeywordItemHolder = ((RecentKeywordItemHolder) holder);
            // Example: position 3 reads recentKeywordList.get(2); because getItemCount never
            // exceeds the list size plus one, index stays within the list.
            recentKeywordItemHolder.name.setText(recentKeywordList.get(index));
            // These handlers keep the index from bind time, so after the list changes the rows
            // must be rebound, or taps report old indexes.
            recentKeywordItemHolder.name.setOnClickListener(view -> {
                onKeywordClicked(index, view);
            });

            recentKeywordItemHolder.delete.setOnClickListener(view -> {
                onDeleteKeywordClicked(index, view);
            });
        }
    }

    private void onKeywordClicked(int index, View view) {
        // setListener must have been called before any tap, since each click handler forwards
        // straight to listener.
        listener.onRecentKeywordSelected(index);
    }

    private void onDeleteAllClicked(View view) {
        listener.onDeleteRecentKeywordAll();
    }

    private void onDeleteKeywordClicked(int index, View view) {
        listener.onDeleteRecentKeywordAt(index);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ViewType.HEADER.ordinal();
        } else {
            return ViewType.ITEM.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 keywords give 5 rows and 15 keywords give 11 rows. An empty list still gives
        // 1, so the header with delete-all shows even with nothing to delete.
        if (recentKeywordList != null) {
            // header row plus at most 10 keywords
            int size = recentKeywordList.size();
            if (size + 1 > 11) {
                return 11;
            } else {
                return recentKeywordList.size() + 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Only the ordinals are used, on both the create and type sides, so reordering the constants
     * changes the numbers but not which holder each position gets.
     */
    enum ViewType {
        HEADER,
        ITEM
    }
}
