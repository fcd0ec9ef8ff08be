/*
 * Base class the host app extends to supply fonts, an output directory and click reporting;
 * defaults are an empty font map, a default VideoOutputDir and no reporting.
 */
package com.navercorp.android.videoeditor.configs

import android.graphics.Typeface
import com.navercorp.android.videosdklib.model.VideoOutputDir
import com.navercorp.android.videosdklib.model.attribute.FontType

abstract class VideoEditorConfigs {

    private var neloListener: NeloListener? = null

    // No-op by default; subclasses may override
    open fun sendNClicks(code: String) {}

    open val fontMap: Map<FontType, Typeface>
        get() = emptyMap()

    open val outputDir: VideoOutputDir
        get() = VideoOutputDir()

    fun setNeloListener(neloListener: NeloListener) {
        this.neloListener = neloListener
    }
}
