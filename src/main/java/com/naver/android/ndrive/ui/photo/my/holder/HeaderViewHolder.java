/*
 * Binds a header row of the photo grid adapter. bind reads the HeaderData for its position from
 * the shared ItemDataContainer, then draws either the upload status row (id -1) or a date header
 * with select buttons and a slideshow button. The container is stored on every bind and read later
 * by the click handlers, so bind must run before any click. In non-normal list mode the select and
 * unselect buttons act as one toggle with exactly one of them visible. A click asks the container
 * to check or uncheck the group and shows the button that matches its answer.
 */
package com.naver.android.ndrive.ui.photo.my.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.constants.SortOrderType;
import com.naver.android.ndrive.constants.Timeline;
import com.naver.android.ndrive.core.databinding.PhotoMyHeaderBinding;
import com.naver.android.ndrive.prefs.SortPreferences;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.my.MyPhotoRecyclerViewAdapter;
import com.naver.android.ndrive.ui.photo.my.MyPhotoTransferStatusInfo;
import com.naver.android.ndrive.ui.photo.slideshow.SlideshowActivity;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;
import com.naver.android.ndrive.utils.HtmlUtil;
import com.naver.android.ndrive.utils.UiUtilsKt;
import com.nhn.android.ndrive.R;

public class HeaderViewHolder extends RecycleAwareViewHolder {
    private PhotoMyHeaderBinding binding;
    MyPhotoRecyclerViewAdapter.ItemDataContainer dataContainer;
    /**
     * Passed in at construction; it is one of three conditions that must all hold before the
     * slideshow button is shown.
     */
    final boolean slideshowEnabled;
    /**
     * Screen name sent with the slideshow Nds event.
     */
    final String screenName;

    public HeaderViewHolder(String screenName, @NonNull PhotoMyHeaderBinding binding, boolean slideshowEnabled) {
        super(binding.getRoot());

        this.screenName = screenName;
        this.slideshowEnabled = slideshowEnabled;
        this.binding = binding;
    }

    /**
     * Uses 7 dp for five or more grid columns and 10 dp otherwise, converted to pixels and applied
     * on all sides of both check buttons; e.g. a 4-column timeline gives 10 dp.
     */
    private void setCheckButtonPadding(int columnCount) {
        int cellPaddingDp = columnCount >= 5 ? 7 : 10;
        int cellPadding = UiUtilsKt.toPx(cellPaddingDp);
        binding.photoMyHeaderCheckButtonSelect.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        binding.photoMyHeaderCheckButtonUnselect.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
    }

    /**
     * Calls the container's item click listener with the whole header row as the view; the
     * adapterPosition is the one captured when bind set this listener.
     */
    private void notifyItemClick(MyPhotoRecyclerViewAdapter.ItemDataContainer dataContainer, int adapterPosition, View v) {
        dataContainer.getOnItemClickListener().onItemClick(itemView, adapterPosition);
    }

    /**
     * Select and unselect clicks both run the same toggle, and the direction comes from which
     * button is currently visible.
     */
    private void onSelectClick(View v) {
        updateCheckButtons();
    }

    private void onUnselectClick(View v) {
        updateCheckButtons();
    }

    private void onSlideshowClick(HeaderData headerData, View v) {
        startSlideshow(v.getContext(), headerData.getHeaderId());
    }

