/*
 * Wires the first-screen settings activity to its layout: it stores the radio group on the
 * activity and hooks up seven options. Each option has a row and a checkbox, and both views call
 * the same activity method. The fourteen clickable views are kept in fields of this binding only
 * so that unbind can detach their listeners. Every listener is a ButterKnife
 * DebouncingOnClickListener, and each view must exist in the layout or the lookup throws. unbind
 * may run only once.
 */
package com.naver.android.ndrive.ui.setting;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class SettingFirstScreenActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and a second call is detected by that null.
   */
  private SettingFirstScreenActivity target;

  /**
   * These view fields exist only to give unbind a way to clear each listener; the activity never
   * gets these views.
   */
  private View lastScreenButton;

  private View lastScreenCheckbox;

  private View momentButton;

  private View momentCheckbox;

  private View myPhotoButton;

  private View myPhotoCheckbox;

  private View photoFolderButton;

  private View photoFolderCheckbox;

  private View myFolderButton;

  private View myFolderCheckbox;

  private View documentButton;

  private View documentCheckbox;

  private View musicButton;

  private View musicCheckbox;

  @UiThread
  public SettingFirstScreenActivity_ViewBinding(SettingFirstScreenActivity target) {
    // Without an explicit root view, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingFirstScreenActivity_ViewBinding(final SettingFirstScreenActivity target,
      View source) {
    this.target = target;

    View view;
    // Only the radio group becomes an activity field; every other lookup below just attaches a
    // click handler.
    target.sizeRadioGroup = Utils.findRequiredViewAsType(source, R.id.setting_first_screen_group, "field 'sizeRadioGroup'", RadioGroup.class);
    // The row and its checkbox both call onLastScreen, so tapping either one picks the same
    // option.
    view = Utils.findRequiredView(source, R.id.setting_first_screen_last, "method 'onLastScreen'");
    lastScreenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLastScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_checkbox_first_last, "method 'onLastScreen'");
    lastScreenCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLastScreen();
      }
    });
    // The moment row and checkbox both go to onMoment.
    view = Utils.findRequiredView(source, R.id.setting_first_screen_moment, "method 'onMoment'");
    momentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoment();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_checkbox_first_moment, "method 'onMoment'");
    momentCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoment();
      }
    });
    // The my-photo row and checkbox both go to onMyPhoto.
    view = Utils.findRequiredView(source, R.id.setting_first_screen_my_photo, "method 'onMyPhoto'");
    myPhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_checkbox_first_my_photo, "method 'onMyPhoto'");
    myPhotoCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyPhoto();
      }
    });
    // The photo-folder row and checkbox both go to onPhotoFolder.
    view = Utils.findRequiredView(source, R.id.setting_first_screen_photo_folder, "method 'onPhotoFolder'");
    photoFolderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_checkbox_first_photo_folder, "method 'onPhotoFolder'");
    photoFolderCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoFolder();
      }
    });
    // The folder row and checkbox both go to onMyFolder.
    view = Utils.findRequiredView(source, R.id.setting_first_screen_folder, "method 'onMyFolder'");
    myFolderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_checkbox_first_folder, "method 'onMyFolder'");
    myFolderCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyFolder();
      }
    });
    // The document row and checkbox both go to onDocument.
    view = Utils.findRequiredView(source, R.id.setting_first_screen_document, "method 'onDocument'");
    documentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDocument();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_checkbox_first_document, "method 'onDocument'");
    documentCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDocument();
      }
    });
    // The music row and checkbox both go to onMusic, the last of the seven pairs.
    view = Utils.findRequiredView(source, R.id.setting_first_screen_music, "method 'onMusic'");
    musicButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_checkbox_first_music, "method 'onMusic'");
    musicCheckbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMusic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFirstScreenActivity target = this.target;
    // A null target means bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeRadioGroup = null;

    // Each listener is removed before its reference is dropped, so no view keeps a handler that
    // points back to the activity.
    lastScreenButton.setOnClickListener(null);
    lastScreenButton = null;
    lastScreenCheckbox.setOnClickListener(null);
    lastScreenCheckbox = null;
    momentButton.setOnClickListener(null);
    momentButton = null;
    momentCheckbox.setOnClickListener(null);
    momentCheckbox = null;
    myPhotoButton.setOnClickListener(null);
    myPhotoButton = null;
    myPhotoCheckbox.setOnClickListener(null);
    myPhotoCheckbox = null;
    photoFolderButton.setOnClickListener(null);
    photoFolderButton = null;
    photoFolderCheckbox.setOnClickListener(null);
    photoFolderCheckbox = null;
    myFolderButton.setOnClickListener(null);
    myFolderButton = null;
    myFolderCheckbox.setOnClickListener(null);
    myFolderCheckbox = null;
    documentButton.setOnClickListener(null);
    documentButton = null;
    documentCheckbox.setOnClickListener(null);
    documentCheckbox = null;
    musicButton.setOnClickListener(null);
    musicButton = null;
    musicCheckbox.setOnClickListener(null);
    musicCheckbox = null;
  }
}
