package co.vellezo.offerwall.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads an image from its URL on a background thread and shows it in the image view. A failed
 * download leaves the view as it was.
 */
object ImageLoader {

    private val executor = Executors.newFixedThreadPool(3)

    @JvmStatic
    fun downloadFileAsync(context: Context?, url: String?, imageView: ImageView) {
        if (context == null || url.isNullOrBlank()) {
            return
        }
        // The view remembers the URL it waits for, so a recycled view shows only its latest image.
        imageView.tag = url
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                val bitmap = try {
                    connection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    connection.disconnect()
                }
                if (bitmap != null) {
                    imageView.post {
                        if (imageView.tag == url) {
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                }
            } catch (e: Exception) {
                VellezoLogger.e(e.message)
            }
        }
    }
}
