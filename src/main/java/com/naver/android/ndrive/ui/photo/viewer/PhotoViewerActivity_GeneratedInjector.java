/*
 * Declares the Hilt entry point, installed in the activity component, through which the generated
 * component injects a PhotoViewerActivity; Hilt_PhotoViewerActivity casts its component to this
 * type.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PhotoViewerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PhotoViewerActivity_GeneratedInjector {
  void injectPhotoViewerActivity(PhotoViewerActivity photoViewerActivity);
}
