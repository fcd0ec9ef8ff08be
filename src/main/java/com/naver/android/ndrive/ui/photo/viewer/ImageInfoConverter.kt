/*
 * Maps the server responses that describe a photo or video into the one
 * BottomSheetInfoSegment.Info model the viewer's info sheet shows. Each convert overload is
 * stateless and independent of the others. Each fills only the fields its source carries and
 * leaves the rest to Info's defaults. Several overloads show the original shooting date only when
 * a device-EXIF flag allows it, and two of them swap width and height for orientation values 6 and
 * 8. ImageInfoUtils turns raw exposure, metering and shooting-mode codes into display text in the
 * share-link and file-detail overloads.
 */
package com.naver.android.ndrive.ui.photo.viewer

import com.naver.android.ndrive.data.model.FileDetailInfoResponse
import com.naver.android.ndrive.data.model.PropStat
import com.naver.android.ndrive.data.model.photo.GetImageInfoResult
import com.naver.android.ndrive.data.model.photo.ImageGetInfo
import com.naver.android.ndrive.data.model.photo.ResponseShareLinkImgInfo
import com.naver.android.ndrive.model.file.ExifResponse
import com.naver.android.ndrive.model.vault.GetVaultExifResult
import com.naver.android.ndrive.model.vault.GetVaultVideoExifResult
import com.naver.android.ndrive.ui.photo.viewer.segment.BottomSheetInfoSegment
import com.naver.android.ndrive.utils.DateTimeUtils
import com.naver.android.ndrive.utils.StringExtensions
import com.naver.android.ndrive.utils.toDate
import org.apache.commons.io.FilenameUtils
import java.io.IOException

object ImageInfoConverter {
    /**
     * The upload and modify dates are parsed from the item's drive-format strings and reformatted
     * for display. Every '-', ' ' and ':' is removed from the EXIF date, so "2020-01-02 03:04:05"
     * becomes "20200102030405". deviceExifYN is always "Y" in this overload.
     */
    @Throws(IOException::class)
    fun convert(item: PropStat, result: ExifResponse.Result): BottomSheetInfoSegment.Info {
        return BottomSheetInfoSegment.Info(
                result.imgWidth,
                result.imgHeight,
                uploadDate = DateTimeUtils.toPhotoString(DateTimeUtils.parseDriveString(item.creationDate).time),
                modifyDate = DateTimeUtils.toPhotoString(DateTimeUtils.parseDriveString(item.lastModifiedDate).time),
                filePath = item.href,
                fileSize = item.fileSize.toDouble(),
                dateTimeOriginal = result.date
                        .filter { !"- :".contains(it) },
                deviceExifYN = "Y",
                model = result.model,
                focalLength = result.focusLength,
                exposureProg = result.programMode,
                meteringMode = result.meteringMode,
                isoSpeed = result.iso,
                exposureMode = result.exposureMode,
                exposureTime = result.exposureTime,
                fNumber = result.fNumber
        )
    }

    /**
     * For vault images, upload date, modify date and file size are not set. filePath is the
     * directory part of the item's href, not the full file path.
     */
    fun convert(imageInfo: GetVaultExifResult.Result, item: PropStat): BottomSheetInfoSegment.Info {
        return BottomSheetInfoSegment.Info(
                width = imageInfo.imgWidth,
                height = imageInfo.imgHeight,
                dateTimeOriginal = if (imageInfo.date.isNullOrEmpty().not()) {
                    // Parsed with the fixed pattern "yyyy-MM-dd HH:mm:ss" and then reformatted
                    // from its epoch milliseconds. A null or empty date gives a null original
                    // date.
                    DateTimeUtils.toPhotoString(imageInfo.date.toDate("yyyy-MM-dd HH:mm:ss").time)
                } else {
                    null
                },
                model = imageInfo.model,
                focalLength = imageInfo.focusLength,
                exposureProg = imageInfo.programMode,
                meteringMode = imageInfo.meteringMode,
                isoSpeed = imageInfo.iso,
                exposureMode = imageInfo.exposureMode,
                exposureTime = imageInfo.exposureTime,
                fNumber = imageInfo.fNumber,
                filePath = getDirectoryPath(item)
        )
    }

