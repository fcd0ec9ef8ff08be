/*
 * Lists file search hits with name, HTML-rendered content snippet, date, size and folder path,
 * reading every field by position from a FileSearchItemFetcher. The fetcher is set after
 * construction, and when its isSummery() is true the list is capped at two rows. Rows whose item
 * is not loaded yet are blanked to a placeholder, and the fetcher is asked to fetch from that
 * position. Tapping a loaded row's download area reports the position to the
 * OnSearchFileItemListener.
 */
package com.naver.android.ndrive.ui.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.search.FileSearchItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.utils.NFileUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class SearchContentAdapter extends BaseAdapter {
    /**
     * Null until setFetCher is called; while null the list has zero rows. setFetCher only assigns
     * the field and does not call notifyDataSetChanged.
     */
    private FileSearchItemFetcher itemFetcher;

    OnSearchFileItemListener listener;
    /**
     * Used for inflation and resources, and cast to BaseActivity when fetching, so it must be a
     * BaseActivity.
     */
    private final Context context;
    private final ImageFetcher imageFetcher;

    public SearchContentAdapter(Context activity, OnSearchFileItemListener listener, ImageFetcher imageFetcher) {
        this.context = activity;
        this.listener =listener;
        this.imageFetcher = imageFetcher;
    }

    public void setFetCher(FileSearchItemFetcher itemFetcher) {
        this.itemFetcher = itemFetcher;
    }

    @Override
    public int getCount() {

        int count = 0;

        if (itemFetcher == null) {
            count = 0;
        }else {

            count = itemFetcher.getItemCount();

            // Example: 7 hits with isSummery() true give 2 rows. A single hit gives 1 row either
            // way, since only counts above 2 are cut.
            if (count > 2 && itemFetcher.isSummery() ) {
                count = 2;
            }
        }
        return count;
    }

    @Override
    public PropStat getItem(int position) {
        return itemFetcher == null ? null : itemFetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list recycles rows and the ViewHolder comes back from the view tag. Because of that,
     * both branches rewrite every field to clear the previous item's values.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_content_item, null);
            if (convertView == null) {
                return null;
            }

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final PropStat info = this.getItem(position);

        if(info != null){

            String name = itemFetcher.getName(position);
            String content = itemFetcher.getContent(position);
            String date = itemFetcher.getLastModifiedDate(position);

            String path = FilenameUtils.getPath(itemFetcher.getHref(position));

            long contentLength = itemFetcher.getFileSize(position);

            String fileExt = FilenameUtils.getExtension(itemFetcher.getHref(position));

            int fileResId = NFileUtils.getFileImageResourceId(context, fileExt);

            holder.icon.setImageResource(fileResId);

            holder.title.setText(name);
            // The snippet is rendered as HTML so highlight markup shows as styling. A null snippet
            // clears the recycled view's previous text.
            if (content != null) {
                holder.content.setText(Html.fromHtml(content));
            } else {
                holder.content.setText(null);
            }
            holder.fileDate.setText(date);
            // Commons IO rounds down to whole units, so 1536 bytes shows as 1 KB.
            holder.fileSize.setText(FileUtils.byteCountToDisplaySize(contentLength));

            holder.filePath.setText("/"+path);

            // A new listener on each bind captures this row's position and replaces the one left
            // by the previous item.
            holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDownloadFileItem(position);
                }
            });

        }else{

            // Placeholder state: all text is cleared, the img_box icon is shown and the click
            // handler is removed, so a row with no item cannot start a download.
            holder.title.setText(null);
            holder.fileDate.setText(null);
            holder.fileSize.setText(null);
            holder.filePath.setText(null);
            holder.content.setText(null);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.img_box);
            holder.downloadLayout.setOnClickListener(null);

            // Asks the fetcher to fetch from this position. The row stays a placeholder until it
            // is bound again with a loaded item.
            itemFetcher.fetch((BaseActivity) context, position);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once at inflation and stored as the view tag.
     */
    class ViewHolder {
        public View view;
        public TextView title;
        public TextView content;
        public TextView fileDate;
        public TextView fileSize;
        public TextView filePath;
        public RelativeLayout downloadLayout;
        public ImageView icon;

        public ViewHolder(View convertView) {
            this.view = convertView;
            this.title = (TextView) convertView.findViewById(R.id.search_file_name);
            this.fileDate = (TextView) convertView.findViewById(R.id.search_file_date);
            this.fileSize = (TextView) convertView.findViewById(R.id.search_file_size);
            this.filePath = (TextView) convertView.findViewById(R.id.search_file_path);
            this.content = (TextView) convertView.findViewById(R.id.search_file_content);
            this.downloadLayout = (RelativeLayout) convertView.findViewById(R.id.search_download_item);
            this.icon = (ImageView) convertView.findViewById(R.id.search_icon);
        }
    }
}
