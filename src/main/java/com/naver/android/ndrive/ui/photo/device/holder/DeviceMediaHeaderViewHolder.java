/*
 * Binds the date header row that heads one group of device media items in the list. The group's
 * items sit at the adapter positions directly after the header, and the header's total count says
 * how many there are. In normal mode the check box is hidden, and the upload button appears only
 * when at least one item in the group still needs uploading. In any other mode the upload button
 * is hidden and a group check box is shown instead. The box is checked when the header's selected
 * count equals its total count, and tapping it asks the container to select or clear the whole
 * group.
 */
package com.naver.android.ndrive.ui.photo.device.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.naver.android.ndrive.common.support.utils.AccessibilityUtils;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.ui.photo.HeaderData;
import com.naver.android.ndrive.ui.photo.device.DeviceMediaRecyclerViewAdapter;
import com.naver.android.ndrive.ui.photo.my.holder.RecycleAwareViewHolder;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.utils.ResourceUtils;
import com.nhn.android.ndrive.R;

public class DeviceMediaHeaderViewHolder extends RecycleAwareViewHolder {
    private TextView dateText;
    private TextView uploadButton;
    private CheckableImageView checkButton;

    public DeviceMediaHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.device_media_header_date_text);
        uploadButton = itemView.findViewById(R.id.device_media_header_upload_button);
        checkButton = itemView.findViewById(R.id.device_media_header_check_button);
    }

    // The group counts as uploaded unless an item is missing or has status 0, 3, 4 or 5.
    private boolean isGroupUploaded(int position, HeaderData headerData, DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer) {
        // Items run from the header's next position for totalCount entries. For example, a header
        // at 4 with a total of 3 checks positions 5, 6 and 7. With a total of 0 the loop never
        // runs, so the group counts as uploaded and the button stays hidden.
        int start = position + 1;
        int end = start + headerData.getTotalCount();

        for (int index = start; index < end; index++) {
            DeviceMediaData data = itemDataContainer.getItem(index);

            if (data == null) {
                return false;
            }

            switch (data.getStatus()) {
                case 0:
                case 3:
                case 4:
                case 5:
                    return false;
            }
        }

        return true;
    }

    private void toggleGroupCheck(DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer, int position, HeaderData headerData, View v) {
        // The box is not flipped here. The container receives the opposite of the current state,
        // and bind later derives the checked state from the header's counts.
        itemDataContainer.checkGroupAll(position, !checkButton.isChecked(), headerData);
    }

    public void bind(int position, final DeviceMediaRecyclerViewAdapter.ItemDataContainer itemDataContainer) {
        final HeaderData headerData = itemDataContainer.getHeaderData(position);
        // Returning early leaves every view as it was, so a recycled holder keeps its previous
        // text and listeners.
        if (headerData == null) {
            return;
        }

        ViewCompat.setAccessibilityHeading(itemView, true);

        dateText.setText(itemDataContainer.getDateText(headerData.getHeaderId()));

        if (itemDataContainer.getListMode().isNormalMode()) {
            checkButton.setChecked(false);
            checkButton.setVisibility(View.GONE);

            if (isGroupUploaded(position, headerData, itemDataContainer)) {
                uploadButton.setVisibility(View.GONE);
            } else {
                uploadButton.setVisibility(View.VISIBLE);
                // The lambda captures the position and header from this bind, so a rebind is
                // needed when the header moves.
                uploadButton.setOnClickListener(v -> itemDataContainer.uploadGroupAll(position, headerData));
            }

            // Normal mode clears the group's selected count, so a later switch into check mode
            // starts with the box unchecked.
            headerData.setSelectedCount(0);
        } else {
            uploadButton.setVisibility(View.GONE);
            checkButton.setVisibility(View.VISIBLE);

            // Checked only when the counts match. For example, 3 of 3 gives checked and 2 of 3
            // gives unchecked. An empty group, 0 of 0, also shows as checked.
            boolean isAllGroupChecked = headerData.getTotalCount() == headerData.getSelectedCount();

            checkButton.setChecked(isAllGroupChecked);
            checkButton.setOnClickListener(v -> toggleGroupCheck(itemDataContainer, position, headerData, v));
            // Built after setChecked and after the date text is set, so the spoken state and date
            // match what is shown.
            checkButton.setContentDescription(ResourceUtils.getString(checkButton.isChecked()
                    ? R.string.accessibility_checked : R.string.accessibility_not_checked)
                    + ", " + dateText.getText());
            AccessibilityUtils.asCheckBox(checkButton);
        }
    }
}
