/*
 * Registers, through App Startup, a process-wide Coil image loader: create hands setSafe a factory
 * that defers to ImageLoaderModule.provideImageLoader, and no other initializer has to run first.
 */
package com.rennedex.mybox.base.network.initializer

import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import coil3.SingletonImageLoader
import com.rennedex.mybox.base.network.di.ImageLoaderModule

class ImageLoaderInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        Log.v("create", "``ImageLoaderInitializer")
        SingletonImageLoader.setSafe(::buildImageLoader)
    }

    private fun buildImageLoader(context: Context) =
        ImageLoaderModule.provideImageLoader(context)

    override fun dependencies(): List<Class<out Initializer<*>?>> = emptyList()
}