    /**
     * Derives the new state from the visible button: when unselect is showing, the group is being
     * checked. The position passed to onHeaderCheck is the fetcher position of the row right after
     * this header. The boolean that onHeaderCheck returns, not toChecked, decides which button
     * ends up visible. The method returns without changes if there is no header data at the
     * current adapter position.
     */
    private void updateCheckButtons() {
        int position = getAdapterPosition();
        HeaderData headerData = dataContainer.getHeaderData(position);

        if (headerData == null) {
            return;
        }
        boolean toChecked = binding.photoMyHeaderCheckButtonUnselect.getVisibility() == View.VISIBLE;
        int fetcherPosition = dataContainer.getFetcherPosition(getAdapterPosition() + 1);
        if (dataContainer.onHeaderCheck(fetcherPosition, toChecked, headerData)) {
            binding.photoMyHeaderCheckButtonSelect.setVisibility(View.VISIBLE);
            binding.photoMyHeaderCheckButtonUnselect.setVisibility(View.GONE);
        } else {
            binding.photoMyHeaderCheckButtonSelect.setVisibility(View.GONE);
            binding.photoMyHeaderCheckButtonUnselect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Timeline granularity picks the title formatter for headerId: daily gives a date string,
     * month gives a year-month and year gives a year. Any other timeline returns before opening
     * the slideshow, and the Nds event has already been logged by then. The slideshow keeps the
     * fetcher's sort type but always uses ascending order.
     */
    private void startSlideshow(Context context, Long headerId) {
        Nds.event(this.screenName, "nor", "sildeshow");
        String title = "";
        Timeline timeline = dataContainer.getTimeline();
        if (timeline.isDaily()) {
            title = DateTimeUtilsKt.toDateString(headerId);
        } else if (timeline.isMonth()) {
            title = DateTimeUtilsKt.toYearMonthString(headerId);
        } else if (timeline.isYear()) {
            title = DateTimeUtilsKt.toYearString(headerId);
        } else {
            return;
        }
        SlideshowActivity.Companion.startActivity(
                itemView.getContext(),
                SlideshowActivity.SlideshowType.EXIF,
                headerId,
                new SortPreferences.PhotoSortOptions(dataContainer.getItemFetcher().sortOptions.sortType, SortOrderType.ASC),
                title,
                null,
                timeline,
                false);
    }

    /**
     * Stores the container before anything else so that later clicks can use it. Returns without
     * touching any view when there is no header data at the position.
     */
    public void bind(int adapterPosition, MyPhotoRecyclerViewAdapter.ItemDataContainer dataContainer) {
        this.dataContainer = dataContainer;
        HeaderData headerData = dataContainer.getHeaderData(adapterPosition);

        if (headerData == null) {
            return;
        }

        // header id -1 marks the upload status header
        if(headerData.getHeaderId() == -1) {
            binding.photoMyHeaderCheckButtonSelect.setVisibility(View.GONE);
            binding.photoMyHeaderCheckButtonUnselect.setVisibility(View.GONE);
            binding.playSlideshow.setVisibility(View.GONE);
            binding.moveUploadList.setVisibility(View.VISIBLE);

            // The upload row copies the transfer total into the header data, so later reads of
            // this header's total count see the transfer count.
            MyPhotoTransferStatusInfo statusInfo = dataContainer.getTransferStatusInfo();
            headerData.setTotalCount(statusInfo.getTotalCount());
            int resId = R.string.photo_transfer_file_count_title;

            // Status 6 switches the title to the uploading string resource.
            if(statusInfo.getStatus() == 6) {
                resId = R.string.photo_transfer_file_count_title_uploading;
            }
            // The processed count is capped at the total; e.g. 12 processed of 10 is shown as 10
            // of 10.
            String countText = itemView.getContext().getString(resId, Math.min(statusInfo.getProcessCount(), statusInfo.getTotalCount()), statusInfo.getTotalCount());
            binding.photoMyHeaderDateText.setText(HtmlUtil.colorText(itemView.getContext(), countText, R.color.font_brand_color));
            itemView.setOnClickListener(v -> notifyItemClick(dataContainer, adapterPosition, v));
            return;
        }
        // Clears the row click listener that a reused holder may still carry from an earlier
        // upload-row bind.
        itemView.setOnClickListener(null);
        ViewCompat.setAccessibilityHeading(itemView, true);
        binding.moveUploadList.setVisibility(View.GONE);
        String headerText = dataContainer.getDateText(headerData.getHeaderId());
        binding.photoMyHeaderDateText.setText(headerText);
        binding.photoMyHeaderCheckButtonSelect.setContentDescription(headerText + " " + itemView.getContext().getString(R.string.description_all_select_selected));
        binding.photoMyHeaderCheckButtonSelect.setOnClickListener(this::onSelectClick);

        binding.photoMyHeaderCheckButtonUnselect.setContentDescription(headerText + " " + itemView.getContext().getString(R.string.description_all_select));
        binding.photoMyHeaderCheckButtonUnselect.setOnClickListener(this::onUnselectClick);

        // The slideshow button needs the feature flag, normal list mode and more than one item
        // under the header; e.g. a header with a single photo hides it.
        binding.playSlideshow.setVisibility(slideshowEnabled
                && dataContainer.getListMode() == ListMode.NORMAL
                && headerData.getTotalCount() > 1 ? View.VISIBLE : View.GONE);
        binding.playSlideshow.setOnClickListener(v -> onSlideshowClick(headerData, v));
        binding.playSlideshow.setContentDescription(headerText + ", " + itemView.getContext().getString(R.string.slideshow));

        // In normal mode both check buttons are hidden and the header's selected count is reset to
        // 0, so a later bind in selection mode shows unselect.
        if (dataContainer.getListMode().isNormalMode()) {
            binding.photoMyHeaderCheckButtonSelect.setVisibility(View.GONE);
            binding.photoMyHeaderCheckButtonUnselect.setVisibility(View.GONE);
            headerData.setSelectedCount(0);
            return;
        }
        binding.photoMyHeaderCheckButtonSelect.setVisibility(View.GONE);
        binding.photoMyHeaderCheckButtonUnselect.setVisibility(View.VISIBLE);

        // Select (all checked) shows only when at least one item is selected and the selected
        // count has reached the total; e.g. 3 of 5 shows unselect and 5 of 5 shows select.
        if(headerData.getSelectedCount() == 0 || headerData.getTotalCount() > headerData.getSelectedCount()) {
            binding.photoMyHeaderCheckButtonSelect.setVisibility(View.GONE);
            binding.photoMyHeaderCheckButtonUnselect.setVisibility(View.VISIBLE);
        } else {
            binding.photoMyHeaderCheckButtonSelect.setVisibility(View.VISIBLE);
            binding.photoMyHeaderCheckButtonUnselect.setVisibility(View.GONE);
        }

        // Padding is applied only on the selection-mode path, since normal mode returns earlier.
        setCheckButtonPadding(dataContainer.getTimeline().getColumn());
    }
}
