/*
 * Stand-alone extension helpers for hex hashing, finding an Activity from a Context, toasts,
 * unpadded Base64, readable byte sizes, date formatting and parsing, the battery optimization
 * check and duration text. Formatters read epoch milliseconds in the device's default zone, but
 * most string parsers fix the offset at +09:00. A formatted value therefore parses back to the
 * same instant only when the device zone is +09:00.
 */
package com.rennedex.mybox.base.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.PowerManager
import android.util.Base64
import android.widget.Toast
import androidx.annotation.StringRes
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.time.Duration
import timber.log.Timber

/**
 * Each byte becomes two lowercase hex digits, so bytes 0x0A, 0xFF give "0aff". An empty array
 * gives "".
 */
fun ByteArray.getHex(): String = joinToString(separator = "") { it.toHexByte() }

private fun Byte.toHexByte(): CharSequence {
	return "%02x".format(this)
}

/**
 * Unwraps baseContext one ContextWrapper at a time until an Activity appears. It returns null for
 * a null receiver or for a chain that ends without an Activity.
 */
tailrec fun Context?.findActivity(): Activity? =
	when (this) {
		is Activity -> this
		is ContextWrapper -> baseContext.findActivity()
		else -> null
	}

/**
 * Gives the MD5 of the UTF-8 bytes as 32 lowercase hex characters.
 */
fun String.getHash(): String {
	return getMd5().getHex()
}

fun String.getMd5(): ByteArray {
	return MessageDigest.getInstance("MD5").digest(toByteArray())
}

/**
 * Returns the raw 32-byte digest; pass it to getHex for text.
 */
@Throws(NoSuchAlgorithmException::class)
fun String.getSha256(): ByteArray {
	val md = MessageDigest.getInstance("SHA-256")
	md.update(toByteArray())
	return md.digest()
}

/**
 * An Int is taken as a string resource id, and null shows empty text. Any other non-CharSequence
 * value is shown through toString, and that branch uses the default duration.
 */
fun Context.toast(msg: Any?, duration: Int = Toast.LENGTH_SHORT): Toast =
	when (msg) {
		is Int -> toast(msg, duration)
		is CharSequence -> toast(msg, duration)
		null -> toast("", duration)
		else -> toast(msg.toString())
	}

fun Context.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT): Toast {
	return Toast.makeText(this, message, duration).apply {
		show()
	}
}

fun Context.toast(@StringRes res: Int, duration: Int = Toast.LENGTH_SHORT): Toast {
	return Toast.makeText(this, res, duration).apply {
		show()
	}
}

/**
 * Takes standard Base64 with or without '=' padding and reads the bytes as UTF-8. Base64.decode
 * throws IllegalArgumentException on malformed input.
 */
fun String.fromBase64(): String {
	return Base64.decode(this, Base64.NO_PADDING or Base64.NO_WRAP).toString(Charsets.UTF_8)
}

/**
 * Trailing '=' and line breaks are left out, so "a" encodes to "YQ" rather than "YQ==".
 */
fun String.toBase64(): String {
	return Base64.encodeToString(toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP)
}

fun toDisplaySize(bytes: Long): String {
	val sizes = arrayOf("bytes", "KB", "MB", "GB", "TB", "PB", "EB")
	if (bytes == 0L) return "0 ${sizes[0]}"

	var size = bytes.toDouble()
	var index = 0

	// Divides by 1024 until the value is below 1024 or EB is reached. For example, 1536 gives 1.5
	// KB and 1023 stays in bytes. A negative input skips the loop.
	while (size >= 1024 && index < sizes.size - 1) {
		size /= 1024
		index++
	}

	// A whole value prints without decimals (2048 gives "2 KB"). Otherwise it shows one decimal,
	// using the default locale's separator.
	val formattedSize = if (size % 1.0 == 0.0) {
		size.toLong().toString()
	} else {
		"%.1f".format(size)
	}

	return "$formattedSize ${sizes[index]}"
}

/**
 * Returns local midnight, in the system zone, of the day that holds this instant.
 */
fun Long.stripTime(): Long =
	Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()
		.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

