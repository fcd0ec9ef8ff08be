/*
 * Row holder for one place in the all-places list. It shows the place name, a grouped file count,
 * a check mark and a cover thumbnail. Taps anywhere on the row are reported through
 * ItemClickListener with the row's adapter position. The listener is set by the caller after
 * construction and must be in place before the row can be tapped.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place.all;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ImageSignature;
import com.naver.android.ndrive.data.model.filter.FilterValue;
import com.naver.android.ndrive.data.model.filter.CoverFileInfo;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

import java.text.DecimalFormat;

final class ListItemViewHolder extends FilterViewHolder {

    @BindView(R.id.root_layout)
    View rootLayout;
    @BindView(R.id.place_cover)
    ImageView placeCover;
    @BindView(R.id.place_name)
    TextView placeName;
    @BindView(R.id.place_count)
    TextView placeCount;
    @BindView(R.id.check_button)
    CheckableImageView checkButton;
    @BindView(R.id.last_line)
    View lastLine;

    /**
     * onRootClick calls this directly, so it must be set before the first tap.
     */
    private ItemClickListener itemClickListener;

    ListItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_place_filter_list_item, parent, false));
        rootLayout.setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View view) {
        // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or the
        // adapter is updating, and the listener receives that value unchanged.
        itemClickListener.onItemClick(getAdapterPosition());
    }

    private void loadCover(CoverFileInfo mediaItem) {
        // The crop type is chosen from the ImageView's current width, which is 0 if bind runs
        // before the view has been laid out.
        Uri coverUri = ImageUrlBuilder.build(mediaItem, ThumbnailType.getCropType(placeCover.getWidth()));
        Glide.with(itemView.getContext())
            .load(coverUri)
            .signature(new ImageSignature(itemView.getContext(), coverUri.toString()))
            .into(placeCover);
    }

    @Override
    void bind(FilterValue item, CoverFileInfo mediaItem, boolean isChecked, boolean isLastLine) {
        placeName.setText(item.getName());
        // The pattern groups digits by thousands, so a count of 1234567 becomes "1,234,567", and
        // the resource string is appended directly after it with no separator.
        String count = new DecimalFormat("#,###,###").format(item.getCount()) + itemView.getContext()
                .getResources().getString(R.string.datahome_selection_list_file_count_tail);
        placeCount.setText(count);

        // Set on every bind because rows are recycled and a reused view keeps whatever state the
        // previous bind left.
        checkButton.setVisibility(View.VISIBLE);
        checkButton.setChecked(isChecked);

        // The divider gets one color on the last row and another elsewhere; both branches set it
        // so that a recycled row never keeps the previous color.
        if (isLastLine) {
            lastLine.setBackgroundColor(Color.parseColor("#e0e0e0"));
        } else {
            lastLine.setBackgroundColor(Color.parseColor("#fafafa"));
        }
        loadCover(mediaItem);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    boolean isHeader() {
        return false;
    }

    interface ItemClickListener {
        void onItemClick(int position);
    }
}
