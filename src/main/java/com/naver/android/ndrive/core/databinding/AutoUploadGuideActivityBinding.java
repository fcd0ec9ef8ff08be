/*
 * Binds the auto_upload_guide_activity layout, a ConstraintLayout root holding an auto-upload row
 * with a SwitchCompat, a confirm TextView and two CheckableLinearLayout rows that each carry an
 * ImageView. inflate creates the view tree and hands it to bind, and bind may also be called
 * directly on a view inflated elsewhere. bind checks seven ids one after another and builds the
 * binding only when every one is found; the first failure aborts with a NullPointerException
 * carrying that view's resource name.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

public final class AutoUploadGuideActivityBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it with the narrower
     * ConstraintLayout type so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout autoUploadLayout;

    @NonNull
    public final SwitchCompat autoUploadSwitch;

    @NonNull
    public final TextView confirmView;

    /**
     * Field names are camel-cased from the ids regardless of how the id is written, e.g.
     * target_all_checkbox becomes targetAllCheckbox while targetAllLayout keeps its form.
     */
    @NonNull
    public final ImageView targetAllCheckbox;

    @NonNull
    public final CheckableLinearLayout targetAllLayout;

    @NonNull
    public final ImageView targetNowCheckbox;

    @NonNull
    public final CheckableLinearLayout targetNowLayout;

    @NonNull
    public static AutoUploadGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for an unattached view with no parent, so the root's declared layout parameters
        // are not applied yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AutoUploadGuideActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is never attached during inflation, so bind always gets the ConstraintLayout
        // root rather than the parent; a true attachToParent with a null parent fails on addView
        // below.
        View root = inflater.inflate(R.layout.auto_upload_guide_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Parameters come in pairs of equal types (two ImageViews, two CheckableLinearLayouts), so
     * swapping arguments at the call in bind would still compile but wire the wrong views.
     */
    private AutoUploadGuideActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout autoUploadLayout, @NonNull SwitchCompat autoUploadSwitch,
            @NonNull TextView confirmView, @NonNull ImageView targetAllCheckbox,
            @NonNull CheckableLinearLayout targetAllLayout, @NonNull ImageView targetNowCheckbox,
            @NonNull CheckableLinearLayout targetNowLayout) {
        this.rootView = rootView;
        this.autoUploadLayout = autoUploadLayout;
        this.autoUploadSwitch = autoUploadSwitch;
        this.confirmView = confirmView;
        this.targetAllCheckbox = targetAllCheckbox;
        this.targetAllLayout = targetAllLayout;
        this.targetNowCheckbox = targetNowCheckbox;
        this.targetNowLayout = targetNowLayout;
    }

    @NonNull
    public static AutoUploadGuideActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id first, then looks the view up; on the first null the break leaves id
        // pointing at that view, e.g. a layout lacking targetNowLayout alone fails only after the
        // six earlier lookups succeed.
        missingId: {
            id = R.id.autoUploadLayout;
            LinearLayout autoUploadLayout = ViewBindings.findChildViewById(rootView, id);
            if (autoUploadLayout == null) {
                break missingId;
            }

            id = R.id.autoUploadSwitch;
            SwitchCompat autoUploadSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoUploadSwitch == null) {
                break missingId;
            }

            id = R.id.confirmView;
            TextView confirmView = ViewBindings.findChildViewById(rootView, id);
            if (confirmView == null) {
                break missingId;
            }

            id = R.id.target_all_checkbox;
            ImageView targetAllCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (targetAllCheckbox == null) {
                break missingId;
            }

            id = R.id.targetAllLayout;
            CheckableLinearLayout targetAllLayout = ViewBindings.findChildViewById(rootView, id);
            if (targetAllLayout == null) {
                break missingId;
            }

            id = R.id.target_now_checkbox;
            ImageView targetNowCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (targetNowCheckbox == null) {
                break missingId;
            }

            id = R.id.targetNowLayout;
            CheckableLinearLayout targetNowLayout = ViewBindings.findChildViewById(rootView, id);
            if (targetNowLayout == null) {
                break missingId;
            }

            // Argument order mirrors the constructor exactly; the cast requires the root to be a
            // ConstraintLayout and throws ClassCastException for any other type.
            return new AutoUploadGuideActivityBinding((ConstraintLayout) rootView, autoUploadLayout,
                    autoUploadSwitch, confirmView, targetAllCheckbox, targetAllLayout, targetNowCheckbox,
                    targetNowLayout);
        }
        // Only reached by a break out of the labeled block, with id naming the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
