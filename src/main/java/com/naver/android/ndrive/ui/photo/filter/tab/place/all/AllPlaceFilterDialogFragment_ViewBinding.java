/*
 * Looks up the dialog's views in the inflated layout by id and stores them in the fragment's
 * fields. It also routes taps on the close and confirm buttons to the fragment's handler methods.
 * The constructor does all the wiring at once. unbind may then be called once: it clears the
 * fragment's view fields and detaches both click listeners, so the views no longer point back at
 * the fragment.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.place.all;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class AllPlaceFilterDialogFragment_ViewBinding implements Unbinder {
    private AllPlaceFilterDialogFragment target;

    /**
     * Kept apart from the fragment's own field so that unbind can still remove the click listener
     * after that field has been nulled.
     */
    private View confirmButtonView;

    private View closeButtonView;

    @UiThread
    public AllPlaceFilterDialogFragment_ViewBinding(final AllPlaceFilterDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, so a layout without any
        // of these views fails at bind time rather than on first use.
        target.topLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout'");
        view = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onCloseButtonClick'");
        target.closeButton = Utils.castView(view, R.id.close_button, "field 'closeButton'", ImageButton.class);
        closeButtonView = view;
        // DebouncingOnClickListener ignores a tap that follows another one before the main thread
        // re-enables clicks, so a quick double tap runs onCloseButtonClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
            public void doClick(View p0) {
                target.onConfirmButtonClick();
            }
        });
        target.allPlaceListView = Utils.findRequiredViewAsType(source, R.id.all_place_list_view, "field 'allPlaceListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AllPlaceFilterDialogFragment target = this.target;
        // A second call throws. The target is copied to a local first so that its fields can still
        // be cleared after this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLayout = null;
        target.closeButton = null;
        target.titleText = null;
        target.countText = null;
        target.confirmButton = null;
        target.allPlaceListView = null;

        // The anonymous listeners capture the fragment, so they are removed to break the reference
        // from the views back to it.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
