/*
 * Shows a flat list of shared items as rows of three cells each, taking all of its data from the
 * presenter. getView maps row r to item indices 3r, 3r+1 and 3r+2 and asks the presenter to fetch
 * each one. It then fills the three cells through bindItem, which handles image, audio, gif and
 * comment state, and through bindVideoInfo, which handles running time. Thumbnails load through
 * presenter calls whose callbacks adjust the cell when loading reports back. Tapping a filled cell
 * logs an event and asks the presenter to open the viewer at that item's flat index.
 */
package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.data.model.together.TogetherItem2;
import com.naver.android.ndrive.nds.ActionType;
import com.naver.android.ndrive.nds.EventLabel;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.naver.android.ndrive.ui.widget.collageview.CollageItem;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class TogetherGridAdapter extends BaseAdapter {

    private static final ScreenName SCREEN_NAME = ScreenName.TOGETHER;

    /**
     * Used for inflation, thumbnail loading and resources. It is held for the adapter's whole
     * lifetime.
     */
    private final Context context;

    /**
     * Source of the item count and the items. getCount and getView use it unchecked, so it must be
     * non-null; only the click handler checks it.
     */
    private TogetherGridPresenter presenter;

    /**
     * Caches the twenty-four row views so a recycled row skips the lookups. It is stored in the
     * row's tag.
     */
    class ViewHolder {
        @BindView(R.id.image_1)
        SquareImageView image1;

        @BindView(R.id.image_2)
        SquareImageView image2;

        @BindView(R.id.image_3)
        SquareImageView image3;

        @BindView(R.id.gif_type_1)
        TextView gifTypeView1;

        @BindView(R.id.gif_type_2)
        TextView gifTypeView2;

        @BindView(R.id.gif_type_3)
        TextView gifTypeView3;

        @BindView(R.id.audio_background_1)
        SquareImageView audioBackgound1;

        @BindView(R.id.audio_background_2)
        SquareImageView audioBackgound2;

        @BindView(R.id.audio_background_3)
        SquareImageView audioBackgound3;

        @BindView(R.id.audio_title_1)
        TextView audioTitle1;

        @BindView(R.id.audio_title_2)
        TextView audioTitle2;

        @BindView(R.id.audio_title_3)
        TextView audioTitle3;

        @BindView(R.id.comment_layout_1)
        View commentLayout1;

        @BindView(R.id.comment_layout_2)
        View commentLayout2;

        @BindView(R.id.comment_layout_3)
        View commentLayout3;

        @BindView(R.id.comment_count_1)
        TextView commentCount1;

        @BindView(R.id.comment_count_2)
        TextView commentCount2;

        @BindView(R.id.comment_count_3)
        TextView commentCount3;

        @BindView(R.id.video_icon_1)
        ImageView videoIcon1;

        @BindView(R.id.video_running_time_1)
        TextView runningTimeText1;

        @BindView(R.id.video_icon_2)
        ImageView videoIcon2;

        @BindView(R.id.video_running_time_2)
        TextView runningTimeText2;

        @BindView(R.id.video_icon_3)
        ImageView videoIcon3;

        @BindView(R.id.video_running_time_3)
        TextView runningTimeText3;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public TogetherGridAdapter(Context context, TogetherGridPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Row count is the item count divided by three, rounded up. For example, 7 items give (7+2)/3
     * = 3 rows, 6 give 2, and 0 give 0.
     */
    @Override
    public int getCount() {
        return (presenter.getImageFetcherCount() + 2) / 3;
    }

    /**
     * Position here is a flat item index, not a row index; that is how getView calls it.
     */
    @Override
    public TogetherItem2 getItem(int position) {
        return presenter.getImageItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is none to recycle. The holder goes in the tag so
        // later calls can reuse it.
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the layout params on the row root in the XML are not
            // applied.
            view = inflater.inflate(R.layout.together_grid_item1, null);
            if (view == null) {
                return null;
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }

        // For example, row 2 covers items 6, 7 and 8.
        int imageIndex = position * 3;

        // Called for all three indices, even past the end of the data. The count check in bindItem
        // hides such cells.
        presenter.fetchImageFetcher(imageIndex);
        presenter.fetchImageFetcher(imageIndex + 1);
        presenter.fetchImageFetcher(imageIndex + 2);

        // you need the common photo object associated with this view
        final TogetherItem2 item1 = this.getItem(imageIndex);
        final TogetherItem2 item2 = this.getItem(imageIndex + 1);
        final TogetherItem2 item3 = this.getItem(imageIndex + 2);

        bindItem(item1, viewHolder.commentLayout1, viewHolder.commentCount1, viewHolder.image1,
            viewHolder.audioBackgound1, viewHolder.audioTitle1, viewHolder.gifTypeView1, imageIndex);
        bindItem(item2, viewHolder.commentLayout2, viewHolder.commentCount2, viewHolder.image2,
            viewHolder.audioBackgound2, viewHolder.audioTitle2, viewHolder.gifTypeView2, imageIndex + 1);
        bindItem(item3, viewHolder.commentLayout3, viewHolder.commentCount3, viewHolder.image3,
            viewHolder.audioBackgound3, viewHolder.audioTitle3, viewHolder.gifTypeView3, imageIndex + 2);

        // Runs after bindItem for each cell. It is the only place that sets the running time and
        // the video icon.
        bindVideoInfo(item1, viewHolder.runningTimeText1, viewHolder.videoIcon1);
        bindVideoInfo(item2, viewHolder.runningTimeText2, viewHolder.videoIcon2);
        bindVideoInfo(item3, viewHolder.runningTimeText3, viewHolder.videoIcon3);

        return view;
    }

    /**
     * Position is the flat item index. A cell is filled only when the item exists and the index is
     * below the item count. With 7 items, row 2 fills index 6 and hides 7 and 8.
     */
    private void bindItem(final TogetherItem2 item, View commentLayout, TextView commentCount,
                          final SquareImageView imageView, final SquareImageView audioBackgroundView,
                          TextView audioTitle, final TextView gifTypeView, final int position) {
        if (item != null && presenter.getImageFetcherCount() > position) {
            imageView.setVisibility(View.VISIBLE);

            if (item.isAudio()) {
                gifTypeView.setVisibility(View.GONE);
                audioBackgroundView.setVisibility(View.VISIBLE);
                // Shows the item's random colour at once, before the thumbnail load reports back.
                audioBackgroundView.setBackgroundColor(Color.parseColor(item.getRandomColorForAudio()));
                // The first callback receives a Drawable and switches the background to a fixed
                // colour. The second takes no argument and restores the item's random colour.
                presenter.loadDriveThumbnail(context, item, imageView, aVoid -> showAudioBackground(audioBackgroundView, aVoid),
                    () -> setAudioColor(audioBackgroundView, item));

                audioTitle.setText(FilenameUtils.getName(item.getHref()));
                audioTitle.setVisibility(View.VISIBLE);

            } else {
                // INVISIBLE, unlike GONE, keeps the background's space in the cell layout.
                audioBackgroundView.setVisibility(View.INVISIBLE);
                audioTitle.setVisibility(View.GONE);

                // The gif label shows when the href's extension matches gif in any case. So
                // "a/b.GIF" shows it and "a/b.png" hides it.
                String extension = FilenameUtils.getExtension(item.getHref());
                gifTypeView.setVisibility(StringUtils.equalsIgnoreCase(extension, "gif") ? View.VISIBLE : View.GONE);

                // The drawable id goes to the presenter together with the callback. That callback
                // applies the same drawable as background and sets FIT_XY scaling.
                presenter.requestCroppedThumbnail(item, imageView, () -> applyThumbnailCrop(imageView), R.drawable.mycabinet_input_photo);
            }

            // The listener captures the flat index, so it is replaced each time a recycled row is
            // bound.
            imageView.setOnClickListener(view -> onThumbnailClick(position, view));

            if (item.getCommentCount() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
                // String concatenation turns the count into text. A count of 0 or less hides the
                // layout instead.
                commentCount.setText("" + item.getCommentCount());
            } else {
                commentLayout.setVisibility(View.GONE);
            }
        } else {
            // Recycled rows keep the previous cell's drawable and listener, so both are cleared
            // here. Without this, an empty cell could show an old image and open the wrong item.
            imageView.setVisibility(View.INVISIBLE);
            audioBackgroundView.setVisibility(View.INVISIBLE);
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            gifTypeView.setVisibility(View.GONE);
            audioTitle.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the running time for video and audio items and hides it for everything else, including
     * null. The type icon is hidden in both branches.
     */
    private void bindVideoInfo(CollageItem item, TextView tvRunningTime, ImageView typeIcon) {
        if (item != null && (item.isVideo() || item.isAudio())) {
            tvRunningTime.setVisibility(View.VISIBLE);
            tvRunningTime.setText(item.getRunningTime());
            typeIcon.setVisibility(View.GONE);
        } else {
            tvRunningTime.setVisibility(View.GONE);
            typeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The drawable argument is not read. Only the visibility and a fixed background colour change.
     */
    private static void showAudioBackground(SquareImageView audioView, Drawable drawable) {
        audioView.setVisibility(View.VISIBLE);
        audioView.setBackgroundColor(Color.parseColor("#80000000"));
    }

    private static void setAudioColor(SquareImageView audioView, TogetherItem2 item) {
        audioView.setVisibility(View.VISIBLE);
        audioView.setBackgroundColor(Color.parseColor(item.getRandomColorForAudio()));
    }

    /**
     * Sets FIT_XY scaling and puts the placeholder drawable as the background behind the
     * thumbnail.
     */
    private void applyThumbnailCrop(SquareImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackground(context.getResources().getDrawable(R.drawable.mycabinet_input_photo));
    }

    /**
     * Logs the tap before opening the viewer, so the event is recorded even when presenter is
     * null.
     */
    private void onThumbnailClick(int position, View v) {
        NdsTracker.event(SCREEN_NAME, EventLabel.NOR_GRID, ActionType.TAP);
        if (presenter != null) {
            presenter.startPhotoViewerImageItem(position);
        }
    }

    /**
     * Always false. An AdapterView using this adapter therefore never switches to its empty view
     * on its own, even with zero rows.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
