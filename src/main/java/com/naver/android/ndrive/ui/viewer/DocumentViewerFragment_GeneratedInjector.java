/*
 * Hilt entry point installed in the fragment component. Hilt_DocumentViewerFragment casts the
 * component to this interface to inject a DocumentViewerFragment's fields.
 */
package com.naver.android.ndrive.ui.viewer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DocumentViewerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DocumentViewerFragment_GeneratedInjector {
  void injectDocumentViewerFragment(DocumentViewerFragment fragment);
}
