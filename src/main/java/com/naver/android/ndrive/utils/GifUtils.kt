package com.naver.android.ndrive.utils

import android.graphics.Movie
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object GifUtils {
    suspend fun isAnimated(pathUrl: String?) = withContext(Dispatchers.IO) {
        try {
            // A null path throws here and is caught below, giving false.
            val path = File(requireNotNull(pathUrl))
            // A decoded movie with a running time is treated as animated; a single-frame GIF
            // decodes with zero duration, and any exception yields false.
            val movie = path.inputStream().use { Movie.decodeStream(it) }

            // Gif로 디코딩 가능하고 재생 시간이 있다면 애니메이션 되는 이미지
            movie != null && movie.duration() > 0
        } catch (ex: Exception) {
            Timber.w(ex)
            false
        }
    }
}
