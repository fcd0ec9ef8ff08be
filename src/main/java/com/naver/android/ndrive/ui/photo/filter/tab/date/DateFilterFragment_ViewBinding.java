/*
 * Binds the fragment's empty view, date group, start and end date labels and keyword list by id.
 * Each date label gets a debouncing click listener that calls the matching picker method. The two
 * clickable views are kept so their listeners can be removed on unbind. Unbinding nulls the
 * fragment's view fields and throws if bindings were already cleared.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.date;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DateFilterFragment_ViewBinding implements Unbinder {
  private DateFilterFragment target;

  /**
   * Kept only so unbind can detach the click listener from the end date label.
   */
  private View endDateView;

  private View startDateView;

  @UiThread
  public DateFilterFragment_ViewBinding(final DateFilterFragment target, View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.dateFilterGroup = Utils.findRequiredView(source, R.id.date_filter_group, "field 'dateFilterGroup'");
    // One lookup serves both the field and the click method; castView then checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.txt_start_date, "field 'startDateTextView' and method 'startDateClick'");
    target.startDateTextView = Utils.castView(view, R.id.txt_start_date, "field 'startDateTextView'", TextView.class);
    startDateView = view;
    // The debouncing listener drops rapid repeat taps, so two pickers cannot open from a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_date, "field 'endDateTextView' and method 'endDateClick'");
    target.endDateTextView = Utils.castView(view, R.id.txt_end_date, "field 'endDateTextView'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endDateClick();
      }
    });
    target.connectKeywordView = Utils.findRequiredViewAsType(source, R.id.connect_keyword_view, "field 'connectKeywordView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateFilterFragment target = this.target;
    // A null target means unbind already ran; the exception stops a second pass over released
    // references.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.emptyView = null;
    target.dateFilterGroup = null;
    target.startDateTextView = null;
    target.endDateTextView = null;
    target.connectKeywordView = null;

    // Removing the listeners releases the anonymous classes that reference the fragment.
    startDateView.setOnClickListener(null);
    startDateView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
  }
}
