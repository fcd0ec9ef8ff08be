/*
 * Callback contract for holders that act when RecyclerView recycles them.
 */
package com.naver.android.ndrive.ui.photo.my.holder;

public interface RecycleAware {
    void onRecycled();
}
