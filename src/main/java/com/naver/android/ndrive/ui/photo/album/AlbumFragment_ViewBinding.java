/*
 * Wires an AlbumFragment to its refresh layout, list, fast scroller and empty-state text. It also
 * routes clicks on three edit-mode buttons to the fragment's onTogether, onDownload and onDelete
 * handlers. The button views are kept only in this object so unbind can detach their listeners.
 * The constructor must run before unbind, which may run once.
 */
package com.naver.android.ndrive.ui.photo.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;
import com.nhn.android.ndrive.R;

public class AlbumFragment_ViewBinding implements Unbinder {
    private AlbumFragment target;

    /**
     * These are held only so unbind can remove the click listeners; the fragment has no fields for
     * the three buttons.
     */
    private View viewEditModeTogetherButton;
    private View viewEditModeDownButton;
    private View viewEditModeDeleteButton;

    @UiThread
    public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
        // This id is taken from a different R class than the other lookups in this binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, com.nhn.android.login.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScrollerForRecyclerView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.photo_album_empty_text, "field 'emptyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_mode_together_button, "method 'onTogether'");
        viewEditModeTogetherButton = view;
        // The debounced listener turns a quick burst of taps into a single onTogether call. Each
        // listener captures target directly, so it keeps calling the same fragment until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTogether();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "method 'onDownload'");
        viewEditModeDownButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "method 'onDelete'");
        viewEditModeDeleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind fail the check above instead of
        // running twice.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.fastScroller = null;
        target.emptyText = null;

        // Removing the listeners drops the views' references to the captured fragment, so the
        // views no longer keep it reachable after unbinding.
        viewEditModeTogetherButton.setOnClickListener(null);
        viewEditModeTogetherButton = null;
        viewEditModeDownButton.setOnClickListener(null);
        viewEditModeDownButton = null;
        viewEditModeDeleteButton.setOnClickListener(null);
        viewEditModeDeleteButton = null;
    }
}
