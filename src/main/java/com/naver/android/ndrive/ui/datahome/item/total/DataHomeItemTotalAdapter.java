/*
 * Supplies ListView rows for data-home file cards, reading items and check state from an
 * ItemFetcher given through setFetcher. For each row, getView first asks the fetcher to fetch that
 * position and then reads the item. Rows with no usable item are reset to a loading placeholder.
 * Loaded rows get a thumbnail or file icon, a dimmed overlay, badges and text, and the list mode
 * decides whether the check image shows. getView needs a fetcher; getCount reports 0 while none is
 * set, so the list requests no rows until then.
 */
package com.naver.android.ndrive.ui.datahome.item.total;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.common.FileIconResource;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

import shared.core.base.app.ActivityContext;
import shared.core.base.data.type.FileType;
import shared.core.base.data.type.ListMode;
import shared.core.base.data.source.fetcher.datahome.item.ItemFetcher;
import shared.core.base.data.source.model.datahome.item.CardFileItem;
import shared.core.base.data.image.cache.ThumbnailCache;
import shared.core.base.data.util.FileSizeUtils;

import org.apache.commons.io.FilenameUtils;

public class DataHomeItemTotalAdapter extends BaseAdapter {

    private static final String TAG = DataHomeItemTotalAdapter.class.getSimpleName();

    private final ActivityContext context;
    /**
     * Built once from the activity context and used to inflate every new row.
     */
    private LayoutInflater inflater;

    // 편집
    private ListMode mode = ListMode.NORMAL;

    /**
     * The single source of items, item count and checked positions. It stays null until setFetcher
     * is called.
     */
    private ItemFetcher fetcher;

