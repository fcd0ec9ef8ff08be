package com.naver.android.ndrive.ui.photo.my;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MyPhotoVideoFragment.class
)
@GeneratedEntryPoint
public interface MyPhotoVideoFragment_GeneratedInjector {
  /**
   * Implemented by the fragment component; Hilt_MyPhotoVideoFragment casts the component to this type to
   * inject fields.
   */
  void injectMyPhotoVideoFragment(MyPhotoVideoFragment myPhotoVideoFragment) ;
}
