/*
 * Binds the setting_check_list_item layout, whose root is a CheckableRelativeLayout, to fields for
 * a CheckBox and a TextView found below it. bind looks up the two children by id, stops at the
 * first one that is missing, and throws naming it. The root is stored twice: as the private root
 * returned by getRoot and as the public settingMovieLayout field.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;

public final class SettingCheckListItemBinding implements ViewBinding {
    @NonNull
    private final CheckableRelativeLayout rootView;

    @NonNull
    public final android.widget.CheckBox settingCheckListItem;

    @NonNull
    public final CheckableRelativeLayout settingMovieLayout;

    @NonNull
    public final android.widget.TextView settingTxtListItem;

    @NonNull
    public static SettingCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingCheckListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent for addView. The parent also supplies
        // the layout parameters for the root during inflation.
        View root = inflater.inflate(R.layout.setting_check_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CheckableRelativeLayout getRoot() {
        return rootView;
    }

    private SettingCheckListItemBinding(@NonNull CheckableRelativeLayout rootView,
            @NonNull CheckBox settingCheckListItem, @NonNull CheckableRelativeLayout settingMovieLayout,
            @NonNull TextView settingTxtListItem) {
        this.rootView = rootView;
        this.settingCheckListItem = settingCheckListItem;
        this.settingMovieLayout = settingMovieLayout;
        this.settingTxtListItem = settingTxtListItem;
    }

    @NonNull
    public static SettingCheckListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.setting_check_list_item;
            // Looked up first, so the root cast that follows runs only after this lookup succeeds.
            CheckBox settingCheckListItem = ViewBindings.findChildViewById(rootView, id);
            if (settingCheckListItem == null) {
                break missingId;
            }

            // The root view itself is the movie layout
            CheckableRelativeLayout settingMovieLayout = (CheckableRelativeLayout) rootView;

            id = R.id.setting_txt_list_item;
            TextView settingTxtListItem = ViewBindings.findChildViewById(rootView, id);
            if (settingTxtListItem == null) {
                break missingId;
            }

            // getRoot and settingMovieLayout return the same object, so a checked state or
            // listener set through one shows through the other. A root of any other type throws
            // ClassCastException at the earlier cast rather than the missing-view exception.
            return new SettingCheckListItemBinding((CheckableRelativeLayout) rootView, settingCheckListItem,
                    settingMovieLayout, settingTxtListItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
