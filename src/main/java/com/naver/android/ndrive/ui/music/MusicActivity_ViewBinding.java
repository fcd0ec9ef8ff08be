/*
 * Binds the music_view_pager view to MusicActivity.viewPager when constructed, and clears it on
 * unbind. Views are looked up in the activity's window decor view unless another root is given.
 */
package com.naver.android.ndrive.ui.music;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.viewpager.NDriveViewPager;
import com.nhn.android.ndrive.R;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.music_view_pager, "field 'viewPager'", NDriveViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
