package com.navercorp.android.smarteditor.network.model.ncloud

/**
 * The "fileInfos" JSON that the cloud drive app returns: the picked files.
 */
data class NCloudFileResultContainer(
    val files: List<NCloudFileResult> = emptyList(),
)
