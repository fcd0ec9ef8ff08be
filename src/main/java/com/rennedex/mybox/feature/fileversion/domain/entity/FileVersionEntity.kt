/*
 * Describes one entry of a file's version list; its type enum marks it as resource or version.
 */
package com.rennedex.mybox.feature.fileversion.domain.entity

data class FileVersionEntity(
    val resourceNo: Long,
    val resourceKey: String,
    val filename: String,
    val nickname: String,
    val date: Long,
    val size: Long,
    val versionResourceType: VersionResourceType,
    val isLiveMotion: Boolean = false
) {
    /**
     * Constant names are lowercase, so name and valueOf use these exact strings.
     */
    enum class VersionResourceType {
        resource,
        version
    }
}
