/*
 * Connects AnimationActivity to its layout: it finds the animation_thumbnail view, stores it in
 * the activity's animationImageView field, and routes its clicks to animationThumbnailClick
 * through a debouncing listener. unbind undoes all of this and can run only once, because target
 * is nulled on the first call.
 */
package com.naver.android.ndrive.ui.photo.moment.animation;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class AnimationActivity_ViewBinding implements Unbinder {
    private AnimationActivity target;

    private View animationThumbnailView;

    @UiThread
    public AnimationActivity_ViewBinding(AnimationActivity target) {
        // Searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnimationActivity_ViewBinding(final AnimationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.animation_thumbnail, "field 'animationImageView' and method 'animationThumbnailClick'");
        target.animationImageView = Utils.castView(view, R.id.animation_thumbnail, "field 'animationImageView'", ImageView.class);
        animationThumbnailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.animationThumbnailClick();
            }
        });
    }

    @Override
    public void unbind() {
        AnimationActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // freed views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animationImageView = null;

        animationThumbnailView.setOnClickListener(null);
        animationThumbnailView = null;
    }
}
