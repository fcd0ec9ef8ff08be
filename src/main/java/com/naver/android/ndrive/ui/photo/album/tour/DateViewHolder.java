/*
 * Shows a date header row in the tour list; the bound object must be a String in yyyyMMdd form,
 * which is parsed and then reformatted into the date text.
 */
package com.naver.android.ndrive.ui.photo.album.tour;

import com.naver.android.ndrive.core.databinding.MomentTourDateListItemBinding;
import com.naver.android.ndrive.utils.DateTimeUtilsKt;

public final class DateViewHolder extends TourBaseViewHolder {

    MomentTourDateListItemBinding binding;

    public DateViewHolder(MomentTourDateListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bindView(final Object object) {
        final String dateString = (String)object;
        String date = DateTimeUtilsKt.toDateString(DateTimeUtilsKt.toDate(dateString, "yyyyMMdd"));
        binding.date.setText(date);
    }
}
