/*
 * Wraps the setting_auto_upload_activity layout, whose root is a ScrollView, in an object that
 * holds typed references to thirty-one of its descendant views. Both inflate methods end in bind,
 * and callers can also pass an already inflated view straight to bind. bind looks up each view by
 * resource id in a fixed order. It calls the private constructor only after every lookup has
 * succeeded, so every public field is non-null once an instance exists. The class keeps no other
 * state and never sets text, visibility, checked state or listeners; that is left to the code that
 * reads the fields.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Instances cannot change after construction: every field is final and assigned once in the
 * constructor. The constructor is private, so bind is the only way to get an instance.
 */
public final class SettingAutoUploadActivityBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, which narrows the ViewBinding return type to
     * ScrollView so callers need no cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout autoCategoryLayout;

    @NonNull
    public final android.widget.TextView autoUploadFolder;

    @NonNull
    public final android.widget.TextView autoUploadGuide;

    @NonNull
    public final android.widget.TextView autoUploadGuideTip;

    /**
     * Both LinearLayout fields are plain references; nothing in this class shows, hides or fills
     * them.
     */
    @NonNull
    public final android.widget.LinearLayout autoUploadOffLayer;

    @NonNull
    public final android.widget.LinearLayout autoUploadOnLayer;

    @NonNull
    public final android.widget.TextView categorySetting;

    @NonNull
    public final android.widget.TextView categorySettingTitle;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingAuto3g4gArrowUploadLayout;

    @NonNull
    public final android.widget.TextView settingAutoUploadBatteryDescription;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingAutoUploadBatterySettingLayout;

    @NonNull
    public final android.widget.TextView settingAutoUploadBatteryState;

    @NonNull
    public final android.widget.TextView settingAutoUploadBatteryTitle;

    /**
     * One of three SwitchCompat fields; each switch's checked state and any change listener are
     * managed outside this class.
     */
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat settingAutoUploadCheckbox;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingAutoUploadFolderLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingAutoUploadLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingAutoUploadNotiSettingLayout;

    @NonNull
    public final android.widget.TextView settingAutoUploadNotiState;

    @NonNull
    public final android.widget.TextView settingAutoUploadNotificationDescription;

    @NonNull
    public final android.widget.TextView settingAutoUploadNotificationTitle;

    @NonNull
    public final android.widget.TextView settingAutoUploadStartDateDescription;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingAutoUploadStartDateLayout;

    @NonNull
    public final android.widget.TextView settingAutoUploadStartDateTitle;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingAutoUploadTypeManualLayout;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat settingCheckboxAutoUpload3g4gArrow;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat settingCheckboxAutoUploadTypeManual;

    @NonNull
    public final android.widget.TextView settingCheckboxAutoUploadTypeManualTitle;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingUploadTargetFolderLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout settingUploadTargetLayout;

    @NonNull
    public final android.widget.TextView txtAutoUploadFolder;

    @NonNull
    public final android.widget.TextView txtAutoUploadObject;

    /**
     * Inflates with no parent, so LayoutInflater has nothing to resolve the root's layout
     * parameters against and drops them. Use the three-argument form when the view will go into a
     * known container.
     */
    @NonNull
    public static SettingAutoUploadActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because addView is
     * called on it with no null check.
     */
    @NonNull
    public static SettingAutoUploadActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout parameters that
        // fit the parent's type without adding the view yet. With attachToRoot true it would
        // return the parent instead of the inflated ScrollView, and bind would then be handed the
        // wrong view.
        View root = inflater.inflate(R.layout.setting_auto_upload_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so if a required view is missing the exception is thrown
        // while the inflated view stays added to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * The arguments are positional and all typed as plain views. Swapping two of the same class,
     * such as two TextViews, in the call inside bind would still compile but store the views in
     * the wrong fields.
     */
    private SettingAutoUploadActivityBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout autoCategoryLayout,
            @NonNull TextView autoUploadFolder, @NonNull TextView autoUploadGuide,
            @NonNull TextView autoUploadGuideTip, @NonNull LinearLayout autoUploadOffLayer,
            @NonNull LinearLayout autoUploadOnLayer, @NonNull TextView categorySetting,
            @NonNull TextView categorySettingTitle, @NonNull ConstraintLayout settingAuto3g4gArrowUploadLayout,
            @NonNull TextView settingAutoUploadBatteryDescription,
            @NonNull ConstraintLayout settingAutoUploadBatterySettingLayout,
            @NonNull TextView settingAutoUploadBatteryState, @NonNull TextView settingAutoUploadBatteryTitle,
            @NonNull SwitchCompat settingAutoUploadCheckbox,
            @NonNull ConstraintLayout settingAutoUploadFolderLayout,
            @NonNull ConstraintLayout settingAutoUploadLayout,
            @NonNull ConstraintLayout settingAutoUploadNotiSettingLayout,
            @NonNull TextView settingAutoUploadNotiState,
            @NonNull TextView settingAutoUploadNotificationDescription,
            @NonNull TextView settingAutoUploadNotificationTitle,
            @NonNull TextView settingAutoUploadStartDateDescription,
            @NonNull ConstraintLayout settingAutoUploadStartDateLayout,
            @NonNull TextView settingAutoUploadStartDateTitle,
            @NonNull ConstraintLayout settingAutoUploadTypeManualLayout,
            @NonNull SwitchCompat settingCheckboxAutoUpload3g4gArrow,
            @NonNull SwitchCompat settingCheckboxAutoUploadTypeManual,
            @NonNull TextView settingCheckboxAutoUploadTypeManualTitle,
            @NonNull ConstraintLayout settingUploadTargetFolderLayout,
            @NonNull ConstraintLayout settingUploadTargetLayout, @NonNull TextView txtAutoUploadFolder,
            @NonNull TextView txtAutoUploadObject) {
        this.rootView = rootView;
        this.autoCategoryLayout = autoCategoryLayout;
        this.autoUploadFolder = autoUploadFolder;
        this.autoUploadGuide = autoUploadGuide;
        this.autoUploadGuideTip = autoUploadGuideTip;
        this.autoUploadOffLayer = autoUploadOffLayer;
        this.autoUploadOnLayer = autoUploadOnLayer;
        this.categorySetting = categorySetting;
        this.categorySettingTitle = categorySettingTitle;
        this.settingAuto3g4gArrowUploadLayout = settingAuto3g4gArrowUploadLayout;
        this.settingAutoUploadBatteryDescription = settingAutoUploadBatteryDescription;
        this.settingAutoUploadBatterySettingLayout = settingAutoUploadBatterySettingLayout;
        this.settingAutoUploadBatteryState = settingAutoUploadBatteryState;
        this.settingAutoUploadBatteryTitle = settingAutoUploadBatteryTitle;
        this.settingAutoUploadCheckbox = settingAutoUploadCheckbox;
        this.settingAutoUploadFolderLayout = settingAutoUploadFolderLayout;
        this.settingAutoUploadLayout = settingAutoUploadLayout;
        this.settingAutoUploadNotiSettingLayout = settingAutoUploadNotiSettingLayout;
        this.settingAutoUploadNotiState = settingAutoUploadNotiState;
        this.settingAutoUploadNotificationDescription = settingAutoUploadNotificationDescription;
        this.settingAutoUploadNotificationTitle = settingAutoUploadNotificationTitle;
        this.settingAutoUploadStartDateDescription = settingAutoUploadStartDateDescription;
        this.settingAutoUploadStartDateLayout = settingAutoUploadStartDateLayout;
        this.settingAutoUploadStartDateTitle = settingAutoUploadStartDateTitle;
        this.settingAutoUploadTypeManualLayout = settingAutoUploadTypeManualLayout;
        this.settingCheckboxAutoUpload3g4gArrow = settingCheckboxAutoUpload3g4gArrow;
        this.settingCheckboxAutoUploadTypeManual = settingCheckboxAutoUploadTypeManual;
        this.settingCheckboxAutoUploadTypeManualTitle = settingCheckboxAutoUploadTypeManualTitle;
        this.settingUploadTargetFolderLayout = settingUploadTargetFolderLayout;
        this.settingUploadTargetLayout = settingUploadTargetLayout;
        this.txtAutoUploadFolder = txtAutoUploadFolder;
        this.txtAutoUploadObject = txtAutoUploadObject;
    }

    /**
     * Binds to an existing hierarchy and never inflates. rootView must itself be a ScrollView; the
     * cast in the final return throws ClassCastException otherwise, and that happens only after
     * all thirty-one lookups have succeeded.
     */
    @NonNull
    public static SettingAutoUploadActivityBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after the block can still read the id
        // whose lookup failed.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the constructor call
        // and reaches the exception below. The block cannot finish normally, because its last
        // statement is a return.
        missingId: {
            id = R.id.auto_category_layout;
            // ViewBindings.findChildViewById searches below the root and returns null when no view
            // carries the id. Its generic result is cast to the type of the local variable, so a
            // view of the wrong class throws ClassCastException here instead of being reported as
            // missing.
            ConstraintLayout autoCategoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoCategoryLayout == null) {
                // Lookups stop at the first absent view, and later ids are never checked. Example:
                // if autoUploadGuideTip is missing, id still equals R.id.autoUploadGuideTip when
                // the block is left. Only that name appears in the message, even if views further
                // down are missing too.
                break missingId;
            }

            id = R.id.autoUploadFolder;
            TextView autoUploadFolder = ViewBindings.findChildViewById(rootView, id);
            if (autoUploadFolder == null) {
                break missingId;
            }

            id = R.id.autoUploadGuide;
            TextView autoUploadGuide = ViewBindings.findChildViewById(rootView, id);
            if (autoUploadGuide == null) {
                break missingId;
            }

            id = R.id.autoUploadGuideTip;
            TextView autoUploadGuideTip = ViewBindings.findChildViewById(rootView, id);
            if (autoUploadGuideTip == null) {
                break missingId;
            }

            id = R.id.autoUploadOffLayer;
            LinearLayout autoUploadOffLayer = ViewBindings.findChildViewById(rootView, id);
            if (autoUploadOffLayer == null) {
                break missingId;
            }

            id = R.id.autoUploadOnLayer;
            LinearLayout autoUploadOnLayer = ViewBindings.findChildViewById(rootView, id);
            if (autoUploadOnLayer == null) {
                break missingId;
            }

            id = R.id.category_setting;
            TextView categorySetting = ViewBindings.findChildViewById(rootView, id);
            if (categorySetting == null) {
                break missingId;
            }

            id = R.id.category_setting_title;
            TextView categorySettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (categorySettingTitle == null) {
                break missingId;
            }

            // Id names mix snake_case and camelCase exactly as they appear in the layout. Renaming
            // an id there changes the R constant this line refers to.
            id = R.id.setting_auto_3g_4g_arrow_upload_layout;
            ConstraintLayout settingAuto3g4gArrowUploadLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAuto3g4gArrowUploadLayout == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadBatteryDescription;
            TextView settingAutoUploadBatteryDescription = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadBatteryDescription == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadBatterySettingLayout;
            ConstraintLayout settingAutoUploadBatterySettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadBatterySettingLayout == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadBatteryState;
            TextView settingAutoUploadBatteryState = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadBatteryState == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadBatteryTitle;
            TextView settingAutoUploadBatteryTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadBatteryTitle == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadCheckbox;
            SwitchCompat settingAutoUploadCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadCheckbox == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadFolderLayout;
            ConstraintLayout settingAutoUploadFolderLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadFolderLayout == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadLayout;
            ConstraintLayout settingAutoUploadLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadLayout == null) {
                break missingId;
            }

            id = R.id.setting_auto_upload_noti_setting_layout;
            ConstraintLayout settingAutoUploadNotiSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadNotiSettingLayout == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadNotiState;
            TextView settingAutoUploadNotiState = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadNotiState == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadNotificationDescription;
            TextView settingAutoUploadNotificationDescription = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadNotificationDescription == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadNotificationTitle;
            TextView settingAutoUploadNotificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadNotificationTitle == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadStartDateDescription;
            TextView settingAutoUploadStartDateDescription = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadStartDateDescription == null) {
                break missingId;
            }

            id = R.id.setting_auto_upload_start_date_layout;
            ConstraintLayout settingAutoUploadStartDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadStartDateLayout == null) {
                break missingId;
            }

            id = R.id.settingAutoUploadStartDateTitle;
            TextView settingAutoUploadStartDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadStartDateTitle == null) {
                break missingId;
            }

            id = R.id.setting_auto_upload_type_manual_layout;
            ConstraintLayout settingAutoUploadTypeManualLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadTypeManualLayout == null) {
                break missingId;
            }

            id = R.id.setting_checkbox_auto_upload_3g_4g_arrow;
            SwitchCompat settingCheckboxAutoUpload3g4gArrow = ViewBindings.findChildViewById(rootView, id);
            if (settingCheckboxAutoUpload3g4gArrow == null) {
                break missingId;
            }

            id = R.id.setting_checkbox_auto_upload_type_manual;
            SwitchCompat settingCheckboxAutoUploadTypeManual = ViewBindings.findChildViewById(rootView, id);
            if (settingCheckboxAutoUploadTypeManual == null) {
                break missingId;
            }

            id = R.id.settingCheckboxAutoUploadTypeManualTitle;
            TextView settingCheckboxAutoUploadTypeManualTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingCheckboxAutoUploadTypeManualTitle == null) {
                break missingId;
            }

            id = R.id.settingUploadTargetFolderLayout;
            ConstraintLayout settingUploadTargetFolderLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingUploadTargetFolderLayout == null) {
                break missingId;
            }

            id = R.id.settingUploadTargetLayout;
            ConstraintLayout settingUploadTargetLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingUploadTargetLayout == null) {
                break missingId;
            }

            id = R.id.txtAutoUploadFolder;
            TextView txtAutoUploadFolder = ViewBindings.findChildViewById(rootView, id);
            if (txtAutoUploadFolder == null) {
                break missingId;
            }

            id = R.id.txtAutoUploadObject;
            TextView txtAutoUploadObject = ViewBindings.findChildViewById(rootView, id);
            if (txtAutoUploadObject == null) {
                break missingId;
            }

            // Reached only when all thirty-one lookups returned non-null values. That is what
            // makes the @NonNull annotations on the fields hold.
            return new SettingAutoUploadActivityBinding((ScrollView) rootView, autoCategoryLayout, autoUploadFolder,
                    autoUploadGuide, autoUploadGuideTip, autoUploadOffLayer, autoUploadOnLayer, categorySetting,
                    categorySettingTitle, settingAuto3g4gArrowUploadLayout, settingAutoUploadBatteryDescription,
                    settingAutoUploadBatterySettingLayout, settingAutoUploadBatteryState, settingAutoUploadBatteryTitle,
                    settingAutoUploadCheckbox, settingAutoUploadFolderLayout, settingAutoUploadLayout,
                    settingAutoUploadNotiSettingLayout, settingAutoUploadNotiState,
                    settingAutoUploadNotificationDescription, settingAutoUploadNotificationTitle,
                    settingAutoUploadStartDateDescription, settingAutoUploadStartDateLayout,
                    settingAutoUploadStartDateTitle, settingAutoUploadTypeManualLayout,
                    settingCheckboxAutoUpload3g4gArrow, settingCheckboxAutoUploadTypeManual,
                    settingCheckboxAutoUploadTypeManualTitle, settingUploadTargetFolderLayout,
                    settingUploadTargetLayout, txtAutoUploadFolder, txtAutoUploadObject);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message names the layout id rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view gives the same exception type, so code that catches it can tell which
        // id failed only from the message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
