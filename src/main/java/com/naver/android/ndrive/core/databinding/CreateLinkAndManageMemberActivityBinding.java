/*
 * Binds the create_link_and_manage_member_activity layout. inflate turns the layout into a view
 * tree and always ends in bind. bind looks up the four required children under the LinearLayout
 * root and keeps them as final public fields, and the private constructor is reached only through
 * bind. The banner and toolbar children are wrapped by their own binding classes, so callers reach
 * their inner views through noShareBanner and toolbarLayout. If any child is missing, bind throws
 * instead of returning a partly filled object.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.naver.android.ndrive.core.R;

public final class CreateLinkAndManageMemberActivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the layout's LinearLayout
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoShareBannerBinding noShareBanner;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private CreateLinkAndManageMemberActivityBinding(@NonNull LinearLayout rootView,
      @NonNull NoShareBannerBinding noShareBanner, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolbarLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.noShareBanner = noShareBanner;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLinkAndManageMemberActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateLinkAndManageMemberActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to root. Attachment is always false
    // here and is done by hand below, so a true attachToParent with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.create_link_and_manage_member_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateLinkAndManageMemberActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id tried, so a break leaves it naming the first absent view. For
    // example, if no_share_banner is found but tabLayout is missing, id equals R.id.tabLayout at
    // the break and the message names tabLayout.
    missingId: {
      View noShareBanner;
      id = R.id.no_share_banner;
      noShareBanner = ViewBindings.findChildViewById(rootView, id);
      if (noShareBanner == null) {
        break missingId;
      }
      NoShareBannerBinding binding_noShareBanner = NoShareBannerBinding.bind(noShareBanner);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All four lookups have succeeded here, and the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new CreateLinkAndManageMemberActivityBinding((LinearLayout) rootView,
          binding_noShareBanner, tabLayout, binding_toolbarLayout, viewPager);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
