/*
 * Connects the dialog fragment's annotated fields to views in its inflated layout and routes taps
 * on the close and confirm buttons to the matching methods through debouncing click listeners.
 * unbind reverses this: it nulls the fields, removes both listeners and refuses a second call.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.nametag;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class AllNameTagFilterDialogFragment_ViewBinding implements Unbinder {
    private AllNameTagFilterDialogFragment target;

    /**
     * Kept only so that unbind can detach the click listeners set on these views.
     */
    private View closeButtonView;
    private View confirmButtonView;

    /**
     * Each lookup throws with the quoted description when the id is missing from the layout or the
     * view has a different type.
     */
    @UiThread
    public AllNameTagFilterDialogFragment_ViewBinding(AllNameTagFilterDialogFragment target, View source) {
        this.target = target;

        View view;
        target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onCloseButtonClick'");
        target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageButton.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseButtonClick();
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onConfirmButtonClick'");
        target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", TextView.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmButtonClick();
            }
        });
        target.allNameTagListView = Utils.findRequiredViewAsType(source, R.id.all_name_tag_list_view, "field 'allNameTagListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllNameTagFilterDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail on the check above instead of
        // touching views that are already cleared.
        this.target = null;

        target.topLayout = null;
        target.closeButton = null;
        target.titleText = null;
        target.countText = null;
        target.confirmButton = null;
        target.allNameTagListView = null;

        // Removing the listeners stops a late tap from calling into a fragment whose view fields
        // are now null.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