/**
 * Returns the text after the last '.', lowercased, so "a/B.JPG" gives "jpg". Without a dot, the
 * whole string is returned lowercased.
 */
fun String.toExt(): String {
	return substringAfterLast('.').lowercase()
}

/**
 * Without a '/', the whole string is returned.
 */
fun String.toFilename(): String {
	return substringAfterLast('/')
}

/**
 * A null input or a formatting failure yields defaultValue; the same holds for the formatters
 * below.
 */
fun yyyymmdd(ms: Long?, defaultValue: String = ""): String =
	runCatching {
		ms?.let {
			Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
				.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
		} ?: defaultValue
	}.getOrDefault(defaultValue)

fun yyyymmdd(date: String?, defaultValue: Long = 0L): Long =
	runCatching {
		// A null or malformed date throws inside runCatching and yields defaultValue. The day
		// starts at +09:00, not in the system zone.
		LocalDate.parse(date, DateTimeFormatter.ofPattern("yyyyMMdd"))
			.atStartOfDay(ZoneOffset.ofHours(9)).toInstant().toEpochMilli()
	}.getOrDefault(defaultValue)

fun yyyymmddhhmmss(ms: Long?, defaultValue: String = ""): String =
	runCatching {
		ms?.let {
			Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
				.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
		} ?: defaultValue
	}.getOrDefault(defaultValue)

fun yyyymmddhhmmss(stamp: String?, defaultValue: Long = 0L): Long =
	runCatching {
		LocalDateTime.parse(stamp, DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
			.toInstant(ZoneOffset.ofHours(9)).toEpochMilli()
	}.getOrDefault(defaultValue)

/**
 * Gives 17 digits, with milliseconds as the last three.
 */
fun yyyymmddhhmmsssss(ms: Long?, defaultValue: String = ""): String =
	runCatching {
		ms?.let {
			Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
				.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"))
		} ?: defaultValue
	}.getOrDefault(defaultValue)

fun yyyymmddhhmmsssss_simple(ms: Long?, defaultValue: String = ""): String =
	runCatching {
		ms?.let {
			Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
				.format(DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss.SSS"))
		} ?: defaultValue
	}.getOrDefault(defaultValue)

fun toLocalDate(ms: Long?, defaultValue: String = ""): String =
	runCatching {
		ms?.let {
			Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
				.format(DateTimeFormatter.ISO_LOCAL_DATE)
		} ?: defaultValue
	}.getOrDefault(defaultValue)

fun Long?.toLocalDateTime(defaultValue: String = ""): String =
	runCatching {
		this?.let {
			Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDateTime()
				.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
		} ?: defaultValue
	}.getOrDefault(defaultValue)

/**
 * A failed parse, including on null, is logged as a warning and returns defaultValue.
 */
fun String?.fromLocalDateTime(defaultValue: Long = 0L): Long {
	return try {
		LocalDateTime.parse(this, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
			.toInstant(ZoneOffset.ofHours(9)).toEpochMilli()
	} catch (ex: Exception) {
		Timber.w(ex, "LocalDateTime parsing failed for string: %s", this)
		defaultValue
	}
}

/**
 * Uses +09:00 whatever the device zone is, and has no fallback value.
 */
fun yyyymmddKst(ms: Long): String {
	return Instant.ofEpochMilli(ms).atZone(ZoneOffset.ofHours(9)).toLocalDateTime()
		.format(DateTimeFormatter.ofPattern("yyyyMMdd"))
}

fun yyyymmddhhmmssKts(ms: Long): String {
	return Instant.ofEpochMilli(ms).atZone(ZoneOffset.ofHours(9)).toLocalDateTime()
		.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
}

fun Context.isIgnoringBatteryOptimizations(): Boolean {
	val powerManager = getSystemService(PowerManager::class.java)
	// A missing PowerManager counts as not ignoring.
	return powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
}

fun Duration.toSec(): String {
	// Gives whole seconds plus one truncated tenth, so 1,234 ms gives "1.2" and 999 ms gives
	// "0.9".
	return "${inWholeMilliseconds / 1000}.${(inWholeMilliseconds % 1000) / 100}"
}
