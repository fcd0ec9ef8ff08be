/*
 * Turns OkHttp requests and responses and Retrofit HTTP errors into log text in the style of an
 * HTTP logging interceptor: a one-line summary, the headers one per line, and a body section
 * ending in an END marker. The body functions first rule out bodies that should not be read, such
 * as non-identity encodings, duplex or one-shot requests and declared sizes over 1 MiB. They then
 * copy the bytes into a buffer, inflate gzip, and print the text only if its first characters look
 * printable. Response bodies are buffered in the source and read through a clone, so later
 * consumers can still read the stream. Each body or URL function takes a converter that is applied
 * to the text before it is logged, and the default returns the text unchanged.
 */
package com.rennedex.mybox.base.network.ktx

import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import okhttp3.internal.toLongOrDefault
import okio.Buffer
import okio.GzipSource
import retrofit2.HttpException

/**
 * Each early return gives only the END line with the reason the body was skipped, checked in this
 * order: no body, encoded, duplex, one-shot, then larger than maxLoggedBodySize.
 */
fun Request.bodyLog(bodyConverter: (String) -> String = ::passThroughRequestBody): String {
    val requestBody = body ?: return "--> END $method"
    if (isEncodedBody(headers)) return "--> END $method (encoded body omitted)"
    if (requestBody.isDuplex()) return "--> END $method (duplex request body omitted)"
    if (requestBody.isOneShot()) return "--> END $method (one-shot body omitted)"
    val contentLength = requestBody.contentLength()
    // An unknown length is reported as -1, so it passes this check.
    if (contentLength > maxLoggedBodySize) return "--> END $method (binary ${contentLength}-byte body omitted due to size)"

    // writeTo runs here, which is why one-shot bodies, writable only once, were excluded above.
    val writer = Buffer().also { requestBody.writeTo(it) }
    val charset =
        requestBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
    // Multipart bodies are logged part by part, each prefixed by the name in its
    // Content-Disposition, so form-data; name="file" gives file. Plain or json parts show their
    // text through bodyConverter, and the rest show BINARY with their length.
    if (requestBody is MultipartBody) {
        return requestBody.parts.map {
            val part = it.body
            when {
                part.contentType()?.subtype == "plain" || it.body.contentType()?.subtype == "json" ->
                    Buffer().also { buffer -> part.writeTo(buffer) }
                        .readString(Charset.defaultCharset())
                        .let { body ->
                            "${it.headers?.get("Content-Disposition")
                                ?.substringAfter("name=\"")
                                ?.substringBefore("\"")}: " + bodyConverter(body)
                        }

                else -> "${it.headers?.get("Content-Disposition")
                    ?.substringAfter("name=\"")
                    ?.substringBefore("\"")}: BINARY:[${part.contentLength()}]"
            }
        }.joinToString(
            separator = "\n",
            prefix = "\nBODY_MULTIPART\n",
            postfix = "\n--> END $method (${requestBody.contentLength()}-byte body)"
        ) { "  $it" }
    }

    // The decision rests on the first 64 bytes of writer, so a body that begins as text but holds
    // binary later is still printed.
    return if (writer.isPrintableBody()) {
        "\n" + writer.readString(charset).let { bodyConverter(it) } + "\n" + "--> END $method (${requestBody.contentLength()}-byte body)"
    } else {
        "--> END $method (binary ${requestBody.contentLength()}-byte body omitted)"
    }
}

/**
 * Writes one "Name: value" line per header pair in order, so a repeated header appears once for
 * each value.
 */
fun Request.headerLog(): String {
    return headers.joinToString("\n") { "${it.first}: ${it.second}" }
}

private fun passThroughRequestBody(body: String) = body

fun Request.simpleLog(): String = "--> $method $url"

/**
 * A missing or unparsable Content-Length gives -1 and the text unknown-length, e.g. "<-- 404 Not
 * Found <url> (unknown-length body)".
 */
fun Response.simpleLog(urlConverter: (String) -> String = ::passThroughResponseUrl): String {
    val contentLength =
        headers.get("Content-Length")?.toLongOrDefault(-1L) ?: -1L
    val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
    return "<-- " + code + (if (message.isEmpty()) "" else " $message") + " " + urlConverter(request.url.toString()) + " ($bodySize body)"
}

private fun passThroughResponseUrl(url: String) = url

/**
 * Skips HEAD responses and responses whose status and headers promise no body, then encodings
 * other than identity or gzip, then declared lengths above the limit.
 */
fun Response.bodyLog(bodyConverter: (String) -> String = ::passThroughResponseBody): String {
    val responseBody = body!!
    val source = responseBody.source()
    val headers = headers

    if (request.method == "HEAD") return "<-- END HTTP"
    if (!promisesBody()) return "<-- END HTTP"
    if (isEncodedBody(headers)) return "<-- END HTTP (encoded body omitted)"
    val contentLength = responseBody.contentLength()
    if (contentLength > maxLoggedBodySize) return "<-- END HTTP (binary $contentLength-byte body omitted due to size)"

    // Because the bytes are read from a clone of the source's own buffer, the body stays
    // unconsumed for the code that reads it next.
    source.request(Long.MAX_VALUE) // Buffer the entire body.
    var buff = source.buffer
    var gzippedLength: Long? = null
    // The compressed size is kept, and a clone is inflated into a new buffer, so buff holds plain
    // bytes while the source buffer stays compressed.
    if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
        gzippedLength = buff.size
        GzipSource(buff.clone()).use { gzipSource ->
            buff = Buffer().apply { writeAll(gzipSource) }
        }
    }

    val charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
    return if (buff.isPrintableBody()) {
        // A declared length of zero gives empty text, while -1 (unknown) still reads the buffer.
        val buffStr = if (responseBody.contentLength() != 0L) {
            buff.clone().readString(charset)
        } else {
            ""
        }
        // For example, 2048 inflated bytes from 600 received bytes give "(2048-byte,
        // 600-gzipped-byte body)".
        val logLength = if (gzippedLength != null) {
            "<-- END HTTP (${buff.size}-byte, $gzippedLength-gzipped-byte body)"
        } else {
            "<-- END HTTP (${buff.size}-byte body)"
        }
        "\n" + bodyConverter(buffStr) + logLength
    } else {
        "\n<-- END HTTP (binary ${buff.size}-byte body omitted)"
    }
}

