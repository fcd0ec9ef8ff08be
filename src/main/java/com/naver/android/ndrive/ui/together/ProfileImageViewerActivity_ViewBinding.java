/*
 * Binds a ProfileImageViewerActivity to its layout. The constructor finds the image view and the
 * progress bar by id and stores them in the activity. It then attaches a debounced click listener
 * to the close button that calls closeClick. The close button is not stored in the activity; it is
 * kept only here, so that unbind can detach its listener. unbind clears both fields and that
 * listener, and throws if it is called a second time.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class ProfileImageViewerActivity_ViewBinding implements Unbinder {
    private ProfileImageViewerActivity target;

    private View boundCloseButton;

    @UiThread
    public ProfileImageViewerActivity_ViewBinding(ProfileImageViewerActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileImageViewerActivity_ViewBinding(final ProfileImageViewerActivity target, View source) {
        this.target = target;

        View view;
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        // The lookup throws if close_button is absent. The button only gets a listener and no
        // activity field.
        view = Utils.findRequiredView(source, R.id.close_button, "method 'closeClick'");
        boundCloseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileImageViewerActivity target = this.target;
        // Throws on a second call because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageview = null;
        target.loading = null;

        boundCloseButton.setOnClickListener(null);
        boundCloseButton = null;
    }
}
