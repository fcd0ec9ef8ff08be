/*
 * Feeds a RecyclerView with recent search keywords shown below one header row. Position 0 is the
 * header with a delete-all button. Every later position maps to list index position minus one, and
 * the row count is capped at one header plus ten keywords. Clicks on the header button, a keyword
 * name or its delete control are passed to the KeywordListener, which must be set before any row
 * is clicked. Each holder binds its fields through ButterKnife in the shared base constructor.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.data.model.filter.SearchKeyword;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoKeywordRecentAdapter extends RecyclerView.Adapter<PhotoKeywordRecentAdapter.BaseKeywordHolder> {

    enum ViewType {
        HEADER,
        ITEM
    }

    private Context context;
    private List<SearchKeyword> recentKeywords;
    private KeywordListener listener;

    public void setListener(KeywordListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored by reference and nothing is redrawn here, so a caller must notify the
     * adapter after setting it.
     */
    public void setRecentKeywordList(List<SearchKeyword> list) {
        this.recentKeywords = list;
    }

    public PhotoKeywordRecentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PhotoKeywordRecentAdapter.BaseKeywordHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == ViewType.HEADER.ordinal()) {
            return new RecentKeywordHeaderHolder(LayoutInflater.from(context).inflate(R.layout.filter_photo_recent_keyword_header, viewGroup, false));
        } else {
            return new RecentKeywordItemHolder(LayoutInflater.from(context).inflate(R.layout.filter_photo_recent_keyword_item, viewGroup, false));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 keywords give 4 rows and 15 give 16, which is capped to 11, so only the first
        // ten keywords appear. A null list gives 0 rows, with no header.
        int cnt = 0;

        if(recentKeywords != null) {
            cnt += recentKeywords.size();
            cnt ++;
        }

        if(cnt > 10)
            cnt = 11;

        return cnt;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position, so an empty but non-null list still shows the
        // header alone.
        return (position == 0? ViewType.HEADER: ViewType.ITEM).ordinal();
    }

    @Override
    public void onBindViewHolder(BaseKeywordHolder baseKeywordHolder, final int pos2) {
        if(baseKeywordHolder instanceof RecentKeywordHeaderHolder) {
            RecentKeywordHeaderHolder holder = (RecentKeywordHeaderHolder) baseKeywordHolder;
            holder.delete_all.setOnClickListener(v -> {
                listener.onDeleteRecentKeywordAll();
            });
        } else {
            // Shift past the header: adapter position 1 reads keyword index 0.
            final int pos = pos2 - 1;
            final SearchKeyword recent = recentKeywords.get(pos);
            RecentKeywordItemHolder holder = (RecentKeywordItemHolder)baseKeywordHolder;
            holder.name.setText(recent.getSearchText());
            holder.name.setOnClickListener(v -> {
                // pos and recent are captured when the row is bound, so the listener receives the
                // list index rather than the adapter position.
                listener.onRecentKeywordSelected(pos, recent.getSearchText(), recent.getFilterValue(), recent.getFilterName());
            });
            holder.delete.setOnClickListener(v -> listener.onDeleteRecentKeywordAt(pos, recent.getSearchSeq()));
        }
    }

    /**
     * Covers every keyword in the list, including any beyond the ten shown, and needs a non-null
     * list.
     */
    public List<Long> getSearchSeqList() {
        List<Long> ret = new ArrayList<>();
        for(SearchKeyword recentSearch:recentKeywords) {
            ret.add(recentSearch.getSearchSeq());
        }
        return ret;
    }

    public class RecentKeywordHeaderHolder extends BaseKeywordHolder {
        @BindView(R.id.delete_all) public Button delete_all;

        public RecentKeywordHeaderHolder(View view) {
            super(view);
        }
    }

    public class RecentKeywordItemHolder extends BaseKeywordHolder {
        @BindView(R.id.name) public TextView name;
        @BindView(R.id.delete) public View delete;

        public RecentKeywordItemHolder(View view) {
            super(view);
        }
    }

    public class BaseKeywordHolder extends RecyclerView.ViewHolder {
        public BaseKeywordHolder(View view) {
            super(view);
            // bind is called with the holder itself, so the binding is chosen by the subclass's
            // runtime type and fills that subclass's fields.
            ButterKnife.bind(this, view);
        }
    }

    public interface KeywordListener {
        void onDeleteRecentKeywordAll();
        /**
         * position is the index into the keyword list, not the adapter position.
         */
        void onDeleteRecentKeywordAt(int position, long searchSeq);
        void onRecentKeywordSelected(int position, String searchText, String filterValue, String filterName);
    }
}