private fun passThroughResponseBody(body: String) = body

/**
 * Reads the size from the error response's Content-Length, and reports unknown-length when there
 * is no response or the value does not parse.
 */
fun HttpException.simpleLog(urlConverter: (String) -> String = ::passThroughHttpExceptionUrl): String {
    val response = response()
    val contentLength =
        response?.headers()?.get("Content-Length")?.toLongOrDefault(-1L) ?: -1L
    val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
    return "<-- " + code() + (message() ?: "") + " " + urlConverter("") + " ($bodySize body)"
}

private fun passThroughHttpExceptionUrl(url: String) = url

/**
 * Mirrors Response.bodyLog for a Retrofit error body. Any of the following ends the log early: no
 * response, a status without a loggable body, missing headers or an encoding other than identity
 * or gzip, or no error body or source.
 */
fun HttpException.bodyLog(bodyConverter: (String) -> String = ::passThroughHttpExceptionBody): String {
    val response = response()
    val responseBody = response?.errorBody()
    val source = responseBody?.source()
    val headers = response?.headers()

    if (response == null) return "<-- END HTTP"
    if (!response.hasLoggableBody()) return "<-- END HTTP"
    if (headers == null || isEncodedBody(headers)) return "<-- END HTTP (encoded body omitted)"
    if (responseBody == null) return "<-- END HTTP (error body omitted)"
    if (source == null) return "<-- END HTTP (error source omitted)"

    source.request(Long.MAX_VALUE) // Buffer the entire body.
    var buff = source.buffer
    var gzippedLength: Long? = null
    // The gzipped size is recorded before inflating a clone, as in Response.bodyLog.
    if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
        gzippedLength = buff.size
        GzipSource(buff.clone()).use { gzipSource ->
            buff = Buffer().apply { writeAll(gzipSource) }
        }
    }

    val charset =
        responseBody.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
    return if (buff.isPrintableBody()) {
        val buffStr = if (responseBody.contentLength() != 0L) {
            buff.clone().readString(charset)
        } else {
            ""
        }
        val logLength = if (gzippedLength != null) {
            "<-- END HTTP (${buff.size}-byte, $gzippedLength-gzipped-byte body)"
        } else {
            "<-- END HTTP (${buff.size}-byte body)"
        }
        "\n" + bodyConverter(buffStr) + logLength
    } else {
        "\n<-- END HTTP (binary ${buff.size}-byte body omitted)"
    }
}

private fun passThroughHttpExceptionBody(body: String) = body

fun Response.headerLog(): String {
    return headers.joinToString("\n") { "${it.first}: ${it.second}" }
}

/**
 * Returns an empty string when the exception carries no response.
 */
fun HttpException.headerLog(): String {
    return response()?.headers()?.joinToString("\n") { "${it.first}: ${it.second}" } ?: ""
}

/**
 * 1 MiB; bodies with a larger declared length are never buffered for logging.
 */
private const val maxLoggedBodySize = 1048576L

/**
 * Returns true only for a Content-Encoding other than identity or gzip, compared
 * case-insensitively. A missing header counts as not encoded.
 */
private fun isEncodedBody(headers: Headers): Boolean {
    val contentEncoding = headers["Content-Encoding"] ?: return false
    return !contentEncoding.equals("identity", ignoreCase = true) &&
            !contentEncoding.equals("gzip", ignoreCase = true)
}

/**
 * Decodes up to 16 code points from a copy of at most the first 64 bytes, leaving this buffer
 * unread. Any control character other than whitespace, such as a NUL byte, marks the body as
 * binary.
 */
private fun Buffer.isPrintableBody(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = if (size < 64) size else 64
        copyTo(prefix, 0, byteCount)
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false // Truncated UTF-8 sequence.
    }
}

/**
 * Every status outside 1xx, 204 and 304 counts as having a body. For those statuses, a body is
 * assumed only when Content-Length parses or Transfer-Encoding is chunked, so a 204 with
 * Content-Length: 0 returns true.
 */
private fun retrofit2.Response<*>.hasLoggableBody(): Boolean {
    val code = code()
    if (code !in 100..199 && code != 204 && code != 304) return true
    val contentLength =
        headers().get("Content-Length")?.toLongOrDefault(-1L) ?: -1L
    return contentLength != -1L ||
            "chunked".equals(headers().get("Transfer-Encoding"), ignoreCase = true)
}

/**
 * Buffers the whole body, then decodes a clone with the content type's charset, or UTF-8, so the
 * body itself stays unconsumed.
 */
fun ResponseBody.stringClone(): String {
    val source = source()
    source.request(Long.MAX_VALUE)
    val buffer = source.buffer
    val charset = contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
    return buffer.clone().readString(charset)
}
