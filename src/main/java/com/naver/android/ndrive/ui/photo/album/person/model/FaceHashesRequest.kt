/*
 * Gson request body that sends a list of face hash strings under separatingFaceHashes.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

import com.google.gson.annotations.SerializedName

data class FaceHashesRequest (
    @SerializedName("separatingFaceHashes")
    var separatingFaceHashes: List<String>
)
