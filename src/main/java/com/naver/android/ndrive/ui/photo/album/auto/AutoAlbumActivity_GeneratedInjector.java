/*
 * Declares the Hilt entry point, installed in the activity component, through which each
 * AutoAlbumActivity instance receives its injected members.
 */
package com.naver.android.ndrive.ui.photo.album.auto;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AutoAlbumActivity.class
)
@GeneratedEntryPoint
public interface AutoAlbumActivity_GeneratedInjector {
  void injectAutoAlbumActivity(AutoAlbumActivity autoAlbumActivity);
}
