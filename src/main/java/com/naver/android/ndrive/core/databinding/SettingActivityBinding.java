/*
 * Gives typed, non-null references to the views of the setting_activity layout, so callers reach
 * them as fields instead of searching by ID each time. Both inflate overloads build the view tree
 * from R.layout.setting_activity and hand its root to bind, and bind can also be called on a tree
 * that already exists. bind looks up each required child ID in a fixed order and stops at the
 * first one it cannot find, throwing with that ID's resource name. Otherwise it passes every view
 * to the private constructor, which only stores them. The root must be a RelativeLayout, and the
 * toolbar child is wrapped in its own ToolbarBinding rather than kept as a bare view.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

/**
 * Instances only come from bind, since the constructor is private. Every field is final and set
 * once, so the references stay fixed for the life of the binding and all point into the single
 * hierarchy under rootView.
 */
public final class SettingActivityBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy, returned by getRoot. bind casts the view it receives to
     * RelativeLayout, so binding a root of any other type fails with ClassCastException instead of
     * producing an instance.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This ImageView and the others down to plusImage come from the IDs img_cache_data_option
     * through plus_image in bind. bind throws when any lookup returns null, so none of them is
     * null on a constructed binding.
     */
    @NonNull
    public final ImageView imgCacheDataOption;

    @NonNull
    public final ImageView imgDeveloperOption;

    @NonNull
    public final ImageView imgInfoLogin;

    @NonNull
    public final ImageView imgInfoProgram;

    @NonNull
    public final ImageView imgLabOption;

    @NonNull
    public final ImageView imgLaboratoryNewalarm;

    @NonNull
    public final ImageView imgMobileAutoUpload;

    @NonNull
    public final ImageView imgMobilePhoneTheme;

    @NonNull
    public final ImageView imgNotiSet;

    @NonNull
    public final ImageView imgNoticeNewalarm;

    @NonNull
    public final ImageView imgPasswordLock;

    @NonNull
    public final ImageView imgPhonePictureSet;

    @NonNull
    public final ImageView imgPlayMovie;

    @NonNull
    public final ImageView imgRecentFileSet;

    @NonNull
    public final ImageView imgTransCount;

    @NonNull
    public final ImageView imgUploadSize;

    /**
     * Bound from R.id.plus_image, the last ImageView looked up before bind casts the root. A
     * missing plus_image is therefore reported as a missing ID before the cast can fail.
     */
    @NonNull
    public final ImageView plusImage;

    /**
     * Same object as rootView. bind fills it by casting the root with no ID lookup, so it can
     * never trigger the missing-view path, and changing one reference's view state changes what
     * the other sees.
     */
    @NonNull
    public final RelativeLayout rootViewWithToolbar;

    /**
     * Declared as a LinearLayout, and bind assigns the lookup result to this type.
     * findChildViewById returns a generic type that is resolved at the assignment, so a view of a
     * different class under setting_add_info_layout fails there with ClassCastException, not with
     * the missing-ID exception.
     */
    @NonNull
    public final LinearLayout settingAddInfoLayout;

    @NonNull
    public final RelativeLayout settingAutoUploadLayout;

    @NonNull
    public final LinearLayout settingCacheDataManagementLayout;

    /**
     * A TextView, so its text can be set directly. bind requires setting_current_photo_theme to
     * resolve to a TextView or a subclass.
     */
    @NonNull
    public final TextView settingCurrentPhotoTheme;

    @NonNull
    public final LinearLayout settingDeveloperOptionLayout;

    @NonNull
    public final LinearLayout settingFamilyStorageShareLayout;

    @NonNull
    public final LinearLayout settingFirstLayout;

    @NonNull
    public final LinearLayout settingHelpNoticeLayout;

    @NonNull
    public final LinearLayout settingInfoLoginLayout;

    @NonNull
    public final LinearLayout settingInfoProgramLayout;

    @NonNull
    public final RelativeLayout settingInviteShareAutoAcceptLayout;

    @NonNull
    public final TextView settingInviteShareAutoAcceptText;

    @NonNull
    public final LinearLayout settingLaboratoryLayout;

    @NonNull
    public final RelativeLayout settingMobileAutoUploadAcceptLayout;

    @NonNull
    public final TextView settingMobileAutoUploadAcceptText;

    @NonNull
    public final RelativeLayout settingMobileNetworkAcceptLayout;

    /**
     * Declared as a TextView, not a layout container. bind requires setting_mobile_network_layout
     * to resolve to a TextView, so code must not treat it as a ViewGroup.
     */
    @NonNull
    public final TextView settingMobileNetworkLayout;

    /**
     * A LinearLayout looked up by setting_new_features. Like every field here, it is only a
     * reference, and its visibility or click handling is set by whoever holds the binding.
     */
    @NonNull
    public final LinearLayout settingNewFeatures;

    @NonNull
    public final LinearLayout settingNotiSetLayout;

    @NonNull
    public final LinearLayout settingNoticeAgreementLayout;

    @NonNull
    public final LinearLayout settingPasswordLockLayout;

    @NonNull
    public final LinearLayout settingPhonePhotoSetLayout;

    @NonNull
    public final RelativeLayout settingPhoneThemeLayout;

    @NonNull
    public final TextView settingPhoneThemeTitle;

    @NonNull
    public final RelativeLayout settingPlayMovieLayout;

    @NonNull
    public final LinearLayout settingRecentFileLayout;

    @NonNull
    public final LinearLayout settingReportLayout;

    /**
     * Declared as ScrollView, so scroll position calls can be made on it without a cast. bind
     * requires setting_scroll_view to resolve to a ScrollView or a subclass.
     */
    @NonNull
    public final ScrollView settingScrollView;

    @NonNull
    public final LinearLayout settingServiceHelpLayout;

    @NonNull
    public final LinearLayout settingSmartBotEntryLayout;

    /**
     * One of exactly five SwitchCompat fields, with the next three and settingSyncFavoriteSwitch.
     * The checked state lives in each switch view, not in this class, so reading or changing it
     * goes through these references.
     */
    @NonNull
    public final SwitchCompat settingSwitchContentSearchAccept;

    @NonNull
    public final SwitchCompat settingSwitchInviteShareAutoAccept;

    @NonNull
    public final SwitchCompat settingSwitchMobileAutoUploadAccept;

    @NonNull
    public final SwitchCompat settingSwitchMobileNetworkAccept;

    @NonNull
    public final TextView settingSwitchMobileNetworkText;

    @NonNull
    public final RelativeLayout settingSyncFavoriteLayout;

    /**
     * The fifth SwitchCompat, looked up by setting_sync_favorite_switch. It sits apart from the
     * other four because bind orders its lookups by ID name.
     */
    @NonNull
    public final SwitchCompat settingSyncFavoriteSwitch;

    @NonNull
    public final TextView settingSyncFavoriteText;

    @NonNull
    public final RelativeLayout settingUploadCountLayout;

    @NonNull
    public final LinearLayout settingUploadSizeLayout;

    /**
     * A LinearLayout despite a name that does not end in Layout. bind looks setting_use_size_info
     * up as a LinearLayout.
     */
    @NonNull
    public final LinearLayout settingUseSizeInfo;

    @NonNull
    public final LinearLayout settingUseSizeTextLayout;

    @NonNull
    public final LinearLayout settingVaultLayout;

    @NonNull
    public final LinearLayout settingViewPhotoDocMovSetLayout;

    @NonNull
    public final RelativeLayout settingsContentSearchAcceptLayout;

    @NonNull
    public final TextView settingsContentSearchAcceptText;

    /**
     * Holds a nested binding, not a view. bind finds the toolbar_layout view and passes it to
     * ToolbarBinding.bind, so the toolbar's own children are reached through this object rather
     * than through this class.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    /**
     * A TextView even though its name ends in Layout. It is looked up by
     * R.id.transferSettingsLayout, the one ID in bind not written in snake case.
     */
    @NonNull
    public final TextView transferSettingsLayout;

    @NonNull
    public final TextView txtFamilyStorageShareTitle;

    @NonNull
    public final TextView txtInfoLogin;

    @NonNull
    public final TextView txtInfoLoginTitle;

    @NonNull
    public final TextView txtInfoProgram;

    @NonNull
    public final TextView txtMobileAutoUpload;

    /**
     * Bound from txt_mobile_auto_upload_titile. The field keeps that spelling, so references to it
     * must use it as written.
     */
    @NonNull
    public final TextView txtMobileAutoUploadTitile;

    @NonNull
    public final TextView txtPlayMovie;

    @NonNull
    public final TextView txtPlayMovieTitle;

    @NonNull
    public final TextView txtTotalSpace;

    @NonNull
    public final TextView txtUploadCount;

    @NonNull
    public final TextView txtUseSpace;

    /**
     * Only stores its arguments and does no lookup or checking, so the non-null guarantee comes
     * entirely from bind. bind is the only caller, and it passes the views in the order declared
     * here.
     */
    private SettingActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCacheDataOption,
            @NonNull ImageView imgDeveloperOption, @NonNull ImageView imgInfoLogin,
            @NonNull ImageView imgInfoProgram, @NonNull ImageView imgLabOption,
            @NonNull ImageView imgLaboratoryNewalarm, @NonNull ImageView imgMobileAutoUpload,
            @NonNull ImageView imgMobilePhoneTheme, @NonNull ImageView imgNotiSet,
            @NonNull ImageView imgNoticeNewalarm, @NonNull ImageView imgPasswordLock,
            @NonNull ImageView imgPhonePictureSet, @NonNull ImageView imgPlayMovie,
            @NonNull ImageView imgRecentFileSet, @NonNull ImageView imgTransCount,
            @NonNull ImageView imgUploadSize, @NonNull ImageView plusImage,
            @NonNull RelativeLayout rootViewWithToolbar, @NonNull LinearLayout settingAddInfoLayout,
            @NonNull RelativeLayout settingAutoUploadLayout,
            @NonNull LinearLayout settingCacheDataManagementLayout,
            @NonNull TextView settingCurrentPhotoTheme,
            @NonNull LinearLayout settingDeveloperOptionLayout,
            @NonNull LinearLayout settingFamilyStorageShareLayout,
            @NonNull LinearLayout settingFirstLayout, @NonNull LinearLayout settingHelpNoticeLayout,
            @NonNull LinearLayout settingInfoLoginLayout,
            @NonNull LinearLayout settingInfoProgramLayout,
            @NonNull RelativeLayout settingInviteShareAutoAcceptLayout,
            @NonNull TextView settingInviteShareAutoAcceptText,
            @NonNull LinearLayout settingLaboratoryLayout,
            @NonNull RelativeLayout settingMobileAutoUploadAcceptLayout,
            @NonNull TextView settingMobileAutoUploadAcceptText,
            @NonNull RelativeLayout settingMobileNetworkAcceptLayout,
            @NonNull TextView settingMobileNetworkLayout,
            @NonNull LinearLayout settingNewFeatures,
            @NonNull LinearLayout settingNotiSetLayout,
            @NonNull LinearLayout settingNoticeAgreementLayout,
            @NonNull LinearLayout settingPasswordLockLayout,
            @NonNull LinearLayout settingPhonePhotoSetLayout,
            @NonNull RelativeLayout settingPhoneThemeLayout,
            @NonNull TextView settingPhoneThemeTitle,
            @NonNull RelativeLayout settingPlayMovieLayout,
            @NonNull LinearLayout settingRecentFileLayout,
            @NonNull LinearLayout settingReportLayout, @NonNull ScrollView settingScrollView,
            @NonNull LinearLayout settingServiceHelpLayout,
            @NonNull LinearLayout settingSmartBotEntryLayout,
            @NonNull SwitchCompat settingSwitchContentSearchAccept,
            @NonNull SwitchCompat settingSwitchInviteShareAutoAccept,
            @NonNull SwitchCompat settingSwitchMobileAutoUploadAccept,
            @NonNull SwitchCompat settingSwitchMobileNetworkAccept,
            @NonNull TextView settingSwitchMobileNetworkText,
            @NonNull RelativeLayout settingSyncFavoriteLayout,
            @NonNull SwitchCompat settingSyncFavoriteSwitch,
            @NonNull TextView settingSyncFavoriteText,
            @NonNull RelativeLayout settingUploadCountLayout,
            @NonNull LinearLayout settingUploadSizeLayout,
            @NonNull LinearLayout settingUseSizeInfo,
            @NonNull LinearLayout settingUseSizeTextLayout,
            @NonNull LinearLayout settingVaultLayout,
            @NonNull LinearLayout settingViewPhotoDocMovSetLayout,
            @NonNull RelativeLayout settingsContentSearchAcceptLayout,
            @NonNull TextView settingsContentSearchAcceptText,
            @NonNull ToolbarBinding toolbarLayout, @NonNull TextView transferSettingsLayout,
            @NonNull TextView txtFamilyStorageShareTitle, @NonNull TextView txtInfoLogin,
            @NonNull TextView txtInfoLoginTitle, @NonNull TextView txtInfoProgram,
            @NonNull TextView txtMobileAutoUpload, @NonNull TextView txtMobileAutoUploadTitile,
            @NonNull TextView txtPlayMovie, @NonNull TextView txtPlayMovieTitle,
            @NonNull TextView txtTotalSpace, @NonNull TextView txtUploadCount,
            @NonNull TextView txtUseSpace) {
        // Each line copies one argument to the field of the same name. Many neighbouring
        // parameters share a type, so a swapped argument in bind would still compile and silently
        // bind the wrong view; the order there must match this list.
        this.rootView = rootView;
        this.imgCacheDataOption = imgCacheDataOption;
        this.imgDeveloperOption = imgDeveloperOption;
        this.imgInfoLogin = imgInfoLogin;
        this.imgInfoProgram = imgInfoProgram;
        this.imgLabOption = imgLabOption;
        this.imgLaboratoryNewalarm = imgLaboratoryNewalarm;
        this.imgMobileAutoUpload = imgMobileAutoUpload;
        this.imgMobilePhoneTheme = imgMobilePhoneTheme;
        this.imgNotiSet = imgNotiSet;
        this.imgNoticeNewalarm = imgNoticeNewalarm;
        this.imgPasswordLock = imgPasswordLock;
        this.imgPhonePictureSet = imgPhonePictureSet;
        this.imgPlayMovie = imgPlayMovie;
        this.imgRecentFileSet = imgRecentFileSet;
        this.imgTransCount = imgTransCount;
        this.imgUploadSize = imgUploadSize;
        this.plusImage = plusImage;
        // Receives the same object as rootView, because bind passes the root cast to
        // RelativeLayout twice.
        this.rootViewWithToolbar = rootViewWithToolbar;
        this.settingAddInfoLayout = settingAddInfoLayout;
        this.settingAutoUploadLayout = settingAutoUploadLayout;
        this.settingCacheDataManagementLayout = settingCacheDataManagementLayout;
        this.settingCurrentPhotoTheme = settingCurrentPhotoTheme;
        this.settingDeveloperOptionLayout = settingDeveloperOptionLayout;
        this.settingFamilyStorageShareLayout = settingFamilyStorageShareLayout;
        this.settingFirstLayout = settingFirstLayout;
        this.settingHelpNoticeLayout = settingHelpNoticeLayout;
        this.settingInfoLoginLayout = settingInfoLoginLayout;
        this.settingInfoProgramLayout = settingInfoProgramLayout;
        this.settingInviteShareAutoAcceptLayout = settingInviteShareAutoAcceptLayout;
        this.settingInviteShareAutoAcceptText = settingInviteShareAutoAcceptText;
        this.settingLaboratoryLayout = settingLaboratoryLayout;
        this.settingMobileAutoUploadAcceptLayout = settingMobileAutoUploadAcceptLayout;
        this.settingMobileAutoUploadAcceptText = settingMobileAutoUploadAcceptText;
        this.settingMobileNetworkAcceptLayout = settingMobileNetworkAcceptLayout;
        this.settingMobileNetworkLayout = settingMobileNetworkLayout;
        this.settingNewFeatures = settingNewFeatures;
        this.settingNotiSetLayout = settingNotiSetLayout;
        this.settingNoticeAgreementLayout = settingNoticeAgreementLayout;
        this.settingPasswordLockLayout = settingPasswordLockLayout;
        this.settingPhonePhotoSetLayout = settingPhonePhotoSetLayout;
        this.settingPhoneThemeLayout = settingPhoneThemeLayout;
        this.settingPhoneThemeTitle = settingPhoneThemeTitle;
        this.settingPlayMovieLayout = settingPlayMovieLayout;
        this.settingRecentFileLayout = settingRecentFileLayout;
        this.settingReportLayout = settingReportLayout;
        this.settingScrollView = settingScrollView;
        this.settingServiceHelpLayout = settingServiceHelpLayout;
        this.settingSmartBotEntryLayout = settingSmartBotEntryLayout;
        this.settingSwitchContentSearchAccept = settingSwitchContentSearchAccept;
        this.settingSwitchInviteShareAutoAccept = settingSwitchInviteShareAutoAccept;
        this.settingSwitchMobileAutoUploadAccept = settingSwitchMobileAutoUploadAccept;
        this.settingSwitchMobileNetworkAccept = settingSwitchMobileNetworkAccept;
        this.settingSwitchMobileNetworkText = settingSwitchMobileNetworkText;
        this.settingSyncFavoriteLayout = settingSyncFavoriteLayout;
        this.settingSyncFavoriteSwitch = settingSyncFavoriteSwitch;
        this.settingSyncFavoriteText = settingSyncFavoriteText;
        this.settingUploadCountLayout = settingUploadCountLayout;
        this.settingUploadSizeLayout = settingUploadSizeLayout;
        this.settingUseSizeInfo = settingUseSizeInfo;
        this.settingUseSizeTextLayout = settingUseSizeTextLayout;
        this.settingVaultLayout = settingVaultLayout;
        this.settingViewPhotoDocMovSetLayout = settingViewPhotoDocMovSetLayout;
        this.settingsContentSearchAcceptLayout = settingsContentSearchAcceptLayout;
        this.settingsContentSearchAcceptText = settingsContentSearchAcceptText;
        // Stores the ToolbarBinding built in bind, not the raw toolbar_layout view that bind
        // found.
        this.toolbarLayout = toolbarLayout;
        this.transferSettingsLayout = transferSettingsLayout;
        this.txtFamilyStorageShareTitle = txtFamilyStorageShareTitle;
        this.txtInfoLogin = txtInfoLogin;
        this.txtInfoLoginTitle = txtInfoLoginTitle;
        this.txtInfoProgram = txtInfoProgram;
        this.txtMobileAutoUpload = txtMobileAutoUpload;
        this.txtMobileAutoUploadTitile = txtMobileAutoUploadTitile;
        this.txtPlayMovie = txtPlayMovie;
        this.txtPlayMovieTitle = txtPlayMovieTitle;
        this.txtTotalSpace = txtTotalSpace;
        this.txtUploadCount = txtUploadCount;
        this.txtUseSpace = txtUseSpace;
    }

    /**
     * Meets the ViewBinding contract with a narrower RelativeLayout return type, so callers get
     * the concrete root type without a cast. It is the same object as rootViewWithToolbar.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root's layout parameters are then not
     * built against any parent, and the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing null with false takes the branch in the overload below that never touches
        // parent, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the root itself only when asked. Passing
     * parent to inflate still lets the root's layout parameters be built for that parent's type.
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here makes inflate return the layout's own root. With true it would return parent,
        // and bind would then look for the IDs under the wrong view and fail on the cast to
        // RelativeLayout.
        View root = inflater.inflate(R.layout.setting_activity, parent, false);
        // The root is added only after inflation, so it joins parent as its last child. If this
        // addView throws, bind is never reached and no binding is returned.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does every lookup, so a layout missing a required ID fails here with the exception
        // thrown at the end of bind.
        return bind(root);
    }

    /**
     * Checks that every required child ID resolves to a view under rootView, in a fixed order, and
     * builds the binding only if all are present. It can be used on a tree inflated elsewhere, as
     * long as the root is a RelativeLayout containing all these IDs.
     */
    @NonNull
    public static SettingActivityBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block, so after a break it still holds the ID whose lookup
        // failed, and the code after the block turns that into the error message.
        int id;
        // A labeled block used as one failure exit. Every null lookup breaks to the lines after it
        // and skips the constructor call, so only a complete set of views reaches the return.
        missingId: {
            // Lookups run in this order and stop at the first absence. For example, if both
            // img_cache_data_option and txt_use_space were missing, only img_cache_data_option
            // would be named in the exception.
            id = R.id.img_cache_data_option;
            // findChildViewById searches the descendants of rootView for the ID and returns null
            // when none has it. That null is the only signal the block checks.
            ImageView imgCacheDataOption = ViewBindings.findChildViewById(rootView, id);
            if (imgCacheDataOption == null) {
                break missingId;
            }

            id = R.id.img_developer_option;
            ImageView imgDeveloperOption = ViewBindings.findChildViewById(rootView, id);
            if (imgDeveloperOption == null) {
                break missingId;
            }

            id = R.id.img_info_login;
            ImageView imgInfoLogin = ViewBindings.findChildViewById(rootView, id);
            if (imgInfoLogin == null) {
                break missingId;
            }

            id = R.id.img_info_program;
            ImageView imgInfoProgram = ViewBindings.findChildViewById(rootView, id);
            if (imgInfoProgram == null) {
                break missingId;
            }

            id = R.id.img_lab_option;
            ImageView imgLabOption = ViewBindings.findChildViewById(rootView, id);
            if (imgLabOption == null) {
                break missingId;
            }

            id = R.id.img_laboratory_newalarm;
            ImageView imgLaboratoryNewalarm = ViewBindings.findChildViewById(rootView, id);
            if (imgLaboratoryNewalarm == null) {
                break missingId;
            }

            id = R.id.img_mobile_auto_upload;
            ImageView imgMobileAutoUpload = ViewBindings.findChildViewById(rootView, id);
            if (imgMobileAutoUpload == null) {
                break missingId;
            }

            id = R.id.img_mobile_phone_theme;
            ImageView imgMobilePhoneTheme = ViewBindings.findChildViewById(rootView, id);
            if (imgMobilePhoneTheme == null) {
                break missingId;
            }

            id = R.id.img_noti_set;
            ImageView imgNotiSet = ViewBindings.findChildViewById(rootView, id);
            if (imgNotiSet == null) {
                break missingId;
            }

            id = R.id.img_notice_newalarm;
            ImageView imgNoticeNewalarm = ViewBindings.findChildViewById(rootView, id);
            if (imgNoticeNewalarm == null) {
                break missingId;
            }

            id = R.id.img_password_lock;
            ImageView imgPasswordLock = ViewBindings.findChildViewById(rootView, id);
            if (imgPasswordLock == null) {
                break missingId;
            }

            id = R.id.img_phone_picture_set;
            ImageView imgPhonePictureSet = ViewBindings.findChildViewById(rootView, id);
            if (imgPhonePictureSet == null) {
                break missingId;
            }

            id = R.id.img_play_movie;
            ImageView imgPlayMovie = ViewBindings.findChildViewById(rootView, id);
            if (imgPlayMovie == null) {
                break missingId;
            }

            id = R.id.img_recent_file_set;
            ImageView imgRecentFileSet = ViewBindings.findChildViewById(rootView, id);
            if (imgRecentFileSet == null) {
                break missingId;
            }

            id = R.id.img_trans_count;
            ImageView imgTransCount = ViewBindings.findChildViewById(rootView, id);
            if (imgTransCount == null) {
                break missingId;
            }

            id = R.id.img_upload_size;
            ImageView imgUploadSize = ViewBindings.findChildViewById(rootView, id);
            if (imgUploadSize == null) {
                break missingId;
            }

            id = R.id.plus_image;
            ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
            if (plusImage == null) {
                break missingId;
            }

            // Casts the root instead of looking it up, which is why there is no null check. If the
            // root is not a RelativeLayout, this throws ClassCastException after the seventeen
            // ImageView lookups have passed.
            RelativeLayout rootViewWithToolbar = (RelativeLayout) rootView;

            id = R.id.setting_add_info_layout;
            LinearLayout settingAddInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAddInfoLayout == null) {
                break missingId;
            }

            id = R.id.setting_auto_upload_layout;
            RelativeLayout settingAutoUploadLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAutoUploadLayout == null) {
                break missingId;
            }

            id = R.id.setting_cache_data_management_layout;
            LinearLayout settingCacheDataManagementLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingCacheDataManagementLayout == null) {
                break missingId;
            }

            // Assigning the result to TextView checks the view's class at this point. A view of
            // the wrong type under this ID throws ClassCastException rather than breaking to the
            // missing-ID exit.
            id = R.id.setting_current_photo_theme;
            TextView settingCurrentPhotoTheme = ViewBindings.findChildViewById(rootView, id);
            if (settingCurrentPhotoTheme == null) {
                break missingId;
            }

            id = R.id.setting_developer_option_layout;
            LinearLayout settingDeveloperOptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingDeveloperOptionLayout == null) {
                break missingId;
            }

            id = R.id.setting_family_storage_share_layout;
            LinearLayout settingFamilyStorageShareLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingFamilyStorageShareLayout == null) {
                break missingId;
            }

            id = R.id.setting_first_layout;
            LinearLayout settingFirstLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingFirstLayout == null) {
                break missingId;
            }

            id = R.id.setting_help_notice_layout;
            LinearLayout settingHelpNoticeLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingHelpNoticeLayout == null) {
                break missingId;
            }

            id = R.id.setting_info_login_layout;
            LinearLayout settingInfoLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingInfoLoginLayout == null) {
                break missingId;
            }

            id = R.id.setting_info_program_layout;
            LinearLayout settingInfoProgramLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingInfoProgramLayout == null) {
                break missingId;
            }

            id = R.id.setting_invite_share_auto_accept_layout;
            RelativeLayout settingInviteShareAutoAcceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingInviteShareAutoAcceptLayout == null) {
                break missingId;
            }

            id = R.id.setting_invite_share_auto_accept_text;
            TextView settingInviteShareAutoAcceptText = ViewBindings.findChildViewById(rootView, id);
            if (settingInviteShareAutoAcceptText == null) {
                break missingId;
            }

            id = R.id.setting_laboratory_layout;
            LinearLayout settingLaboratoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingLaboratoryLayout == null) {
                break missingId;
            }

            id = R.id.setting_mobile_auto_upload_accept_layout;
            RelativeLayout settingMobileAutoUploadAcceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingMobileAutoUploadAcceptLayout == null) {
                break missingId;
            }

            id = R.id.setting_mobile_auto_upload_accept_text;
            TextView settingMobileAutoUploadAcceptText = ViewBindings.findChildViewById(rootView, id);
            if (settingMobileAutoUploadAcceptText == null) {
                break missingId;
            }

            id = R.id.setting_mobile_network_accept_layout;
            RelativeLayout settingMobileNetworkAcceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingMobileNetworkAcceptLayout == null) {
                break missingId;
            }

            id = R.id.setting_mobile_network_layout;
            TextView settingMobileNetworkLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingMobileNetworkLayout == null) {
                break missingId;
            }

            id = R.id.setting_new_features;
            LinearLayout settingNewFeatures = ViewBindings.findChildViewById(rootView, id);
            if (settingNewFeatures == null) {
                break missingId;
            }

            id = R.id.setting_noti_set_layout;
            LinearLayout settingNotiSetLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingNotiSetLayout == null) {
                break missingId;
            }

            id = R.id.setting_notice_agreement_layout;
            LinearLayout settingNoticeAgreementLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingNoticeAgreementLayout == null) {
                break missingId;
            }

            id = R.id.setting_password_lock_layout;
            LinearLayout settingPasswordLockLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingPasswordLockLayout == null) {
                break missingId;
            }

            id = R.id.setting_phone_photo_set_layout;
            LinearLayout settingPhonePhotoSetLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingPhonePhotoSetLayout == null) {
                break missingId;
            }

            id = R.id.setting_phone_theme_layout;
            RelativeLayout settingPhoneThemeLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingPhoneThemeLayout == null) {
                break missingId;
            }

            id = R.id.setting_phone_theme_title;
            TextView settingPhoneThemeTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingPhoneThemeTitle == null) {
                break missingId;
            }

            id = R.id.setting_play_movie_layout;
            RelativeLayout settingPlayMovieLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingPlayMovieLayout == null) {
                break missingId;
            }

            id = R.id.setting_recent_file_layout;
            LinearLayout settingRecentFileLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingRecentFileLayout == null) {
                break missingId;
            }

            id = R.id.setting_report_layout;
            LinearLayout settingReportLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingReportLayout == null) {
                break missingId;
            }

            // The ScrollView is found among the root's descendants like any other view. Views
            // inside it are still found by the same search from rootView, so their lookups do not
            // depend on going through this reference.
            id = R.id.setting_scroll_view;
            ScrollView settingScrollView = ViewBindings.findChildViewById(rootView, id);
            if (settingScrollView == null) {
                break missingId;
            }

            id = R.id.setting_service_help_layout;
            LinearLayout settingServiceHelpLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingServiceHelpLayout == null) {
                break missingId;
            }

            id = R.id.setting_smart_bot_entry_layout;
            LinearLayout settingSmartBotEntryLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingSmartBotEntryLayout == null) {
                break missingId;
            }

            // The first of the switch lookups. Each must resolve to a SwitchCompat or a subclass
            // for the assignment to succeed.
            id = R.id.setting_switch_content_search_accept;
            SwitchCompat settingSwitchContentSearchAccept = ViewBindings.findChildViewById(rootView, id);
            if (settingSwitchContentSearchAccept == null) {
                break missingId;
            }

            id = R.id.setting_switch_invite_share_auto_accept;
            SwitchCompat settingSwitchInviteShareAutoAccept = ViewBindings.findChildViewById(rootView, id);
            if (settingSwitchInviteShareAutoAccept == null) {
                break missingId;
            }

            id = R.id.setting_switch_mobile_auto_upload_accept;
            SwitchCompat settingSwitchMobileAutoUploadAccept = ViewBindings.findChildViewById(rootView, id);
            if (settingSwitchMobileAutoUploadAccept == null) {
                break missingId;
            }

            id = R.id.setting_switch_mobile_network_accept;
            SwitchCompat settingSwitchMobileNetworkAccept = ViewBindings.findChildViewById(rootView, id);
            if (settingSwitchMobileNetworkAccept == null) {
                break missingId;
            }

            id = R.id.setting_switch_mobile_network_text;
            TextView settingSwitchMobileNetworkText = ViewBindings.findChildViewById(rootView, id);
            if (settingSwitchMobileNetworkText == null) {
                break missingId;
            }

            id = R.id.setting_sync_favorite_layout;
            RelativeLayout settingSyncFavoriteLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingSyncFavoriteLayout == null) {
                break missingId;
            }

            // The sync-favorite switch is checked between its layout and its text because the
            // lookups follow ID name order. That order decides which ID is reported when several
            // are missing.
            id = R.id.setting_sync_favorite_switch;
            SwitchCompat settingSyncFavoriteSwitch = ViewBindings.findChildViewById(rootView, id);
            if (settingSyncFavoriteSwitch == null) {
                break missingId;
            }

            id = R.id.setting_sync_favorite_text;
            TextView settingSyncFavoriteText = ViewBindings.findChildViewById(rootView, id);
            if (settingSyncFavoriteText == null) {
                break missingId;
            }

            id = R.id.setting_upload_count_layout;
            RelativeLayout settingUploadCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingUploadCountLayout == null) {
                break missingId;
            }

            id = R.id.setting_upload_size_layout;
            LinearLayout settingUploadSizeLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingUploadSizeLayout == null) {
                break missingId;
            }

            id = R.id.setting_use_size_info;
            LinearLayout settingUseSizeInfo = ViewBindings.findChildViewById(rootView, id);
            if (settingUseSizeInfo == null) {
                break missingId;
            }

            id = R.id.setting_use_size_text_layout;
            LinearLayout settingUseSizeTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingUseSizeTextLayout == null) {
                break missingId;
            }

            id = R.id.setting_vault_layout;
            LinearLayout settingVaultLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingVaultLayout == null) {
                break missingId;
            }

            id = R.id.setting_view_photo_doc_mov_set_layout;
            LinearLayout settingViewPhotoDocMovSetLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingViewPhotoDocMovSetLayout == null) {
                break missingId;
            }

            id = R.id.settings_content_search_accept_layout;
            RelativeLayout settingsContentSearchAcceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingsContentSearchAcceptLayout == null) {
                break missingId;
            }

            id = R.id.settings_content_search_accept_text;
            TextView settingsContentSearchAcceptText = ViewBindings.findChildViewById(rootView, id);
            if (settingsContentSearchAcceptText == null) {
                break missingId;
            }

            // Looked up as a plain View, because only its children are typed, and that is done by
            // ToolbarBinding.bind below.
            id = R.id.toolbar_layout;
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            // Runs only after the null check above, so ToolbarBinding.bind always receives a real
            // view. Any failure it raises for the toolbar's own children propagates out of this
            // method unchanged.
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

            // Uses the camel-case ID R.id.transferSettingsLayout. A missing view here is reported
            // under that name.
            id = R.id.transferSettingsLayout;
            TextView transferSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (transferSettingsLayout == null) {
                break missingId;
            }

            id = R.id.txt_family_storage_share_title;
            TextView txtFamilyStorageShareTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtFamilyStorageShareTitle == null) {
                break missingId;
            }

            id = R.id.txt_info_login;
            TextView txtInfoLogin = ViewBindings.findChildViewById(rootView, id);
            if (txtInfoLogin == null) {
                break missingId;
            }

            id = R.id.txt_info_login_title;
            TextView txtInfoLoginTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtInfoLoginTitle == null) {
                break missingId;
            }

            id = R.id.txt_info_program;
            TextView txtInfoProgram = ViewBindings.findChildViewById(rootView, id);
            if (txtInfoProgram == null) {
                break missingId;
            }

            id = R.id.txt_mobile_auto_upload;
            TextView txtMobileAutoUpload = ViewBindings.findChildViewById(rootView, id);
            if (txtMobileAutoUpload == null) {
                break missingId;
            }

            id = R.id.txt_mobile_auto_upload_titile;
            TextView txtMobileAutoUploadTitile = ViewBindings.findChildViewById(rootView, id);
            if (txtMobileAutoUploadTitile == null) {
                break missingId;
            }

            id = R.id.txt_play_movie;
            TextView txtPlayMovie = ViewBindings.findChildViewById(rootView, id);
            if (txtPlayMovie == null) {
                break missingId;
            }

            id = R.id.txt_play_movie_title;
            TextView txtPlayMovieTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtPlayMovieTitle == null) {
                break missingId;
            }

            id = R.id.txt_total_space;
            TextView txtTotalSpace = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalSpace == null) {
                break missingId;
            }

            id = R.id.txt_upload_count;
            TextView txtUploadCount = ViewBindings.findChildViewById(rootView, id);
            if (txtUploadCount == null) {
                break missingId;
            }

            // The last required lookup. Passing it means every ID checked in this block resolved,
            // so control falls through to the constructor call.
            id = R.id.txt_use_space;
            TextView txtUseSpace = ViewBindings.findChildViewById(rootView, id);
            if (txtUseSpace == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast again and passed twice,
            // as rootView and as rootViewWithToolbar, and binding_toolbarLayout takes the place of
            // the raw toolbar view in the argument list.
            return new SettingActivityBinding((RelativeLayout) rootView, imgCacheDataOption,
                    imgDeveloperOption, imgInfoLogin, imgInfoProgram, imgLabOption,
                    imgLaboratoryNewalarm, imgMobileAutoUpload, imgMobilePhoneTheme, imgNotiSet,
                    imgNoticeNewalarm, imgPasswordLock, imgPhonePictureSet, imgPlayMovie,
                    imgRecentFileSet, imgTransCount, imgUploadSize, plusImage, rootViewWithToolbar,
                    settingAddInfoLayout, settingAutoUploadLayout, settingCacheDataManagementLayout,
                    settingCurrentPhotoTheme, settingDeveloperOptionLayout,
                    settingFamilyStorageShareLayout, settingFirstLayout, settingHelpNoticeLayout,
                    settingInfoLoginLayout, settingInfoProgramLayout,
                    settingInviteShareAutoAcceptLayout, settingInviteShareAutoAcceptText,
                    settingLaboratoryLayout, settingMobileAutoUploadAcceptLayout,
                    settingMobileAutoUploadAcceptText, settingMobileNetworkAcceptLayout,
                    settingMobileNetworkLayout, settingNewFeatures, settingNotiSetLayout,
                    settingNoticeAgreementLayout, settingPasswordLockLayout,
                    settingPhonePhotoSetLayout, settingPhoneThemeLayout, settingPhoneThemeTitle,
                    settingPlayMovieLayout, settingRecentFileLayout, settingReportLayout,
                    settingScrollView, settingServiceHelpLayout, settingSmartBotEntryLayout,
                    settingSwitchContentSearchAccept, settingSwitchInviteShareAutoAccept,
                    settingSwitchMobileAutoUploadAccept, settingSwitchMobileNetworkAccept,
                    settingSwitchMobileNetworkText, settingSyncFavoriteLayout,
                    settingSyncFavoriteSwitch, settingSyncFavoriteText, settingUploadCountLayout,
                    settingUploadSizeLayout, settingUseSizeInfo, settingUseSizeTextLayout,
                    settingVaultLayout, settingViewPhotoDocMovSetLayout,
                    settingsContentSearchAcceptLayout, settingsContentSearchAcceptText,
                    binding_toolbarLayout, transferSettingsLayout, txtFamilyStorageShareTitle,
                    txtInfoLogin, txtInfoLoginTitle, txtInfoProgram, txtMobileAutoUpload, txtMobileAutoUploadTitile, txtPlayMovie,
                            txtPlayMovieTitle, txtTotalSpace, txtUploadCount, txtUseSpace);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // package:type/entry name, so a missing img_cache_data_option yields a message ending in
        // :id/img_cache_data_option.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches the exception, so it reaches the caller of bind or inflate. A
        // layout that lacks any of these IDs therefore cannot be bound by this class at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
