/*
 * Binds the moment_tour_location_list_item layout, collecting its ten children into one object,
 * among them a CollageRecyclerView, a header area, a pin icon and a nested poi_tagging_layout.
 * inflate creates the tree, and bind looks up each ID in turn. bind throws a NullPointerException
 * named after the first ID not found. The poi_tagging_layout child is wrapped in its own
 * PoiTaggingLayoutBinding, so callers reach its views through that object.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.photo.moment.tour.collage.CollageRecyclerView;

public final class MomentTourLocationListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Barrier is a layout helper rather than a visible widget, yet bind still
     * requires it and fails if it is absent.
     */
    @NonNull
    public final Barrier barrierEnd;

    @NonNull
    public final CollageRecyclerView collage;

    @NonNull
    public final View header;

    @NonNull
    public final Space headerRight;

    @NonNull
    public final ImageView pin;

    /**
     * Holds a nested binding built from the view under poi_tagging_layout, not that view itself.
     */
    @NonNull
    public final PoiTaggingLayoutBinding poiTaggingLayout;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView tagEditButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final Button viewMoreButton;

    /**
     * Only bind calls this, after all ten lookups succeed, so every field is non-null.
     */
    private MomentTourLocationListItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierEnd,
                                              @NonNull CollageRecyclerView collage, @NonNull View header,
                                              @NonNull Space headerRight, @NonNull ImageView pin,
                                              @NonNull PoiTaggingLayoutBinding poiTaggingLayout,
                                              @NonNull View separator, @NonNull ImageView tagEditButton,
                                              @NonNull TextView title, @NonNull Button viewMoreButton) {
        this.rootView = rootView;
        this.barrierEnd = barrierEnd;
        this.collage = collage;
        this.header = header;
        this.headerRight = headerRight;
        this.pin = pin;
        this.poiTaggingLayout = poiTaggingLayout;
        this.separator = separator;
        this.tagEditButton = tagEditButton;
        this.title = title;
        this.viewMoreButton = viewMoreButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MomentTourLocationListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentTourLocationListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent provides LayoutParams only; the attach step is separate so this method can still
        // return the binding.
        View root = inflater.inflate(R.layout.moment_tour_location_list_item, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at the addView
        // call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentTourLocationListItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so a missing view can be named in the exception.
        int id;
        // Ten lookups follow in a fixed order; a break from any of them skips all that come after
        // it.
        missingId: {
            id = R.id.barrier_end;
            Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
            if (barrierEnd == null) {
                break missingId;
            }

            id = R.id.collage;
            // The generic lookup casts to CollageRecyclerView; a view of another class under
            // R.id.collage throws ClassCastException here.
            CollageRecyclerView collage = ViewBindings.findChildViewById(rootView, id);
            if (collage == null) {
                break missingId;
            }

            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.header_right;
            Space headerRight = ViewBindings.findChildViewById(rootView, id);
            if (headerRight == null) {
                break missingId;
            }

            id = R.id.pin;
            ImageView pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = R.id.poi_tagging_layout;
            // Found as a plain View and wrapped below; the null check comes first, so
            // PoiTaggingLayoutBinding.bind is never handed null.
            View poiTaggingLayout = ViewBindings.findChildViewById(rootView, id);
            if (poiTaggingLayout == null) {
                break missingId;
            }
            // The nested layout is bound before separator and later IDs are checked, so this step
            // has already run even if a later lookup then fails.
            PoiTaggingLayoutBinding binding_poiTaggingLayout = PoiTaggingLayoutBinding.bind(poiTaggingLayout);

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.tag_edit_button;
            ImageView tagEditButton = ViewBindings.findChildViewById(rootView, id);
            if (tagEditButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_more_button;
            Button viewMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (viewMoreButton == null) {
                break missingId;
            }

            // The root cast requires a ConstraintLayout; other root types throw
            // ClassCastException.
            return new MomentTourLocationListItemBinding((ConstraintLayout) rootView, barrierEnd, collage, header,
                    headerRight, pin, binding_poiTaggingLayout, separator, tagEditButton, title, viewMoreButton);
        }
        // If both pin and title were missing, only pin is reported, because lookups stop at the
        // first break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
