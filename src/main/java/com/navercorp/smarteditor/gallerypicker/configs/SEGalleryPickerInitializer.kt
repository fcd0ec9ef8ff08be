/*
 * Holds a single shared registry that maps config keys to GalleryPickerConfigs. Looking up an
 * unknown key creates default configs and stores them, so later lookups return that same instance
 * until putConfigs replaces it.
 */
package com.navercorp.smarteditor.gallerypicker.configs

public object SEGalleryPickerInitializer {

    private val configsMap: MutableMap<String, GalleryPickerConfigs> = linkedMapOf()

    public fun getGalleryPickerConfigs(configKey: String): GalleryPickerConfigs {
        return configsMap[configKey] ?: GalleryPickerConfigs().also { putConfigs(configKey, it) }
    }

    public fun putConfigs(configKey: String, galleryPickerConfigs: GalleryPickerConfigs) {
        configsMap[configKey] = galleryPickerConfigs
    }
}
