/*
 * Sealed set of the actions the gallery picker can dispatch, so a when over GalleryPickerAction
 * can be exhaustive.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

import com.navercorp.smarteditor.gallerypicker.loader.model.Format
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.Cluster
import com.navercorp.smarteditor.gallerypicker.ui.feature.GalleryPickerFeature

sealed interface GalleryPickerAction {
  data class LoadByCluster(val cluster: Cluster) : GalleryPickerAction

  /**
   * Carries the UI BucketItem; BucketItem.toBucket turns it into a loader Bucket.
   */
  data class LoadByBucket(val bucket: BucketItem) : GalleryPickerAction

  data object ValidateSelectedItems : GalleryPickerAction

  data class ToggleSelection(val media: MediaItem) : GalleryPickerAction

  /**
   * media defaults to null, so Close() carries no items.
   */
  data class Close(val media: List<MediaItem>? = null) : GalleryPickerAction

  data class StartGalleryPickerFeature(val feature: GalleryPickerFeature) : GalleryPickerAction

  data object CloseXCamWarningBanner : GalleryPickerAction

  /**
   * format is nullable, so this action can also carry no Format for the media.
   */
  data class SavePanoramicMediaFormat(val media: MediaItem, val format: Format?) : GalleryPickerAction
}
