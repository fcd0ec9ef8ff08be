/*
 * Binds the trash auto-empty period screen and sends each period choice to a handler on its
 * activity. Five options are bound, for 0, 5, 15, 30 and 50. Each has a text label stored on the
 * activity plus a row layout and a radio button, which are both wired to the same handler. The row
 * and radio views are kept only in private fields here, and unbind uses those fields alone to
 * detach their ten listeners. The radio group and labels are exposed to the activity without
 * listeners, so any checking of the group is left to the handlers.
 */
package com.naver.android.ndrive.ui.trash;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class SettingTrashEmptyTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check blocks a second unbind.
   */
  private SettingTrashEmptyTimeActivity target;

  /**
   * These ten fields are the only references to the clickable views, because none are stored on
   * the activity. They hold two views per option, in the order 0, 5, 15, 30, 50.
   */
  private View empty0LayoutView;

  private View empty0RadioButton;

  private View empty5LayoutView;

  private View empty5RadioButton;

  private View empty15LayoutView;

  private View empty15RadioButton;

  private View empty30LayoutView;

  private View empty30RadioButton;

  private View empty50LayoutView;

  private View empty50RadioButton;

  /**
   * Uses the decor view as the lookup root, so the layout must be set first.
   */
  @UiThread
  public SettingTrashEmptyTimeActivity_ViewBinding(SettingTrashEmptyTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTrashEmptyTimeActivity_ViewBinding(final SettingTrashEmptyTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // The group is bound for the activity's use. No listener is attached here, so selection
    // changes reach the activity only through the click handlers below.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // The five labels are lookup-only fields. A missing id throws an exception that names the
    // field.
    target.empty0Text = Utils.findRequiredViewAsType(source, R.id.empty_0_text, "field 'empty0Text'", TextView.class);
    target.empty5Text = Utils.findRequiredViewAsType(source, R.id.empty_5_text, "field 'empty5Text'", TextView.class);
    target.empty15Text = Utils.findRequiredViewAsType(source, R.id.empty_15_text, "field 'empty15Text'", TextView.class);
    target.empty30Text = Utils.findRequiredViewAsType(source, R.id.empty_30_text, "field 'empty30Text'", TextView.class);
    target.empty50Text = Utils.findRequiredViewAsType(source, R.id.empty_50_text, "field 'empty50Text'", TextView.class);
    // The description says "method" only, because this view is bound to no field on the activity.
    view = Utils.findRequiredView(source, R.id.empty_0_layout, "method 'onTrashEmptyTimeNone'");
    empty0LayoutView = view;
    // Tapping the row for an option calls its handler. For example, a tap on empty_0_layout calls
    // onTrashEmptyTimeNone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTimeNone();
      }
    });
    // The radio button is wired separately, so a tap landing directly on it also reaches
    // onTrashEmptyTimeNone. The handler can therefore run from either of two views.
    view = Utils.findRequiredView(source, R.id.empty_0_radiobutton, "method 'onTrashEmptyTimeNone'");
    empty0RadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTimeNone();
      }
    });
    // The same two-view pattern repeats for 5 days. Both empty_5_layout and empty_5_radiobutton
    // call onTrashEmptyTime5days.
    view = Utils.findRequiredView(source, R.id.empty_5_layout, "method 'onTrashEmptyTime5days'");
    empty5LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTime5days();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_5_radiobutton, "method 'onTrashEmptyTime5days'");
    empty5RadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTime5days();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_15_layout, "method 'onTrashEmptyTime15days'");
    empty15LayoutView = view;
    // Debouncing drops a second click that arrives in quick succession, so one tap yields one
    // onTrashEmptyTime15days call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTime15days();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_15_radiobutton, "method 'onTrashEmptyTime15days'");
    empty15RadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTime15days();
      }
    });
    // The 30-day pair follows the same layout-then-radio order as the other options.
    view = Utils.findRequiredView(source, R.id.empty_30_layout, "method 'onTrashEmptyTime30days'");
    empty30LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTime30days();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_30_radiobutton, "method 'onTrashEmptyTime30days'");
    empty30RadioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTime30days();
      }
    });
    // The 50-day option is the last pair. Adding an option needs a new handle pair here and
    // matching teardown in unbind.
    view = Utils.findRequiredView(source, R.id.empty_50_layout, "method 'onTrashEmptyTime50days'");
    empty50LayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTime50days();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_50_radiobutton, "method 'onTrashEmptyTime50days'");
    empty50RadioButton = view;
    // If the ids for this radio button and its row were ever swapped in the layout, both would
    // still call onTrashEmptyTime50days, because each carries the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrashEmptyTime50days();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTrashEmptyTimeActivity target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the six fields actually set on the activity are cleared.
    target.radioGroup = null;
    target.empty0Text = null;
    target.empty5Text = null;
    target.empty15Text = null;
    target.empty30Text = null;
    target.empty50Text = null;

    // Each clickable view has its listener removed before its handle is dropped. Nulling the
    // handle first would make the setOnClickListener call fail.
    empty0LayoutView.setOnClickListener(null);
    empty0LayoutView = null;
    empty0RadioButton.setOnClickListener(null);
    empty0RadioButton = null;
    empty5LayoutView.setOnClickListener(null);
    empty5LayoutView = null;
    empty5RadioButton.setOnClickListener(null);
    empty5RadioButton = null;
    empty15LayoutView.setOnClickListener(null);
    empty15LayoutView = null;
    empty15RadioButton.setOnClickListener(null);
    empty15RadioButton = null;
    empty30LayoutView.setOnClickListener(null);
    empty30LayoutView = null;
    empty30RadioButton.setOnClickListener(null);
    empty30RadioButton = null;
    empty50LayoutView.setOnClickListener(null);
    empty50LayoutView = null;
    empty50RadioButton.setOnClickListener(null);
    empty50RadioButton = null;
  }
}
