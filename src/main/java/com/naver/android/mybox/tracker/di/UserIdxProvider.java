/*
 * Supplies the current user index as a long through its one method.
 */
package com.naver.android.mybox.tracker.di;

public interface UserIdxProvider {
  long getUserIdx();
}
