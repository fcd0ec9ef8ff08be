/*
 * Supplies sectioned document rows for a sticky-header view, relying on the data-home base adapter
 * for items, fetchers, inflater and view mode. getHeaderTitle turns a group id into a section
 * title string. getView loads the position through the base fetcher and takes the check state from
 * the fetcher returned for that position. It then resets the reused row and fills date, size,
 * name, dimmed overlay, check mark and thumbnail.
 */
package com.naver.android.ndrive.ui.datahome.item.document;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailLoader;
import com.naver.android.ndrive.ui.common.ThumbnailRequest;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.datahome.item.DataHomeItemBaseAdapter;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyHeaderAdapter;
import com.nhn.android.ndrive.R;

import app.shared.base.common.ActivityContext;
import app.shared.base.data.model.fetcher.ItemFetcher;
import app.shared.base.data.model.item.datahome.card.CardFileItem;
import app.shared.base.data.util.FileSizeUtils;

public class DataHomeItemGroupingDocumentAdapter extends DataHomeItemBaseAdapter implements StickyHeaderAdapter {
    private static final String TAG = DataHomeItemGroupingDocumentAdapter.class.getSimpleName();

    public DataHomeItemGroupingDocumentAdapter(Context context) {
        super(context);
    }

    @Override
    public String getHeaderTitle(GroupId groupId) {
        switch (groupId) {
            case GROUP_ID_OPENED:
                return context.getResources().getString(R.string.datahome_items_1depth_doc_opend_title);
            case GROUP_ID_MY:
                return context.getResources().getString(R.string.datahome_items_1depth_doc_my_title);
            case GROUP_ID_RECENT:
                return context.getResources().getString(R.string.datahome_items_1depth_doc_recent_title);
            case GROUP_ID_TOTAL:
                return context.getResources().getString(R.string.datahome_items_1depth_doc_total_title);
            default:
                break;
        }

        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder)convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.datahome_item_document_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // The cast requires the adapter's context to implement ActivityContext; otherwise this
        // throws ClassCastException.
        fetcher.fetch((ActivityContext) context, position);
        CardFileItem item = getItem(position);
        // This local shadows the inherited fetcher for the rest of the method, so the checked
        // state below comes from the fetcher returned for this position.
        ItemFetcher fetcher = getFetcher(position);

        clearViewHolder(viewHolder);
        // The row is returned blank after clearing when either the item or its fetcher is missing.
        if (item == null || fetcher == null) {
            return convertView;
        }

        viewHolder.layout.setChecked(fetcher.isChecked(position));
        // Rows here show the creation date, not the update date.
        viewHolder.dateText.setText(item.getConvertedCreateDate());
        viewHolder.separator.setVisibility(View.VISIBLE);
        viewHolder.sizeText.setText(FileSizeUtils.getReadableFileSize(item.getFileSize()));
        viewHolder.nameText.setText(item.getFileName());

        updateDimmedState(position, viewHolder);
        // The check mark is shown whenever the base adapter's view mode is not normal.
        if (viewMode.isNormalMode()) {
            viewHolder.checkImage.setVisibility(View.GONE);
        } else {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        }

        // A URI is built for every item here, with the resize type chosen from the thumbnail
        // view's current width.
        Uri uri = ThumbnailUriBuilder.build(item, ThumbnailType.getResizeType(viewHolder.thumbnail.getWidth()));
        ThumbnailRequest request = new ThumbnailRequest(uri, item.getFileName(), null, viewHolder.thumbnail, viewHolder.fileIconView);
        ThumbnailLoader.loadThumbnail(context, request);

        return convertView;
    }

    private void updateDimmedState(int position, ViewHolder viewHolder) {
        CardFileItem item = getItem(position);
        if (!item.isUploaded()) {
            viewHolder.dimmedLayout.setVisibility(View.VISIBLE);
            viewHolder.dimmedText.setText(R.string.datahome_item_uploading_dimmed);
        } else if (item.hasVirus()) {
            viewHolder.dimmedLayout.setVisibility(View.VISIBLE);
            viewHolder.dimmedText.setText(R.string.item_virus_dimmed);
        } else if (item.hasCopyright()) {
            viewHolder.dimmedLayout.setVisibility(View.VISIBLE);
            viewHolder.dimmedText.setText(R.string.item_copyright_dimmed);
        } else {
            viewHolder.dimmedLayout.setVisibility(View.GONE);
            viewHolder.dimmedText.setText(null);
        }
    }

    /**
     * Resets a reused row: check and texts cleared; separator, protect and link icons, overlay and
     * check mark hidden; thumbnail and name made visible.
     */
    private void clearViewHolder(final ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        viewHolder.layout.setChecked(false);
        viewHolder.dateText.setText(null);
        viewHolder.separator.setVisibility(View.GONE);
        viewHolder.thumbnail.setVisibility(View.VISIBLE);
        viewHolder.sizeText.setText(null);
        viewHolder.thumbnailProtectIcon.setVisibility(View.GONE);
        viewHolder.thumbnailFileLinkIcon.setVisibility(View.GONE);
        viewHolder.dimmedText.setText(null);
        viewHolder.dimmedLayout.setVisibility(View.GONE);
        viewHolder.checkImage.setVisibility(View.GONE);
        viewHolder.nameText.setVisibility(View.VISIBLE);
    }

    /**
     * Widgets of one grouped row, bound by ButterKnife in the constructor and stored as the row's
     * tag.
     */
    class ViewHolder {

        @BindView(R.id.document_list_item_layout)
        CheckableRelativeLayout layout;

        @BindView(R.id.document_thumbnail_image)
        ThumbnailImageView thumbnail;

        @BindView(R.id.document_thumbnail_icon)
        ImageView fileIconView;

        @BindView(R.id.thumbnail_protect_icon)
        ImageView thumbnailProtectIcon;

        @BindView(R.id.thumbnail_file_link_icon)
        ImageView thumbnailFileLinkIcon;

        @BindView(R.id.document_file_name_text)
        TextView nameText;

        @BindView(R.id.document_file_date_text)
        TextView dateText;

        @BindView(R.id.separator)
        View separator;

        @BindView(R.id.document_file_size_text)
        TextView sizeText;

        @BindView(R.id.dimmed_layout)
        ViewGroup dimmedLayout;

        @BindView(R.id.dimmed_text)
        TextView dimmedText;

        @BindView(R.id.document_check_image)
        ImageView checkImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
