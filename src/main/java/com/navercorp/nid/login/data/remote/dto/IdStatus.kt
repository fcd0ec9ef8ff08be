package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 아이디 사용 가능 여부와 아이디 타입에 관한 정보를 응답으로 받기 위한 DTO
 */
@JsonClass(generateAdapter = true)
data class IdStatus(
    @Json(name = "id")
    val id: String?,

    @Json(name = "isConfidentId")
    val isConfidentId: Boolean?,

    @Json(name = "isAvailable")
    val isAvailable: Boolean?
)
