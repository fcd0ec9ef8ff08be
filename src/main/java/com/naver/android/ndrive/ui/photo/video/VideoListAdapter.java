/*
 * Binds video items to list rows showing name, modified date, size and thumbnail, reading
 * everything by position from an external VideoItemFetcher and loading thumbnails through an
 * ImageFetcher. Rows whose data is not loaded are cleared, and every bind asks the fetcher to load
 * that position. Items still uploading or flagged with a virus show a label and are reported as
 * disabled. In any list mode other than normal, a check mark is shown.
 */
package com.naver.android.ndrive.ui.photo.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.fetcher.photo.VideoItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * A adapter class for reading image info and display image info.<br/>
 * This class use "External Data Source" {@link #setItemFetcher(com.naver.android.ndrive.data.fetcher.photo.VideoItemFetcher)}.<br/>
 * It is also use {@link com.naver.android.base.image.ImageFetcher} to load images.<br/>
 */
public class VideoListAdapter extends BaseAdapter {

    private static final String TAG = VideoListAdapter.class.getSimpleName();

    private final BaseActivity activity;
    private final LayoutInflater inflater;
    /**
     * External data source; it is null until setItemFetcher is called, and while null the list is
     * empty.
     */
    private VideoItemFetcher itemFetcher;
    private ImageFetcher imageFetcher;
    private ListMode mode = ListMode.NORMAL;

    /**
     * Create adapter instance
     *
     * @param activity activity used for fetching items
     * @param imageFetcher if not null, use it for image loadying. if null, allocate a new one.
     */
    public VideoListAdapter(BaseActivity activity, ImageFetcher imageFetcher) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);

        // A fetcher made here gets the login cookie and thumbnail kind 1; either way the call
        // below sets its scale types, which changes a supplied fetcher too.
        if (imageFetcher == null) {
            this.imageFetcher = new ImageFetcher(activity.getApplicationContext());
            this.imageFetcher.setCookie(LoginManager.getInstance().getCookie());
            this.imageFetcher.setThumbnailKind(1);
        } else {
            this.imageFetcher = imageFetcher;
        }
        this.imageFetcher
                .setScaleType(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Set external data source {@link VideoItemFetcher}
     *
     * @param itemFetcher item fetcher that will be external data source
     */
    public void setItemFetcher(VideoItemFetcher itemFetcher) {
        this.itemFetcher = itemFetcher;
        // An empty fetcher is asked to load from position 0 instead of redrawing now; a null
        // fetcher just redraws an empty list.
        if (itemFetcher != null && itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(activity, 0);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return itemFetcher == null ? 0 : itemFetcher.getItemCount();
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
     * Get list mode {@link ListMode}
     *
     * @return ListMode of this adapter
     */
    public ListMode getListMode() {
        return mode;
    }

    /**
     * Set list mode
     *
     * @param listMode {@link ListMode}
     */
    public void setListMode(ListMode listMode) {
        // Does not redraw, so callers must refresh the list to apply the new mode.
        this.mode = listMode;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row that is not loaded yet is also disabled, not only the blocked ones.
        PropStat item = getItem(position);
        // 업로드중이거나 virus가 심하된 파일의 경우는 block하기 위해 false
        return item != null && !itemFetcher.isUploading(position) && !itemFetcher
                .hasVirus(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // Any non-null convertView is reused as is, so it must be a view inflated here that
        // carries a ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photo_video_list_item, parent, false);
            viewholder = new ViewHolder();
            viewholder.layout = (CheckableRelativeLayout) convertView
                    .findViewById(R.id.photo_video_item_layout);
            viewholder.checkImage = (CheckableImageView) convertView
                    .findViewById(R.id.photo_video_check_image);
            viewholder.thumbnailImage = (ImageView) convertView
                    .findViewById(R.id.photo_video_thumbnail_image);
            viewholder.nameText = (TextView) convertView
                    .findViewById(R.id.photo_video_filename_text);
            viewholder.dateText = (TextView) convertView
                    .findViewById(R.id.photo_video_file_date_text);
            viewholder.sizeText = (TextView) convertView
                    .findViewById(R.id.photo_video_file_size_text);
            viewholder.blockText = (TextView) convertView.findViewById(R.id.photo_video_block);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        PropStat item = getItem(position);

        // Only items with an href count as loaded; otherwise every field is cleared so a reused
        // row shows nothing stale.
        if (item != null && StringUtils.isNotEmpty(item.getHref())) {

            // The shown name is the last path segment of the href, so an href ending in
            // /clips/a.mp4 gives a.mp4.
            String name = FilenameUtils.getName(itemFetcher.getHref(position));

            viewholder.layout.setChecked(itemFetcher.isChecked(position));
            viewholder.nameText.setText(name);
            viewholder.dateText.setText(itemFetcher.getLastModifiedDate(position));
            // byteCountToDisplaySize rounds down to whole units, so 1,572,864 bytes shows as 1 MB.
            viewholder.sizeText.setText(FileUtils.byteCountToDisplaySize(itemFetcher.getFileSize(position)));

            // Only NORMAL hides the check mark and every other mode shows it, while the row's
            // checked state is set in all modes.
            if (mode == ListMode.NORMAL) {
                viewholder.checkImage.setVisibility(View.GONE);
            } else {
                viewholder.checkImage.setVisibility(View.VISIBLE);
            }

            setThumbnail(viewholder.thumbnailImage, position, name);
            bindblockTexts(viewholder.blockText, position);

        } else {
            viewholder.layout.setChecked(false);
            viewholder.checkImage.setVisibility(View.GONE);
            viewholder.thumbnailImage.setImageDrawable(null);
            viewholder.nameText.setText(null);
            viewholder.dateText.setText(null);
            viewholder.sizeText.setText(null);
            viewholder.blockText.setVisibility(View.GONE);
        }
        // Requested for every bound row, loaded or not, so the fetcher can load data for the
        // position being shown.
        itemFetcher.fetch(activity, position);

        return convertView;
    }

    /**
     * Uses the icon for the name's extension as the placeholder and error image for a server
     * thumbnail, or shows the icon alone when the item has no thumbnail. The icon-only paths set
     * CENTER_INSIDE directly because no fetcher call applies a scale type there.
     */
    private void setThumbnail(ImageView thumbnailImage, int position, String name) {
        String ext = FilenameUtils.getExtension(name);
        int imgResourceNo = Thumbnail.getFileIconResId(ext);

        if (ItemProperties.ThumbnailYN.hasThumbnail(itemFetcher.getThumbnail(position))) {
            if (imageFetcher != null) {
                imageFetcher
                        .loadImage(itemFetcher.getThumbnailUrl(activity, position), thumbnailImage,
                                imgResourceNo, imgResourceNo);
            } else {
                thumbnailImage.setImageResource(imgResourceNo);
                thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        } else {
            thumbnailImage.setImageResource(imgResourceNo);
            thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Hides the label first so a reused row loses an old one; an uploading item shows the upload
     * notice even if it is also flagged for a virus.
     */
    private void bindblockTexts(TextView blockText, int position) {
        blockText.setVisibility(View.GONE);
        if (itemFetcher.isUploading(position)) {
            blockText.setVisibility(View.VISIBLE);
            blockText.setText(R.string.folder_block_uploading_file);
        } else if (itemFetcher.hasVirus(position)) {
            blockText.setVisibility(View.VISIBLE);
            blockText.setText(R.string.folder_block_virus_file);
        }
    }

    /**
     * Row view references, kept in the row's tag so that reuse skips findViewById.
     */
    private class ViewHolder {
        CheckableRelativeLayout layout;
        CheckableImageView checkImage;
        ImageView thumbnailImage;
        TextView nameText;
        TextView dateText;
        TextView sizeText;
        TextView blockText;
    }

}
