/*
 * Wires the twenty-four view fields of a grid row holder to the child views of one inflated row,
 * and clears them again later. The row has three cells. Each cell gets the same eight views:
 * image, gif label, audio background, audio title, comment layout, comment count, video icon and
 * running-time text. The constructor runs once per new holder and is reached through
 * ButterKnife.bind in the holder's constructor. unbind may follow once, and a second call throws.
 */
package com.naver.android.ndrive.ui.together;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.SquareImageView;

public class TogetherGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private TogetherGridAdapter.ViewHolder target;

  /**
   * Looks up each id under source and stores the view in the matching package-private holder
   * field. A missing id, or a view of the wrong class, makes the lookup throw with the quoted
   * field name, so the row layout must contain all twenty-four ids.
   */
  @UiThread
  public TogetherGridAdapter$ViewHolder_ViewBinding(TogetherGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", SquareImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'image2'", SquareImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'image3'", SquareImageView.class);
    target.gifTypeView1 = Utils.findRequiredViewAsType(source, R.id.gif_type_1, "field 'gifTypeView1'", TextView.class);
    target.gifTypeView2 = Utils.findRequiredViewAsType(source, R.id.gif_type_2, "field 'gifTypeView2'", TextView.class);
    target.gifTypeView3 = Utils.findRequiredViewAsType(source, R.id.gif_type_3, "field 'gifTypeView3'", TextView.class);
    target.audioBackgound1 = Utils.findRequiredViewAsType(source, R.id.audio_background_1, "field 'audioBackgound1'", SquareImageView.class);
    target.audioBackgound2 = Utils.findRequiredViewAsType(source, R.id.audio_background_2, "field 'audioBackgound2'", SquareImageView.class);
    target.audioBackgound3 = Utils.findRequiredViewAsType(source, R.id.audio_background_3, "field 'audioBackgound3'", SquareImageView.class);
    target.audioTitle1 = Utils.findRequiredViewAsType(source, R.id.audio_title_1, "field 'audioTitle1'", TextView.class);
    target.audioTitle2 = Utils.findRequiredViewAsType(source, R.id.audio_title_2, "field 'audioTitle2'", TextView.class);
    target.audioTitle3 = Utils.findRequiredViewAsType(source, R.id.audio_title_3, "field 'audioTitle3'", TextView.class);
    // The comment layouts are typed as plain View, so no class check is made for them.
    target.commentLayout1 = Utils.findRequiredView(source, R.id.comment_layout_1, "field 'commentLayout1'");
    target.commentLayout2 = Utils.findRequiredView(source, R.id.comment_layout_2, "field 'commentLayout2'");
    target.commentLayout3 = Utils.findRequiredView(source, R.id.comment_layout_3, "field 'commentLayout3'");
    target.commentCount1 = Utils.findRequiredViewAsType(source, R.id.comment_count_1, "field 'commentCount1'", TextView.class);
    target.commentCount2 = Utils.findRequiredViewAsType(source, R.id.comment_count_2, "field 'commentCount2'", TextView.class);
    target.commentCount3 = Utils.findRequiredViewAsType(source, R.id.comment_count_3, "field 'commentCount3'", TextView.class);
    target.videoIcon1 = Utils.findRequiredViewAsType(source, R.id.video_icon_1, "field 'videoIcon1'", ImageView.class);
    target.runningTimeText1 = Utils.findRequiredViewAsType(source, R.id.video_running_time_1, "field 'runningTimeText1'", TextView.class);
    target.videoIcon2 = Utils.findRequiredViewAsType(source, R.id.video_icon_2, "field 'videoIcon2'", ImageView.class);
    target.runningTimeText2 = Utils.findRequiredViewAsType(source, R.id.video_running_time_2, "field 'runningTimeText2'", TextView.class);
    target.videoIcon3 = Utils.findRequiredViewAsType(source, R.id.video_icon_3, "field 'videoIcon3'", ImageView.class);
    target.runningTimeText3 = Utils.findRequiredViewAsType(source, R.id.video_running_time_3, "field 'runningTimeText3'", TextView.class);
  }

  /**
   * Nulls every holder field so the row's views can no longer be reached through the holder after
   * release.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the holder.
    TogetherGridAdapter.ViewHolder target = this.target;
    // Stops a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.gifTypeView1 = null;
    target.gifTypeView2 = null;
    target.gifTypeView3 = null;
    target.audioBackgound1 = null;
    target.audioBackgound2 = null;
    target.audioBackgound3 = null;
    target.audioTitle1 = null;
    target.audioTitle2 = null;
    target.audioTitle3 = null;
    target.commentLayout1 = null;
    target.commentLayout2 = null;
    target.commentLayout3 = null;
    target.commentCount1 = null;
    target.commentCount2 = null;
    target.commentCount3 = null;
    target.videoIcon1 = null;
    target.runningTimeText1 = null;
    target.videoIcon2 = null;
    target.runningTimeText2 = null;
    target.videoIcon3 = null;
    target.runningTimeText3 = null;
  }
}
