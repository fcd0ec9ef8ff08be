/*
 * Connects a CleanupViewerPageFragment to the views inside its layout root. The constructor looks
 * up each required view by id, stores it in the fragment's fields, and attaches debounced click
 * listeners that forward to the fragment's handlers. The photo, GIF, play, open-file and
 * open-other-app views also keep a reference here, so that unbind can detach their listeners
 * later. The constructor must run once the layout exists, and unbind must run only once
 * afterwards, because a second call throws.
 */
package com.naver.android.ndrive.ui.cleanup.viewer.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.naver.android.ndrive.common.support.ui.video.CroppedExoVideoView;
import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;
import com.nhn.android.ndrive.R;

/**
 * Holds the fragment only between construction and unbind, so target also serves as the flag that
 * unbind checks to see whether the binding is still live.
 */
public class CleanupViewerPageFragment_ViewBinding implements Unbinder {
    private CleanupViewerPageFragment target;

    /**
     * The views with click listeners are kept apart from the fragment's fields because unbind
     * nulls those fields first and still needs these views to remove the listeners.
     */
    private View viewPhotoView;
    private View viewGifView;
    private View viewPlayButton;
    private View viewOpenFile;
    private View viewOpenOtherApp;

    @UiThread
    public CleanupViewerPageFragment_ViewBinding(final CleanupViewerPageFragment target, View source) {
        this.target = target;

        View view;
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onPhotoViewClick'");
        // castView throws if photo_view is not a SubsamplingScaleImageView, which keeps the
        // field's declared type matched to the layout.
        target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", SubsamplingScaleImageView.class);
        viewPhotoView = view;
        // A debounced listener drops a click that arrives before it re-enables itself, so a quick
        // double tap runs onPhotoViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gif_view, "field 'gifView' and method 'onGifViewClick'");
        target.gifView = Utils.castView(view, R.id.gif_view, "field 'gifView'", PhotoView.class);
        viewGifView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGifViewClick();
            }
        });
        target.videoViewWrapper = Utils.findRequiredView(source, R.id.video_view_wrapper, "field 'videoViewWrapper'");
        target.exoVideoView = Utils.findRequiredViewAsType(source, R.id.exo_video_view, "field 'exoVideoView'", CroppedExoVideoView.class);
        target.liveMotionOverlay = Utils.findRequiredView(source, R.id.live_motion_overlay, "field 'liveMotionOverlay'");
        target.liveMotionIcon = Utils.findRequiredView(source, R.id.live_motion_icon, "field 'liveMotionIcon'");
        target.liveMotionTooltip = Utils.findRequiredView(source, R.id.live_motion_tooltip, "field 'liveMotionTooltip'");
        target.dimmedLayout = Utils.findRequiredView(source, R.id.dimmed_layout, "field 'dimmedLayout'");
        target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
        target.dimmedBackground = Utils.findRequiredView(source, R.id.dimmed_background, "field 'dimmedBackground'");
        target.notSupportPreview = Utils.findRequiredView(source, R.id.not_support_preview, "field 'notSupportPreview'");
        // play_button, open_file and open_other_app all call onButtonClick(v) with the clicked
        // view, so the handler has to tell them apart by that view.
        view = Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onButtonClick'");
        target.playButton = view;
        viewPlayButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_file, "field 'openFileButton' and method 'onButtonClick'");
        target.openFileButton = Utils.castView(view, R.id.open_file, "field 'openFileButton'", TextView.class);
        viewOpenFile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.open_other_app, "field 'openOtherAppButton' and method 'onButtonClick'");
        target.openOtherAppButton = view;
        viewOpenOtherApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonClick(v);
            }
        });
        target.documentBackground = Utils.findRequiredView(source, R.id.document_background, "field 'documentBackground'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanupViewerPageFragment target = this.target;
        // Guards against a second unbind. Reading target into a local first lets the fragment's
        // fields be cleared after this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to views from a torn-down layout, so
        // any later access sees null instead of a stale view.
        target.loading = null;
        target.photoView = null;
        target.gifView = null;
        target.videoViewWrapper = null;
        target.exoVideoView = null;
        target.liveMotionOverlay = null;
        target.liveMotionIcon = null;
        target.liveMotionTooltip = null;
        target.dimmedLayout = null;
        target.dimmedText = null;
        target.dimmedBackground = null;
        target.notSupportPreview = null;
        target.playButton = null;
        target.openFileButton = null;
        target.openOtherAppButton = null;
        target.documentBackground = null;

        // The anonymous listeners capture target, so removing them cuts the path from these views
        // back to the fragment.
        viewPhotoView.setOnClickListener(null);
        viewPhotoView = null;
        viewGifView.setOnClickListener(null);
        viewGifView = null;
        viewPlayButton.setOnClickListener(null);
        viewPlayButton = null;
        viewOpenFile.setOnClickListener(null);
        viewOpenFile = null;
        viewOpenOtherApp.setOnClickListener(null);
        viewOpenOtherApp = null;
    }
}
