package com.naver.android.ndrive.ui.photo.filter.list.searched;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.ndrive.app.core.data.fetcher.FileFetcher;
import lib.ndrive.app.core.util.FileSizeUtils;
import lib.ndrive.app.core.util.MimeTypeUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ImageSignature;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.FileIconList;
import com.nhn.android.ndrive.R;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

class ItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.file_name) TextView title;
    @BindView(R.id.file_date) TextView fileDate;
    @BindView(R.id.file_size) TextView fileSize;

    @BindView(R.id.thumbnail_layout) View thumbnailLayout;
    @BindView(R.id.thumbnail) ImageView thumbnail;
    @BindView(R.id.video_icon) View videoIcon;
    @BindView(R.id.favorite_type_view) View favoriteIcon;

    @BindView(R.id.icon) ImageView icon;

    @BindView(R.id.block_layout) View blockLayout;
    @BindView(R.id.block_text) TextView blockText;
    @BindView(R.id.checkbox) ImageView checkbox;

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Each fetcher getter is given the same position, so the fetcher must index items the way the
     * adapter does. When the fetcher is null, nothing is reset and a recycled row keeps what it
     * showed before.
     */
    public void bind(int position, SearchedListAdapter.ItemListModel model) {
        FileFetcher fileFetcher = model.getItemFetcher();

        if (fileFetcher == null) {
            return;
        }

        // title
        String highlightedName = fileFetcher.getHighlightedName(position);
        // The highlighted name is parsed as HTML so search-match markup renders as styling.
        // Otherwise the name is the last path segment of the href, e.g. "/photos/trip/b.jpg" gives
        // "b.jpg".
        if (StringUtils.isNotEmpty(highlightedName)) {
            title.setText(Html.fromHtml(highlightedName));
        } else {
            title.setText(FilenameUtils.getName(fileFetcher.getHref(position)));
        }

        // date
        fileDate.setText(fileFetcher.getLastModifiedDate(position));

        // size
        fileSize.setText(FileSizeUtils.getReadableFileSize(fileFetcher.getFileSize(position)));

        // default icon, thumbnail url

        String extension = FilenameUtils.getExtension(fileFetcher.getHref(position));
        // The extension comes from the href, e.g. "b.jpg" gives "jpg". The resulting drawable
        // serves as the no-thumbnail icon and as Glide's placeholder and error image.
        int defaultIcon = FileIconList.valueOf(extension);

        String thumbnailUrl = null;
        
        // The URL is only requested when the fetcher reports a thumbnail, so a null or empty URL
        // both fall through to the icon branch.
        if (fileFetcher.hasThumbnail(position)) {
            thumbnailUrl = fileFetcher.getThumbnailUrl(itemView.getContext(), position, ThumbnailType.TYPE_RESIZE_1280);
        }

        // Each branch sets the visibility of both the thumbnail layout and the icon, because
        // recycled rows may come from the other branch.
        if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
            thumbnailLayout.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);

            // video icon

            String mimeType = MimeTypeUtils.getMimeTypeFromExtension(extension);
            // The type is derived from the extension alone; a type beginning with "video", e.g.
            // "video/mp4", shows the play badge.
            if (mimeType != null && mimeType.startsWith("video")) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }

            // favorite

            favoriteIcon.setVisibility(fileFetcher.isProtected(position) ? View.VISIBLE : View.GONE);

            // glide thumbnail

            Glide.with(itemView.getContext())
                    .load(thumbnailUrl)
                    .placeholder(defaultIcon)
                    .error(defaultIcon)
                    .centerCrop()
                    .signature(new ImageSignature(itemView.getContext(), thumbnailUrl))
                    .into(thumbnail);

        } else {
            // no thumbnail
            thumbnailLayout.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(defaultIcon);
        }

        // block layout
        if(fileFetcher.isUploading(position)){
            blockLayout.setVisibility(View.VISIBLE);
            blockText.setText(R.string.datahome_item_uploading_dimmed);
        }
        else if(fileFetcher.hasVirus(position)){
            blockLayout.setVisibility(View.VISIBLE);
            blockText.setText(R.string.item_virus_dimmed);
        }
        else if(fileFetcher.isShared(itemView.getContext(), position) && fileFetcher.hasCopyright(position)){
            blockLayout.setVisibility(View.VISIBLE);
            blockText.setText(R.string.item_copyright_dimmed);
        }
        else{
            blockLayout.setVisibility(View.GONE);
        }

        // checkbox
        if(model.getListMode().isNormalMode()) {
            checkbox.setVisibility(View.GONE);
            itemView.setActivated(false);
        } else {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setActivated(fileFetcher.isChecked(position));
            itemView.setActivated(fileFetcher.isChecked(position));
        }

        // click listener
        itemView.setOnClickListener(v -> model.getItemClickListener().onItemClick(v, position));
        itemView.setOnLongClickListener(v -> model.getItemClickListener().onItemLongClick(v, position));
    }
}
