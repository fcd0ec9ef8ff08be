/*
 * Binds four views of a PhotoFilterActivity layout to the activity's fields and nulls them again
 * on unbind. One constructor call creates the binding, and unbind may then run once; a second call
 * throws.
 */
package com.naver.android.ndrive.ui.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class PhotoFilterActivity_ViewBinding implements Unbinder {
    private PhotoFilterActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public PhotoFilterActivity_ViewBinding(PhotoFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoFilterActivity_ViewBinding(PhotoFilterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the tree. Typed lookups also throw if the
        // view is not of the given class, and the quoted text names the field in that error.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        target.filterContainer = Utils.findRequiredView(source, R.id.filter_container, "field 'filterContainer'");
        target.uiContainer = Utils.findRequiredView(source, R.id.ui_container, "field 'uiContainer'");
        target.editModeLayout = Utils.findRequiredViewAsType(source, R.id.edit_mode_layout, "field 'editModeLayout'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoFilterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.filterContainer = null;
        target.uiContainer = null;
        target.editModeLayout = null;
    }
}
