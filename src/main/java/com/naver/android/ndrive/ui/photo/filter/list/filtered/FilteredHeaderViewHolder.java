/*
 * Binds a date-group header row in the filtered photo grid from the header data the container
 * supplies for a position. It shows the day's date and an optional file count. In normal mode it
 * shows a more button, and in selection mode an all-select check. Clicks go to the container's
 * listener.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.annotation.SuppressLint;
import android.view.View;

import com.naver.android.ndrive.core.databinding.FilteredItemPhotoHeaderItemBinding;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.nhn.android.ndrive.R;

public class FilteredHeaderViewHolder extends RecycleAwareViewHolder {
    private final FilteredItemPhotoHeaderItemBinding headerBinding;

    public FilteredHeaderViewHolder(FilteredItemPhotoHeaderItemBinding headerBinding) {
        super(headerBinding.getRoot());
        this.headerBinding = headerBinding;
    }

    @SuppressLint("SetTextI18n")
    public void bind(int position, FilteredItemDataContainer itemDataContainer) {
        HeaderData headerData = itemDataContainer.getHeaderData(position);
        // With no header data the row only loses its click listener, so it cannot forward clicks
        // for a position that has nothing to show.
        if (headerData == null) {
            itemView.setOnClickListener(null);
            return;
        }
        String headerDate = DateTimeUtilsKt.toDateStringWithDay(headerData.getHeaderId());
        headerBinding.dateText.setText(headerDate);

        // The shown count is the group's total file count, and the same text feeds the spoken
        // file-count description.
        if (itemDataContainer.shouldShowGroupCount()) {

            @SuppressLint("StringFormatMatches")
            String text = String.valueOf(headerData.getTotalCount());
            headerBinding.groupCountLayout.setVisibility(View.VISIBLE);
            headerBinding.groupCountText.setText(text);
            headerBinding.groupCountText.setContentDescription(ResourceUtils.getString(R.string.file_count, text));
        } else {
            headerBinding.groupCountLayout.setVisibility(View.GONE);
        }


        if (itemDataContainer.getListMode().isNormalMode()) {
            if (itemDataContainer.shouldShowMoreBtn()) {
                headerBinding.moreBtn.setVisibility(View.VISIBLE);
            } else {
                headerBinding.moreBtn.setVisibility(View.GONE);
            }
            headerBinding.checkButtonSelect.setVisibility(View.GONE);
        } else {
            headerBinding.moreBtn.setVisibility(View.GONE);
            headerBinding.checkButtonSelect.setVisibility(View.VISIBLE);

            // All-select is checked when every file in the group is selected: 5 total and 5
            // selected gives checked, while 5 and 3 gives unchecked. The description is prefixed
            // with the date so the listener hears which group it belongs to.
            boolean isAllSelected = headerData.getTotalCount() == headerData.getSelectedCount();
            int descriptionRes = isAllSelected ? R.string.description_all_select_selected : R.string.description_all_select;
            headerBinding.checkButtonSelect.setChecked(isAllSelected);
            headerBinding.checkButtonSelect.setContentDescription(headerDate + " " + itemView.getContext().getString(descriptionRes));
        }

        itemView.setOnClickListener(v -> {
            // In normal mode without a more button the header ignores taps. Otherwise the click
            // carries the position captured at bind time.
            if (itemDataContainer.getListMode().isNormalMode() && !itemDataContainer.shouldShowMoreBtn()) {
                return;
            }
            itemDataContainer.getItemClickListener().onItemClick(v, position);

        });
    }
}
