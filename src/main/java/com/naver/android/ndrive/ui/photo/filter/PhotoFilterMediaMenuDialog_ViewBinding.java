/*
 * Wires a media-filter dialog to its layout with Butter Knife. The constructor finds the photo and
 * video menu views in the source view, stores them as CheckedTextView fields on the dialog, and
 * sends clicks on either one to the dialog's single onMenuClick handler through a debouncing
 * listener. The view references are kept here so that unbind can later detach the listeners and
 * null the dialog's fields.
 */
package com.naver.android.ndrive.ui.photo.filter;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class PhotoFilterMediaMenuDialog_ViewBinding implements Unbinder {
    private PhotoFilterMediaMenuDialog target;

    /**
     * Kept only so unbind can remove the click listeners that were attached in the constructor.
     */
    private View photoMenuView;
    private View videoMenuView;

    @UiThread
    public PhotoFilterMediaMenuDialog_ViewBinding(PhotoFilterMediaMenuDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id, so a missing menu fails
        // at bind time, not on first use.
        view = Utils.findRequiredView(source, R.id.photo_menu, "field 'photoMenu' and method 'onMenuClick'");
        target.photoMenu = Utils.castView(view, R.id.photo_menu, "field 'photoMenu'", CheckedTextView.class);
        photoMenuView = view;
        // Both menus share onMenuClick, so the handler has to tell them apart by the clicked view,
        // for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_menu, "field 'videoMenu' and method 'onMenuClick'");
        target.videoMenu = Utils.castView(view, R.id.video_menu, "field 'videoMenu'", CheckedTextView.class);
        videoMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PhotoFilterMediaMenuDialog target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoMenu = null;
        target.videoMenu = null;

        // Clearing the listeners drops the anonymous classes that hold the dialog, so the views no
        // longer reference it.
        photoMenuView.setOnClickListener(null);
        photoMenuView = null;
        videoMenuView.setOnClickListener(null);
        videoMenuView = null;
    }
}
