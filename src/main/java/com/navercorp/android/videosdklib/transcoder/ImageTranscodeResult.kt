/*
 * Result of one ImageTranscoder re-encode, with empty output path on failure.
 */
package com.navercorp.android.videosdklib.transcoder

class ImageTranscodeResult(localFilePath: String, success: Boolean, outputPath: String = "") : TranscodeResult(localFilePath, success, outputPath)
