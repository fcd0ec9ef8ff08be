/*
 * Hilt entry point installed in the activity component; its single method injects dependencies
 * into a MyPhotoPickActivity and is called from the base class's injectOnce.
 */
package com.naver.android.ndrive.ui.photo.album;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyPhotoPickActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MyPhotoPickActivity_GeneratedInjector {
  void injectMyPhotoPickActivity(MyPhotoPickActivity myPhotoPickActivity);
}
