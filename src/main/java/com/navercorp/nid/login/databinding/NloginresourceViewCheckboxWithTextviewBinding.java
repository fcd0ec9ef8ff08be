/*
 * Binds a checkbox-with-label layout: a CheckBox and a TextView found under a LinearLayout root,
 * which is also exposed as a public field. Both inflate overloads funnel into bind. bind finds
 * both children by id before it constructs anything, and it throws naming the first id it cannot
 * find.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NloginresourceViewCheckboxWithTextviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox nloginglobalViewCheckboxCheckbox;

    @NonNull
    public final TextView nloginglobalViewCheckboxTextview;

    /**
     * Same object as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout nloginglobalViewCheckboxWithTextview;

    private NloginresourceViewCheckboxWithTextviewBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox nloginglobalViewCheckboxCheckbox,
            @NonNull TextView nloginglobalViewCheckboxTextview,
            @NonNull LinearLayout nloginglobalViewCheckboxWithTextview) {
        this.rootView = rootView;
        this.nloginglobalViewCheckboxCheckbox = nloginglobalViewCheckboxCheckbox;
        this.nloginglobalViewCheckboxTextview = nloginglobalViewCheckboxTextview;
        this.nloginglobalViewCheckboxWithTextview = nloginglobalViewCheckboxWithTextview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NloginresourceViewCheckboxWithTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and attaching off, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NloginresourceViewCheckboxWithTextviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching is done separately below so
        // that bind always receives the inflated root itself.
        View root = inflater.inflate(R.layout.nloginresource_view_checkbox_with_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NloginresourceViewCheckboxWithTextviewBinding bind(@NonNull View rootView) {
        int id;
        // The checkbox is looked up before the label, so if both are absent the message names the
        // checkbox id.
        missingId: {
            id = R.id.nloginglobal_view_checkbox_checkbox;
            // A view with this id that is not a CheckBox fails with ClassCastException on
            // assignment rather than taking the missing-id path.
            CheckBox nloginglobalViewCheckboxCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (nloginglobalViewCheckboxCheckbox == null) {
                break missingId;
            }

            id = R.id.nloginglobal_view_checkbox_textview;
            TextView nloginglobalViewCheckboxTextview = ViewBindings.findChildViewById(rootView, id);
            if (nloginglobalViewCheckboxTextview == null) {
                break missingId;
            }

            // Needs no lookup because it is the root; the cast throws ClassCastException when the
            // root is not a LinearLayout.
            LinearLayout nloginglobalViewCheckboxWithTextview = (LinearLayout) rootView;

            return new NloginresourceViewCheckboxWithTextviewBinding((LinearLayout) rootView,
                    nloginglobalViewCheckboxCheckbox, nloginglobalViewCheckboxTextview,
                    nloginglobalViewCheckboxWithTextview);
        }
        // id still holds the lookup that failed, and its resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
