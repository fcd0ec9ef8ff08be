/*
 * Maps the agreement_activity layout onto fourteen typed fields: text views, checkboxes,
 * containers, plain views and a WebView. The inflate overloads create the tree detached,
 * optionally add it to a parent and pass the root to bind. bind looks the children up one by one
 * in field order, keeping the id of the current lookup in id; the first absent child breaks out of
 * the labeled block and is reported by resource name in a NullPointerException. The constructor
 * runs only after all fourteen lookups succeed, so no field of a returned binding is null.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.agreement_activity, whose root is a LinearLayout.
 */
public final class AgreementActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView agreementTitle;

    /**
     * Kept as a plain View, so any view class carrying this id satisfies bind.
     */
    @NonNull
    public final View acceptLayout;

    @NonNull
    public final TextView serviceLink;

    @NonNull
    public final TextView locationLink;

    /**
     * Also a plain View: bind accepts any class for data_link, while service_link and
     * location_link must be TextViews.
     */
    @NonNull
    public final View dataLink;

    /**
     * One of four CheckBox fields; bind casts the view found for each, so a view of another class
     * under these ids throws ClassCastException.
     */
    @NonNull
    public final CheckBox allCheck;

    @NonNull
    public final CheckBox serviceCheck;

    @NonNull
    public final CheckBox locationCheck;

    @NonNull
    public final FrameLayout receiveMarketingPushLayout;

    @NonNull
    public final View start;

    @NonNull
    public final LinearLayout newUserLayout;

    @NonNull
    public final TextView locPersonalText;

    @NonNull
    public final CheckBox receiveMarketingPushCheck;

    /**
     * The WebView is the last child looked up, so it is checked only after the thirteen views
     * before it are all found.
     */
    @NonNull
    public final WebView agreementMessage;

    /**
     * Parameter order matches the field order and the lookup order in bind; several neighbouring
     * parameters share a type, so a reordering is not caught by the compiler.
     */
    private AgreementActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementTitle, @NonNull View acceptLayout, @NonNull TextView serviceLink, @NonNull TextView locationLink, @NonNull View dataLink, @NonNull CheckBox allCheck, @NonNull CheckBox serviceCheck, @NonNull CheckBox locationCheck, @NonNull FrameLayout receiveMarketingPushLayout, @NonNull View start, @NonNull LinearLayout newUserLayout, @NonNull TextView locPersonalText, @NonNull CheckBox receiveMarketingPushCheck, @NonNull WebView agreementMessage) {
        this.rootView = rootView;
        this.agreementTitle = agreementTitle;
        this.acceptLayout = acceptLayout;
        this.serviceLink = serviceLink;
        this.locationLink = locationLink;
        this.dataLink = dataLink;
        this.allCheck = allCheck;
        this.serviceCheck = serviceCheck;
        this.locationCheck = locationCheck;
        this.receiveMarketingPushLayout = receiveMarketingPushLayout;
        this.start = start;
        this.newUserLayout = newUserLayout;
        this.locPersonalText = locPersonalText;
        this.receiveMarketingPushCheck = receiveMarketingPushCheck;
        this.agreementMessage = agreementMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AgreementActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AgreementActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes inflate return the LinearLayout root rather than
        // parent, which the cast in bind depends on.
        View root = inflater.inflate(R.layout.agreement_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AgreementActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // agreement_title is looked up first, so its absence is the one reported even if every
            // other view is missing too.
            id = R.id.agreement_title;
            TextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
            if (agreementTitle == null) {
                break missingId;
            }

            id = R.id.accept_layout;
            View acceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (acceptLayout == null) {
                break missingId;
            }

            id = R.id.service_link;
            TextView serviceLink = ViewBindings.findChildViewById(rootView, id);
            if (serviceLink == null) {
                break missingId;
            }

            id = R.id.location_link;
            TextView locationLink = ViewBindings.findChildViewById(rootView, id);
            if (locationLink == null) {
                break missingId;
            }

            id = R.id.data_link;
            View dataLink = ViewBindings.findChildViewById(rootView, id);
            if (dataLink == null) {
                break missingId;
            }

            id = R.id.all_check;
            CheckBox allCheck = ViewBindings.findChildViewById(rootView, id);
            if (allCheck == null) {
                break missingId;
            }

            id = R.id.service_check;
            CheckBox serviceCheck = ViewBindings.findChildViewById(rootView, id);
            if (serviceCheck == null) {
                break missingId;
            }

            id = R.id.location_check;
            CheckBox locationCheck = ViewBindings.findChildViewById(rootView, id);
            if (locationCheck == null) {
                break missingId;
            }

            // A FrameLayout is required here; a missing receive_marketing_push_layout is reported
            // before start, new_user_layout and the later ids are examined.
            id = R.id.receive_marketing_push_layout;
            FrameLayout receiveMarketingPushLayout = ViewBindings.findChildViewById(rootView, id);
            if (receiveMarketingPushLayout == null) {
                break missingId;
            }

            id = R.id.start;
            View start = ViewBindings.findChildViewById(rootView, id);
            if (start == null) {
                break missingId;
            }

            id = R.id.new_user_layout;
            LinearLayout newUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (newUserLayout == null) {
                break missingId;
            }

            id = R.id.loc_personal_text;
            TextView locPersonalText = ViewBindings.findChildViewById(rootView, id);
            if (locPersonalText == null) {
                break missingId;
            }

            id = R.id.receive_marketing_push_check;
            CheckBox receiveMarketingPushCheck = ViewBindings.findChildViewById(rootView, id);
            if (receiveMarketingPushCheck == null) {
                break missingId;
            }

            id = R.id.agreement_message;
            WebView agreementMessage = ViewBindings.findChildViewById(rootView, id);
            if (agreementMessage == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null views.
            return new AgreementActivityBinding((LinearLayout) rootView, agreementTitle, acceptLayout, serviceLink, locationLink, dataLink, allCheck, serviceCheck, locationCheck, receiveMarketingPushLayout, start, newUserLayout, locPersonalText, receiveMarketingPushCheck, agreementMessage);
        }
        // Example: if accept_layout is present but service_link is missing, the break leaves id as
        // R.id.service_link, so the message ends in id/service_link although location_link and
        // later ids were never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
