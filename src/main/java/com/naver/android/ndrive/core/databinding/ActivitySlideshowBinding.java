/*
 * Exposes the activity_slideshow layout's six required children through final fields: a nested
 * binding for the music include, a FrameLayout, a ViewPager2 and three plain Views. The inflate
 * overloads inflate the layout detached, add it to the parent on request and delegate to bind.
 * bind walks the ids music, suggest, dimmed, test, background and view_pager in that order. Any
 * absent id stops the walk and becomes a NullPointerException carrying that id's resource name, so
 * a returned binding has every field set.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.activity_slideshow, whose root is a LinearLayout.
 */
public final class ActivitySlideshowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not a View itself but the included layout's own binding, produced by
     * LayoutSlideshowMusicBinding.bind inside bind below.
     */
    @NonNull
    public final LayoutSlideshowMusicBinding music;

    @NonNull
    public final FrameLayout suggest;

    @NonNull
    public final View dimmed;

    /**
     * Required like the other children, so a layout without the test id makes every bind call
     * throw.
     */
    @NonNull
    public final View test;

    @NonNull
    public final View background;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivitySlideshowBinding(@NonNull LinearLayout rootView, @NonNull LayoutSlideshowMusicBinding music, @NonNull FrameLayout suggest, @NonNull View dimmed, @NonNull View test, @NonNull View background, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.music = music;
        this.suggest = suggest;
        this.dimmed = dimmed;
        this.test = test;
        this.background = background;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySlideshowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySlideshowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the root detached, so bind receives the layout root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_slideshow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySlideshowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.music;
            // Looked up as a plain View because the included layout's root type is resolved
            // inside LayoutSlideshowMusicBinding.bind.
            View music = ViewBindings.findChildViewById(rootView, id);
            if (music == null) {
                break missingId;
            }
            // The nested bind runs before suggest and the later ids are checked, so its own
            // failures are reported first.
            LayoutSlideshowMusicBinding binding_music = LayoutSlideshowMusicBinding.bind(music);

            id = R.id.suggest;
            FrameLayout suggest = ViewBindings.findChildViewById(rootView, id);
            if (suggest == null) {
                break missingId;
            }

            id = R.id.dimmed;
            View dimmed = ViewBindings.findChildViewById(rootView, id);
            if (dimmed == null) {
                break missingId;
            }

            id = R.id.test;
            View test = ViewBindings.findChildViewById(rootView, id);
            if (test == null) {
                break missingId;
            }

            id = R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters; dimmed, test and background
            // are all View, so swapping them would still compile.
            return new ActivitySlideshowBinding((LinearLayout) rootView, binding_music, suggest, dimmed, test, background, viewPager);
        }
        // For instance, if every view up to background exists but view_pager does not, the message
        // names view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
