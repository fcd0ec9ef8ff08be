/*
 * Binds the photo-row view holder of the photo folder list to its layout with Butter Knife. The
 * constructor assigns five required views, including two SquareImageViews for the thumbnail and
 * the checked overlay, to the holder's fields. unbind nulls them and clears the target, which
 * guards against a repeated call.
 */
package com.naver.android.ndrive.ui.photo.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

public class PhotoFolderAdapter$ViewHolderPhotoType_ViewBinding implements Unbinder {
    private PhotoFolderAdapter.ViewHolderPhotoType target;

    @UiThread
    public PhotoFolderAdapter$ViewHolderPhotoType_ViewBinding(PhotoFolderAdapter.ViewHolderPhotoType target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the inflated row or holds a view of another
        // class.
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.photo_folder_photo_type_thumbnail, "field 'thumbnailImage'", SquareImageView.class);
        target.checkBackgroundImage = Utils.findRequiredViewAsType(source, R.id.photo_folder_check_background_image, "field 'checkBackgroundImage'", SquareImageView.class);
        target.checkImage = Utils.findRequiredViewAsType(source, R.id.photo_folder_check_image, "field 'checkImage'", CheckableImageView.class);
        target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_view, "field 'gifTypeView'", TextView.class);
        target.favoriteView = Utils.findRequiredViewAsType(source, R.id.favorite_type_view, "field 'favoriteView'", ImageView.class);
    }

    /**
     * Overrides must call through so all five fields are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        PhotoFolderAdapter.ViewHolderPhotoType target = this.target;
        // Throws on a second unbind, since the target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.thumbnailImage = null;
        target.checkBackgroundImage = null;
        target.checkImage = null;
        target.gifTypeView = null;
        target.favoriteView = null;
    }
}
