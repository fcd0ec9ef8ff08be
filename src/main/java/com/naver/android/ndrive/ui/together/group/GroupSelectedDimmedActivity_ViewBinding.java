/*
 * Connects GroupSelectedDimmedActivity's view fields to views looked up by ID and routes go-button
 * clicks to onDirect_go_btn; unbind reverses all of it.
 */
package com.naver.android.ndrive.ui.together.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class GroupSelectedDimmedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GroupSelectedDimmedActivity target;

  private View goButton;

  @UiThread
  public GroupSelectedDimmedActivity_ViewBinding(GroupSelectedDimmedActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSelectedDimmedActivity_ViewBinding(final GroupSelectedDimmedActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent or the view has the wrong type; the quoted text names the field
    // in that error.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.groupNameView = Utils.findRequiredViewAsType(source, R.id.group_name_view, "field 'groupNameView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", TextView.class);
    target.directBtn = Utils.findRequiredViewAsType(source, R.id.direct_btn, "field 'directBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_btn, "method 'onDirect_go_btn'");
    goButton = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap opens the list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirect_go_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectedDimmedActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.groupNameView = null;
    target.descriptionView = null;
    target.directBtn = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    goButton.setOnClickListener(null);
    goButton = null;
  }
}
