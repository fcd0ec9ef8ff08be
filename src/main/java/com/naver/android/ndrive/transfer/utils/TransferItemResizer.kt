package com.naver.android.ndrive.transfer.utils

import android.content.Context
import androidx.exifinterface.media.ExifInterface
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.transfer.TransferRepository
import com.naver.android.ndrive.utils.FileUtils
import com.naver.android.ndrive.utils.PhotoUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.TempFileUtils
import org.apache.commons.io.FilenameUtils
import timber.log.Timber
import java.io.File

class TransferItemResizer {

    companion object {

        const val AVAILABLE_SPACE_MIN: Long = 100 * 1024 * 1024 // 100MB

        // 메모리가 충분하지 않을때 넘어가버린다
        fun isMemorySizeAvailable(): Boolean {
            return SpaceUtils.availableMemorySize > AVAILABLE_SPACE_MIN
        }

        suspend fun resizeIfNeeded(
            context: Context,
            transferItem: TransferEntity,
            transferRepository: TransferRepository,
            onResizeFailed: suspend (Exception?) -> Unit
        ): Boolean {
            return try {
                // Resize the media file (image only) if necessary
                // 사진파일 용량 줄이기
                if (!shouldResizeImage(context, transferItem)) {
                    return@resizeIfNeeded true
                }

                // don't resize the image in low-memory environment.
                // 메모리 부족이면 resize 하지 않고 넘어가버린다
                if (!isMemorySizeAvailable()) {
                    onResizeFailed(null)
                    Timber.tag("TransferUpload").w("Resize failed : not enough space \n$transferItem")
                    return@resizeIfNeeded false
                }

                // 리사이즈 하고, DB 업데이트
                resizeImage(context, transferItem, transferRepository)
                true
            } catch (e: Exception) {
                onResizeFailed(e)
                false
            }
        }

        //TODO: check if its possible to move to image pack (which has jpg exif check code)
        fun shouldResizeImage(context: Context, item: TransferEntity): Boolean {
            val ext = FilenameUtils.getExtension(item.data)
            return isJpegExtension(ext) &&
                    SettingsPreferences.getInstance(context).photoUploadSize != 203
        }

        private fun isJpegExtension(ext: String?): Boolean {
            return when {
                ext == null -> false
                ext.equals("jpg", ignoreCase = true) -> true
                ext.equals("jpeg", ignoreCase = true) -> true
                else -> false
            }
        }

        private suspend fun resizeImage(context: Context, entity: TransferEntity, transferRepository: TransferRepository) {
            val filePath = entity.data ?: return

            // 사진파일(jpg|jpeg) 만 사이즈 줄이기
            if (entity.fileType != 1) {
                return
            }

            // 동영상 포함하는 resize 처리하지 않음
            val hasVideo = hasVideo(filePath)
            if (hasVideo) {
                return
            }

            // 단말에 기본 설치된 사진 파일 압축 사이즈 정보 설정해준다
            SettingsPreferences.setDefaultUploadSizeIfNeeded(context)

            val reserved = entity.reserved
            if (reserved != null && reserved.isNotEmpty() && entity.reserved != entity.data) {
                // reserved 업데이트가 처리됐어야 하는데 안된 케이스 : 임시파일 남겼는지 확인
                val f1 = TempFileUtils.getFile(context, PhotoUtils.getResizeTempFileName(filePath))
                if (f1?.exists() == true) {
                    // 업로드 작업 이미 완료된 케이스로 추측
                    return
                }

                // reserved 업데이트 하고 넘어간다
                entity.data = entity.reserved
            }

            entity.data?.let { file ->
                //TODO: check if its possible to move to photoPack
                // 파일 임시저장 위치에 리사이징 처리가 되어있으면, 완료 처리한다
                //TODO: check if its possible to move below code to resizeFile
                //TODO: check if its possible to move below code to photoPack
                val tempResizedFile = PhotoUtils.resizeTempBitmapFile(context, file)
                if (tempResizedFile == null || !tempResizedFile.exists() || tempResizedFile.length() <= 0L) {
                    // 파일에 문제가 생겨서, 리사이징 처리를 완료시키지 못한다
                    return
                }
                // 파일을 줄였는데 오히려 사이즈가 커졌을 경우는 리사이즈 처리 하지 않음
                if ((entity.size ?: 0L) <= tempResizedFile.length()) {
                    return@let
                }

                val srcPath = file
                val dstPath = tempResizedFile.absolutePath

                //TODO: check if its possible to move below code to resizeFile
                PhotoUtils.copyExifAttributes(srcPath, dstPath)
                val orgFile = File(srcPath)
                tempResizedFile.setLastModified(orgFile.lastModified())

                // 리사이징 처리 완료
                // 리사이징 파일로 원본 데이터를 업데이트한다
                entity.reserved = entity.data // 원래 데이터는 reserved 에 저장 후
                entity.data = tempResizedFile.absolutePath // resized 파일로 교체해준다
                entity.size = tempResizedFile.length() // data 파일 사이즈도 갱신

                // 상태 상관없이 업데이트는 해준다
                transferRepository.updateReserved(entity.id, entity.reserved ?: "")
                transferRepository.updateData(entity.id, entity.data ?: "")
                transferRepository.updateSize(entity.id, entity.size ?: 0L)
            }
        }

        private fun hasVideo(filePath: String): Boolean {
            val start = System.currentTimeMillis()

            // 1. ExifInterface 에서 체크 (xmp 자사용)
            try {
                val ei = ExifInterface(filePath)
                val str = ei.getAttribute(ExifInterface.TAG_XMP)
                if (str?.contains("GCamera:MicroVideoOffset") == true) {
                    Timber.d("%s has a micro video. (%s ms)", filePath, System.currentTimeMillis() - start)
                    return true
                }
            } catch (e: Exception) {
                Timber.w(e, "Exif error.")
            }

            // 2. MP4 파일패턴 체크
            val mp4Pattern = "ftypmp42".toByteArray()
            if (FileUtils.findBytes(File(filePath), mp4Pattern)) {
                Timber.d("%s has a MP4 video. (%s ms)", filePath, System.currentTimeMillis() - start)
                return true
            }

            Timber.d("%s has no video. (%s ms)", filePath, System.currentTimeMillis() - start)
            return false
        }

    }
}
