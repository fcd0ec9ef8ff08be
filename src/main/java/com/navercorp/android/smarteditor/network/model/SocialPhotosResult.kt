package com.navercorp.android.smarteditor.network.model

/**
 * A page of the social-images API: the photos of the linked SNS account, each post with its
 * attached media, and the cursor of the next page ("next" request parameter).
 */
data class SocialPhotosResult(
    val code: Int,
    val message: Message,
) {
    data class Message(
        val photos: ArrayList<UserPhoto>?,
        val nextCursor: String?,
        /** How many posts this page holds; fewer than asked means the last page. */
        val searchedData: Int,
    ) {
        data class UserPhoto(
            val photo: Photo,
        ) {
            data class Photo(
                val attachedMedias: ArrayList<AttachedMedia>?,
            ) {
                data class AttachedMedia(
                    val type: String,
                    val source: String,
                    val width: Int,
                    val height: Int,
                    val thumbnails: ArrayList<Thumbnail>?,
                ) {
                    data class Thumbnail(
                        val source: String,
                        val width: Int,
                        val height: Int,
                    )
                }
            }
        }
    }
}