    public DataHomeItemTotalAdapter(ActivityContext context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    protected void setFetcher(ItemFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public int getCount() {
        return fetcher == null ? 0 : fetcher.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow an item when the data shifts.
        return position;
    }

    @Override
    public CardFileItem getItem(int position) {
        // Items are cast to CardFileItem, so the fetcher must hold only that type.
        return fetcher == null ? null : (CardFileItem) fetcher.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        ViewHolder viewHolder;
        // A recycled view is reused only if its tag is our ViewHolder. Any other view is replaced
        // by a newly inflated row carrying a new holder.
        if (itemView == null || !(itemView.getTag() instanceof ViewHolder)) {
            itemView = inflater.inflate(R.layout.datahome_item_total_list_item, parent, false);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // The fetch request comes before getItem. If the item is still absent, or its resource
        // number is 0 or less, the row shows the placeholder state instead.
        fetcher.fetch(context, position);

        CardFileItem item = getItem(position);
        if (item == null || item.getResourceNo() <= 0) {
            resetViewHolder(viewHolder);
            return itemView;
        }

        // Both helpers set every view they touch in each branch, so a recycled row keeps nothing
        // from its previous item.
        bindThumbnail(item, viewHolder);
        bindDimmedState(position, viewHolder);

        if (FileType.fromString(item.getFileType()).isVideo()) {
            viewHolder.thumbnailVideoOverlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.thumbnailVideoOverlay.setVisibility(View.GONE);
        }
        viewHolder.layout.setChecked(fetcher.isChecked(position));

        if (item.isAnimatedGif()) {
            viewHolder.animatedGifIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.animatedGifIcon.setVisibility(View.GONE);
        }

        viewHolder.title.setText(item.getFileName());
        viewHolder.dateTime.setText(item.getConvertedUpdateDate());
        // The separator and size are made visible again here because resetViewHolder hides them
        // for placeholder rows.
        viewHolder.separator.setVisibility(View.VISIBLE);
        viewHolder.fileSize.setText(FileSizeUtils.getReadableFileSize(item.getFileSize()));
        viewHolder.fileSize.setVisibility(View.VISIBLE);

        // The check image shows in every mode except normal. The checked state itself comes from
        // fetcher.isChecked above.
        if (mode.isNormalMode()) {
            viewHolder.checkImage.setVisibility(View.GONE);
        } else {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        }

        return itemView;
    }

    protected void setMode(ListMode mode) {
        this.mode = mode;
    }

    protected ListMode getMode() {
        return mode;
    }

    /**
     * Puts every view that getView may change back to its loading state, so a recycled row does
     * not keep the previous file's text, badges or overlay.
     */
    private void resetViewHolder(ViewHolder holder) {
        if (holder == null) {
            return;
        }

        loadPlaceholderImage(R.drawable.img_loading_photo_thum, holder.thumbnail);
        holder.layout.setChecked(false);
        holder.title.setText(null);
        holder.dateTime.setText(null);
        holder.fileSize.setText(null);
        holder.thumbnail.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.GONE);
        holder.thumbnailVideoOverlay.setVisibility(View.GONE);
        holder.animatedGifIcon.setVisibility(View.GONE);
        holder.separator.setVisibility(View.GONE);
        holder.fileSize.setVisibility(View.GONE);
        holder.dimmedText.setText(null);
        holder.dimmedLayout.setVisibility(View.GONE);
        holder.checkImage.setVisibility(View.GONE);
    }

    /**
     * Loads a drawable resource through Glide, not directly, so that the request replaces any
     * thumbnail request still pending on the same ImageView.
     */
    private void loadPlaceholderImage(int resourceId, ImageView imageView) {
        Glide.with(context)
                .load(resourceId)
                .into(imageView);
    }

    private void bindThumbnail(CardFileItem item, ViewHolder holder) {
        if (holder == null) {
            return;
        }

        // The icon is picked from the file-name extension. It is used only in the no-thumbnail
        // branch.
        final int iconResourceId = FileIconResource.valueOf(FilenameUtils.getExtension(item.getFileName()));
        if (item.hasThumbnail()) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            // Image files ask for a crop thumbnail and other files for a resize thumbnail, both
            // sized from the thumbnail view's current width.
            Uri uri = ThumbnailUriBuilder.build(item, FileType.fromString(item.getFileType()).isImage()
                    ? ThumbnailType.getCropType(holder.thumbnail.getWidth()) : ThumbnailType.getResizeType(holder.thumbnail.getWidth()));
            // The signature is built from the URI string, so Glide keeps separate cache entries
            // for different thumbnail URIs.
            Glide.with(context)
                    .load(uri)
                    .placeholder(R.drawable.img_loading_photo_thum)
                    .signature(new ProfileSignature(context, uri.toString()))
                    .centerCrop()
                    .into(ThumbnailCache.get(holder.thumbnail));
        } else {
            holder.thumbnail.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            loadPlaceholderImage(iconResourceId, holder.icon);
        }
    }

    private void bindDimmedState(int position, ViewHolder holder) {
        CardFileItem item = getItem(position);
        if (!item.isUploaded()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.datahome_item_uploading_dimmed);
        } else if (item.hasVirus()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.item_virus_dimmed);
        } else if (item.hasCopyright()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.item_copyright_dimmed);
        } else {
            holder.dimmedLayout.setVisibility(View.GONE);
            holder.dimmedText.setText(null);
        }
    }

    /**
     * Holds one row's views. Its fields are filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.total_item_layout)
        CheckableRelativeLayout layout;

        @BindView(R.id.thumbnail)
        ThumbnailImageView thumbnail;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.thumbnail_video_overlay)
        ImageView thumbnailVideoOverlay;

        @BindView(R.id.animated_gif_icon)
        View animatedGifIcon;

        @BindView(R.id.title_text)
        TextView title;

        @BindView(R.id.date_time_text)
        TextView dateTime;

        @BindView(R.id.separator)
        View separator;

        @BindView(R.id.file_size_text)
        TextView fileSize;

        @BindView(R.id.dimmed_layout)
        ViewGroup dimmedLayout;

        @BindView(R.id.dimmed_text)
        TextView dimmedText;

        @BindView(R.id.total_check_image)
        ImageView checkImage;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
