/*
 * Declares the Hilt entry point, installed in the fragment component, through which each
 * HiddenPhotoFragment instance receives its injected members.
 */
package com.naver.android.ndrive.ui.photo.album.auto.hidden;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = HiddenPhotoFragment.class
)
@GeneratedEntryPoint
public interface HiddenPhotoFragment_GeneratedInjector {
  void injectHiddenPhotoFragment(HiddenPhotoFragment hiddenPhotoFragment) ;
}
