/*
 * Supplies rows for a plain list of audio files read from an ItemFetcher, which must hold only
 * CardFileItem objects because getItem casts to that type. getView reuses a row's ViewHolder
 * through the view tag and asks the fetcher to fetch the position. It then either blanks the row
 * when the item is not yet available, or fills in the thumbnail, checked state, name, date, size,
 * dimmed overlay and check mark. The fetcher and the list mode are set from outside; swapping the
 * fetcher redraws the list, but setMode does not, so rows keep their old check mark until the list
 * next redraws.
 */
package com.naver.android.ndrive.ui.datahome.item.audio;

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
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

import app.common.core.base.ActivityContext;
import app.common.core.data.mode.ListMode;
import app.common.core.data.content.fetcher.home.item.ItemFetcher;
import app.common.core.data.content.model.card.file.CardFileItem;
import app.common.core.data.image.cache.ThumbnailCache;
import app.common.core.data.util.FileSizeUtils;
import logging.trace.Logger2;

/**
 * 홈 데이터 > 오디오 > 전체 오디오 조회 (리스트)
 */
public class DataHomeItemAudioListAdapter extends BaseAdapter {

    private static final String TAG = DataHomeItemAudioListAdapter.class.getSimpleName();
    /**
     * Used to inflate rows, to start Glide loads and as the argument to every fetch call.
     */
    private final ActivityContext context;
    private LayoutInflater inflater;
    /**
     * Source of items and checked state; while it is null the adapter reports zero rows.
     */
    private ItemFetcher fetcher;
    /**
     * NORMAL hides the check mark on every row; any other mode shows it.
     */
    private ListMode mode = ListMode.NORMAL;

    public DataHomeItemAudioListAdapter(ActivityContext context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * @param fetcher 반드시 CardFileItem 만 있는 fetcher 여야 함
     */
    protected void setFetcher(ItemFetcher fetcher) {
        // Only replacing an existing fetcher calls notifyDataSetChanged; the first assignment just
        // stores it, and the list picks it up the next time it asks for getCount.
        if (this.fetcher != null) {
            this.fetcher = fetcher;
            Logger2.d("refresh fetcher");
            notifyDataSetChanged();
        } else {
            this.fetcher = fetcher;
        }
    }

    @Override
    public int getCount() {
        return fetcher == null ? 0 : fetcher.getItemCount();
    }

    @Override
    public CardFileItem getItem(int position) {
        // Returns null when there is no fetcher; an item of another type makes the cast throw
        // ClassCastException.
        return fetcher == null ? null : (CardFileItem) fetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a slot rather than a particular file.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger2.d("getView - " + position);

        ViewHolder holder;

        // A recycled row is reused only if its tag holds this adapter's ViewHolder; otherwise a
        // fresh row is inflated and tagged so later calls can reuse it.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.datahome_item_audio_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Asks the fetcher to load this position before reading it. The item read next can still
        // be null if its data has not arrived. A fetcher is assumed here because getCount is zero
        // without one, so getView is not reached.
        fetcher.fetch(context, position);

        CardFileItem item = getItem(position);

        // A missing item blanks every field, so a recycled row never keeps showing the previous
        // file's data.
        if (item == null) {
            resetViewHolder(holder);
            return convertView;
        }

        Logger2.d("getView - " + position + " draw");

        // 썸네일 이미지
        loadThumbnail(holder.thumbnail, holder.iconDrawView, item);

        // 선택 여부
        holder.layout.setChecked(fetcher.isChecked(position));

        // 파일명
        holder.title.setText(item.getFileName());

        // The list shows the update date, while the grouping adapter shows the creation date.
        holder.dateTime.setText(item.getConvertedUpdateDate());

        // 날짜 - 용량 구분자
        holder.secondSeparator.setVisibility(View.VISIBLE);

        // 용량
        holder.fileSize.setText(FileSizeUtils.getReadableFileSize(item.getFileSize()));

        // Dimmed 처리
        updateDimmed(position, holder);

        // Set on every draw, because a recycled row may carry the other mode's visibility.
        if (mode.isNormalMode()) {
            holder.checkImage.setVisibility(View.GONE);
        } else {
            holder.checkImage.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    protected void setMode(ListMode mode) {
        this.mode = mode;
    }

    protected ListMode getMode() {
        return mode;
    }

    /**
     * Blanks every field that getView fills. artist and firstSeparator are left as inflated on
     * both paths.
     */
    private void resetViewHolder(ViewHolder holder) {
        if (holder == null) {
            return;
        }

        showPlaceholderIcon(holder.thumbnail, holder.iconDrawView);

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

    /**
     * INVISIBLE keeps the thumbnail's space in the layout while the generic audio file icon is
     * shown in its place through Glide.
     */
    private void showPlaceholderIcon(ImageView imageView, ImageView iconView) {
        imageView.setVisibility(View.INVISIBLE);
        iconView.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(R.drawable.file_icon_mp3)
                .into(iconView);
    }

    /**
     * Items with a thumbnail get a centre-cropped image whose size type is chosen from the view's
     * current width. ProfileSignature, built from the URI string, becomes part of Glide's cache
     * key, and ThumbnailCache.get(imageView) supplies the load target. Items without a thumbnail
     * fall back to the placeholder icon.
     */
    private void loadThumbnail(final ImageView imageView, final ImageView iconView, CardFileItem item) {
        if(item.hasThumbnail()) {
            iconView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            Uri uri = ThumbnailUriBuilder.build(item, ThumbnailType.getResizeType(imageView.getWidth()));
            Glide.with(context).load(uri)
                    .signature(new ProfileSignature(context, uri.toString()))
                    .centerCrop()
                    .into(ThumbnailCache.get(imageView));
        } else {
            showPlaceholderIcon(imageView, iconView);
        }
    }

    private void updateDimmed(int position, ViewHolder holder) {

        CardFileItem item = getItem(position);
        // 미업로드
        if (!item.isUploaded()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.datahome_item_uploading_dimmed);
            // 감염 파일
        } else if (item.hasVirus()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.item_virus_dimmed);
            // 저작권 파일
        } else if (item.hasCopyright()) {
            holder.dimmedLayout.setVisibility(View.VISIBLE);
            holder.dimmedText.setText(R.string.item_copyright_dimmed);
        } else {
            // Clearing both the overlay and its text matters for recycled rows that were dimmed
            // before.
            holder.dimmedLayout.setVisibility(View.GONE);
            holder.dimmedText.setText(null);
        }
    }

    /**
     * Cached child views of one row, kept in the row's tag; its fields are filled by id when the
     * holder is built.
     */
    class ViewHolder {
        @BindView(R.id.audio_list_item_layout)
        CheckableRelativeLayout layout;

        @BindView(R.id.audio_thumbnail_image)
        ThumbnailImageView thumbnail;

        @BindView(R.id.thumbnail_icon_view)
        ImageView iconDrawView;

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

        public ViewHolder(View view) {
            // Fills every annotated field from the row by its id; a row without one of these ids
            // makes binding throw.
            ButterKnife.bind(this, view);
        }
    }
}
