/*
 * Caches the views of a list group header, with its date, count and a select/unselect button pair,
 * on the row view's tag so that a recycled row is bound once. check, uncheck and makeUncheckable
 * switch which of the two buttons is visible.
 */
package com.naver.android.ndrive.ui.photo.filter.list.filtered;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nhn.android.ndrive.R;

public class HeaderViewHolder {

    @BindView(R.id.date_text) TextView dateText;
    @BindView(R.id.group_count_text) TextView countText;
    @BindView(R.id.check_button_un_select) ImageView unCheckButton;
    @BindView(R.id.check_button_select) ImageView checkButton;

    public static HeaderViewHolder getInstance(View convertView) {
        HeaderViewHolder holder;

        // A tag of any other type is replaced by a new holder bound to this view.
        if (convertView.getTag() != null && convertView.getTag() instanceof HeaderViewHolder) {
            holder = (HeaderViewHolder) convertView.getTag();

        } else {
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }

    HeaderViewHolder(View view) {
        // Fills the four annotated fields from view; binding fails if any of those ids is missing.
        ButterKnife.bind(this, view);
    }


    /**
     * Only the select button shows, and a null listener clears its click handler.
     */
    public void check(@Nullable View.OnClickListener checkButtonListener) {
        unCheckButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.VISIBLE);
        checkButton.setOnClickListener(checkButtonListener);

    }

    /**
     * Hides both buttons but keeps any listeners already set on them.
     */
    public void makeUncheckable() {
        unCheckButton.setVisibility(View.GONE);
        checkButton.setVisibility(View.GONE);
    }

    /**
     * The reverse of check: only the unselect button shows and takes the listener.
     */
    public void uncheck(@Nullable View.OnClickListener unCheckButtonListener) {
        unCheckButton.setVisibility(View.VISIBLE);
        unCheckButton.setOnClickListener(unCheckButtonListener);
        checkButton.setVisibility(View.GONE);
    }
}
