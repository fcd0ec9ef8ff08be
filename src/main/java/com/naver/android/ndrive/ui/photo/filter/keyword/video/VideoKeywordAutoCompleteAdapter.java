/*
 * Shows keyword suggestions for video filtering in a RecyclerView, reading every row from a
 * KeywordFetcher. Binding a row first asks the fetcher to fetch for that position, then shows the
 * row's highlighted text parsed as HTML, or its plain text. Tapping a row hands the position and
 * plain text to an AutoCompleteListener. getItemCount tolerates a missing fetcher, but binding and
 * clicks use the fetcher and listener directly, so setFetcher and setListener must be called
 * before rows are bound or tapped.
 */
package com.naver.android.ndrive.ui.photo.filter.keyword.video;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

import base.framework.core.activity.BaseActivity;
import base.framework.core.data.fetcher.keyword.KeywordFetcher;

public class VideoKeywordAutoCompleteAdapter extends RecyclerView.Adapter<VideoKeywordAutoCompleteAdapter.ViewHolder> {

    private KeywordFetcher fetcher;
    private BaseActivity context;
    private AutoCompleteListener listener;
    private String keyword;

    public void setFetcher(KeywordFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public interface AutoCompleteListener {
        void onAutoCompleteKeywordSelected(int position, String keyword);
    }

    public void setListener(AutoCompleteListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.item_layout)
        public View layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public VideoKeywordAutoCompleteAdapter(BaseActivity context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The fetch for this position, with the activity as context, runs before any of the row's
        // text is read from the fetcher.
        fetcher.fetch(context, position);
        // An empty highlight falls back to the plain item text, so a recycled row never keeps
        // another keyword's label.
        if (StringUtils.isNotEmpty(fetcher.getItemHighlightedText(position))) {
            holder.name.setText(Html.fromHtml(fetcher.getItemHighlightedText(position)));
        } else {
            holder.name.setText(fetcher.getItemText(position));
        }
        // The click handler captures the position from this bind, so a tap reports the position
        // the holder was last bound to.
        holder.layout.setOnClickListener(view -> {
            onItemClicked(position, view);
        });
    }

    private void onItemClicked(int position, View view) {
        // The listener gets the plain item text, not the highlighted HTML shown in the row.
        listener.onAutoCompleteKeywordSelected(position, fetcher.getItemText(position));
    }

    @Override
    public int getItemCount() {
        // With no fetcher the list is empty, so the adapter can be attached to its RecyclerView
        // before setFetcher is called.
        return fetcher == null ? 0 : fetcher.getItemCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.filter_video_auto_complete_item, parent, false);
        return new ViewHolder(view);
    }
}
