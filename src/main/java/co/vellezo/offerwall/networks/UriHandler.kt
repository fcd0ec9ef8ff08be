package co.vellezo.offerwall.networks

import co.vellezo.offerwall.VellezoInternal
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Utility for custom URL parameter handling.
 */
interface UriHandler {
    companion object {
        /**
         * Evaluated by calling VellezoInternal.params.toHash() on every access.
         */
        private val hashMap: HashMap<String, String>
            get() = VellezoInternal.params.toHash()
        /**
         * Appends the default parameters to the URL as query parameters, with braces removed from the keys
         * and the keys lowercased.
         *
         * @param url       URL to insert parameters into.
         *
         * @return      post-processed URL, or [url] itself if it cannot be processed.
         */
        fun appendDefaultParams(url: String): String {
            return try {
                val httpUrl = url.toHttpUrlOrNull()
                // An unparseable URL makes parse return null, and the !! then throws, so the
                // original url is returned.
                val url_builder = httpUrl!!.newBuilder()

                for ((key, value) in hashMap) {
                    // For example, key "{ADID}" becomes "adid".
                    val param_key = key.replace("{", "", ignoreCase = false).replace("}", "", ignoreCase = false).lowercase()
                    url_builder.addQueryParameter(param_key, value)
                }
                url_builder.build().toString()
            } catch (e: Exception) {
                url
            }

        }

        /**
         * Substitutes the parameter placeholders in the URL with corresponding values, ignoring case.
         * Additional parameters may be passed in [map].
         *
         * @param   url initial url
         * @param   map additional parameters map
         * @return  post-processed url, or [url] itself if it cannot be processed
         */
        fun replaceParams(url: String, map: Map<String, String>? = null): String {
            return try {
                if (map != null) {
                    hashMap.putAll(map)
                }

                var replacedUrl = url
                for ((key, value) in hashMap) {
                    // Keys are matched ignoring case and replaced in HashMap iteration order,
                    // which is unspecified. A value that contains another key may or may not be
                    // replaced as well.
                    replacedUrl = replacedUrl.replace(key, value, ignoreCase = true)
                }

                replacedUrl
            } catch (e: Exception) {

                // Any exception returns the input unchanged.
                url
            }

        }

    }

}
