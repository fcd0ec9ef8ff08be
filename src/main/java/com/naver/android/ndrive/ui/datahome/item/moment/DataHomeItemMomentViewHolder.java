/*
 * Fills one card of a data-home list with a tagged group of images, called a moment, and routes
 * taps on it to an ItemClickListener. bindView does all the work for the item. It sets the image
 * count, the date range and the title. It picks the image area from the catalog type: a collage
 * for "event", or a single view that shows one frame of a sequence for "animation". It also sets
 * the edit-mode selection marks and attaches click handlers. The handlers capture the bind-time
 * mode and selection, so they are replaced on every bind. The sequence frame index lives in the
 * holder and can advance from one bind to the next.
 */
package com.naver.android.ndrive.ui.datahome.item.moment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.widget.CustomHeightImageView;
import com.naver.android.ndrive.ui.widget.collageview.MediaItemCollageWrapper;
import com.nhn.android.ndrive.R;

import app.shared.android.lib.mode.ListMode;
import app.shared.android.lib.data.model.tag.ImageItem;
import app.shared.android.lib.data.model.tag.NameTagItem;
import app.shared.android.lib.util.AlbumDetailPresenter;
import app.shared.android.lib.util.ImageLoader;
import logging.base.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class DataHomeItemMomentViewHolder extends RecyclerView.ViewHolder {
    static public String TAG = DataHomeItemMomentViewHolder.class.getSimpleName();

    @BindView(R.id.moment_card_view)
    View holeView;
    @BindView(R.id.cluster_editmode_select_layout)
    View selectedView;
    @BindView(R.id.title_info)
    TextView titleInfo;
    @BindView(R.id.title_info_for_animation)
    TextView titleInfoForAnimation;
    @BindView(R.id.cluster_editmode_unselect)
    ImageView unSelectedView;
    @BindView(R.id.date_info)
    TextView dateInfo;
    @BindView(R.id.sequential_image_view)
    CustomHeightImageView sequentialImageView;
    @BindView(R.id.count_text_view)
    TextView countTextView;

    private int cachedPosition = -1;
    private int sequentialIndex;
    private Context context;
    private String dateText;

    /**
     * Callback for taps on the card. position is the holder's adapter position; subPos is the
     * tapped collage tile, or 0 when the whole card or the sequence image was tapped.
     */
    public interface ItemClickListener {
        /**
         * 아이템을 클릭했을때의 이벤트
         *
         * @param position
         * @param subPos
         */
        void onItemClick(int position, int subPos);

        /**
         * 아이템을 롱클릭했을때의 이벤트
         *
         * @param position
         * @param subPos
         */
        void onItemLongCLick(int position, int subPos);
    }


    private ItemClickListener listener;
    protected MediaItemCollageWrapper collageWrapper;

    /**
     * The views are bound before the collage container is wrapped, because bindView relies on both
     * the bound fields and collageWrapper.
     */
    DataHomeItemMomentViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        collageWrapper = new MediaItemCollageWrapper((ViewGroup) itemView.findViewById(R.id.collage_image_view));
    }

    public void bindView(final NameTagItem item, final ListMode listMode, final boolean selected, final boolean isTagHome) {
        // A holder that is not attached to an adapter position is left untouched.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }

        // The sequence view is hidden before the null check, so a recycled holder never keeps
        // showing the frame of the moment it showed before, even when the item is missing.
        if(sequentialImageView != null) {
            Logger.d("]] clear sequential : "+getAdapterPosition());
            sequentialImageView.setVisibility(View.INVISIBLE);
        }

        if (item == null) {
            Logger.d("]] cannot find moment : "+getAdapterPosition());
            return;
        }
        // A null image list counts as 0 images.
        int cnt = 0;
        ArrayList<ImageItem> images = item.getImageList();
        if(images != null) {
            cnt = images.size();
        }
        countTextView.setText(String.format(Locale.getDefault(), "%d", cnt));

        // dateText is refreshed on every bind; without a start date it is cleared.
        if (item.getAlbumStartDate() != null) {
            dateText = formatDateRange(item.getAlbumStartDate(), item.getAlbumEndDate());
            dateInfo.setText(dateText);
        } else {
            dateText = null;
            dateInfo.setText(null);
        }
        // 추억 이름이 없으면 날짜를 center에 표시함
        if( item.getAlbumName() != null && item.getAlbumName().length() >0 ) {
            titleInfo.setText(item.getAlbumName());
            titleInfo.setVisibility(View.VISIBLE);
            titleInfoForAnimation.setVisibility(View.GONE);
            dateInfo.setVisibility(View.VISIBLE);
        } else {
            // With no album name, the date range becomes the centred title, and dateInfo is hidden
            // so the date is not shown twice.
            titleInfoForAnimation.setText(dateText);
            titleInfo.setVisibility(View.GONE);
            titleInfoForAnimation.setVisibility(View.VISIBLE);
            dateInfo.setVisibility(View.GONE);
        }


        // hole item click
        holeView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (view == collageWrapper.getView()) {
                                                return;
                                            }

                                            // In edit mode the marks are flipped from the
                                            // bind-time selection before the listener is told. For
                                            // example, if selected was false, the selected layout
                                            // is shown.
                                            if (listMode.isEditMode()) {
                                                if (selected) {
                                                    selectedView.setVisibility(View.GONE);
                                                    unSelectedView.setVisibility(View.VISIBLE);
                                                } else {
                                                    selectedView.setVisibility(View.VISIBLE);
                                                    unSelectedView.setVisibility(View.GONE);
                                                }
                                            }

                                            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                                                Logger.d("]] holderClickListener : "+getAdapterPosition());
                                                listener.onItemClick(getAdapterPosition(), 0);
                                            }
                                        }
                                    }
        );
        holeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false here lets the long press pass on without being consumed; every
                // other long press is consumed.
                if (v == collageWrapper.getView()) {
                    return false;
                }

                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemLongCLick(getAdapterPosition(), 0);
                }
                return true;
            }
        });

        // 카탈로그 타입에 따라 컬라지 또는 시퀀스 이미지 처리
        if(item.getCatalogType().equals("event")) {
            bindCollageView(item,listMode,selected, isTagHome);
        } else if(item.getCatalogType().equals("animation")) {
            bindSequentialImage(item, isTagHome);
        } else {
            collageWrapper.getView().setVisibility(View.INVISIBLE);
        }

        // The marks are driven only by the mode and the bind-time selection: both are hidden in
        // normal mode, and exactly one is visible in edit mode.
        if (listMode.isNormalMode()) {
            selectedView.setVisibility(View.GONE);
            unSelectedView.setVisibility(View.GONE);
        } else {
            if (selected) {
                selectedView.setVisibility(View.VISIBLE);
                unSelectedView.setVisibility(View.GONE);
            } else {
                selectedView.setVisibility(View.GONE);
                unSelectedView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The listener is read when a tap happens, not when the item is bound. While it is null, taps
     * only change the selection marks.
     */
    void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * With an empty or null image list the collage is hidden.
     */
    private void bindCollageView(final NameTagItem item, final ListMode listMode, final boolean selected, boolean isTagHome) {
        // The sequence view is set to GONE here so that a holder last used for an animation moment
        // does not leave that view in the layout.
        ArrayList<ImageItem> images = item.getImageList();
        if (images != null && images.size() > 0) {
            collageWrapper.setItems(images);
            collageWrapper.getView().setVisibility(View.VISIBLE);
            collageWrapper.drawViews(false);
            sequentialImageView.setVisibility(View.GONE);

            collageWrapper.setItemClickListener(new MediaItemCollageWrapper.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // In normal mode a tile tap reports the tile index. In edit mode it first
                    // flips the selection marks, like a tap on the whole card, and then reports
                    // the same index.
                    if (listMode.isNormalMode()) {
                        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onItemClick(getAdapterPosition(),position);
                        }
                    } else {
                        if (selected) {
                            selectedView.setVisibility(View.GONE);
                            unSelectedView.setVisibility(View.VISIBLE);
                        } else {
                            selectedView.setVisibility(View.VISIBLE);
                            unSelectedView.setVisibility(View.GONE);
                        }

                        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            listener.onItemClick(getAdapterPosition(), position);
                        }
                    }
                }
            });
        } else {
            collageWrapper.getView().setVisibility(View.INVISIBLE);
        }
    }

    private void bindSequentialImage(final NameTagItem item, boolean isTagHome) {
        collageWrapper.getView().setVisibility(View.GONE);
        // 먼저 사용자의 device에 맞는 sequence resize type 을 구함
        ThumbnailType type = ThumbnailType.getResizeType(context, true);

        sequentialImageView.setVisibility(View.VISIBLE);
        ArrayList<ImageItem> images = item.getImageList();
        // 이미지가 1장 이하이면 빈 목록을 사용함
        ArrayList<Uri> uris = new ArrayList<>();

        // Only lists with at least two images fill uris; with 0 or 1 image uris stays empty and
        // no frame is loaded below.
        if( images != null && images.size() > 1 ) {
            uris = new ArrayList<>();
            // 첫번째 이미지를 커버 이미지로 사용함
            ImageItem image = images.get(0);
            // The first image sets the view's size and fixes the orientation that later frames
            // must match.
            sequentialImageView.setImageSize(image.getViewHeight(), image.getViewWidth());
            // sequence 가로 세로 비율 구함 true=가로 가로형, false 세로형
            boolean isLandscape = image.getViewHeight() < image.getViewWidth() ? true : false;
            uris.add(ThumbnailUriBuilder.build(image, type));

            // 2장 부터 rotate 이미지를 위해 등록
            for( int i=1; i < images.size(); i++ ) {
                // 가로 세로형이 같은것만 추가함
                image = images.get(i);
                // A frame is kept only if it has the same orientation as the first image, where
                // height < width means landscape. For example, with a first image of height 400
                // and width 600, a later image of height 800 and width 600 is skipped. A square
                // image counts as portrait.
                if( isLandscape == image.getViewHeight() < image.getViewWidth() ) {
                    uris.add(ThumbnailUriBuilder.build(image, type));
                }
            }
        }
        sequentialImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getAdapterPosition(),0);
                }
            }
        });
        sequentialImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemLongCLick(getAdapterPosition(),0);
                }
                return true;
            }
        });

        // 태그 홈이 아니면 첫번째 이미지부터 표시하고, 범위를 넘으면 index 초기화
        if( !isTagHome || sequentialIndex == 0 ) {
            sequentialIndex = 0;
        } else {
            if (sequentialIndex >= uris.size()) {
                sequentialIndex = 0;
            }
        }
        // Any pending or finished Glide request on the view is cleared before a new one is
        // started, so a recycled view cannot show an image from an earlier load. When there are no
        // frames, the view stays cleared.
        Glide.with(context).clear(sequentialImageView);
        if (!uris.isEmpty()) {
            ImageLoader.loadWithCrossFadeAlways(context, uris.get(sequentialIndex), sequentialImageView, false);
            sequentialIndex++;
        }
    }

    /**
     * Both strings are read as yyyyMMdd. Characters 0–4 are the year, 4–6 the month and 6 onward
     * the day. The start is always written in full with moment_date, and the end is written only
     * with the parts that differ from the start.
     */
    private String formatDateRange(String startDate, String endDate) {
        if (startDate.isEmpty()) {
            return null;
        }
        Date convertedStartDate = AlbumDetailPresenter.parseDate(startDate, Locale.getDefault(), "yyyyMMdd");

        SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat(context.getResources().getString(R.string.moment_date), Locale.getDefault());
        String dateStr = yearMonthDayFormat.format(convertedStartDate);


        // An empty or identical end date gives a single date with no range.
        if (endDate.isEmpty()) {
            return dateStr;
        }

        if (startDate.equals(endDate)) {
            return dateStr;
        }

        Date convertedEndDate = AlbumDetailPresenter.parseDate(endDate, Locale.getDefault(), "yyyyMMdd");

        // The format for the end is chosen by the first field that differs. A different year uses
        // the full format, a different month only uses moment_date_month, and a different day only
        // uses moment_date_day.
        if (!startDate.substring(0, 4).equals(endDate.substring(0, 4))) {
            dateStr += " ~ " + yearMonthDayFormat.format(convertedEndDate);
        } else if (!startDate.substring(4, 6).equals(endDate.substring(4, 6))) {
            SimpleDateFormat monthDayFormat = new SimpleDateFormat(context.getResources().getString(R.string.moment_date_month), Locale.getDefault());
            dateStr += " ~ " + monthDayFormat.format(convertedEndDate);
        } else if (!startDate.substring(6).equals(endDate.substring(6))) {
            SimpleDateFormat dayFormat = new SimpleDateFormat(context.getResources().getString(R.string.moment_date_day), Locale.getDefault());
            dateStr += " ~ " + dayFormat.format(convertedEndDate);
        }
        return dateStr;
    }

}
