/*
 * Provides an OkHttp interceptor whose intercept passes each request unchanged to chain.proceed,
 * along with private helpers that turn requests and responses into log text. The body helpers
 * buffer the body, check whether its first bytes look like text, and route it through formatBody,
 * which pretty-prints or minifies JSON and XML. The header helpers separate cookie headers from
 * the rest. logLong breaks messages at newlines and into UTF-8-safe chunks using the String
 * extensions in this file.
 */
package com.rennedex.mybox.base.network.interceptor

import android.util.Log
import java.io.StringReader
import java.io.StringWriter
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets.UTF_8
import javax.xml.transform.OutputKeys.INDENT
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import kotlin.experimental.and
import kotlin.experimental.inv
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Invocation

class HttpLoggingInterceptor : Interceptor {
    /**
     * Public mutable switches, shared by every instance, for choosing which parts of a request or
     * response to log.
     */
    companion object {
        var LOG: Boolean = true
        var REQUEST_SIMPLE: Boolean = true
        var REQUEST_COOKIE: Boolean = false
        var REQUEST_HEADER: Boolean = true
        var REQUEST_BODY: Boolean = true

        var RESPONSE_SIMPLE: Boolean = true
        var RESPONSE_COOKIE: Boolean = false
        var RESPONSE_HEADER: Boolean = true
        var RESPONSE_BODY: Boolean = true

        // Level Log
        private var VERBOSE_LEVEL: Int = Log.VERBOSE
        private var INFO_LEVEL: Int = Log.INFO
        private var WARN_LEVEL: Int = Log.WARN

        private const val LF = "\n"
        private const val PREFIX = ""
        /**
         * Upper bound, in UTF-8 bytes, for one Log.println call; longer lines are split by
         * splitByByteLength.
         */
        private const val MAX_CHUNK_LENGTH = 3_600

        private const val DOWNLOAD = "/file/download.api"
        private const val UPLOAD = "/file/upload.api"
        private const val THUMBNAIL = "thumb.photo.filebox.example"

        private const val SET_COOKIE = "Set-Cookie"
        private const val COOKIE = "Cookie"
        private const val TAG = "okhttp"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    /**
     * Reads the Retrofit Invocation tag to name the service method and its declaring class.
     * Returns two empty strings when the request has no Invocation or no method.
     */
    private fun getTagInfo(request: Request): Pair<String, String> {
        val invocation = request.tag(Invocation::class.java)
        if (invocation != null) {
            val method = invocation.method()
            if (method != null) {
                // 만약 kotlin 메타데이터가 있으면 kt, 아니면 java
                val isKt = method.declaringClass.getAnnotation(Metadata::class.java) != null
                val extension = if (isKt) "kt" else "java"
                val location = "${method.declaringClass.simpleName}.${extension}:0" // 파일이름, 라인번호는 생략

                return method.name to location
            }
        }
        return "" to ""
    }

    /**
     * Buffers the whole response body and inflates a gzip copy when Content-Encoding says gzip.
     * For any other non-identity encoding it returns an empty string.
     */
    private fun responseBodyToString(response: Response, minimize: Boolean = false): String {
        val responseBody = response.body!!
        if (isEncoded(response.headers)) {
        } else {
            val source = responseBody.source()
            // Requesting Long.MAX_VALUE pulls the entire body into memory. Later reads work on
            // clones, so the buffered bytes stay available to the caller.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer

            if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBody)
                }
            }
            if (isPlainText(buffer)) {
                val charset = responseBody.contentType()?.charset(UTF_8) ?: UTF_8
                // A Content-Length of exactly zero gives an empty string, which formatBody reports
                // as BODY_EMPTY; an unknown length of -1 still reads the buffer.
                val body = if (responseBody.contentLength() != 0L) {
                    buffer.clone().readString(charset)
                } else {
                    ""
                }
                return formatBody(body, getContentSubtype(response.headers), minimize)
            } else {
                // Non-text bodies are summarised by subtype and declared length, e.g. BODY_BINARY
                // png:[2048].
                val body = "BODY_BINARY ${getContentSubtype(response.headers)}:[${responseBody.contentLength()}]"
                return body
            }
        }
        return ""
    }

    /**
     * Returns BODY_null when there is no body, and a length-only marker for encodings other than
     * identity or gzip.
     */
    private fun requestBodyToString(request: Request, minimize: Boolean = false): String {
        val body = request.body ?: return "BODY_null"

        if (isEncoded(request.headers)) {
            return "BODY_UNKNOWN_ENCODING:[${body.contentLength()}]"
        } else {
            val buffer = Buffer()
            body.writeTo(buffer)

            // multipart body
            if (body is MultipartBody) {
                // Each multipart part becomes one indented line. Plain or json parts show their
                // Content-Disposition field name and their text, read in the platform default
                // charset; other parts show only their byte length, e.g. file: BINARY:[1024].
                return body.parts.map {
                    val headerBody = it.body
                    val isPlainText = headerBody.contentType()?.subtype == "plain"
                    val isJson = headerBody.contentType()?.subtype == "json"
                    val bodyStr = if (isPlainText || isJson) {
                        Buffer().let { buffer ->
                            headerBody.writeTo(buffer)
                            val bodyStr = buffer.readString(Charset.defaultCharset())
                            val contentDisposition = it.headers?.get("Content-Disposition")
                            val fieldName = contentDisposition?.substringAfter("name=\"")?.substringBefore("\"")
                            "$fieldName: $bodyStr"
                        }
                    } else {
                        val contentDisposition = it.headers?.get("Content-Disposition")
                        val fieldName = contentDisposition?.substringAfter("name=\"")?.substringBefore("\"")
                        "$fieldName: BINARY:[${headerBody.contentLength()}]"
                    }
                    bodyStr
                }.joinToString(LF, "BODY_MULTIPART:[${body.contentLength()}]\n") { bodyStr -> "    $bodyStr" }
            }

            // Decode the body as text only when its prefix looks like plain text.
            if (isPlainText(buffer)) {
                val charset = body.contentType()?.charset(UTF_8) ?: UTF_8

                val body = if (body.contentLength() != 0L) {
                    buffer.clone().readString(charset)
                } else {
                    ""
                }
                return formatBody(body, getContentSubtype(request.headers), minimize)
            } else {
                return "BODY_BINARY:[${body.contentLength()}]"
            }
        }
    }

    /**
     * Blank text becomes BODY_EMPTY, text starting with { or [ is treated as JSON, an xml subtype
     * is treated as XML, and anything else is returned unchanged.
     */
    private fun formatBody(body: String, subtype: String?, minimize: Boolean = false): String {
        if (body.isBlank()) {
            return "BODY_EMPTY"
        }

        return if (body.startsWith("{") || body.startsWith("[")) {
            if (minimize) {
                body.minifyJson()
            }
            else body.prettyPrintJson()
        } else if (subtype.equals("xml", ignoreCase = true)) {
            if (minimize) {
                // Minimised XML is pretty-printed first, then newlines and whitespace between tags
                // are removed, so <a>\n  <b/>\n</a> becomes <a><b/></a>.
                body.prettyPrintXml()
                    .trim()
                    .replace("\n", "")
                    .replace(Regex(">\\s+<"), "><")
            }
            else body.prettyPrintXml()
        } else {
            body
        }
    }

    /**
     * Keeps the part after the last slash of the media type and ignores parameters:
     * application/json; charset=utf-8 gives json. Returns null when there is no content-type
     * header.
     */
    private fun getContentSubtype(headers: Headers): String? =
        headers["content-type"]
            ?.trim()
            ?.split(';')
            ?.firstOrNull()
            ?.substringAfterLast("/")

    /**
     * True only for a Content-Encoding other than identity or gzip, compared case-insensitively
     * (e.g. br), because gzip is inflated by the body helpers themselves.
     */
    private fun isEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null &&
                !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    /**
     * Lists every header except Cookie and Set-Cookie, one name: value per line;
     * cookieHeadersString below keeps exactly those two, so together the two functions cover all
     * headers.
     */
    private fun nonCookieHeadersString(headers: Headers): String {
        fun Pair<String, String>.toPlainTextRepresentation(): String {
            val name = first
            val value = second
            return "$name: $value"
        }

        return headers.toList()
            .filter { (name, _) ->
                !name.equals(SET_COOKIE, ignoreCase = true)
                        && !name.equals(COOKIE, ignoreCase = true)
            }
            .joinToString(LF) { it.toPlainTextRepresentation() }
    }

    private fun cookieHeadersString(headers: Headers): String {
        fun Pair<String, String>.toPlainTextRepresentation(): String {
            val name = first
            val value = second
            return "$name: $value"
        }

        return headers.toList()
            .filter { (name, _) ->
                name.equals(SET_COOKIE, ignoreCase = true)
                        || name.equals(COOKIE, ignoreCase = true)
            }
            .joinToString(LF) { it.toPlainTextRepresentation() }
    }

    /**
     * Decodes at most 16 code points from a copy of the first 64 bytes. Any ISO control character
     * that is not whitespace, such as NUL, marks the buffer as binary, and an empty buffer counts
     * as text.
     */
    private fun isPlainText(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: Throwable) {
            return false // Unreadable prefix, such as a truncated UTF-8 sequence.
        }
    }

    private fun joinArgs(vararg args: Any?): String {
        return args.joinToString {
            it.toString().prettyPrintJson()
        }
    }

    private fun logVerbose(tag: String, vararg args: Any?) {
        logLong(VERBOSE_LEVEL, tag, joinArgs(*args))
    }

    private fun logAtLevel(isInfo: Boolean, tag: String, vararg args: Any?) {
        val level = if (isInfo) {
            INFO_LEVEL
        } else {
            WARN_LEVEL
        }
        val msg = joinArgs(*args)
        logLong(level, tag, msg)
    }

    private fun logWarn(tag: String, vararg args: Any?) {
        logLong(WARN_LEVEL, tag, joinArgs(*args))
    }

    /**
     * Returns the sum of the Log.println results. A single 8000-byte ASCII line is printed as
     * chunks of 3600, 3600 and 800 bytes, each as its own log line.
     */
    private fun logLong(level: Int, tag: String, msg: String): Int {
        return msg.split("\n")
            .flatMap { it.splitByByteLength(MAX_CHUNK_LENGTH) }
            .let { chunks ->
                when (chunks.size) {
                    0 -> Log.println(level, tag, "")
                    1 -> Log.println(level, tag,"${chunks[0]}")
                    else -> chunks.sumOf {"$it".let { Log.println(level, tag, "$it") }
                    }
                }
            }
    }
}

