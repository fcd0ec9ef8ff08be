/*
 * ButterKnife binding for the sharing group list: it looks up the grid and the complete button in
 * the given view tree, routes debounced clicks on the button to onCompleteClick, and unbind drops
 * those references and the listener again.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.HeaderGridView;

public class GroupListForSharingActivity_ViewBinding implements Unbinder {
    private GroupListForSharingActivity target;

    private View viewCompleteBtn;

    @UiThread
    public GroupListForSharingActivity_ViewBinding(GroupListForSharingActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupListForSharingActivity_ViewBinding(final GroupListForSharingActivity target, View source) {
        this.target = target;

        View view;
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", HeaderGridView.class);
        // A missing view makes findRequiredView throw, naming the field and method in the message.
        view = Utils.findRequiredView(source, R.id.completeBtn, "field 'completeBtn' and method 'onCompleteClick'");
        target.completeBtn = Utils.castView(view, R.id.completeBtn, "field 'completeBtn'", TextView.class);
        viewCompleteBtn = view;
        // Debouncing drops rapid repeat clicks, so a double tap does not run onCompleteClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompleteClick();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupListForSharingActivity target = this.target;
        // A second unbind throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.completeBtn = null;

        viewCompleteBtn.setOnClickListener(null);
        viewCompleteBtn = null;

    }
}
