/*
 * Wraps the views of the memo_item layout in one object with a typed field per child, so callers
 * read them without repeated lookups. Both inflate overloads build the view tree and hand its root
 * to bind. bind looks up each ID in a fixed order, stops at the first one missing and reports it
 * by resource name. Three children are wrapped in their own AttachedViewBinding instead of being
 * stored as raw views.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * 메모 아이템 xml
 */
public final class MemoItemBinding implements ViewBinding {
    /**
     * getRoot returns this as a ConstraintLayout, and bind casts the passed view to that type, so
     * a root of any other class makes bind throw ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a nested binding rather than a view, so its widgets are reached through that binding's
     * own fields; attach02 and attach03 are built the same way.
     */
    @NonNull
    public final AttachedViewBinding attach01;

    @NonNull
    public final AttachedViewBinding attach02;

    @NonNull
    public final AttachedViewBinding attach03;

    @NonNull
    public final LinearLayout attachedView;

    @NonNull
    public final TextView content;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView moreMenuView;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final TextView timeDisplay;

    @NonNull
    public final TextView userName;

    /**
     * Private, so instances come only from bind after every lookup has succeeded, which is what
     * lets each field be marked NonNull.
     */
    private MemoItemBinding(@NonNull ConstraintLayout rootView,
                            @NonNull AttachedViewBinding attach01, @NonNull AttachedViewBinding attach02,
                            @NonNull AttachedViewBinding attach03, @NonNull LinearLayout attachedView,
                            @NonNull TextView content, @NonNull View divider, @NonNull ImageView moreMenuView,
                            @NonNull ImageView profileImage, @NonNull TextView timeDisplay, @NonNull TextView userName) {
        this.rootView = rootView;
        this.attach01 = attach01;
        this.attach02 = attach02;
        this.attach03 = attach03;
        this.attachedView = attachedView;
        this.content = content;
        this.divider = divider;
        this.moreMenuView = moreMenuView;
        this.profileImage = profileImage;
        this.timeDisplay = timeDisplay;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies LayoutParams; attaching is
        // done by hand below, which lets the method return this binding rather than the parent
        // that LayoutInflater would return.
        View root = inflater.inflate(R.layout.memo_item, parent, false);
        // A true flag requires a non-null parent; with a null parent the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemoItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Any null lookup breaks out of this block; reaching the return means all ten children
        // were found.
        missingId: {
            id = R.id.attach01;
            // Lookups run in field order and stop at the first gap, e.g. if both divider and
            // userName are absent, only divider is named.
            View attach01 = ViewBindings.findChildViewById(rootView, id);
            if (attach01 == null) {
                break missingId;
            }
            // Wrapping happens right after the null check and before later IDs are searched, so it
            // is already done even if a later lookup fails.
            AttachedViewBinding binding_attach01 = AttachedViewBinding.bind(attach01);

            id = R.id.attach02;
            View attach02 = ViewBindings.findChildViewById(rootView, id);
            if (attach02 == null) {
                break missingId;
            }
            AttachedViewBinding binding_attach02 = AttachedViewBinding.bind(attach02);

            id = R.id.attach03;
            View attach03 = ViewBindings.findChildViewById(rootView, id);
            if (attach03 == null) {
                break missingId;
            }
            AttachedViewBinding binding_attach03 = AttachedViewBinding.bind(attach03);

            id = R.id.attachedView;
            LinearLayout attachedView = ViewBindings.findChildViewById(rootView, id);
            if (attachedView == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.moreMenuView;
            ImageView moreMenuView = ViewBindings.findChildViewById(rootView, id);
            if (moreMenuView == null) {
                break missingId;
            }

            id = R.id.profile_image;
            ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }

            id = R.id.time_display;
            TextView timeDisplay = ViewBindings.findChildViewById(rootView, id);
            if (timeDisplay == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout.
            return new MemoItemBinding((ConstraintLayout) rootView, binding_attach01, binding_attach02,
                    binding_attach03, attachedView, content, divider, moreMenuView, profileImage, timeDisplay,
                    userName);
        }
        // Reached only via break; getResourceName turns the int ID into its package:type/entry
        // form, giving a readable name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
