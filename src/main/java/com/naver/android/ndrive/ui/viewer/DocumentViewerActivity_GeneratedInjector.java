/*
 * Hilt entry point installed in the activity component. Hilt_DocumentViewerActivity casts the
 * component to this interface to inject a DocumentViewerActivity's fields.
 */
package com.naver.android.ndrive.ui.viewer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DocumentViewerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DocumentViewerActivity_GeneratedInjector {
  void injectDocumentViewerActivity(DocumentViewerActivity activity);
}
