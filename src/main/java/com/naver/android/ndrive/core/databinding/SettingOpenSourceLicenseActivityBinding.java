/*
 * Gives typed access to the open source license layout, a ScrollView holding one TextView. inflate
 * loads the layout and hands its root to bind, which finds that TextView by id and wraps both in
 * an instance. If the text view is missing, bind throws a NullPointerException naming its id.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class SettingOpenSourceLicenseActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView openSourceLicenseText;

  @NonNull
  public static SettingOpenSourceLicenseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingOpenSourceLicenseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for the root's layout params; the root joins parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.setting_open_source_license_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  private SettingOpenSourceLicenseActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView openSourceLicenseText) {
    this.rootView = rootView;
    this.openSourceLicenseText = openSourceLicenseText;
  }

  @NonNull
  public static SettingOpenSourceLicenseActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.open_source_license_text;
      TextView openSourceLicenseText = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicenseText == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView, the root type of this layout.
      return new SettingOpenSourceLicenseActivityBinding((ScrollView) rootView,
          openSourceLicenseText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
