/*
 * Binds FlashbackPagerFragment's image and title fields and routes clicks on the
 * special_moment_item container to onFlashbackClicked through a debouncing listener. unbind clears
 * both fields and the listener; a second call throws because target is already null.
 */
package com.naver.android.ndrive.ui.photo.moment.flashback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class FlashbackPagerFragment_ViewBinding implements Unbinder {
    private FlashbackPagerFragment target;

    private View flashbackItemView;

    @UiThread
    public FlashbackPagerFragment_ViewBinding(final FlashbackPagerFragment target, View source) {
        this.target = target;

        View view;
        target.titleImage = Utils.findRequiredViewAsType(source, R.id.special_moment_image, "field 'titleImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.special_moment_title, "field 'titleText'", TextView.class);
        // The clickable container is a separate view from the two fields, and it is kept so unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.special_moment_item, "method 'onFlashbackClicked'");
        flashbackItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFlashbackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashbackPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleImage = null;
        target.titleText = null;

        flashbackItemView.setOnClickListener(null);
        flashbackItemView = null;
    }
}
