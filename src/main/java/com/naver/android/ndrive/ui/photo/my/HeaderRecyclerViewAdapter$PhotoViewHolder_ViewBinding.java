/*
 * Wires a PhotoViewHolder to a photo cell. Six views are found by id and stored on the holder. The
 * thumbnail, the check background and the check mark each send a click to onPhotoItemClick and a
 * long click to onPhotoItemLongClick, passing the touched view. Those three clickable views are
 * also kept in this object, so unbind can remove both listeners from each after clearing the
 * holder's fields; unbind may run only once.
 */
package com.naver.android.ndrive.ui.photo.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

public class HeaderRecyclerViewAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private HeaderRecyclerViewAdapter.PhotoViewHolder target;

  private View thumbnailView;

  private View checkBackgroundView;

  private View checkView;

  @UiThread
  public HeaderRecyclerViewAdapter$PhotoViewHolder_ViewBinding(final HeaderRecyclerViewAdapter.PhotoViewHolder target, View source) {
    this.target = target;

    View view;
    // All three click targets get identical listeners, so a tap anywhere on the cell, including on
    // the check overlay, reaches the same handlers with the tapped view as argument.
    view = Utils.findRequiredView(source, R.id.photo_my_thumbnail_image, "field 'thumbnailImage', method 'onPhotoItemClick', and method 'onPhotoItemLongClick'");
    target.thumbnailImage = Utils.castView(view, R.id.photo_my_thumbnail_image, "field 'thumbnailImage'", SquareImageView.class);
    thumbnailView = view;
    // Clicks go through the debouncing listener, so rapid repeated taps do not each call the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoItemClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onPhotoItemLongClick(p0);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_my_check_background_image, "field 'checkBackgroundImage', method 'onPhotoItemClick', and method 'onPhotoItemLongClick'");
    target.checkBackgroundImage = Utils.castView(view, R.id.photo_my_check_background_image, "field 'checkBackgroundImage'", SquareImageView.class);
    checkBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoItemClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onPhotoItemLongClick(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_my_check_image, "field 'checkImage', method 'onPhotoItemClick', and method 'onPhotoItemLongClick'");
    target.checkImage = Utils.castView(view, R.id.photo_my_check_image, "field 'checkImage'", CheckableImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoItemClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onPhotoItemLongClick(p0);
        return true;
      }
    });
    // These three badges have no listeners, so unbind only clears them and does not detach
    // anything from them.
    target.runningTimeTextView = Utils.findRequiredViewAsType(source, R.id.running_time_text, "field 'runningTimeTextView'", TextView.class);
    target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_view, "field 'gifTypeView'", TextView.class);
    target.favoriteTypeView = Utils.findRequiredViewAsType(source, R.id.favorite_type_view, "field 'favoriteTypeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderRecyclerViewAdapter.PhotoViewHolder target = this.target;
    // Guarding on target makes a second unbind throw instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailImage = null;
    target.checkBackgroundImage = null;
    target.checkImage = null;
    target.runningTimeTextView = null;
    target.gifTypeView = null;
    target.favoriteTypeView = null;

    // Both listeners are removed before the references are dropped, because the views can outlive
    // this binding and would otherwise keep calling into a released holder.
    thumbnailView.setOnClickListener(null);
    thumbnailView.setOnLongClickListener(null);
    thumbnailView = null;
    checkBackgroundView.setOnClickListener(null);
    checkBackgroundView.setOnLongClickListener(null);
    checkBackgroundView = null;
    checkView.setOnClickListener(null);
    checkView.setOnLongClickListener(null);
    checkView = null;
  }
}
