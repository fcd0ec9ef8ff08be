/*
 * Binds the developer_in_app_review_setting layout under a ConstraintLayout root. inflate builds
 * the view tree and always ends in bind, which collects a switch, a plain view, three text views
 * and two edit texts into final public fields. bind checks the children one at a time in a fixed
 * order and stops at the first one absent, so a returned object always has every field set. The
 * private constructor only stores the references, and nothing changes them after construction.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.naver.android.ndrive.core.R;

public final class DeveloperInAppReviewSettingBinding implements ViewBinding {
  /**
   * Private, so callers get the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat alwaysRequest;

  @NonNull
  public final View blind;

  @NonNull
  public final TextView currentStayTime;

  @NonNull
  public final TextView requestedCount;

  @NonNull
  public final AppCompatEditText requestedCountInput;

  @NonNull
  public final TextView stayCount;

  @NonNull
  public final AppCompatEditText stayCountInput;

  private DeveloperInAppReviewSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat alwaysRequest, @NonNull View blind,
      @NonNull TextView currentStayTime, @NonNull TextView requestedCount,
      @NonNull AppCompatEditText requestedCountInput, @NonNull TextView stayCount,
      @NonNull AppCompatEditText stayCountInput) {
    this.rootView = rootView;
    this.alwaysRequest = alwaysRequest;
    this.blind = blind;
    this.currentStayTime = currentStayTime;
    this.requestedCount = requestedCount;
    this.requestedCountInput = requestedCountInput;
    this.stayCount = stayCount;
    this.stayCountInput = stayCountInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperInAppReviewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperInAppReviewSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false to the inflater. When it is true, the root is added
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.developer_in_app_review_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperInAppReviewSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so on a break the throw below reports exactly the view
    // that was missing. For example, with blind absent, always_request passes, id becomes
    // R.id.blind, and the message names blind.
    missingId: {
      id = R.id.always_request;
      // findChildViewById returns null rather than throwing when no descendant has the id, which
      // is why each result is checked.
      SwitchCompat alwaysRequest = ViewBindings.findChildViewById(rootView, id);
      if (alwaysRequest == null) {
        break missingId;
      }

      id = R.id.blind;
      View blind = ViewBindings.findChildViewById(rootView, id);
      if (blind == null) {
        break missingId;
      }

      id = R.id.current_stay_time;
      TextView currentStayTime = ViewBindings.findChildViewById(rootView, id);
      if (currentStayTime == null) {
        break missingId;
      }

      id = R.id.requested_count;
      TextView requestedCount = ViewBindings.findChildViewById(rootView, id);
      if (requestedCount == null) {
        break missingId;
      }

      id = R.id.requested_count_input;
      AppCompatEditText requestedCountInput = ViewBindings.findChildViewById(rootView, id);
      if (requestedCountInput == null) {
        break missingId;
      }

      id = R.id.stay_count;
      TextView stayCount = ViewBindings.findChildViewById(rootView, id);
      if (stayCount == null) {
        break missingId;
      }

      id = R.id.stay_count_input;
      AppCompatEditText stayCountInput = ViewBindings.findChildViewById(rootView, id);
      if (stayCountInput == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, and the cast requires the root to be a
      // ConstraintLayout.
      return new DeveloperInAppReviewSettingBinding((ConstraintLayout) rootView, alwaysRequest,
          blind, currentStayTime, requestedCount, requestedCountInput, stayCount, stayCountInput);
    }
    // The label name is reused here as a local String. This does not clash, because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
