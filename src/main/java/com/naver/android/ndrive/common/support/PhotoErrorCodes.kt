package com.naver.android.ndrive.common.support

import com.naver.android.ndrive.ui.dialog.DialogHandler
import com.naver.android.ndrive.ui.dialog.DialogType
import timber.log.Timber

class PhotoErrorCodes {
    companion object {
        const val SUCCESS = "SUCCESS"

        const val TASK_LIMIT_EXCEEDED = "TASK_LIMIT_EXCEEDED"
        const val NOT_HIDDEN_FOLDER = "NOT_HIDDEN_FOLDER" // 진입한 폴더가 보관함 폴더가 아닐때
        const val ALREADY_EXIST_HIDDEN_FILE = "ALREADY_EXIST_HIDDEN_FILE" // 보관하려는 파일이 이미 보관함에 존재할 때
        const val NOT_EXIST_FILE = "NOT_EXIST_FILE" // 작업대상 파일이 보관할 수 없는 파일일 때
        const val HIDDEN_TYPE = "HIDDEN_TYPE" // 보관함 이미지 삭제 시

        // 상세 타임라인 조회
        const val INVALIDATE_PARAM = "INVALID_PARAMETER"
        const val DETAIL_INVALID_DATE_PARAM = "INVALID_DATE_PARAM"
        const val TOO_MANY_FILES = "TOO_MANY_FILES" // 상세 타임라인 조회 시 파일 수가 초과할 때

        fun showErrorDialog(handler: DialogHandler, errorCode: String) {
            // Codes are uppercased before matching, so "task_limit_exceeded" still maps to its
            // dialog.
            when (errorCode.uppercase()) {
                TASK_LIMIT_EXCEEDED -> handler.showDialog(DialogType.HideTaskLimitExceeded)
                // SUCCESS shows nothing. Listing it keeps it out of the unknown-error fallback.
                SUCCESS -> {}
                NOT_HIDDEN_FOLDER -> handler.showDialog(DialogType.NotHiddenFolder)
                ALREADY_EXIST_HIDDEN_FILE -> handler.showDialog(DialogType.HideTaskAlreadyExistHiddenFile)
                NOT_EXIST_FILE -> handler.showDialog(DialogType.HideTaskNotExistFile)
                else -> {
                    dialogHandlerFallback(handler)
                    Timber.w("Unknown error code: $errorCode")
                }
            }
        }

        private fun dialogHandlerFallback(handler: DialogHandler) {
            handler.showDialog(DialogType.UnknownError)
        }
    }
}
