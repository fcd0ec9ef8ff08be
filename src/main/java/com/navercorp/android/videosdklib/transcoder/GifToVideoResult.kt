/*
 * Result of one GIF conversion; animated is false only for passed-through single-frame GIFs.
 */
package com.navercorp.android.videosdklib.transcoder

class GifToVideoResult(localFilePath: String, success: Boolean, outputPath: String = "", val animated : Boolean = true
) : TranscodeResult(localFilePath, success, outputPath)
