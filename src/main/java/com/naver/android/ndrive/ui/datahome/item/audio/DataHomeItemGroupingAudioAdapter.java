/*
 * Draws audio rows for a grouped home list with sticky section headers, using the context,
 * inflater, itemFetcher, mode and thumbnail helpers inherited from DataHomeItemBaseAdapter.
 * getHeaderTitle maps four group ids to their title strings. getView reuses rows through the tag
 * ViewHolder, asks itemFetcher to fetch the position, then looks up both the item and the group
 * fetcher that owns it. Checked state is read from that group fetcher at getFetcherIndex(position)
 * rather than at the raw list position. Rows without an item or an owning fetcher are blanked;
 * otherwise they are filled and dimmed the same way as in the plain list adapter.
 */
package com.naver.android.ndrive.ui.datahome.item.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.datahome.item.DataHomeItemBaseAdapter;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.naver.android.ndrive.ui.widget.stickygridheader.StickyHeaderAdapter;
import com.nhn.android.ndrive.R;

import app.common.core.base.ActivityContext;
import app.common.core.data.content.fetcher.BaseItemFetcher;
import app.common.core.data.content.model.card.file.CardFileItem;
import app.common.core.data.util.FileSizeUtils;
import logging.trace.Logger2;

/**
 * 홈 오디오
 * 전체 > 오디오 (그룹핑)
 */
public class DataHomeItemGroupingAudioAdapter extends DataHomeItemBaseAdapter implements StickyHeaderAdapter {
    private static final String TAG = DataHomeItemGroupingAudioAdapter.class.getSimpleName();

    public DataHomeItemGroupingAudioAdapter(Context context) {
        super(context);
    }

    /**
     * Groups other than these four have no title and get null.
     */
    @Override
    public String getHeaderTitle(GroupId myGroupId) {

        switch (myGroupId) {
            case GROUP_ID_TOTAL:
                return context.getResources().getString(R.string.datahome_items_1depth_audio_total_title);
            case GROUP_ID_OPENED:
                return context.getResources().getString(R.string.datahome_items_1depth_audio_opend_title);
            case GROUP_ID_MY:
                return context.getResources().getString(R.string.datahome_items_1depth_audio_my_title);
            case GROUP_ID_RECENT:
                return context.getResources().getString(R.string.datahome_items_1depth_audio_recent_title);
            default:
                return null;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DataHomeItemGroupingAudioAdapter.ViewHolder holder;

        // Reuse depends on the tag holding this class's ViewHolder; any other row is replaced by a
        // freshly inflated and tagged one.
        if (view != null && view.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.datahome_item_audio_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // context is cast to ActivityContext here, so the adapter must be built with a context of
        // that type, or drawing a row throws ClassCastException.
        itemFetcher.fetch((ActivityContext) context, position);

        CardFileItem cardFileItem = getItem(position);
        BaseItemFetcher fetcher = getFetcher(position);

        // Both are needed: the item for its fields, and its fetcher for the checked state. Either
        // one missing blanks the row so stale data from a recycled row is not shown.
        if(cardFileItem == null || fetcher == null) {
            Logger2.d("item cannot find");
            resetViewHolder(holder);
            return view;
        }

        // 선택 여부
        holder.layout.setChecked(fetcher.isChecked(getFetcherIndex(position)));

        // 파일명
        holder.title.setText(cardFileItem.getFileName());

        // The grouping screen shows the creation date, while the plain list shows the update date.
        holder.dateTime.setText(cardFileItem.getConvertedCreateDate());

        // 날짜 - 용량 구분자
        holder.secondSeparator.setVisibility(View.VISIBLE);

        // 용량
        holder.fileSize.setText(FileSizeUtils.getReadableFileSize(cardFileItem.getFileSize()));

        // Dimmed 처리
        updateDimmed(position, holder);

        if (mode.isNormalMode()) {
            holder.checkImage.setVisibility(View.GONE);
        } else {
            holder.checkImage.setVisibility(View.VISIBLE);
        }

        // The thumbnail is loaded last, after all text and overlays are set; the inherited helper
        // decides between the image and the placeholder icon.
        loadThumbnail(holder.thumbnail, holder.thumbnailIcon, cardFileItem);

        return view;
    }

    /**
     * Protected so subclasses can blank a row; a null holder is ignored. artist and firstSeparator
     * are left as inflated.
     */
    protected void resetViewHolder(ViewHolder holder) {
        if(holder == null) {
            return;
        }

        showPlaceholderIcon(holder.thumbnail, holder.thumbnailIcon);

        holder.layout.setChecked(false);
        holder.title.setText(null);
        holder.dateTime.setText(null);

        // 날짜 - 용량 구분자
        holder.secondSeparator.setVisibility(View.GONE);

        // 용량
        holder.fileSize.setText(null);

        // Dimmed 처리
        holder.dimmedText.setText(null);
        holder.dimmedLayout.setVisibility(View.GONE);

        holder.checkImage.setVisibility(View.GONE);
    }

    private void updateDimmed(int position, DataHomeItemGroupingAudioAdapter.ViewHolder holder) {

        CardFileItem cardFileItem = getItem(position);
        // 미업로드
        if (!cardFileItem.isUploaded()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.datahome_item_uploading_dimmed);
            // 감염 파일
        } else if (cardFileItem.hasVirus()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.item_virus_dimmed);
            // 저작권 파일
        } else if (cardFileItem.hasCopyright()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.item_copyright_dimmed);
        } else {
            holder.dimmedLayout.setVisibility(View.GONE);
            holder.dimmedText.setText(null);
        }
    }

    /**
     * Protected so subclasses in the same hierarchy can pass it to resetViewHolder.
     */
    protected class ViewHolder {
        @BindView(R.id.audio_list_item_layout)
        CheckableRelativeLayout layout;

        @BindView(R.id.audio_thumbnail_image)
        ThumbnailImageView thumbnail;

        @BindView(R.id.thumbnail_icon_view)
        ImageView thumbnailIcon;

        @BindView(R.id.audio_file_name_text)
        TextView title;

        @BindView(R.id.audio_artist_text)
        TextView artist;

        @BindView(R.id.first_separator)
        View firstSeparator;

        @BindView(R.id.audio_file_date_text)
        TextView dateTime;

        @BindView(R.id.second_separator)
        View secondSeparator;

        @BindView(R.id.audio_file_size_text)
        TextView fileSize;

        @BindView(R.id.dimmed_layout)
        ViewGroup dimmedLayout;

        @BindView(R.id.dimmed_text)
        TextView dimmedText;

        @BindView(R.id.audio_check_image)
        ImageView checkImage;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
