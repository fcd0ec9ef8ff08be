/*
 * Binds one list row layout to typed fields: a text field, a delete button, two check icons and a
 * nested RelativeLayout. The two inflate overloads and bind form one chain that ends in bind. bind
 * looks up each required child by id and throws as soon as one is not found, naming that id. The
 * row root is exposed twice, through getRoot and through the public row field, and both refer to
 * the same LinearLayout passed to bind.
 */
package com.navercorp.nid.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class NloginresourceListviewRowSimpleIdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView nloginglobalSimpleIdDefaultCheckIcon;

    @NonNull
    public final ImageButton nloginglobalSimpleIdManagingBtnDelete;

    @NonNull
    public final AppCompatImageView nloginglobalSimpleIdManagingCheckIcon;

    @NonNull
    public final TextView nloginglobalSimpleIdManagingTvField;

    /**
     * Found by id like the other children, so it must exist somewhere under the row root, not
     * necessarily as a direct child.
     */
    @NonNull
    public final RelativeLayout nloginresourceSimpleIdManagingIsOnlyloginid;

    /**
     * Holds the same object as rootView, because bind assigns the root to both, so changes made
     * through either reference affect one view.
     */
    @NonNull
    public final LinearLayout nloginresourceSimpleloginlistviewRow;

    private NloginresourceListviewRowSimpleIdBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView nloginglobalSimpleIdDefaultCheckIcon,
            @NonNull ImageButton nloginglobalSimpleIdManagingBtnDelete,
            @NonNull AppCompatImageView nloginglobalSimpleIdManagingCheckIcon,
            @NonNull TextView nloginglobalSimpleIdManagingTvField,
            @NonNull RelativeLayout nloginresourceSimpleIdManagingIsOnlyloginid,
            @NonNull LinearLayout nloginresourceSimpleloginlistviewRow) {
        this.rootView = rootView;
        this.nloginglobalSimpleIdDefaultCheckIcon = nloginglobalSimpleIdDefaultCheckIcon;
        this.nloginglobalSimpleIdManagingBtnDelete = nloginglobalSimpleIdManagingBtnDelete;
        this.nloginglobalSimpleIdManagingCheckIcon = nloginglobalSimpleIdManagingCheckIcon;
        this.nloginglobalSimpleIdManagingTvField = nloginglobalSimpleIdManagingTvField;
        this.nloginresourceSimpleIdManagingIsOnlyloginid = nloginresourceSimpleIdManagingIsOnlyloginid;
        this.nloginresourceSimpleloginlistviewRow = nloginresourceSimpleloginlistviewRow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NloginresourceListviewRowSimpleIdBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the row root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NloginresourceListviewRowSimpleIdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout params. Adding to the parent
        // happens below, and only on request, before the root is bound.
        View root = inflater.inflate(R.layout.nloginresource_listview_row_simple_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NloginresourceListviewRowSimpleIdBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order default check icon, delete button, managing check icon, text
        // field, RelativeLayout. If only the text field is absent, the first three succeed, id is
        // left at the text field's id, and the thrown message names it.
        missingId: {
            id = R.id.nloginglobal_simple_id_default_check_icon;
            AppCompatImageView nloginglobalSimpleIdDefaultCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (nloginglobalSimpleIdDefaultCheckIcon == null) {
                break missingId;
            }

            id = R.id.nloginglobal_simple_id_managing_btn_delete;
            // The declared type fixes the cast on the result, so a view with this id that is not
            // an ImageButton throws ClassCastException here instead of leading to the missing-id
            // path.
            ImageButton nloginglobalSimpleIdManagingBtnDelete = ViewBindings.findChildViewById(rootView, id);
            if (nloginglobalSimpleIdManagingBtnDelete == null) {
                break missingId;
            }

            id = R.id.nloginglobal_simple_id_managing_check_icon;
            AppCompatImageView nloginglobalSimpleIdManagingCheckIcon = ViewBindings.findChildViewById(rootView, id);
            if (nloginglobalSimpleIdManagingCheckIcon == null) {
                break missingId;
            }

            id = R.id.nloginglobal_simple_id_managing_tv_field;
            TextView nloginglobalSimpleIdManagingTvField = ViewBindings.findChildViewById(rootView, id);
            if (nloginglobalSimpleIdManagingTvField == null) {
                break missingId;
            }

            id = R.id.nloginresource_simple_id_managing_is_onlyloginid;
            RelativeLayout nloginresourceSimpleIdManagingIsOnlyloginid = ViewBindings.findChildViewById(rootView, id);
            if (nloginresourceSimpleIdManagingIsOnlyloginid == null) {
                break missingId;
            }

            // The row field is the root itself, so it needs no lookup. This cast throws
            // ClassCastException when the root is not a LinearLayout, but only after every child
            // has been found.
            LinearLayout nloginresourceSimpleloginlistviewRow = (LinearLayout) rootView;

            return new NloginresourceListviewRowSimpleIdBinding((LinearLayout) rootView,
                    nloginglobalSimpleIdDefaultCheckIcon, nloginglobalSimpleIdManagingBtnDelete,
                    nloginglobalSimpleIdManagingCheckIcon, nloginglobalSimpleIdManagingTvField,
                    nloginresourceSimpleIdManagingIsOnlyloginid,
                    nloginresourceSimpleloginlistviewRow);
        }
        // Only reached through a break; the resource name of the last id tried becomes part of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
