/*
 * Connects PhotoViewerFragment's annotated fields to the views in its inflated layout and
 * disconnects them again. The constructor looks up each view by id and fails if one is absent or
 * of the wrong type. unbind nulls the same fields and clears its own reference, so it can run only
 * once per binding.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.subscaleview.SubsamplingScaleImageView;
import com.nhn.android.ndrive.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewerFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call sees this and throws.
     */
    private PhotoViewerFragment target;

    @UiThread
    public PhotoViewerFragment_ViewBinding(PhotoViewerFragment target, View source) {
        this.target = target;

        // Every lookup is required, so a layout lacking one of these ids fails here rather than
        // later with a null field.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'imageView'", SubsamplingScaleImageView.class);
        target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", PhotoView.class);
        target.filenameView = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filenameView'", TextView.class);
        target.fileSizeView = Utils.findRequiredViewAsType(source, R.id.filesize, "field 'fileSizeView'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.fileOpenView = Utils.findRequiredViewAsType(source, R.id.open_file, "field 'fileOpenView'", TextView.class);
        target.openOtherAppButton = Utils.findRequiredViewAsType(source, R.id.open_other_app, "field 'openOtherAppButton'", TextView.class);
        // Bound as a plain View because the fragment only changes its visibility.
        target.documentButtonBg = Utils.findRequiredView(source, R.id.document_button_bg, "field 'documentButtonBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that a repeated call fails at the check
        // above.
        this.target = null;

        // Nulling the view fields lets the fragment's own null checks, such as those around the
        // spinner, skip work after unbinding.
        target.loading = null;
        target.imageView = null;
        target.gifView = null;
        target.filenameView = null;
        target.fileSizeView = null;
        target.description = null;
        target.fileOpenView = null;
        target.openOtherAppButton = null;
        target.documentButtonBg = null;
    }
}
