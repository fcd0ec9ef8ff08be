/*
 * Binds the setting_auto_upload_start_date_dialog layout, whose root is a ScrollView, to typed
 * fields for three RadioButtons, a RadioGroup and a CalendarView found below it. Both inflate
 * methods end in bind, which looks up the five views in a fixed order. bind builds the object only
 * when every lookup succeeds; otherwise it throws, naming the first missing id. The class sets no
 * selection, date or listener on any of these views.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingAutoUploadStartDateDialogBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final android.widget.RadioButton all;

    @NonNull
    public final android.widget.RadioButton designated;

    @NonNull
    public final android.widget.CalendarView designatedDate;

    @NonNull
    public final android.widget.RadioButton now;

    @NonNull
    public final android.widget.RadioGroup radioGroup;

    @NonNull
    public static SettingAutoUploadStartDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingAutoUploadStartDateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.setting_auto_upload_start_date_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    private SettingAutoUploadStartDateDialogBinding(@NonNull ScrollView rootView, @NonNull RadioButton all,
            @NonNull RadioButton designated, @NonNull CalendarView designatedDate, @NonNull RadioButton now,
            @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.all = all;
        this.designated = designated;
        this.designatedDate = designatedDate;
        this.now = now;
        this.radioGroup = radioGroup;
    }

    @NonNull
    public static SettingAutoUploadStartDateDialogBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id still set to the failed id. For example, a missing
        // CalendarView leaves id at R.id.designatedDate, and the message names only that view.
        missingId: {
            id = R.id.all;
            RadioButton all = ViewBindings.findChildViewById(rootView, id);
            if (all == null) {
                break missingId;
            }

            id = R.id.designated;
            RadioButton designated = ViewBindings.findChildViewById(rootView, id);
            if (designated == null) {
                break missingId;
            }

            id = R.id.designatedDate;
            CalendarView designatedDate = ViewBindings.findChildViewById(rootView, id);
            if (designatedDate == null) {
                break missingId;
            }

            id = R.id.now;
            RadioButton now = ViewBindings.findChildViewById(rootView, id);
            if (now == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // The ScrollView cast comes only after the five lookups. A root of another type throws
            // ClassCastException instead of the missing-view exception.
            return new SettingAutoUploadStartDateDialogBinding((ScrollView) rootView, all, designated, designatedDate,
                    now, radioGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
