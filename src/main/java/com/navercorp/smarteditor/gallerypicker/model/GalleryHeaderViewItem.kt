package com.navercorp.smarteditor.gallerypicker.model

import androidx.annotation.Keep

/**
 * 섬네일 이미지가 아닌 헤더류 아이템들
 *
 * - [GalleryTimeHeaderViewItem]: 날짜 헤더
 */
@Keep
abstract class GalleryHeaderViewItem(
    mimeType: String
) : GalleryViewItem(null, mimeType)
