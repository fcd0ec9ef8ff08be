/*
 * Hilt entry point installed in the activity component. Hilt_SchemePhotoAttachActivity casts its
 * generated component to this interface and calls the single method to inject the activity.
 */
package com.naver.android.ndrive.ui.scheme;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SchemePhotoAttachActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SchemePhotoAttachActivity_GeneratedInjector {
  void injectSchemePhotoAttachActivity(SchemePhotoAttachActivity schemePhotoAttachActivity);
}
