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
            // Movie.decodeStream returning non-null is treated as animated; any exception also
            // yields false.
            val movie = path.inputStream().use { Movie.decodeStream(it) }

            // Gif로 디코딩 가능하다면 애니메이션 되는 이미지
            movie != null
        } catch (ex: Exception) {
            Timber.w(ex)
            false
        }
    }
}
