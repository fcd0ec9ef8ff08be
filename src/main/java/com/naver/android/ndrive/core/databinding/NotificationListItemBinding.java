/*
 * Binds a notification list row, whose root is a ConstraintLayout, to typed references for its
 * four text views, two images and three barriers. Either inflate overload inflates
 * R.layout.notification_list_item and passes the root to bind. bind looks up each child by ID in a
 * fixed order and builds the immutable holder, and it can also be called directly on a view that
 * is already inflated. Lookup stops at the first missing child and throws a NullPointerException
 * naming that resource, so a returned binding has every field set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class NotificationListItemBinding implements ViewBinding {
    /**
     * Root of the inflated row; getRoot is the only way to reach it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView acceptText;

    /**
     * Barriers are ConstraintLayout helpers that other views align to. They are bound like any
     * other child, and bind fails if one is absent.
     */
    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Barrier leftBarrier;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView rejectText;

    @NonNull
    public final Barrier rightBarrier;

    @NonNull
    public final TextView titleText;

    private NotificationListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptText,
            @NonNull Barrier bottomBarrier, @NonNull ImageView closeImage, @NonNull TextView dateText,
            @NonNull ImageView iconImage, @NonNull Barrier leftBarrier, @NonNull TextView messageText,
            @NonNull TextView rejectText, @NonNull Barrier rightBarrier, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.acceptText = acceptText;
        this.bottomBarrier = bottomBarrier;
        this.closeImage = closeImage;
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.leftBarrier = leftBarrier;
        this.messageText = messageText;
        this.rejectText = rejectText;
        this.rightBarrier = rightBarrier;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
     */
    @NonNull
    public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the returned view is the layout's own root rather than
        // parent, which is what bind needs. parent still supplies layout params, and attaching is
        // done by hand below.
        View root = inflater.inflate(R.layout.notification_list_item, parent, false);
        // parent must be non-null when attachToParent is true, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and falling through to
        // the throw below, with id still holding the ID that was not found.
        missingId: {
            id = R.id.acceptText;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has this ID.
            TextView acceptText = ViewBindings.findChildViewById(rootView, id);
            if (acceptText == null) {
                break missingId;
            }

            id = R.id.bottomBarrier;
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.closeImage;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.leftBarrier;
            Barrier leftBarrier = ViewBindings.findChildViewById(rootView, id);
            if (leftBarrier == null) {
                break missingId;
            }

            id = R.id.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.rejectText;
            TextView rejectText = ViewBindings.findChildViewById(rootView, id);
            if (rejectText == null) {
                break missingId;
            }

            id = R.id.rightBarrier;
            Barrier rightBarrier = ViewBindings.findChildViewById(rootView, id);
            if (rightBarrier == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // ConstraintLayout.
            return new NotificationListItemBinding((ConstraintLayout) rootView, acceptText, bottomBarrier,
                    closeImage, dateText, iconImage, leftBarrier, messageText, rejectText, rightBarrier,
                    titleText);
        }
        // Example: if closeImage is absent, acceptText and bottomBarrier resolve and the third
        // lookup breaks with id equal to R.id.closeImage. getResourceName then yields a
        // "package:id/closeImage" form, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
