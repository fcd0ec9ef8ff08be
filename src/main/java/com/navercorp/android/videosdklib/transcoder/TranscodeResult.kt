/*
 * Shared result shape: source path, success flag, output path empty when nothing written.
 */
package com.navercorp.android.videosdklib.transcoder

sealed class TranscodeResult(val localFilePath: String, val success: Boolean, val outputPath : String = "")
