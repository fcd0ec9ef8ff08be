/*
 * Holds typed references to the views of the file_folder_link_sharing_fragment layout, so callers
 * need no findViewById calls. Either inflate method builds the view tree and passes its root to
 * bind. bind looks up fifteen required children, wraps the two included sub-layouts in their own
 * binding classes, and hands everything to the private constructor. A child that cannot be found
 * makes bind throw instead of returning a partly filled object, so every public field of an
 * instance is non-null. getRoot returns the same ConstraintLayout that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;

public final class FileFolderLinkSharingFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the view bind was given, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout allowEditLayout;

    @NonNull
    public final SwitchCompat allowEditSwitchView;

    /**
     * A binding for an included layout rather than a plain view; that layout's own children are
     * reached through the fields of this object.
     */
    @NonNull
    public final ShareUrlAppsFolderLayoutBinding appIconLayout;

    @NonNull
    public final TextView copiedText;

    @NonNull
    public final TextView deleteView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final TextView folderName;

    @NonNull
    public final ScrollView linkResultScrollView;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final ImageView passwordArrow;

    @NonNull
    public final RelativeLayout passwordLayout;

    @NonNull
    public final TextView passwordValueText;

    @NonNull
    public final LinearLayout plusLayout;

    /**
     * Like appIconLayout, this wraps an included layout in its own binding instead of exposing the
     * bare view.
     */
    @NonNull
    public final LinkSharingPlusMenuLayoutBinding plusMenuLayout;

    @NonNull
    public final RelativeLayout savePath;

    /**
     * Private so that instances come only from bind, after every view has been found; each field
     * is assigned once here and never changes.
     */
    private FileFolderLinkSharingFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout allowEditLayout, @NonNull SwitchCompat allowEditSwitchView,
            @NonNull ShareUrlAppsFolderLayoutBinding appIconLayout, @NonNull TextView copiedText,
            @NonNull TextView deleteView, @NonNull EmptyView emptyView, @NonNull TextView folderName,
            @NonNull ScrollView linkResultScrollView, @NonNull TextView linkText, @NonNull ImageView passwordArrow,
            @NonNull RelativeLayout passwordLayout, @NonNull TextView passwordValueText,
            @NonNull LinearLayout plusLayout, @NonNull LinkSharingPlusMenuLayoutBinding plusMenuLayout,
            @NonNull RelativeLayout savePath) {
        this.rootView = rootView;
        this.allowEditLayout = allowEditLayout;
        this.allowEditSwitchView = allowEditSwitchView;
        this.appIconLayout = appIconLayout;
        this.copiedText = copiedText;
        this.deleteView = deleteView;
        this.emptyView = emptyView;
        this.folderName = folderName;
        this.linkResultScrollView = linkResultScrollView;
        this.linkText = linkText;
        this.passwordArrow = passwordArrow;
        this.passwordLayout = passwordLayout;
        this.passwordValueText = passwordValueText;
        this.plusLayout = plusLayout;
        this.plusMenuLayout = plusMenuLayout;
        this.savePath = savePath;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not turned into layout
     * parameters and the root stays detached; the caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static FileFolderLinkSharingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true, so the parent only
     * supplies the root's layout parameters, and addView attaches the root before binding. parent
     * must be non-null when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static FileFolderLinkSharingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.file_folder_link_sharing_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails loudly rather than returning null. A view missing from the layout, or a view found
     * under an id but of a different class than declared, surfaces as an exception here instead of
     * later at first use.
     */
    @NonNull
    public static FileFolderLinkSharingFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.allowEditLayout;
            RelativeLayout allowEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (allowEditLayout == null) {
                break missingId;
            }

            id = R.id.allowEditSwitchView;
            SwitchCompat allowEditSwitchView = ViewBindings.findChildViewById(rootView, id);
            if (allowEditSwitchView == null) {
                break missingId;
            }

            id = R.id.appIconLayout;
            // Looked up as a plain View because this id names an included layout. The nested bind
            // on the next step checks that layout's own children, and it may throw for one of them
            // before the remaining ids here are checked.
            View appIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (appIconLayout == null) {
                break missingId;
            }
            ShareUrlAppsFolderLayoutBinding binding_appIconLayout = ShareUrlAppsFolderLayoutBinding.bind(appIconLayout);

            id = R.id.copiedText;
            TextView copiedText = ViewBindings.findChildViewById(rootView, id);
            if (copiedText == null) {
                break missingId;
            }

            id = R.id.deleteView;
            TextView deleteView = ViewBindings.findChildViewById(rootView, id);
            if (deleteView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.folderName;
            TextView folderName = ViewBindings.findChildViewById(rootView, id);
            if (folderName == null) {
                break missingId;
            }

            // Field names follow the id spelling in camel case, so ids such as
            // link_result_scroll_view and plus_layout become linkResultScrollView and plusLayout.
            id = R.id.link_result_scroll_view;
            ScrollView linkResultScrollView = ViewBindings.findChildViewById(rootView, id);
            if (linkResultScrollView == null) {
                break missingId;
            }

            id = R.id.linkText;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }

            id = R.id.passwordArrow;
            ImageView passwordArrow = ViewBindings.findChildViewById(rootView, id);
            if (passwordArrow == null) {
                break missingId;
            }

            id = R.id.passwordLayout;
            RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = R.id.passwordValueText;
            TextView passwordValueText = ViewBindings.findChildViewById(rootView, id);
            if (passwordValueText == null) {
                break missingId;
            }

            id = R.id.plus_layout;
            LinearLayout plusLayout = ViewBindings.findChildViewById(rootView, id);
            if (plusLayout == null) {
                break missingId;
            }

            id = R.id.plusMenuLayout;
            View plusMenuLayout = ViewBindings.findChildViewById(rootView, id);
            if (plusMenuLayout == null) {
                break missingId;
            }
            LinkSharingPlusMenuLayoutBinding binding_plusMenuLayout = LinkSharingPlusMenuLayoutBinding.bind(plusMenuLayout);

            id = R.id.savePath;
            RelativeLayout savePath = ViewBindings.findChildViewById(rootView, id);
            if (savePath == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. The cast assumes the layout's root is
            // a ConstraintLayout and throws ClassCastException otherwise.
            return new FileFolderLinkSharingFragmentBinding((ConstraintLayout) rootView, allowEditLayout,
                    allowEditSwitchView, binding_appIconLayout, copiedText, deleteView, emptyView, folderName, linkResultScrollView, linkText, passwordArrow,
                    passwordLayout, passwordValueText, plusLayout, binding_plusMenuLayout, savePath);
        }
        // id still holds the last id assigned before the break, which is the missing one.
        // getResourceName turns it into a readable package:type/entry name, so a missing savePath
        // gives a message ending in id/savePath. If several views are absent, only the first in
        // lookup order is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
