/*
 * Wires the FilterTabWrapper's click handlers to its views. For each of the five tabs, both the
 * top view and the bottom view are looked up in the source view and given a click listener that
 * calls that tab's handler on the wrapper. unbind detaches all ten listeners and drops the
 * references, so they no longer hold the wrapper or the views.
 */
package com.naver.android.ndrive.ui.photo.filter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public final class FilterTabWrapper_ViewBinding implements Unbinder {
  private FilterTabWrapper target;

  /**
   * Each view is kept only so that unbind can remove the listener set on it.
   */
  private View dateTab;

  private View dateBottomTab;

  private View placeTab;

  private View placeBottomTab;

  private View nameTagTab;

  private View nameTagBottomTab;

  private View uploaderTab;

  private View uploaderBottomTab;

  private View themeTab;

  private View themeBottomTab;

  @UiThread
  public FilterTabWrapper_ViewBinding(final FilterTabWrapper target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.date, "method 'onDateTabClick'");
    dateTab = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // current one, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTabClick();
      }
    });
    // The bottom view gets its own listener but calls the same handler as the top view, so either
    // one selects the date tab.
    view = Utils.findRequiredView(source, R.id.date_bottom, "method 'onDateTabClick'");
    dateBottomTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place, "method 'onPlaceTabClick'");
    placeTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.place_bottom, "method 'onPlaceTabClick'");
    placeBottomTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tag, "method 'onNameTagTabClick'");
    nameTagTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameTagTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.name_tag_bottom, "method 'onNameTagTabClick'");
    nameTagBottomTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameTagTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uploader, "method 'onUploaderTabClick'");
    uploaderTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploaderTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.uploader_bottom, "method 'onUploaderTabClick'");
    uploaderBottomTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploaderTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme, "method 'onThemeTabClick'");
    themeTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_bottom, "method 'onThemeTabClick'");
    themeBottomTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThemeTabClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // wrapper alive.
    dateTab.setOnClickListener(null);
    dateTab = null;
    dateBottomTab.setOnClickListener(null);
    dateBottomTab = null;
    placeTab.setOnClickListener(null);
    placeTab = null;
    placeBottomTab.setOnClickListener(null);
    placeBottomTab = null;
    nameTagTab.setOnClickListener(null);
    nameTagTab = null;
    nameTagBottomTab.setOnClickListener(null);
    nameTagBottomTab = null;
    uploaderTab.setOnClickListener(null);
    uploaderTab = null;
    uploaderBottomTab.setOnClickListener(null);
    uploaderBottomTab = null;
    themeTab.setOnClickListener(null);
    themeTab = null;
    themeBottomTab.setOnClickListener(null);
    themeBottomTab = null;
  }
}
