/*
 * Feeds a ListView with document rows taken from a fetcher that can be set after construction. For
 * each row, getView asks the fetcher to load the position and resets the recycled row with
 * clearViewHolder. It then fills name, update date, size, check state, protect icon and thumbnail,
 * and finally applies the dimmed overlay and the check mark. viewMode decides only whether the
 * check mark is shown; the checked state itself comes from the fetcher.
 */
package com.naver.android.ndrive.ui.datahome.item.document;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailLoader;
import com.naver.android.ndrive.ui.common.ThumbnailRequest;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

import app.shared.base.common.ActivityContext;
import app.shared.base.data.mode.ListMode;
import app.shared.base.data.model.fetcher.datahome.document.DataHomeItemFetcher;
import app.shared.base.data.model.item.datahome.card.CardFileItem;
import app.shared.base.data.util.FileSizeUtils;

public class DataHomeItemDocumentListAdapter extends BaseAdapter {

    private static final String TAG = DataHomeItemDocumentListAdapter.class.getSimpleName();

    private final ActivityContext context;
    private LayoutInflater inflater;
    private ListMode viewMode = ListMode.NORMAL;
    /**
     * Source of items, counts and check states; it stays null until setFetcher is called, and
     * while it is null the list is empty.
     */
    private DataHomeItemFetcher fetcher;

    public DataHomeItemDocumentListAdapter(ActivityContext context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    protected void setFetcher(DataHomeItemFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public int getCount() {
        // Zero with no fetcher, so the ListView asks for no rows until one is set.
        return fetcher == null ? 0 : fetcher.getItemCount();
    }

    @Override
    public CardFileItem getItem(int position) {
        // The fetcher's item is cast to CardFileItem; this returns null when there is no fetcher.
        return fetcher == null ? null : (CardFileItem) fetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the row slot rather than the file when the
        // data shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row is reused only when its tag is this adapter's holder; any other view is
        // replaced by a freshly inflated row.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.datahome_item_document_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // Asks the fetcher for this position before reading it; if the item is still null, the row
        // is returned blank after clearing.
        fetcher.fetch(context, position);
        CardFileItem item = getItem(position);
        // Clearing runs before the null check so a reused row never keeps the previous file's
        // text, icons, check or overlay.
        clearViewHolder(viewHolder);
        if (item == null) {
            return convertView;
        }

        viewHolder.layout.setChecked(fetcher.isChecked(position));
        viewHolder.nameText.setText(item.getFileName());
        viewHolder.dateText.setText(item.getConvertedUpdateDate());

        viewHolder.separator.setVisibility(View.VISIBLE);
        viewHolder.sizeText.setText(FileSizeUtils.getReadableFileSize(item.getFileSize()));

        if (item.isProtected()) {
            viewHolder.thumbnailProtectIcon.setVisibility(View.VISIBLE);
        }

        Uri uri = null;
        if (item.isThumbnail()) {
            // Only items flagged as having a thumbnail get a URI; the resize type is chosen from
            // the thumbnail view's current width.
            uri = ThumbnailUriBuilder.build(item, ThumbnailType.getResizeType(viewHolder.thumbnail.getWidth()));
        }
        // The request carries both the image view and the file icon view, and the uri stays null
        // for items without a thumbnail.
        ThumbnailRequest request = new ThumbnailRequest(uri, item.getFileName(), null, viewHolder.thumbnail, viewHolder.fileIconView);
        ThumbnailLoader.loadThumbnail(context, request);

        // Both calls run after the null check above, so updateDimmedState can read the item again
        // without guarding it.
        updateDimmedState(viewHolder, position);
        updateCheckImage(viewHolder.checkImage);
        return convertView;
    }

    protected void setViewMode(final ListMode viewMode) {
        this.viewMode = viewMode;
    }

    protected ListMode getViewMode() {
        return this.viewMode;
    }

    /**
     * Puts every row widget back to its empty state: texts set to null, thumbnail drawable
     * removed, check cleared, separator, icons, overlay and check mark hidden, name visible.
     */
    private void clearViewHolder(final ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        viewHolder.nameText.setVisibility(View.VISIBLE);
        viewHolder.nameText.setText(null);
        viewHolder.thumbnail.setImageDrawable(null);
        viewHolder.layout.setChecked(false);
        viewHolder.dateText.setText(null);
        viewHolder.separator.setVisibility(View.GONE);
        viewHolder.sizeText.setText(null);
        viewHolder.thumbnailProtectIcon.setVisibility(View.GONE);
        viewHolder.thumbnailFileLinkIcon.setVisibility(View.GONE);
        viewHolder.dimmedText.setText(null);
        viewHolder.dimmedLayout.setVisibility(View.GONE);
        viewHolder.checkImage.setVisibility(View.GONE);
    }

    private void updateDimmedState(final ViewHolder viewHolder, final int position) {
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

    private void updateCheckImage(final ImageView checkImage) {
        // The check mark appears in every mode other than normal.
        if (viewMode.isNormalMode()) {
            checkImage.setVisibility(View.GONE);
        } else {
            checkImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Widgets of one row, found by ButterKnife in the constructor and kept as the row's tag for
     * reuse.
     */
    class ViewHolder {

        @BindView(R.id.document_list_item_layout)
        CheckableRelativeLayout layout;

        @BindView(R.id.document_thumbnail_image)
        ThumbnailImageView thumbnail;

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

        @BindView(R.id.document_thumbnail_icon)
        ImageView fileIconView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
