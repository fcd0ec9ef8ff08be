/*
 * Fills the eighteen view fields of a CloudMenuAdapter.TogetherChildHolder: four slots, each with
 * icon, stroke, badge and text, plus the view-more group and its text. No click listeners are set
 * here. CloudMenuAdapter attaches them itself after constructing the holder, and its listener
 * tells the slots apart by the ids bound here. unbind nulls all eighteen fields, and a second call
 * throws because target is already cleared.
 */
package com.naver.android.ndrive.core.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class CloudMenuAdapter$TogetherChildHolder_ViewBinding implements Unbinder {
  private CloudMenuAdapter.TogetherChildHolder target;

  @UiThread
  public CloudMenuAdapter$TogetherChildHolder_ViewBinding(
      CloudMenuAdapter.TogetherChildHolder target, View source) {
    this.target = target;

    // Slots are bound from first to fourth, and each slot's ids share one suffix. The adapter's
    // click listener compares the clicked view's id with the icon and stroke ids of each slot.
    target.iconFirst = Utils.findRequiredViewAsType(source, R.id.together_icon_first, "field 'iconFirst'", ImageView.class);
    target.strokeFirst = Utils.findRequiredViewAsType(source, R.id.together_stroke_first, "field 'strokeFirst'", ImageView.class);
    target.badgeFirst = Utils.findRequiredViewAsType(source, R.id.together_badge_first, "field 'badgeFirst'", ImageView.class);
    target.textFirst = Utils.findRequiredViewAsType(source, R.id.together_text_first, "field 'textFirst'", TextView.class);
    target.iconSecond = Utils.findRequiredViewAsType(source, R.id.together_icon_second, "field 'iconSecond'", ImageView.class);
    target.strokeSecond = Utils.findRequiredViewAsType(source, R.id.together_stroke_second, "field 'strokeSecond'", ImageView.class);
    target.badgeSecond = Utils.findRequiredViewAsType(source, R.id.together_badge_second, "field 'badgeSecond'", ImageView.class);
    target.textSecond = Utils.findRequiredViewAsType(source, R.id.together_text_second, "field 'textSecond'", TextView.class);
    // The third and fourth slots follow the same pattern. The adapter always binds all four,
    // placing a group, a new-group image or a preset cover in each one.
    target.iconThird = Utils.findRequiredViewAsType(source, R.id.together_icon_third, "field 'iconThird'", ImageView.class);
    target.strokeThird = Utils.findRequiredViewAsType(source, R.id.together_stroke_third, "field 'strokeThird'", ImageView.class);
    target.badgeThird = Utils.findRequiredViewAsType(source, R.id.together_badge_third, "field 'badgeThird'", ImageView.class);
    target.textThird = Utils.findRequiredViewAsType(source, R.id.together_text_third, "field 'textThird'", TextView.class);
    target.iconFourth = Utils.findRequiredViewAsType(source, R.id.together_icon_fourth, "field 'iconFourth'", ImageView.class);
    target.strokeFourth = Utils.findRequiredViewAsType(source, R.id.together_stroke_fourth, "field 'strokeFourth'", ImageView.class);
    target.badgeFourth = Utils.findRequiredViewAsType(source, R.id.together_badge_fourth, "field 'badgeFourth'", ImageView.class);
    target.textFourth = Utils.findRequiredViewAsType(source, R.id.together_text_fourth, "field 'textFourth'", TextView.class);
    // viewMoreGroup is a plain View because the adapter only shows it when at least four groups
    // exist. viewMore is typed TextView and is the view whose id opens the full group list on
    // click.
    target.viewMoreGroup = Utils.findRequiredView(source, R.id.view_more_group, "field 'viewMoreGroup'");
    target.viewMore = Utils.findRequiredViewAsType(source, R.id.together_view_more, "field 'viewMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied out and the field cleared first, so calling unbind twice throws instead
    // of nulling an already released holder.
    CloudMenuAdapter.TogetherChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconFirst = null;
    target.strokeFirst = null;
    target.badgeFirst = null;
    target.textFirst = null;
    target.iconSecond = null;
    target.strokeSecond = null;
    target.badgeSecond = null;
    target.textSecond = null;
    target.iconThird = null;
    target.strokeThird = null;
    target.badgeThird = null;
    target.textThird = null;
    target.iconFourth = null;
    target.strokeFourth = null;
    target.badgeFourth = null;
    target.textFourth = null;
    target.viewMoreGroup = null;
    target.viewMore = null;
  }
}