    /**
     * For vault videos, only the dimensions, the original date and the directory path are filled.
     * The camera fields stay at their defaults.
     */
    fun convert(imageInfo: GetVaultVideoExifResult.Result, item: PropStat): BottomSheetInfoSegment.Info {
        return BottomSheetInfoSegment.Info(
                width = imageInfo.imgWidth,
                height = imageInfo.imgHeight,
                dateTimeOriginal = if (imageInfo.date.isNullOrEmpty().not()) {
                    // Here the date string is read as an epoch number rather than a formatted
                    // date. The !! holds because the branch is reached only for a non-empty value.
                    DateTimeUtils.toPhotoString(imageInfo.date!!.toLong())
                } else {
                    null
                },
                filePath = getDirectoryPath(item)
        )
    }

    /**
     * For share links, filePath is fixed to "/" and fileSize to 0.0, since this response carries
     * neither.
     */
    fun convert(imageInfo: ResponseShareLinkImgInfo.ResultValue): BottomSheetInfoSegment.Info {
        // run on ImageInfoUtils.INSTANCE lets the three get...Text calls below resolve on that
        // instance.
        ImageInfoUtils.INSTANCE.run {
            return BottomSheetInfoSegment.Info(
                width = imageInfo.viewWidth.toString(),
                height = imageInfo.viewHeight.toString(),
                uploadDate = imageInfo.uploadDate,
                modifyDate = imageInfo.modifyDate,
                filePath = "/",
                fileSize = 0.0,
                dateTimeOriginal = if (imageInfo.exif.deviceExifYN.equals("Y", ignoreCase = true)) {
                    // Used only when deviceExifYN equals "Y", ignoring case. Any other value,
                    // including "N", gives a null original date.
                    imageInfo.exif.dateTimeOrg
                } else {
                    null
                },
                deviceExifYN = imageInfo.exif.deviceExifYN,
                model = imageInfo.exif.model,
                focalLength = imageInfo.exif.focLen,
                exposureProg = getShootingModeText(imageInfo.exif.expProg),
                meteringMode = getMeteringModeText(imageInfo.exif.meterMode),
                isoSpeed = imageInfo.exif.iso,
                exposureMode = getExposureModeText(imageInfo.exif.expMode),
                exposureTime = imageInfo.exif.expTime,
                fNumber = imageInfo.exif.fNum,
                memo = imageInfo.exif.memo
            )
        }
    }

    /**
     * The mode fields are passed through raw, with no text conversion, and fileSize is always 0.0.
     */
    fun convert(imageInfo: ImageGetInfo): BottomSheetInfoSegment.Info {
        var width = imageInfo.imageWidth
        var height = imageInfo.imageHeight
        // A null orientation keeps the dimensions as given. For "6" or "8", 4000x3000 becomes
        // 3000x4000.
        imageInfo.videoOrientation?.let {
            if (it == "6" || it == "8") {
                width = imageInfo.imageHeight
                height = imageInfo.imageWidth
            }
        }
        return BottomSheetInfoSegment.Info(
            width = width, height = height,
            uploadDate = imageInfo.uploadDate, modifyDate = imageInfo.modifyDate,
            filePath = imageInfo.filePath, fileSize = 0.0,
            dateTimeOriginal = imageInfo.dateTimeOriginal, deviceExifYN = imageInfo.deviceExifYN,
            model = imageInfo.model, focalLength = imageInfo.focalLength,
            exposureProg = imageInfo.exposureProg, meteringMode = imageInfo.meteringMode, isoSpeed = imageInfo.isoSpeed,
            exposureMode = imageInfo.exposureMode, exposureTime = imageInfo.exposureTime, fNumber = imageInfo.fNumber,
            memo = imageInfo.memo
        )
    }

