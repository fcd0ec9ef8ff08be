/*
 * Binds the overwrite confirmation dialog layout, rooted in a LinearLayout, to typed references
 * for its file name, file info, message, thumbnail and the CheckableLinearLayout found under
 * overwrite_all_apply_check. Inflation goes through bind, which resolves the five children in
 * order. It either returns a fully populated holder or throws a NullPointerException naming the
 * first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public final class OverwriteConfirmDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckableLinearLayout overwriteAllApplyCheck;

    @NonNull
    public final TextView overwriteFileInfo;

    @NonNull
    public final TextView overwriteFileName;

    @NonNull
    public final TextView overwriteMessage;

    @NonNull
    public final ImageView overwriteThumbnail;

    private OverwriteConfirmDialogBinding(@NonNull LinearLayout rootView,
            @NonNull CheckableLinearLayout overwriteAllApplyCheck, @NonNull TextView overwriteFileInfo,
            @NonNull TextView overwriteFileName, @NonNull TextView overwriteMessage,
            @NonNull ImageView overwriteThumbnail) {
        this.rootView = rootView;
        this.overwriteAllApplyCheck = overwriteAllApplyCheck;
        this.overwriteFileInfo = overwriteFileInfo;
        this.overwriteFileName = overwriteFileName;
        this.overwriteMessage = overwriteMessage;
        this.overwriteThumbnail = overwriteThumbnail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverwriteConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverwriteConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the dialog's own LinearLayout rather than parent,
        // since bind casts it to LinearLayout.
        View root = inflater.inflate(R.layout.overwrite_confirm_dialog, parent, false);
        // A non-null parent is required when attachToParent is true, because addView is then
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverwriteConfirmDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any null lookup breaks out of this block to the throw below, leaving id set to the
        // missing view's ID.
        missingId: {
            id = R.id.overwrite_all_apply_check;
            // The target type comes from the assignment. A view that has this ID but is of another
            // class fails with ClassCastException, not with the missing-view message.
            CheckableLinearLayout overwriteAllApplyCheck = ViewBindings.findChildViewById(rootView, id);
            if (overwriteAllApplyCheck == null) {
                break missingId;
            }

            id = R.id.overwrite_file_info;
            TextView overwriteFileInfo = ViewBindings.findChildViewById(rootView, id);
            if (overwriteFileInfo == null) {
                break missingId;
            }

            id = R.id.overwrite_file_name;
            TextView overwriteFileName = ViewBindings.findChildViewById(rootView, id);
            if (overwriteFileName == null) {
                break missingId;
            }

            id = R.id.overwrite_message;
            TextView overwriteMessage = ViewBindings.findChildViewById(rootView, id);
            if (overwriteMessage == null) {
                break missingId;
            }

            id = R.id.overwrite_thumbnail;
            ImageView overwriteThumbnail = ViewBindings.findChildViewById(rootView, id);
            if (overwriteThumbnail == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new OverwriteConfirmDialogBinding((LinearLayout) rootView, overwriteAllApplyCheck,
                    overwriteFileInfo, overwriteFileName, overwriteMessage, overwriteThumbnail);
        }
        // Example: if overwrite_message is absent, the first three lookups pass and id is
        // R.id.overwrite_message. The thrown message then ends with "id/overwrite_message".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
