/*
 * Binds the message activity's single edit field from its layout and clears it on unbind, which
 * may run only once.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class TogetherMessageActivity_ViewBinding implements Unbinder {
  private TogetherMessageActivity target;

  @UiThread
  public TogetherMessageActivity_ViewBinding(TogetherMessageActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TogetherMessageActivity_ViewBinding(TogetherMessageActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an EditText.
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.edit_message, "field 'editMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMessage = null;
  }
}
