/*
 * Wires the grouped audio row holder's fields to the matching child views of an inflated row, and
 * clears them again on unbind. Each lookup goes through ButterKnife's Utils, which throws when a
 * required id is missing or the view has another class. Apart from naming the icon field
 * thumbnailIcon, it binds the same ids as the plain list holder. The binding holds the holder only
 * until unbind; after that, a second unbind throws.
 */
package com.naver.android.ndrive.ui.datahome.item.audio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.naver.android.ndrive.ui.widget.ThumbnailImageView;
import com.nhn.android.ndrive.R;

public class DataHomeItemGroupingAudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; unbind sets it to null, so it also records whether unbind has
   * already run.
   */
  private DataHomeItemGroupingAudioAdapter.ViewHolder target;

  @UiThread
  public DataHomeItemGroupingAudioAdapter$ViewHolder_ViewBinding(
      DataHomeItemGroupingAudioAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted description is used only to build the error message when a lookup fails.
    target.layout = Utils.findRequiredViewAsType(source, R.id.audio_list_item_layout, "field 'layout'", CheckableRelativeLayout.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.audio_thumbnail_image, "field 'thumbnail'", ThumbnailImageView.class);
    target.thumbnailIcon = Utils.findRequiredViewAsType(source, R.id.thumbnail_icon_view, "field 'thumbnailIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.audio_file_name_text, "field 'title'", TextView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.audio_artist_text, "field 'artist'", TextView.class);
    // The two separators are plain View lookups, with no class check.
    target.firstSeparator = Utils.findRequiredView(source, R.id.first_separator, "field 'firstSeparator'");
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.audio_file_date_text, "field 'dateTime'", TextView.class);
    target.secondSeparator = Utils.findRequiredView(source, R.id.second_separator, "field 'secondSeparator'");
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.audio_file_size_text, "field 'fileSize'", TextView.class);
    target.dimmedLayout = Utils.findRequiredViewAsType(source, R.id.dimmed_layout, "field 'dimmedLayout'", ViewGroup.class);
    target.dimmedText = Utils.findRequiredViewAsType(source, R.id.dimmed_text, "field 'dimmedText'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.audio_check_image, "field 'checkImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataHomeItemGroupingAudioAdapter.ViewHolder target = this.target;
    // The reference is cleared before the fields, so a repeated unbind fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.thumbnail = null;
    target.thumbnailIcon = null;
    target.title = null;
    target.artist = null;
    target.firstSeparator = null;
    target.dateTime = null;
    target.secondSeparator = null;
    target.fileSize = null;
    target.dimmedLayout = null;
    target.dimmedText = null;
    target.checkImage = null;
  }
}
