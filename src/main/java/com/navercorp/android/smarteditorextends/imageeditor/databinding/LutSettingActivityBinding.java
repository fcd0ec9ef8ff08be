/*
 * Wraps the lut_setting_activity layout, a LinearLayout root holding a title app bar and a
 * RecyclerView. The app bar is kept as a LayoutTitleAppbarBinding built from the found view rather
 * than as a plain view, so its own children are reached through that nested binding. The inflate
 * overloads feed bind, which resolves appbar_layout first and then lut_list.
 */
package com.navercorp.android.smarteditorextends.imageeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class LutSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleAppbarBinding appbarLayout;

  @NonNull
  public final RecyclerView lutList;

  private LutSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleAppbarBinding appbarLayout, @NonNull RecyclerView lutList) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.lutList = lutList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LutSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LutSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lut_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LutSettingActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      View appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      // The nested bind runs before lut_list is looked up. Any exception it throws surfaces first
      // and propagates out of this method without this method's missing-id message.
      LayoutTitleAppbarBinding binding_appbarLayout = LayoutTitleAppbarBinding.bind(appbarLayout);

      id = R.id.lut_list;
      RecyclerView lutList = ViewBindings.findChildViewById(rootView, id);
      if (lutList == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout throws ClassCastException
      // only after both children have resolved.
      return new LutSettingActivityBinding((LinearLayout) rootView, binding_appbarLayout, lutList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
