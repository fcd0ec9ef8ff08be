/*
 * Describes a selectable SNS image that can be parcelled, built from one attached media item of
 * the API's social photo result. It feeds the picker's selection, preview and image-container
 * interfaces, and it always reports one image whose file extension must be checked.
 */
package com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model

import android.os.Parcelable
import androidx.databinding.ObservableField
import com.navercorp.android.smarteditor.commons.model.SEExtension
import com.navercorp.android.smarteditor.commons.util.ImageContainer
import com.navercorp.android.smarteditor.commons.util.SEExtensionUtil
import com.navercorp.android.smarteditor.network.model.SocialPhotosResult as SocialImagesResult
import com.navercorp.smarteditor.gallerypicker.loader.model.ItemSelectable
import com.navercorp.smarteditor.gallerypicker.ui.preview.model.SelectablePreview
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SnsImage(
    val type: String,
    val source: String,
    val width: Int,
    val height: Int,
    val thumbnail: List<Thumbnail>
) : Parcelable, ItemSelectable, SelectablePreview, ImageContainer {
    /**
     * Observable selection number for data binding. It starts at 0 and, since it is not written to
     * the Parcel, an unparcelled copy starts at 0 again.
     */
    @IgnoredOnParcel
    override val selectedNumber: ObservableField<Int> = ObservableField(0)

    override val imageCount: Int
        get() = 1

    /**
     * Recomputed from the source URL on every access.
     */
    override val extensions: Set<SEExtension> get() {
        return SEExtension.toSet(SEExtensionUtil.getExtension(source))
    }

    override val needToCheckExtension: Boolean
        get() = true

    @Parcelize
    data class Thumbnail(
        val source: String,
        val width: Int,
        val height: Int,
    ) : Parcelable

    companion object {
        /**
         * Copies the media fields across one to one. A null thumbnails list becomes an empty list,
         * so thumbnail is never null.
         */
        fun from(attachedMedia: SocialImagesResult.Message.UserPhoto.Photo.AttachedMedia): SnsImage {
            return SnsImage(
                type = attachedMedia.type,
                source = attachedMedia.source,
                width = attachedMedia.width,
                height = attachedMedia.height,
                thumbnail = attachedMedia.thumbnails.orEmpty().map {
                    Thumbnail(
                        source = it.source,
                        width = it.width,
                        height = it.height
                    )
                }
            )
        }
    }
}
