package com.naver.android.ndrive.ui.search;

import android.app.Activity;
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
import com.naver.android.base.log.NLog;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.search.FileSearchItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.utils.NFileUtils;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class SearchFileAdapter extends BaseAdapter {

    /**
     * Owner ids starting with this prefix make isWorks true, which selects the works path form in
     * getFolderPath.
     */
    public static final String WORKS_ID_PREFIX = "@";
    private FileSearchItemFetcher itemFetcher;

    OnSearchFileItemListener listener;
    /**
     * Must be a BaseActivity: it is cast to Activity for thumbnail loading and to BaseActivity for
     * fetching.
     */
    private final Context context;
    private final ImageFetcher imageFetcher;

    public SearchFileAdapter(Context context, OnSearchFileItemListener listener, ImageFetcher imageFetcher) {
        this.context = context;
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

            // Example: 7 hits with isSummery() true give 2 rows; with it false, all 7 are shown.
            if (count > 2 && itemFetcher.isSummery() ) {
                count = 2;
            }
        }

        return count;
    }

    @Override
    public PropStat getItem(int position) {
        PropStat info = null;

        NLog.e("fileAdapter", "PropStat getItem(int position)- %d)", position);

        if (itemFetcher == null) {
            NLog.e("fileAdapter", "PropStat getItem(int position)-itemFetcher null");

            info = null;

        } else{
            info = itemFetcher.getItem(position);
        }
        return info;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through the ViewHolder tag, so both branches reset the visibility, text
     * and click listener left by the previous item.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_file_item, null);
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

            // The highlighted name carries markup, so it is rendered through Html.fromHtml below
            // rather than set as plain text.
            String name = itemFetcher.getHilightFileName(position);
            String date = itemFetcher.getLastModifiedDate(position);

            String path = getFolderPath(position);

            long contentLength = itemFetcher.getFileSize(position);

            String fileExt = FilenameUtils.getExtension(itemFetcher.getHref(position));

            int fileResId = NFileUtils.getFileImageResourceId(context, fileExt);

            String thumbUrl = itemFetcher.getThumbnailUrl(context, position);

            // The thumbnail replaces the type icon only when the item reports one, the URL is
            // non-empty and an ImageFetcher exists. Otherwise the thumbnail view is hidden and the
            // icon chosen from the href's extension is shown.
            if (info.hasThumbnail() && thumbUrl != null && imageFetcher != null && !thumbUrl.isEmpty()) {

                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);

                Thumbnail.load((Activity) context, info, imageFetcher, holder.thumbnail);
            } else {
                holder.thumbnail.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);

                holder.icon.setImageResource(fileResId);
            }
            holder.title.setText(Html.fromHtml(name));
            holder.fileDate.setText(date);
            holder.fileSize.setText(FileUtils.byteCountToDisplaySize(contentLength));

            holder.filePath.setText(path);

            holder.downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if( (itemFetcher.isShared(context) || itemFetcher.isShared(context, position)) && (StringUtils.equalsIgnoreCase("apk", itemFetcher.getExtension(position)) || itemFetcher.hasCopyright(position))) {
                        // blocked shared apk or copyrighted file: no download
                    }else
                        listener.onDownloadFileItem(position);
                }
            });

        }else{

            holder.title.setText(null);
            holder.fileDate.setText(null);
            holder.fileSize.setText(null);
            holder.filePath.setText(null);

            holder.thumbnail.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(R.drawable.img_box);
            holder.downloadLayout.setOnClickListener(null);

            // Asks the fetcher to fetch from this position. The row stays a placeholder until it
            // is bound again with a loaded item.
            itemFetcher.fetch((BaseActivity) context, position);
        }

        // Runs for loaded and placeholder rows alike, so a recycled row's block label is reset in
        // both cases.
        bindBlockViews(position, holder);

        return convertView;
    }

    public boolean isWorks(PropStat item) {
        if (item == null)
            return false;

        String ownerId = item.getOwnerId();

        if (StringUtils.isNotEmpty(ownerId) && ownerId.startsWith(WORKS_ID_PREFIX))
            return true;
        else
            return false;
    }

    /**
     * Builds the folder shown under a row in one of three forms, checked in this order: works,
     * shared, then the item's own href. For an own file with href /a/b/c.jpg, getPath gives a/b/
     * and the result is /a/b/.
     */
    public String getFolderPath(int position) {
        StringBuilder folder = new StringBuilder();
        String path;

        if(isWorks(itemFetcher.getItem(position))) {

            // Works form: a separator, the works root string, the owner, then the directory part
            // of the sub path. A separator goes before the owner only when the owner does not
            // already start with one.
            folder.append(File.separator+context.getResources().getString(R.string.works_folder_path_root));
            String owner = itemFetcher.getOwner(position);

            if (owner.startsWith(File.separator) == false)
                folder.append(File.separator);

            folder.append(owner);

            String subPath = FilenameUtils.getPath(itemFetcher.getSubPath(position));

            folder.append(subPath);

            path = folder.toString();

        }else if( itemFetcher.isShared(context, position)) {

            // Shared form: with a share named Team and sub path docs/x.txt, this builds
            // /<root>/Team, then adds a separator and docs/ to give /<root>/Team/docs/.
            folder.append(File.separator+context.getResources().getString(R.string.find_folder_share_root_folder));

            String shareName = itemFetcher.getSharedFolderName(position);

            // An empty share name adds nothing here. The separator checks below still end the path
            // with a single separator, e.g. /<root>/.
            if (StringUtils.isEmpty(shareName) == false && shareName.startsWith(File.separator) == false)
                folder.append(File.separator);

            folder.append(shareName);


            String subPath = FilenameUtils.getPath(itemFetcher.getSubPath(position));

            if (subPath.startsWith(File.separator)==false && folder.length() > 1)
                folder.append(File.separator);

            folder.append(subPath);

            if(folder.toString().endsWith(File.separator) == false && folder.length() > 1)
                folder.append(File.separator);

            path = folder.toString();

        }else {

            // Own-file form: the href's directory with one leading separator added, since getPath
            // drops the href's leading slash.
            path = File.separator + FilenameUtils.getPath(itemFetcher.getHref(position));
        }

        return path;
    }

    private void bindBlockViews(int position, ViewHolder holder) {

        holder.blockView.setVisibility(View.GONE);

        if (itemFetcher.isUploading(position)) {
            holder.blockView.setVisibility(View.VISIBLE);
            holder.blockView.setText(R.string.folder_block_uploading_file);

        } else if (itemFetcher.hasVirus(position)) {
            holder.blockView.setVisibility(View.VISIBLE);
            holder.blockView.setText(R.string.folder_block_virus_file);
        } else if (itemFetcher.isShared(context) || itemFetcher.isShared(context, position)) {
            if(StringUtils.equalsIgnoreCase("apk", itemFetcher.getExtension(position))){
                holder.blockView.setVisibility(View.VISIBLE);
                holder.blockView.setText(R.string.folder_block_apk_file);
            }else if(itemFetcher.hasCopyright(position)){
                holder.blockView.setVisibility(View.VISIBLE);
                holder.blockView.setText(R.string.folder_block_copyright_file);
            }

        }
    }

    /**
     * Child views looked up once when the row is inflated and kept as the row's tag.
     */
    class ViewHolder {
        public View view;
        public TextView title;
        public TextView fileDate;
        public TextView fileSize;
        public TextView filePath;
        public RelativeLayout downloadLayout;
        public ImageView thumbnail;
        public ImageView icon;
        public TextView blockView;
        public ViewHolder(View convertView) {
            this.view = convertView;
            this.title = (TextView) convertView.findViewById(R.id.search_file_name);
            this.fileDate = (TextView) convertView.findViewById(R.id.search_file_date);
            this.fileSize = (TextView) convertView.findViewById(R.id.search_file_size);
            this.filePath = (TextView) convertView.findViewById(R.id.search_file_path);
            this.downloadLayout = (RelativeLayout) convertView.findViewById(R.id.search_download_item);
            this.thumbnail = (ImageView)convertView.findViewById(R.id.search_thumbnail);
            this.icon = (ImageView)convertView.findViewById(R.id.search_icon);

            this.blockView = (TextView) convertView.findViewById(R.id.block);
        }
    }
}
