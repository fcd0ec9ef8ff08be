/*
 * At startup, reads the whole hmac.bin asset, passes its Base64 text to MACManager.initialize as a
 * key, and then stores the application context in MyboxNetwork so its lazy header values can be
 * built later.
 */
package com.rennedex.mybox.base.network.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.naver.api.security.client.MACManager
import com.naver.api.util.Type
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class NetworkInitializer : Initializer<Unit> {
    @OptIn(ExperimentalEncodingApi::class)
    override fun create(context: Context) {
        Log.v("create", "``NetworkInitializer")
        val hmacBin = context.assets.open("hmac.bin").use { it.readBytes() }
        val hmacBinBase64 = Base64.encode(hmacBin)
        MACManager.initialize(Type.KEY, hmacBinBase64)

        MyboxNetwork.initializer(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>?>> = emptyList()
}
