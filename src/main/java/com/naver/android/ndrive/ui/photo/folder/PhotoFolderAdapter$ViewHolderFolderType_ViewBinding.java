/*
 * Binds the folder-row view holder of the photo folder list to its layout with Butter Knife. The
 * constructor looks up eight required views by id and assigns each one, cast to its declared type,
 * to the holder's package-private fields. unbind nulls those same fields and clears the target, so
 * it may be called only once per binding.
 */
package com.naver.android.ndrive.ui.photo.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.nhn.android.ndrive.R;

public class PhotoFolderAdapter$ViewHolderFolderType_ViewBinding implements Unbinder {
    private PhotoFolderAdapter.ViewHolderFolderType target;

    @UiThread
    public PhotoFolderAdapter$ViewHolderFolderType_ViewBinding(PhotoFolderAdapter.ViewHolderFolderType target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class, so a layout change that drops or retypes a view fails here.
        target.folderCoverImage = Utils.findRequiredViewAsType(source, R.id.photo_folder_cover_image, "field 'folderCoverImage'", ImageView.class);
        target.folderCoverBehindImage = Utils.findRequiredViewAsType(source, R.id.photo_folder_cover_behind, "field 'folderCoverBehindImage'", ImageView.class);
        // The check icon uses the same id as in the photo-row layout, and each holder binds it
        // inside its own item view.
        target.checkImage = Utils.findRequiredViewAsType(source, R.id.photo_folder_check_image, "field 'checkImage'", CheckableImageView.class);
        target.sharedImage = Utils.findRequiredViewAsType(source, R.id.share_folder_icon, "field 'sharedImage'", ImageView.class);
        target.folderTitleText = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'folderTitleText'", TextView.class);
        target.photoCountText = Utils.findRequiredViewAsType(source, R.id.folder_photo_count, "field 'photoCountText'", TextView.class);
        target.selectedLayout = Utils.findRequiredViewAsType(source, R.id.folder_select_layout, "field 'selectedLayout'", RelativeLayout.class);
        target.folderTypeLayout = Utils.findRequiredViewAsType(source, R.id.folder_type_layout, "field 'folderTypeLayout'", RelativeLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version so the fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PhotoFolderAdapter.ViewHolderFolderType target = this.target;
        // Calling unbind a second time throws, because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.folderCoverImage = null;
        target.folderCoverBehindImage = null;
        target.checkImage = null;
        target.sharedImage = null;
        target.folderTitleText = null;
        target.photoCountText = null;
        target.selectedLayout = null;
        target.folderTypeLayout = null;
    }
}
