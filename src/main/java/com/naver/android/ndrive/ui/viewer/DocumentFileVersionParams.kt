package com.naver.android.ndrive.ui.viewer

import android.os.Parcelable
import com.rennedex.mybox.feature.fileversion.domain.entity.FileVersionEntity
import kotlinx.parcelize.Parcelize

/**
 * [DocumentViewerActivity]를 실행시킬때 부가 정보를 전달하기 위한 데이터 클래스.
 *
 * @param versionResourceType          리소스 종류
 * @param name                         파일 이름
 * @param size                         파일 사이즈
 */
@Parcelize
internal data class DocumentFileVersionParams(
    val versionResourceType: FileVersionEntity.VersionResourceType = FileVersionEntity.VersionResourceType.resource,
    val name: String = "",
    val size: Long = 0,
) : Parcelable
