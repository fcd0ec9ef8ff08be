package com.naver.android.ndrive.ui.photo.my;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = MyPhotoVideoPickFragment.class
)
@GeneratedEntryPoint
public interface MyPhotoVideoPickFragment_GeneratedInjector {
  /**
   * Implemented by the fragment component; Hilt_MyPhotoVideoPickFragment casts the component to this type to
   * inject fields.
   */
  void injectMyPhotoVideoPickFragment(MyPhotoVideoPickFragment myPhotoVideoPickFragment) ;
}
