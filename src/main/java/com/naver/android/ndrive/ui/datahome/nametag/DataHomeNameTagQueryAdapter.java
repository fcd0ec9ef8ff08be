/*
 * Holds a list of query strings and shows them in a RecyclerView as text items split by comma
 * items, with a blank padded spacer in front. Each adapter position maps back to a list index by
 * halving. Tapping a query reports its index and text to the registered listener.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.widget.Utils;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;

public class DataHomeNameTagQueryAdapter extends RecyclerView.Adapter<DataHomeNameTagQueryAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> queryList = new ArrayList<>();
    private QuerySelectedListener listener;

    public DataHomeNameTagQueryAdapter(Context context) {
        this.context = context;
    }

    public void addQuery(String query) {
        queryList.add(query);
    }

    public void clearQuery() {
        queryList.clear();
    }

    public int getQueryCount() {
        return queryList.size();
    }

    public String getQuery(int position) {
        // Any index outside the list returns null instead of throwing.
        if (queryList.size() > position && position >= 0) {
            return queryList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Position 0 is a blank spacer padded 28dp on each side, odd positions show queryList[position
     * / 2], and even positions after 0 show a comma. For example, three queries give six
     * positions: spacer, q0, comma, q1, comma, q2.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 맨 처음은 empty item
        // , 1, , 2, , 3, ... 형식으로 표시하기 위함. (None Padding)
        if (position == 0) {
            // 레이아웃 길이 조정용 View, 좌우 28dp씩 padding하고 문구 없이 표시한다.
            holder.nametag.setPadding(Utils.dpToPx(context, 28.0f), 0,
                    Utils.dpToPx(context, 28.0f), 0);
            holder.nametag.setText("");
            holder.nametag.setOnClickListener(null);
        } else if (position % 2 == 1) {
            holder.nametag.setText(queryList.get(position / 2));

            // The last query, at position 2 * size - 1, is drawn white, while earlier ones use the
            // color selector.
            if (position / 2 + 1 == queryList.size()) {
                // 마지막 항목은 흰색으로 표시한다.
                holder.nametag.setTextColor(Color.WHITE);
            } else {
                holder.nametag.setTextColor(context.getResources().getColor(R.color.datahome_nametag_detail_query_text_selector));
            }

            if (listener != null) {
                // The listener is read at bind time, so one set later applies only after the items
                // are bound again.
                holder.nametag.setOnClickListener((view) -> {
                    listener.onQuerySelected(position / 2, queryList.get(position / 2));
                });
            }
            // Padding is reset because a recycled holder may earlier have been the padded spacer.
            holder.nametag.setPadding(0, 0, 0, 0);
        } else {
            holder.nametag.setText(", ");
            holder.nametag.setOnClickListener(null);
            holder.nametag.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.datahome_nametag_detail_query_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Two positions per query: the spacer or a comma, plus the query itself.
        return queryList.size() * 2;
    }

    public void setListener(QuerySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the entry at position and every entry after it, since each removal shifts the next
     * one into that index; for example, size 5 with position 2 leaves two queries. An out-of-range
     * position removes nothing, and no change notification is sent from here.
     */
    public void trimQuery(int position) {
        while (position >= 0 && position < queryList.size()) {
            queryList.remove(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nametag) public TextView nametag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface QuerySelectedListener {

        void onQuerySelected(int position, String queryString);
    }
}