/**
 * Tries a JSON object first, then an array, and returns the text unchanged if neither parses;
 * prettyPrintJson does the same with two-space indentation.
 */
internal fun String.minifyJson(): String =
    runCatching { JSONObject(this.trim()).toString() }
        .recoverCatching { JSONArray(this.trim()).toString() }
        .getOrDefault(this)

internal fun String.prettyPrintJson(): String =
    runCatching { JSONObject(this.trim()).toString(2) }
        .recoverCatching { JSONArray(this.trim()).toString(2) }
        .getOrDefault(this)

/**
 * Re-serialises XML through an identity Transformer with two-space indentation; any parse or
 * transform failure returns the original string.
 */
internal fun String.prettyPrintXml(): String =
    runCatching {
        val factory = TransformerFactory.newInstance().apply {
            // 지원되는 경우 외부 DTD / 스타일시트 접근을 막습니다.
            runCatching { setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "") }
            runCatching { setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "") }
        }
        val transformer = factory.newTransformer().apply {
            setOutputProperty(INDENT, "yes")
            setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
        }
        val result = StreamResult(StringWriter())
        transformer.transform(StreamSource(StringReader(this)), result)
        result.writer.toString()
    }.onFailure {
        Log.getStackTraceString(it)
    }
        .getOrDefault(this)


