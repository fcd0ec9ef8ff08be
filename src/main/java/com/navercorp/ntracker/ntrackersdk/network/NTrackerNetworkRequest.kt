/*
 * Holds one POST request: a host and path joined into a URL, a header map, fixed timeouts and a
 * byte body. The constructor adds a JSON content type unless the caller already set one. deflate()
 * may later compress the body in place and add a Content-Encoding header, so it has to run before
 * the request is handed to a client. makeRequestContent turns an event JSON object into the string
 * that the String constructor encodes as UTF-8.
 */
package com.navercorp.ntracker.ntrackersdk.network

import com.navercorp.ntracker.ntrackersdk.util.CompressionUtils
import com.navercorp.ntracker.ntrackersdk.util.GLog

import java.net.URL
import java.nio.charset.Charset

import org.json.JSONObject

class NTrackerNetworkRequest  {
    private val urlHost: String?

    private val urlPath: String?
    val headerFields: MutableMap<String, String>
    /**
     * Bodies smaller than this many bytes, 4096, are sent uncompressed.
     */
    private val deflateThreshold: Int

    /**
     * The timeouts are in milliseconds: 30000 for connecting and 10000 for reading.
     */
    val connectTimeout: Int
    val requestTimeout: Int

    /**
     * The body is replaced only by deflate().
     */
    var body: ByteArray? = null
        private set

    constructor(
        urlHost: String?,
        urlPath: String?,
        headerFields: MutableMap<String, String>?,
        body: ByteArray?,
    ) {
        this.urlHost = urlHost
        this.urlPath = urlPath

        this.connectTimeout = DEFAULT_CONNECT_TIMEOUT
        this.requestTimeout = DEFAULT_REQUEST_TIMEOUT
        this.deflateThreshold = DEFAULT_DEFLATE_THRESHOLD

        // A null host or path is rejected with a NullPointerException naming the field, even
        // though the parameters are nullable.
        if (urlHost == null)
            throw NullPointerException("urlHost")
        if (urlPath == null)
            throw NullPointerException("urlPath")

        // A map supplied by the caller is used as is, not copied, so the added Content-Type and
        // any later Content-Encoding also appear in the caller's map.
        this.headerFields = headerFields ?: mutableMapOf()
        if (!this.headerFields.containsKey(CONTENT_TYPE))
            this.headerFields.put(CONTENT_TYPE, HTTP_HEADER_VALUE_CONTENT_TYPE)

        this.body = body
    }

    /**
     * Encodes a string body as UTF-8; a null string gives a null body.
     */
    constructor(
        urlHost: String?,
        urlPath: String?,
        headerFields: MutableMap<String, String>,
        body: String?,
    ) : this(urlHost, urlPath, headerFields, body?.toByteArray(UTF8_CHARSET))


    private fun buildUrl(): String {
        return urlHost + urlPath
    }

    fun deflate() {
        if (body == null) {
            return
        }

        // Example: a 4095-byte body is left as is, while a 4096-byte body is compressed.
        if (body!!.size < deflateThreshold)
            return

        // If compression throws, the body and headers stay unchanged.
        try {
            val deflated = CompressionUtils.deflate(body!!)
            GLog.d(TAG, "deflated : ${body!!.size} -> ${deflated.size}")
            body = deflated

            headerFields[CONTENT_ENCODING] = HTTP_HEADER_VALUE_CONTENT_ENCODING
        } catch (e: Exception) {
        }
    }

    /**
     * The URL is rebuilt on each access, and a malformed string yields null instead of an
     * exception.
     */
    val url: URL?
        get() {
            return try {
                URL(buildUrl())
            } catch (e: Exception) {
                null
            }
        }

    override fun toString(): String {
        return "HttpRequest{" +
                "url=" + buildUrl() + ", headerFields=" + headerFields.toString() + ", body.length=" + (if (body != null) body!!.size else 0) +
        "}"
    }

    companion object {
        private const val CONTENT_ENCODING: String = "Content-Encoding"
        private const val CONTENT_TYPE: String = "Content-Type"
        private const val HTTP_HEADER_VALUE_CONTENT_ENCODING: String = "deflate"
        private const val HTTP_HEADER_VALUE_CONTENT_TYPE: String = "application/json; charset=UTF-8"

        private val DEFAULT_CONNECT_TIMEOUT = 30 * 1000
        private val DEFAULT_REQUEST_TIMEOUT = 10 * 1000

        private val DEFAULT_DEFLATE_THRESHOLD = 4096

        private val UTF8_CHARSET: Charset = Charset.forName("utf-8")

        private val TAG = NTrackerNetworkRequest::class.qualifiedName


        fun makeRequestContent(event: JSONObject): String {
            return try {
                event.toString()
            } catch (e: Exception) {
                throw RuntimeException("failed to make content of event request", e)
            }
        }
    }
}
