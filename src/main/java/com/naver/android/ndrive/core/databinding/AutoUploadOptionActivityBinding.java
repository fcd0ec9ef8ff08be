/*
 * Binds the auto_upload_option_activity layout, a LinearLayout root with fourteen required
 * children: five LinearLayout rows, five ImageView switches and buttons, and four TextViews. Both
 * inflate overloads produce the view tree and pass its root to bind; bind can also be used on an
 * already inflated view. bind resolves every child in a fixed order, returning a binding only when
 * all fourteen are present and otherwise throwing a NullPointerException with the resource name of
 * the first missing one. After construction every field is final, so the binding always refers to
 * the same views for its lifetime.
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

public final class AutoUploadOptionActivityBinding implements ViewBinding {
    /**
     * Private so the root is reached only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Ids in snake case map to camel-cased fields, so autoupload_manual becomes autouploadManual
     * and screenshot_exclude_switch becomes screenshotExcludeSwitch.
     */
    @NonNull
    public final LinearLayout autouploadManual;

    @NonNull
    public final ImageView autouploadManualSwitch;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final LinearLayout newUserLayout;

    @NonNull
    public final LinearLayout photoLayout;

    @NonNull
    public final ImageView photoSwitch;

    @NonNull
    public final LinearLayout screenshotExclude;

    @NonNull
    public final ImageView screenshotExcludeSwitch;

    @NonNull
    public final TextView settings;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView titleSub;

    @NonNull
    public final LinearLayout videoLayout;

    @NonNull
    public final ImageView videoSwitch;

    @NonNull
    public static AutoUploadOptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's declared layout parameters are
        // not applied until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoUploadOptionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached so the returned view is the layout root; parent only provides
        // layout parameters, and attaching happens below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.auto_upload_option_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The fifteen parameters include five LinearLayouts, five ImageViews and four TextViews
     * besides the root, so any argument swapped between same-typed slots in bind compiles yet
     * binds the wrong view.
     */
    private AutoUploadOptionActivityBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout autouploadManual, @NonNull ImageView autouploadManualSwitch,
            @NonNull ImageView close, @NonNull TextView confirm, @NonNull LinearLayout newUserLayout,
            @NonNull LinearLayout photoLayout, @NonNull ImageView photoSwitch,
            @NonNull LinearLayout screenshotExclude, @NonNull ImageView screenshotExcludeSwitch,
            @NonNull TextView settings, @NonNull TextView title, @NonNull TextView titleSub,
            @NonNull LinearLayout videoLayout, @NonNull ImageView videoSwitch) {
        this.rootView = rootView;
        this.autouploadManual = autouploadManual;
        this.autouploadManualSwitch = autouploadManualSwitch;
        this.close = close;
        this.confirm = confirm;
        this.newUserLayout = newUserLayout;
        this.photoLayout = photoLayout;
        this.photoSwitch = photoSwitch;
        this.screenshotExclude = screenshotExclude;
        this.screenshotExcludeSwitch = screenshotExcludeSwitch;
        this.settings = settings;
        this.title = title;
        this.titleSub = titleSub;
        this.videoLayout = videoLayout;
        this.videoSwitch = videoSwitch;
    }

    @NonNull
    public static AutoUploadOptionActivityBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // naming that view, avoiding a separate throw after each check.
        missingId: {
            // Lookups run in the order of the fields; if both title and videoSwitch are missing,
            // title is reported because it is checked first and the block ends there.
            id = R.id.autoupload_manual;
            LinearLayout autouploadManual = ViewBindings.findChildViewById(rootView, id);
            if (autouploadManual == null) {
                break missingId;
            }

            id = R.id.autoupload_manual_switch;
            ImageView autouploadManualSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autouploadManualSwitch == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.new_user_layout;
            LinearLayout newUserLayout = ViewBindings.findChildViewById(rootView, id);
            if (newUserLayout == null) {
                break missingId;
            }

            // photoLayout and videoLayout keep their camel-case ids, unlike the snake-case ids
            // around them, and the field names match them unchanged.
            id = R.id.photoLayout;
            LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoLayout == null) {
                break missingId;
            }

            id = R.id.photoSwitch;
            ImageView photoSwitch = ViewBindings.findChildViewById(rootView, id);
            if (photoSwitch == null) {
                break missingId;
            }

            id = R.id.screenshot_exclude;
            LinearLayout screenshotExclude = ViewBindings.findChildViewById(rootView, id);
            if (screenshotExclude == null) {
                break missingId;
            }

            id = R.id.screenshot_exclude_switch;
            ImageView screenshotExcludeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (screenshotExcludeSwitch == null) {
                break missingId;
            }

            id = R.id.settings;
            TextView settings = ViewBindings.findChildViewById(rootView, id);
            if (settings == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_sub;
            TextView titleSub = ViewBindings.findChildViewById(rootView, id);
            if (titleSub == null) {
                break missingId;
            }

            id = R.id.videoLayout;
            LinearLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            id = R.id.videoSwitch;
            ImageView videoSwitch = ViewBindings.findChildViewById(rootView, id);
            if (videoSwitch == null) {
                break missingId;
            }

            // Arguments must stay in the constructor's parameter order; the cast requires the root
            // to be a LinearLayout and throws ClassCastException for any other root type.
            return new AutoUploadOptionActivityBinding((LinearLayout) rootView, autouploadManual,
                    autouploadManualSwitch, close, confirm, newUserLayout, photoLayout, photoSwitch,
                    screenshotExclude, screenshotExcludeSwitch, settings, title, titleSub, videoLayout,
                    videoSwitch);
        }
        // Only reached after a break, where id holds the first absent view; its resource name
        // makes the exception say exactly which child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
