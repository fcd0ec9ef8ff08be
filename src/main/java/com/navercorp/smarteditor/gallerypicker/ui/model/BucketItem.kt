/*
 * UI-side bucket entries: Folder mirrors one loaded Bucket, while Master stands for an entry
 * grouped by media type rather than by folder id; the companion converts between these and the
 * loader's Bucket in both directions.
 */
package com.navercorp.smarteditor.gallerypicker.ui.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket
import com.navercorp.smarteditor.gallerypicker.loader.model.MediaType

@Immutable
sealed interface BucketItem {
  data class Folder(
    val id: Long? = null,
    val name: String?,
    val thumbnailUri: String? = null,
    val count: Int,
  ) : BucketItem

  data class Master(
    @StringRes val name: Int,
    val thumbnailUri: String? = null,
    val count: Int,
    val mediaType: MediaType,
  ) : BucketItem

  companion object {
    /**
     * Folder maps back by id alone, while Master has no id and passes its mediaType instead, so
     * all other Bucket fields take their defaults.
     */
    fun toBucket(bucket: BucketItem): Bucket = when (bucket) {
      is Folder -> Bucket(id = bucket.id)
      is Master -> Bucket(id = null, mediaType = bucket.mediaType)
    }

    /**
     * count sums both media kinds, e.g. 3 images and 2 videos give 5; a null thumbnail stays null.
     */
    fun toFolderEntity(bucket: Bucket) = Folder(
      id = bucket.id,
      name = bucket.name,
      thumbnailUri = bucket.thumbnailUri?.toString(),
      count = bucket.imageCount + bucket.videoCount
    )
  }
}
