/*
 * Inflates the se_gp_preview_item layout and holds its FrameLayout root with four required
 * children: the details LinearLayout, the image PhotoView, the videoIcon TextView and the vrIcon
 * ImageView. Both inflate overloads finish in bind, which resolves the children in that order and
 * builds the binding only if all four are present; otherwise it throws a NullPointerException
 * naming the first view it could not find.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.navercorp.smarteditor.gallerypicker.ui.R;

/**
 * A view binding for se_gp_preview_item: one page of the preview, its zoomable image and the
 * details bar with the video duration and the 360 mark.
 */
public final class SeGpPreviewItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout details;

    /**
     * PhotoView is an ImageView subclass from the PhotoView library that adds pinch and double-tap
     * zoom.
     */
    @NonNull
    public final PhotoView image;

    @NonNull
    public final TextView videoIcon;

    @NonNull
    public final ImageView vrIcon;

    private SeGpPreviewItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout details,
            @NonNull PhotoView image, @NonNull TextView videoIcon, @NonNull ImageView vrIcon) {
        this.rootView = rootView;
        this.details = details;
        this.image = image;
        this.videoIcon = videoIcon;
        this.vrIcon = vrIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SeGpPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeGpPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here; the addView below attaches the
        // view and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.se_gp_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SeGpPreviewItemBinding bind(@NonNull View rootView) {
        // id is advanced before every lookup, so if details, image and videoIcon are found but
        // vrIcon is not, the exception names R.id.vr_icon.
        int id = R.id.details;
        LinearLayout details = ViewBindings.findChildViewById(rootView, id);
        if (details != null) {
            id = R.id.image;
            PhotoView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.video_icon;
                TextView videoIcon = ViewBindings.findChildViewById(rootView, id);
                if (videoIcon != null) {
                    id = R.id.vr_icon;
                    ImageView vrIcon = ViewBindings.findChildViewById(rootView, id);
                    if (vrIcon != null) {
                        // The root is cast to FrameLayout, so a layout whose top element is
                        // another type fails here with a ClassCastException.
                        return new SeGpPreviewItemBinding((FrameLayout) rootView, details, image, videoIcon, vrIcon);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