/**
 * Splits text into pieces of at most maxLength UTF-8 bytes without cutting a multi-byte character,
 * and rejects a maxLength below 3. Each step takes a safe chunk and advances by that chunk's
 * encoded size. The bytes left after the loop form the last piece.
 */
internal fun String.splitByByteLength(maxLength: Int): List<String> {
    if (maxLength < 3) {
        throw IllegalArgumentException("min split length getter then 3")
    }
    val bytes = toByteArray(Charsets.UTF_8)

    // 원 문자열의 길이가 주어진 길이 이하면 문자열만 포함된 리스트 리턴
    if (bytes.size <= maxLength) {
        return listOf(this)
    }
    val lengths = mutableListOf<String>()
    var startIndex = 0
    // Loops while more than maxLength bytes remain: 5000 ASCII bytes with maxLength 3600 give one
    // chunk here, and the last 1400 bytes are added below.
    while (startIndex + maxLength < bytes.size) {
        val chunk = safeUtf8Chunk(bytes, maxLength, startIndex)
        lengths.add(chunk)
        startIndex += chunk.toByteArray().size
    }

    // 나머지 부분 처리
    lengths.add(String(bytes, startIndex, bytes.size - startIndex))
    return lengths
}

/**
 * startIndex 부터 최대 maxLength 바이트를 UTF-8 문자가 잘리지 않도록 잘라 문자열로 리턴합니다.
 */
private fun safeUtf8Chunk(bytes: ByteArray, maxLength: Int, startIndex: Int): String {
    if (bytes.size <= startIndex) {
        return ""
    }
    var safeStartIndex = startIndex
    // Skips continuation bytes, which match 10xxxxxx, so a chunk never starts in the middle of a
    // character.
    while (bytes.size > safeStartIndex && (0x80.toByte() == (bytes[safeStartIndex] and 0xC0.toByte()))) {
        safeStartIndex++
    }
    if (bytes.size <= safeStartIndex + maxLength) {
        return String(bytes, safeStartIndex, bytes.size - safeStartIndex)
    }
    // If the byte just past the window is not a continuation byte, a character starts there, so
    // the full maxLength bytes end on a boundary.
    if (0x80.toByte() != bytes[safeStartIndex + maxLength] and 0xC0.toByte()) {
        return String(bytes, safeStartIndex, maxLength)
    }
    var safeEndIndex = safeStartIndex + maxLength
    do {
        safeEndIndex--
    } while (0x80.toByte() == (bytes[safeEndIndex] and 0xC0.toByte()))
    // Inverting the lead byte and counting the leading zeros of its 32-bit value, minus the 24
    // high zero bits, gives its count of leading one bits. That count is the character's byte
    // length: a lead byte of 1110xxxx gives 3.
    val uint = bytes[safeEndIndex].inv().toUByte().toUInt()
    val number = uint.countLeadingZeroBits() - 24
    // If that length exactly fills the space from the lead byte to the window end, the whole
    // window is kept. Otherwise the chunk stops before the lead byte: a three-byte character
    // starting one byte before the end shortens a 3600-byte window to 3599.
    if (number == safeStartIndex + maxLength - safeEndIndex) {
        safeEndIndex = safeStartIndex + maxLength
    }
    return String(bytes, safeStartIndex, safeEndIndex - safeStartIndex)
}
