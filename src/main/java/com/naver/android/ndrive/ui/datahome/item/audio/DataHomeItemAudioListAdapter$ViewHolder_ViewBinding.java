/*
 * Connects each view field of the plain audio list row holder to its child view in an inflated
 * row, and later disconnects them. The constructor looks up every field by resource id through
 * ButterKnife's Utils helpers, which throw if a required view is missing or has the wrong class.
 * unbind drops the holder reference and sets every field to null so the row's views are no longer
 * held. unbind works once per binding; a second call throws.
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

public class DataHomeItemAudioListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private DataHomeItemAudioListAdapter.ViewHolder target;

  @UiThread
  public DataHomeItemAudioListAdapter$ViewHolder_ViewBinding(DataHomeItemAudioListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description appears only in the exception message when the id is absent
    // from the row or the view found is not of the given class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.audio_list_item_layout, "field 'layout'", CheckableRelativeLayout.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.audio_thumbnail_image, "field 'thumbnail'", ThumbnailImageView.class);
    target.iconDrawView = Utils.findRequiredViewAsType(source, R.id.thumbnail_icon_view, "field 'iconDrawView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.audio_file_name_text, "field 'title'", TextView.class);
    target.artist = Utils.findRequiredViewAsType(source, R.id.audio_artist_text, "field 'artist'", TextView.class);
    // Separators are looked up as plain View, so no class check is made for them.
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
    DataHomeItemAudioListAdapter.ViewHolder target = this.target;
    // Reading and clearing target before nulling the fields makes any later unbind hit this
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.thumbnail = null;
    target.iconDrawView = null;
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
