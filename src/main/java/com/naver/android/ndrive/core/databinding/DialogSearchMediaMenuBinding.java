/*
 * Holds typed references to the photo, video and file check boxes of the search media menu layout,
 * plus its LinearLayout root. Callers can inflate the layout through either inflate overload, both
 * of which end in bind, or they can pass an already inflated view to bind directly. bind resolves
 * each check box by id before it constructs the object, so every public field is non-null once an
 * instance exists.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.dialog_search_media_menu, whose root is a LinearLayout.
 */
public final class DialogSearchMediaMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox photoMenu;

    @NonNull
    public final CheckBox videoMenu;

    @NonNull
    public final CheckBox fileMenu;

    private DialogSearchMediaMenuBinding(@NonNull LinearLayout rootView, @NonNull CheckBox photoMenu, @NonNull CheckBox videoMenu, @NonNull CheckBox fileMenu) {
        this.rootView = rootView;
        this.photoMenu = photoMenu;
        this.videoMenu = videoMenu;
        this.fileMenu = fileMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSearchMediaMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSearchMediaMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true, because LayoutInflater returns the parent
        // rather than the inflated view when it attaches. Inflating detached keeps root as the
        // layout's own LinearLayout for bind, while the parent still supplies layout params.
        View root = inflater.inflate(R.layout.dialog_search_media_menu, parent, false);
        // A true attachToParent needs a non-null parent, otherwise addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSearchMediaMenuBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.photo_menu;
            CheckBox photoMenu = ViewBindings.findChildViewById(rootView, id);
            if (photoMenu == null) {
                break missingId;
            }

            id = R.id.video_menu;
            CheckBox videoMenu = ViewBindings.findChildViewById(rootView, id);
            if (videoMenu == null) {
                break missingId;
            }

            id = R.id.fileMenu;
            CheckBox fileMenu = ViewBindings.findChildViewById(rootView, id);
            if (fileMenu == null) {
                break missingId;
            }

            return new DialogSearchMediaMenuBinding((LinearLayout) rootView, photoMenu, videoMenu, fileMenu);
        }
        // getResourceName turns the stored int id into its full package:id/name form for the
        // message. For example, when only the file box is missing, the message names fileMenu.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
