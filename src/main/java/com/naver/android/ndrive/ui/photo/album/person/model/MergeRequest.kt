/*
 * Gson request body that sends a list of person indexes under the key personIdxs.
 */
package com.naver.android.ndrive.ui.photo.album.person.model

import com.google.gson.annotations.SerializedName

data class MergeRequest (
    @SerializedName("personIdxs")
    var personIdxs: List<Long>,
)
