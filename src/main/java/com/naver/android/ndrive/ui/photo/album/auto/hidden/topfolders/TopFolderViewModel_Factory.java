/*
 * Dagger factory that builds TopFolderViewModel through its no-argument constructor, with get and
 * newInstance both returning a new view model on each call.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TopFolderViewModel_Factory implements Factory<TopFolderViewModel> {
  @Override
  public TopFolderViewModel get() {
    return newInstance();
  }

  public static TopFolderViewModel_Factory create() {
    // Every create call returns the same factory, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static TopFolderViewModel newInstance() {
    return new TopFolderViewModel();
  }

  private static final class InstanceHolder {
    /**
     * The holder class loads on the first create call, which gives lazy, thread-safe setup through
     * class initialization.
     */
    static final TopFolderViewModel_Factory INSTANCE = new TopFolderViewModel_Factory();
  }
}
