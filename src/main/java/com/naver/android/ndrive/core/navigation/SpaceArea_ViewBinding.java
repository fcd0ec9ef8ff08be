/*
 * Binds the child views of a SpaceArea to its fields and routes their clicks to three handlers on
 * that SpaceArea: onSizeClick, onBannerClick and onBannerCloseClick. The constructor looks up each
 * view by id, casts the ones stored as typed fields, and attaches a debouncing click listener to
 * every clickable one. It keeps its own reference to each clickable view so that unbind can later
 * detach those listeners. The binding must be built on the UI thread with a view that contains
 * every listed id, and unbind may be called only once.
 */
package com.naver.android.ndrive.core.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

/**
 * One instance serves one SpaceArea; the views it binds stay reachable from the target until
 * unbind clears them.
 */
public class SpaceArea_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value to detect a second call.
     */
    private SpaceArea target;
    /**
     * This field and the twelve after it hold each view that was given a click listener, so unbind
     * can remove the listener. Views bound only as fields, such as the graphs and groups, have no
     * entry here.
     */
    private View useSpaceSizeView;
    private View familySizeTextView;
    private View familyTextView;
    private View emptySizeView;
    private View bannerTextView;
    private View useSpaceSizeLayoutView;
    private View useSpaceTextView;
    private View familySizeLayoutView;
    private View emptySizeLayoutView;
    private View emptyTextView;
    private View bannerLayoutView;
    private View bannerCloseView;
    private View bannerCloseLayoutView;

    /**
     * Every lookup is required: ButterKnife's findRequiredView throws IllegalStateException when
     * an id is absent from source, and castView throws when the view is not of the requested
     * class. A layout change that drops or retypes any of these ids fails here, not later at click
     * time.
     */
    @UiThread
    public SpaceArea_ViewBinding(final SpaceArea target, View source) {
        this.target = target;

        // Reused for each clickable view, because both the cast and the listener need the same
        // found view.
        View view;
        // The description string only feeds the exception message that names the field and handler
        // that could not be bound.
        view = Utils.findRequiredView(source, R.id.use_space_size_text, "field 'useSpaceSize' and method 'onSizeClick'");
        target.useSpaceSize = Utils.castView(view, R.id.use_space_size_text, "field 'useSpaceSize'", TextView.class);
        useSpaceSizeView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap calls onSizeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        // The group is stored as a plain View with no click handler, so it needs no cast and no
        // binding field.
        target.familySizeGroup = Utils.findRequiredView(source, R.id.family_size_group, "field 'familySizeGroup'");
        view = Utils.findRequiredView(source, R.id.family_size_text, "field 'familySizeText' and method 'onSizeClick'");
        target.familySizeText = Utils.castView(view, R.id.family_size_text, "field 'familySizeText'", TextView.class);
        familySizeTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        // Nine views in all route to onSizeClick: the four size and label texts above and below,
        // plus the three row layouts and two labels bound further down, so a tap anywhere in a
        // size row is handled the same way.
        view = Utils.findRequiredView(source, R.id.family_text, "field 'familyText' and method 'onSizeClick'");
        target.familyText = Utils.castView(view, R.id.family_text, "field 'familyText'", TextView.class);
        familyTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_size_text, "field 'emptySize' and method 'onSizeClick'");
        target.emptySize = Utils.castView(view, R.id.empty_size_text, "field 'emptySize'", TextView.class);
        emptySizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        // The four graph views are stored untyped and not clickable, so unbind only has to null
        // the target fields.
        target.graphLayout = Utils.findRequiredView(source, R.id.graph_layout, "field 'graphLayout'");
        target.useSpaceGraph = Utils.findRequiredView(source, R.id.use_space_graph, "field 'useSpaceGraph'");
        target.familyGraph = Utils.findRequiredView(source, R.id.family_graph, "field 'familyGraph'");
        target.emptyGraph = Utils.findRequiredView(source, R.id.empty_graph, "field 'emptyGraph'");
        // findRequiredViewAsType does the lookup and cast in one call, because no listener needs
        // the raw view.
        target.bannerGroup = Utils.findRequiredViewAsType(source, R.id.banner_group, "field 'bannerGroup'", Group.class);
        // The banner text and banner_layout below both open the banner through onBannerClick.
        view = Utils.findRequiredView(source, R.id.banner_text, "field 'bannerText' and method 'onBannerClick'");
        target.bannerText = Utils.castView(view, R.id.banner_text, "field 'bannerText'", TextView.class);
        bannerTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBannerClick();
            }
        });
        // The views from here on are not stored on the target at all. They exist only to receive
        // clicks, so this binding's own field is their only reference.
        view = Utils.findRequiredView(source, R.id.use_space_size_layout, "method 'onSizeClick'");
        useSpaceSizeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.use_space_text, "method 'onSizeClick'");
        useSpaceTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.family_size_layout, "method 'onSizeClick'");
        familySizeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_size_layout, "method 'onSizeClick'");
        emptySizeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_text, "method 'onSizeClick'");
        emptyTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSizeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.banner_layout, "method 'onBannerClick'");
        bannerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBannerClick();
            }
        });
        // The close icon and its surrounding layout both call onBannerCloseClick, which gives a
        // larger touch area.
        view = Utils.findRequiredView(source, R.id.banner_close, "method 'onBannerCloseClick'");
        bannerCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBannerCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.banner_close_layout, "method 'onBannerCloseClick'");
        bannerCloseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBannerCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field is nulled before any clearing, so a second call fails
        // at the guard instead of clearing half-released state again.
        SpaceArea target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's view fields stops the SpaceArea from holding views past the
        // lifetime of its layout.
        target.useSpaceSize = null;
        target.familySizeGroup = null;
        target.familySizeText = null;
        target.familyText = null;
        target.emptySize = null;
        target.graphLayout = null;
        target.useSpaceGraph = null;
        target.familyGraph = null;
        target.emptyGraph = null;
        target.bannerGroup = null;
        target.bannerText = null;

        // Each anonymous listener captures target, so it is removed from its view as well as
        // dropped here. Otherwise a view that outlives this binding would keep the SpaceArea
        // alive. None of these fields can be null here, since the constructor assigned all of them
        // or threw.
        useSpaceSizeView.setOnClickListener(null);
        useSpaceSizeView = null;
        familySizeTextView.setOnClickListener(null);
        familySizeTextView = null;
        familyTextView.setOnClickListener(null);
        familyTextView = null;
        emptySizeView.setOnClickListener(null);
        emptySizeView = null;
        bannerTextView.setOnClickListener(null);
        bannerTextView = null;
        useSpaceSizeLayoutView.setOnClickListener(null);
        useSpaceSizeLayoutView = null;
        useSpaceTextView.setOnClickListener(null);
        useSpaceTextView = null;
        familySizeLayoutView.setOnClickListener(null);
        familySizeLayoutView = null;
        emptySizeLayoutView.setOnClickListener(null);
        emptySizeLayoutView = null;
        emptyTextView.setOnClickListener(null);
        emptyTextView = null;
        bannerLayoutView.setOnClickListener(null);
        bannerLayoutView = null;
        bannerCloseView.setOnClickListener(null);
        bannerCloseView = null;
        bannerCloseLayoutView.setOnClickListener(null);
        bannerCloseLayoutView = null;
    }
}
