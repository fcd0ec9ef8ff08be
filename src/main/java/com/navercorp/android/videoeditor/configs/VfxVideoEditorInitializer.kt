/*
 * Wires a single NeloListener into the editor's logging paths: Timber trees, the configs object,
 * NeloHelper, and the player SDK's LogWithNelo through an adapter. initNelo drives all four, and
 * videoEditorConfigs should be assigned before it, because a null configs object is skipped and
 * never receives the listener later.
 */
package com.navercorp.android.videoeditor.configs

import android.util.Log
import com.navercorp.android.videoeditor.common.log.BaseDebugTree
import com.navercorp.android.videoeditor.common.log.NeloDebugTree
import com.navercorp.android.videosdklib.tools.log.LogListener
import com.navercorp.android.videosdklib.tools.log.LogWithNelo
import kotlin.jvm.JvmStatic
import timber.log.Timber

object VfxVideoEditorInitializer {

    @JvmStatic
    var videoEditorConfigs: VideoEditorConfigs? = null

    private fun initPlayerLogger(listener: NeloListener) {
        // Adapts NeloListener to the SDK's LogListener by forwarding each level with the same tag,
        // message and throwable.
        LogWithNelo.init(object : LogListener {
            override fun debug(tag: String?, message: String, throwable: Throwable?) {
                listener.debug(tag, message, throwable)
            }

            override fun info(tag: String?, message: String, throwable: Throwable?) {
                listener.info(tag, message, throwable)
            }

            override fun warn(tag: String?, message: String, throwable: Throwable?) {
                listener.warn(tag, message, throwable)
            }

            override fun error(tag: String?, message: String, throwable: Throwable?) {
                listener.error(tag, message, throwable)
            }

            override fun fatal(tag: String?, message: String, throwable: Throwable?) {
                listener.fatal(tag, message, throwable)
            }
        })
    }

    private fun plantLogTrees() {
        // Both trees get Log.ERROR, and each call plants new trees, so calling initNelo twice
        // duplicates log output.
        Timber.plant(BaseDebugTree(Log.ERROR, "ve"))
        Timber.plant(NeloDebugTree(Log.ERROR))
    }

    @JvmStatic
    fun initNelo(neloListener: NeloListener) {
        plantLogTrees()
        videoEditorConfigs?.setNeloListener(neloListener)
        NeloHelper.initNeloHelper(neloListener)
        initPlayerLogger(neloListener)
    }

}
