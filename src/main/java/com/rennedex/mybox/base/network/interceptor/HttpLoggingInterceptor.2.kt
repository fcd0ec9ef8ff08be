package com.rennedex.mybox.base.network.interceptor

import android.util.Log
import java.io.StringReader
import java.io.StringWriter
import javax.xml.transform.OutputKeys.INDENT
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource
import kotlin.experimental.and
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tries an object first, then an array; input that parses as neither comes back unchanged,
 * untrimmed.
 */
internal fun String.minifyJson(): String =
    runCatching { JSONObject(this.trim()).toString() }
        .recoverCatching { JSONArray(this.trim()).toString() }
        .getOrDefault(this)

/**
 * Same fallback order as minifyJson, indenting by 2 spaces; non-JSON text is returned as given.
 */
internal fun String.prettyPrintJson(): String =
    runCatching { JSONObject(this.trim()).toString(2) }
        .recoverCatching { JSONArray(this.trim()).toString(2) }
        .getOrDefault(this)

internal fun String.prettyPrintXml(): String =
    runCatching {
        // Each attribute is set in its own runCatching so a factory that rejects it still gets
        // built.
        val factory = TransformerFactory.newInstance().apply {
            // 지원되는 경우 외부 DTD / 스타일시트 접근을 막습니다.
            runCatching { setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "") }
            runCatching { setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "") }
        }
        val transformer = factory.newTransformer().apply {
            setOutputProperty(INDENT, "yes")
            // Indent amount is an Apache-specific output key; the standard INDENT alone leaves the
            // width up to the transformer.
            setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
        }
        val result = StreamResult(StringWriter())
        transformer.transform(StreamSource(StringReader(this)), result)
        result.writer.toString()
    }.onFailure {
        // The stack trace string is built but discarded, so a failure just yields the original
        // text.
        Log.getStackTraceString(it)
    }
        .getOrDefault(this)


internal fun String.splitByByteLength(maxLength: Int): List<String> {
    // Below 3 bytes a chunk could not always hold a whole multi-byte UTF-8 character.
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
    // Chunks are cut only while more than maxLength bytes remain; the tail is added once after the
    // loop.
    while (startIndex + maxLength < bytes.size) {
        val chunk = safeUtf8Chunk(bytes, maxLength, startIndex)
        lengths.add(chunk)
        // Advances by the re-encoded chunk length, which equals the bytes consumed only while
        // safeUtf8Chunk skips no leading continuation bytes.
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
    // Skips continuation bytes (10xxxxxx) so a chunk never starts mid-character.
    while (bytes.size > safeStartIndex && (0x80.toByte() == (bytes[safeStartIndex] and 0xC0.toByte()))) {
        safeStartIndex++
    }
    if (bytes.size <= safeStartIndex + maxLength) {
        return String(bytes, safeStartIndex, bytes.size - safeStartIndex)
    }
    // If the byte just past the window starts a character (or is ASCII), the window ends on a
    // boundary and is kept whole.
    if (0x80.toByte() != bytes[safeStartIndex + maxLength] and 0xC0.toByte()) {
        return String(bytes, safeStartIndex, maxLength)
    }
    var safeEndIndex = safeStartIndex + maxLength
    do {
        safeEndIndex--
    } while (0x80.toByte() == (bytes[safeEndIndex] and 0xC0.toByte()))
    // Leading ones of the lead byte give the sequence length, e.g. 0xE2 = 1110xxxx gives 3.
    val uint = bytes[safeEndIndex].inv().toUByte().toUInt()
    val number = uint.countLeadingZeroBits() - 24
    // If that whole character fits inside the window, keep it; otherwise cut before its lead byte.
    if (number == safeStartIndex + maxLength - safeEndIndex) {
        safeEndIndex = safeStartIndex + maxLength
    }
    return String(bytes, safeStartIndex, safeEndIndex - safeStartIndex)
}
