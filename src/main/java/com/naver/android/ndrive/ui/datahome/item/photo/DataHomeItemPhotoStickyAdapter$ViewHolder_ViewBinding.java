/*
 * Connects a grid-cell ViewHolder to the views of a photo cell layout and releases them again. The
 * constructor resolves six views by id, casting each to the type its field declares, and unbind
 * nulls those fields.
 */
package com.naver.android.ndrive.ui.datahome.item.photo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

public class DataHomeItemPhotoStickyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DataHomeItemPhotoStickyAdapter.ViewHolder target;

  @UiThread
  public DataHomeItemPhotoStickyAdapter$ViewHolder_ViewBinding(DataHomeItemPhotoStickyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view whose class does not match the field, makes the lookup fail with a
    // message naming the field, so the grid item layout must supply each id with a matching view
    // type.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", SquareImageView.class);
    target.gifTypeView = Utils.findRequiredViewAsType(source, R.id.gif_type_view, "field 'gifTypeView'", TextView.class);
    target.dimmedLayout = Utils.findRequiredViewAsType(source, R.id.dimmed_layout, "field 'dimmedLayout'", ViewGroup.class);
    target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    target.checkBackground = Utils.findRequiredViewAsType(source, R.id.check_background_image, "field 'checkBackground'", SquareImageView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.checkable_image, "field 'checkImage'", CheckableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemPhotoStickyAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind throw, so a holder can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.gifTypeView = null;
    target.dimmedLayout = null;
    target.dimmedText = null;
    target.checkBackground = null;
    target.checkImage = null;
  }
}
