/*
 * Binds the keyword text view and its root layout onto a holder by view id, and clears both on
 * unbind. The first unbind detaches the holder, so a second call throws.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.date;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class ConnectKeywordAdapter$KeywordViewHolder_ViewBinding implements Unbinder {
  private ConnectKeywordAdapter.KeywordViewHolder holder;

  @UiThread
  public ConnectKeywordAdapter$KeywordViewHolder_ViewBinding(ConnectKeywordAdapter.KeywordViewHolder holder,
      View source) {
    this.holder = holder;

    holder.root = Utils.findRequiredView(source, R.id.root_layout, "field 'root'");
    holder.textView = Utils.findRequiredViewAsType(source, R.id.connect_keyword_text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectKeywordAdapter.KeywordViewHolder holder = this.holder;
    // A null holder means unbind already ran, so a repeated call fails loudly instead of silently
    // nulling fields again.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.root = null;
    holder.textView = null;
  }
}
