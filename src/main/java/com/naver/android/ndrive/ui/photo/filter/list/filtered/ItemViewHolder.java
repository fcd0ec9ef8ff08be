/*
 * Caches the views of one photo or video cell on the row view's tag: the thumbnail, GIF, favorite,
 * dimmed and video-duration views, and a checkable mark over a background. check, uncheck and
 * makeUncheckable set the mark and background for the three selection states.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

public class ItemViewHolder {

    @BindView(R.id.thumbnail) SquareImageView thumbnail;
    @BindView(R.id.gif_type_view) TextView gifTypeView;
    @BindView(R.id.favorite_type_view) View favoriteTypeView;
    @BindView(R.id.dimmed_layout) View dimmedLayout;
    @BindView(R.id.dimmed_text) TextView dimmedText;
    @BindView(R.id.video_duration_layout) View videoDurationLayout;
    @BindView(R.id.video_duration_text) TextView videoDuration;
    @BindView(R.id.check_background_image) SquareImageView checkBackground;
    @BindView(R.id.checkable_image) CheckableImageView checkButton;

    public static ItemViewHolder getInstance(View convertView) {
        ItemViewHolder holder;

        // A tag of another type is dropped in favour of a new holder bound to this view.
        if (convertView.getTag() != null && convertView.getTag() instanceof ItemViewHolder) {
            holder = (ItemViewHolder) convertView.getTag();

        } else {
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }

    ItemViewHolder(View view) {
        // Fills all nine annotated fields from view; a missing id stops the binding.
        ButterKnife.bind(this, view);
    }

    /**
     * Selected: the mark is shown checked and the background is visible.
     */
    public void check() {
        checkButton.setVisibility(View.VISIBLE);
        checkButton.setChecked(true);
        checkBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the mark and background; the checked flag of the mark stays as it was.
     */
    public void makeUncheckable() {
        checkButton.setVisibility(View.GONE);
        checkBackground.setVisibility(View.GONE);
    }

    /**
     * Unselected: the mark is still shown, but unchecked and without the background.
     */
    public void uncheck() {
        checkButton.setVisibility(View.VISIBLE);
        checkButton.setChecked(false);
        checkBackground.setVisibility(View.GONE);
    }
}
