/*
 * Renders the media cells of a together detail grid, reading count, items, checked state and
 * thumbnails from the TogetherDetailPresenter; the only state it holds itself is the current
 * ListMode. Each getView reuses or creates a ViewHolder and then picks one of three looks. Audio
 * cells get a colored backdrop, a drive thumbnail and the file name; other media get a cropped
 * thumbnail and a GIF badge when the path ends in .gif; a missing item shows a loading image.
 * Check marks appear only outside normal mode, and the running time is applied last so that it can
 * hide the GIF badge again; after binding, the presenter is asked to fetch that position.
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
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.data.model.together.TogetherMediaItem;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.naver.android.ndrive.ui.widget.collageview.CollageItem;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class TogetherDetailGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter starts in normal mode; setListMode changes the field but does not notify the
     * grid, so callers must refresh it before visible cells change.
     */
    private ListMode listMode = ListMode.NORMAL;
    private TogetherDetailPresenter presenter;

    public TogetherDetailGridAdapter(Context context, TogetherDetailPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public TogetherMediaItem getItem(int position) {
        return presenter.getItem(position);
    }

    @Override
    public int getCount() {
        return presenter.getCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ListMode getListMode() {
        return listMode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_together_detail_grid, null);
            if (convertView == null) {
                return null;
            }
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }

        TogetherMediaItem data = getItem(position);
        if (data != null) {
            if (data.isAudio()) {
                h.gifTypeView.setVisibility(View.GONE);
                h.thumbnailImage.setVisibility(View.VISIBLE);

                h.audioThumbnail.setVisibility(View.VISIBLE);
                // Each audio item supplies its own color string, and Color.parseColor throws on a
                // string it cannot parse.
                h.audioThumbnail.setBackgroundColor(Color.parseColor(data.getRandomColorForAudio()));

                // h is assigned in two branches and so is not effectively final; this copy lets
                // the lambda capture it.
                final ViewHolder audioHolder = h;
                presenter.loadDriveThumbnail(context, data, h.thumbnailImage, (placeholder) -> {
                    applyAudioOverlay(audioHolder, placeholder);
                }, null);

                // FilenameUtils.getName keeps only the last path segment, so "/music/song.mp3"
                // shows as "song.mp3".
                h.audioTitle.setText(FilenameUtils.getName(data.getHref()));
                h.audioTitle.setVisibility(View.VISIBLE);
            } else {
                int visibility = View.GONE;
                // The comparison ignores case, so both "a.GIF" and "a.gif" show the badge;
                // bindRunningTime may hide it again for video or audio.
                if (StringUtils.equalsIgnoreCase(FilenameUtils.getExtension(data.getHref()), "gif")) {
                    visibility = View.VISIBLE;
                }

                h.gifTypeView.setVisibility(visibility);
                h.audioTitle.setVisibility(View.GONE);
                h.audioThumbnail.setVisibility(View.GONE);

                presenter.requestCroppedThumbnail(data, h.thumbnailImage);
            }

            if (listMode.isNormalMode()) {
                h.checkImage.setVisibility(View.GONE);
                h.checkBackgroundImage.setVisibility(View.GONE);
            } else {
                h.checkImage.setVisibility(View.VISIBLE);
                h.checkImage.setChecked(presenter.isChecked(position));
                // The dimmed background follows the check state, so a recycled cell loses the
                // shading of an earlier selection.
                if (presenter.isChecked(position)) {
                    h.checkBackgroundImage.setVisibility(View.VISIBLE);
                } else {
                    h.checkBackgroundImage.setVisibility(View.GONE);
                }
            }

            if(data.getCommentsTotalCount() > 0){
                h.commentLayout.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns the count into text, so 3 becomes "3";
                // setText given an int would instead treat it as a string resource id.
                h.commentCount.setText(data.getCommentsTotalCount() + "");
            } else {
                h.commentLayout.setVisibility(View.GONE);
            }
        } else {
            // An item that has not loaded yet resets every overlay, so a recycled cell shows only
            // the loading image, stretched to fit.
            h.checkBackgroundImage.setVisibility(View.GONE);
            h.thumbnailImage.setImageResource(R.drawable.image_loading);
            h.thumbnailImage.setScaleType(ImageView.ScaleType.FIT_XY);
            h.checkImage.setVisibility(View.GONE);
            h.gifTypeView.setVisibility(View.GONE);
            h.audioTitle.setVisibility(View.GONE);
            h.audioThumbnail.setVisibility(View.GONE);
            h.commentLayout.setVisibility(View.GONE);
        }

        // This also runs for null items, in which case the running time is hidden.
        bindRunningTime(data, h);
        // It is called for every bound position, including ones already loaded; what it requests
        // is up to the presenter.
        presenter.fetch(position);

        return convertView;
    }

    /**
     * Shows the running time for video and audio cells in both list modes, and the video icon only
     * for video in normal mode; every other cell loses both. It also hides the GIF badge for these
     * media, so it must run after the GIF check in getView.
     */
    private void bindRunningTime(CollageItem collageItem, ViewHolder holder) {
        holder.videoIcon.setVisibility(View.GONE);
        if (collageItem != null && (collageItem.isVideo() || collageItem.isAudio())) {
            holder.gifTypeView.setVisibility(View.GONE);

            if (listMode.isNormalMode()) {
                // used for normalview.
                holder.runningTimeText.setVisibility(View.VISIBLE);
                if (collageItem.isVideo()) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                }
                holder.runningTimeText.setText(collageItem.getRunningTime());
            } else {
                holder.runningTimeText.setVisibility(View.VISIBLE);
                holder.runningTimeText.setText(collageItem.getRunningTime());
            }
        } else {
            holder.runningTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the per-item audio backdrop color with a fixed color once the drive thumbnail
     * callback fires for that holder.
     */
    private static void applyAudioOverlay(ViewHolder holder, Drawable audioBackgroundImage) {
        holder.audioThumbnail.setBackgroundColor(Color.parseColor("#80000000"));
    }

    public void setListMode(ListMode listMode) {
        this.listMode = listMode;
    }

    class ViewHolder {

        @BindView(R.id.thumbnail_image)
        SquareImageView thumbnailImage;

        @BindView(R.id.gif_type_text)
        TextView gifTypeView;

        @BindView(R.id.audio_thumbnail)
        SquareImageView audioThumbnail;

        @BindView(R.id.check_background_image)
        ImageView checkBackgroundImage;

        @BindView(R.id.check_image)
        CheckableImageView checkImage;

        @BindView(R.id.commentLayout)
        View commentLayout;

        @BindView(R.id.comment_count)
        TextView commentCount;

        // normal mode, ic_video thumbnail icon
        @BindView(R.id.video_icon)
        ImageView videoIcon;

        // normal mode, check mode, running time
        @BindView(R.id.running_time_text)
        TextView runningTimeText;

        @BindView(R.id.audio_title)
        TextView audioTitle;

        /**
         * Binds the fields to the cell's views, so all ten ids must exist in the cell layout.
         */
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }
}
