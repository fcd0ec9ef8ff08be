/*
 * Binds the view_prepare layout to typed fields. Both inflate overloads read the layout without
 * attaching it, optionally add it to the parent, then hand the root to bind. bind looks up the
 * counter label, title label, counter animation image and prepare container by id. The root must
 * be a ConstraintLayout, because bind casts it to one. The binding keeps the view references it
 * found and never looks them up again, so a re-inflated layout needs a new binding.
 */
package co.vellezo.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.vellezo.offerwall.R;
import co.vellezo.offerwall.utils.CountAnimationTextView;

public final class ViewPrepareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CountAnimationTextView lblCounter;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final ImageView viewCounterAnim;

  @NonNull
  public final LinearLayout viewPrepare;

  private ViewPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountAnimationTextView lblCounter, @NonNull TextView lblTitle,
      @NonNull ImageView viewCounterAnim, @NonNull LinearLayout viewPrepare) {
    this.rootView = rootView;
    this.lblCounter = lblCounter;
    this.lblTitle = lblTitle;
    this.viewCounterAnim = viewCounterAnim;
    this.viewPrepare = viewPrepare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout parameters are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand gives both cases one path. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrepareBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.lbl_counter;
      CountAnimationTextView lblCounter = ViewBindings.findChildViewById(rootView, id);
      if (lblCounter == null) {
        break missingId;
      }

      id = R.id.lbl_title;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.view_counter_anim;
      ImageView viewCounterAnim = ViewBindings.findChildViewById(rootView, id);
      if (viewCounterAnim == null) {
        break missingId;
      }

      id = R.id.view_prepare;
      LinearLayout viewPrepare = ViewBindings.findChildViewById(rootView, id);
      if (viewPrepare == null) {
        break missingId;
      }

      return new ViewPrepareBinding((ConstraintLayout) rootView, lblCounter, lblTitle,
          viewCounterAnim, viewPrepare);
    }
    // This is reached only through a break, so id holds the first lookup that failed. For example,
    // a layout without lbl_title reports that resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
