/*
 * Binds the photo add activity layout, rooted in a RelativeLayout, to a group name text and three
 * LinearLayouts. The LinearLayouts are found under edit_mode_pic_add_button, photo_add_btn_layout
 * and photo_add_view. bind resolves the four IDs in the order edit_mode_pic_add_button,
 * group_name_text, photo_add_btn_layout, photo_add_view. It returns a fully populated holder or
 * throws a NullPointerException that names the first ID not found.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class PhotoAddActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as LinearLayout despite its name, so only LinearLayout and View methods are available
     * on it without a cast.
     */
    @NonNull
    public final LinearLayout editModePicAddButton;

    @NonNull
    public final TextView groupNameText;

    @NonNull
    public final LinearLayout photoAddBtnLayout;

    @NonNull
    public final LinearLayout photoAddView;

    private PhotoAddActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout editModePicAddButton, @NonNull TextView groupNameText,
            @NonNull LinearLayout photoAddBtnLayout, @NonNull LinearLayout photoAddView) {
        this.rootView = rootView;
        this.editModePicAddButton = editModePicAddButton;
        this.groupNameText = groupNameText;
        this.photoAddBtnLayout = photoAddBtnLayout;
        this.photoAddView = photoAddView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhotoAddActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the layout's own RelativeLayout rather than
        // parent.
        View root = inflater.inflate(R.layout.photo_add_activity, parent, false);
        // A non-null parent is required when attachToParent is true, because addView is then
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhotoAddActivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup breaks out of this block to the throw below, with id holding the ID that
        // was not found.
        missingId: {
            id = R.id.edit_mode_pic_add_button;
            LinearLayout editModePicAddButton = ViewBindings.findChildViewById(rootView, id);
            if (editModePicAddButton == null) {
                break missingId;
            }

            id = R.id.group_name_text;
            TextView groupNameText = ViewBindings.findChildViewById(rootView, id);
            if (groupNameText == null) {
                break missingId;
            }

            id = R.id.photo_add_btn_layout;
            LinearLayout photoAddBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoAddBtnLayout == null) {
                break missingId;
            }

            id = R.id.photo_add_view;
            LinearLayout photoAddView = ViewBindings.findChildViewById(rootView, id);
            if (photoAddView == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a RelativeLayout.
            return new PhotoAddActivityBinding((RelativeLayout) rootView, editModePicAddButton,
                    groupNameText, photoAddBtnLayout, photoAddView);
        }
        // Example: if only photo_add_view is absent, the first three lookups pass, id is
        // R.id.photo_add_view and the message ends with "id/photo_add_view".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
