/*
 * Wires a CloudMenuAdapter.GroupHolder to one group row: eight view fields plus two click targets.
 * Both click targets call the holder's onInfoClick. The two clickable views are kept in this
 * binding's own fields, because the holder has no field for them and unbind still has to detach
 * their listeners. unbind nulls the holder's views, removes both listeners and may run only once.
 */
package com.naver.android.ndrive.core.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class CloudMenuAdapter$GroupHolder_ViewBinding implements Unbinder {
  private CloudMenuAdapter.GroupHolder target;

  /**
   * Kept only so unbind can remove the listener set on gnb_group_info.
   */
  private View infoView;

  private View infoLayoutView;

  @UiThread
  public CloudMenuAdapter$GroupHolder_ViewBinding(final CloudMenuAdapter.GroupHolder target,
      View source) {
    this.target = target;

    View view;
    target.separatorDot66dp = Utils.findRequiredView(source, R.id.separator_dot66dp, "field 'separatorDot66dp'");
    target.separator1dp = Utils.findRequiredView(source, R.id.separator_1dp, "field 'separator1dp'");
    target.separator10dp = Utils.findRequiredView(source, R.id.separator_10dp, "field 'separator10dp'");
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.gnb_group_icon_image, "field 'iconImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.gnb_group_title_text, "field 'titleText'", CheckedTextView.class);
    target.infoGroup = Utils.findRequiredViewAsType(source, R.id.info_group, "field 'infoGroup'", Group.class);
    target.newImage = Utils.findRequiredView(source, R.id.gnb_group_new_image, "field 'newImage'");
    target.arrowImage = Utils.findRequiredViewAsType(source, R.id.gnb_group_arrow_image, "field 'arrowImage'", ImageView.class);
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has handled a posted re-enable, so a fast double tap opens the guide once.
    view = Utils.findRequiredView(source, R.id.gnb_group_info, "method 'onInfoClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClick();
      }
    });
    // The surrounding info layout routes to the same handler, so a tap on either the icon or its
    // layout opens the same guide.
    view = Utils.findRequiredView(source, R.id.gnb_group_info_layout, "method 'onInfoClick'");
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudMenuAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.separatorDot66dp = null;
    target.separator1dp = null;
    target.separator10dp = null;
    target.iconImage = null;
    target.titleText = null;
    target.infoGroup = null;
    target.newImage = null;
    target.arrowImage = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // listeners that capture target.
    infoView.setOnClickListener(null);
    infoView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
  }
}