    /**
     * A null fileSize becomes 0.0. The original date is kept only when deviceExifYN is "Y",
     * ignoring case.
     */
    fun convert(imageInfo: GetImageInfoResult.ResultValue): BottomSheetInfoSegment.Info {
        return BottomSheetInfoSegment.Info(
            width = imageInfo.width,
            height = imageInfo.height,
            uploadDate = imageInfo.uploadDate,
            modifyDate = imageInfo.modifyDate,
            filePath = imageInfo.filePath,
            fileSize = imageInfo.fileSize?.toDouble() ?: 0.0,
            dateTimeOriginal = if (imageInfo.deviceExifYN.equals("Y", ignoreCase = true)) {
                imageInfo.dateTimeOrg
            } else {
                null
            },
            deviceExifYN = imageInfo.deviceExifYN,
            model = imageInfo.model,
            focalLength = imageInfo.focLen,
            exposureProg = imageInfo.expProg,
            meteringMode = imageInfo.meterMode,
            isoSpeed = imageInfo.iso,
            exposureMode = imageInfo.expMode,
            exposureTime = imageInfo.expTime,
            fNumber = imageInfo.fNum,
            memo = imageInfo.memo
        )
    }

    /**
     * The output depends on whether EXIF is present. Only the EXIF branch fills the dimensions,
     * camera data, memo and coordinates. Both branches fill the dates, the path, the size, albums,
     * address, geo, faces and hiddenType.
     */
    fun convert(result: FileDetailInfoResponse.Result): BottomSheetInfoSegment.Info {
        if (result.exif != null) {
            // Copied into a local val so that the null check above smart-casts it to non-null.
            val exif = result.exif
            var width = exif.width
            var height = exif.height
            // Same swap rule as the ImageGetInfo overload, but orientation is compared as an
            // integer here. A 1920x1080 value with orientation 6 is reported as 1080x1920.
            if (exif.videoOrientation == 6 || exif.videoOrientation == 8) {
                width = exif.height
                height = exif.width
            }
            return BottomSheetInfoSegment.Info(
                width = width.toString(),
                height = height.toString(),
                uploadDate = result.uploadDate,
                modifyDate = result.modifyDate,
                filePath = result.fileDetail?.filePath,
                fileSize = result.fileDetail?.fileSize?.toDouble() ?: 0.0,
                dateTimeOriginal = when {
                    // The flag compares with "N" ignoring case. Any other value, including null,
                    // takes the else branch and shows takenDate unconditionally.
                    exif.deviceExifYN.equals("N", true) -> {
                        when {
                            // With the flag "N", takenDate is shown only if the EXIF original date
                            // is present. Otherwise the original date is null.
                            exif.getExifDateOrgDate().isNullOrEmpty() -> null
                            else -> exif.takenDate
                        }
                    }
                    else -> {
                        exif.takenDate
                    }
                },
                deviceExifYN = exif.deviceExifYN,
                model = exif.camera,
                focalLength = exif.focalLength,
                exposureProg = ImageInfoUtils.INSTANCE.getShootingModeText(exif.getShootingMode()),
                meteringMode = ImageInfoUtils.INSTANCE.getMeteringModeText(exif.getMeteringMode()),
                isoSpeed = exif.iso,
                exposureMode = ImageInfoUtils.INSTANCE.getExposureModeText(exif.getExposureMode()),
                exposureTime = exif.exposureTime,
                fNumber = exif.aperture,
                albums = result.addition?.albumList,
                memo = exif.memo,
                address = result.extra?.address,
                latitude = exif.latitude,
                longitude = exif.longitude,
                geo = result.extra?.geo,
                faces = result.faces,
                hiddenType = result.hiddenType
            )
        }
        // Without EXIF, the width, height, camera fields, memo, latitude and longitude keep Info's
        // defaults.
        return BottomSheetInfoSegment.Info(
                uploadDate = result.uploadDate,
                modifyDate = result.modifyDate,
                filePath = result.fileDetail?.filePath,
                fileSize = result.fileDetail?.fileSize?.toDouble() ?: 0.0,
                albums = result.addition?.albumList,
                address = result.extra?.address,
                geo = result.extra?.geo,
                faces = result.faces,
                hiddenType = result.hiddenType
        )
    }

    /**
     * FilenameUtils.getPath drops the leading prefix and the file name, so "/a/b/c.jpg" yields
     * "a/b/". That result is then passed to StringExtensions' prependIfMissing with "/".
     */
    private fun getDirectoryPath(stat: PropStat) = with(StringExtensions) {
        FilenameUtils.getPath(stat.href).prependIfMissing("/")
    }
}
