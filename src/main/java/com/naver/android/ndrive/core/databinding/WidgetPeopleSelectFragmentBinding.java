/*
 * Binds the widget_people_select_fragment layout, exposing its label, empty-state view, list, fast
 * scroller and a nested toolbar binding. inflate builds the tree without attaching it, optionally
 * adds it to the parent, then calls bind. bind resolves each required child in turn by ID and
 * stops at the first missing one with a NullPointerException naming it. The toolbar child is
 * handed on to ToolbarBinding.bind and stored as that binding rather than as a plain View. The
 * finished binding is returned only when every lookup succeeds.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.ui.widget.EmptyView;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

public final class WidgetPeopleSelectFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView createWidget;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView faceAlbumListView;

    @NonNull
    public final FastScrollerForRecyclerView fastScroller;

    /**
     * Holds a binding for the toolbar rather than the view itself, built by ToolbarBinding.bind
     * from the view found under R.id.toolbar_layout.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    @NonNull
    public static WidgetPeopleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetPeopleSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps the inflated layout's root as the
        // value handed to bind; with attachToParent true the parent must be non-null.
        View root = inflater.inflate(R.layout.widget_people_select_fragment, parent, false);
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

    private WidgetPeopleSelectFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView createWidget, @NonNull EmptyView emptyView,
            @NonNull RecyclerView faceAlbumListView, @NonNull FastScrollerForRecyclerView fastScroller,
            @NonNull ToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.createWidget = createWidget;
        this.emptyView = emptyView;
        this.faceAlbumListView = faceAlbumListView;
        this.fastScroller = fastScroller;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static WidgetPeopleSelectFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step sets id before searching, so a break reports exactly the first missing view,
        // and the views after it are never searched.
        missingId: {
            id = R.id.createWidget;
            TextView createWidget = ViewBindings.findChildViewById(rootView, id);
            if (createWidget == null) {
                break missingId;
            }

            id = R.id.emptyView;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.faceAlbumListView;
            RecyclerView faceAlbumListView = ViewBindings.findChildViewById(rootView, id);
            if (faceAlbumListView == null) {
                break missingId;
            }

            id = R.id.fastScroller;
            FastScrollerForRecyclerView fastScroller = ViewBindings.findChildViewById(rootView, id);
            if (fastScroller == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // Looked up as a plain View because only ToolbarBinding.bind needs it, and that call
            // receives it as a View.
            View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }
            ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

            // rootView must be a ConstraintLayout, the root of this layout, or the cast throws
            // ClassCastException.
            return new WidgetPeopleSelectFragmentBinding((ConstraintLayout) rootView, createWidget,
                    emptyView, faceAlbumListView, fastScroller, binding_toolbarLayout);
        }
        // Converts the failed ID into its resource name so the message says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
