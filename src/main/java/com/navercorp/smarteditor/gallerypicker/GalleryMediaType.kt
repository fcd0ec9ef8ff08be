package com.navercorp.smarteditor.gallerypicker

/**
 * Which media the picker lists, with the file extensions that it leaves out.
 */
enum class GalleryMediaType {
    ALL_MEDIA,
    PHOTO,
    VIDEO;

    /** Extensions, without the dot, whose files are not listed. */
    val excludeFileExtensionList: MutableSet<String> = linkedSetOf()

    /** True once an extension is excluded, so that the loaders filter by file name. */
    val isSupportFilteringFileExtension: Boolean
        get() = excludeFileExtensionList.isNotEmpty()

    fun addFilterExtension(extensions: Set<String>) {
        excludeFileExtensionList.addAll(extensions.map { it.lowercase() })
    }

    /** True when the path ends with an excluded extension. */
    fun checkExcludeFileExtension(path: String?): Boolean {
        if (path == null) return false
        return excludeFileExtensionList.any { path.endsWith(".$it", ignoreCase = true) }
    }
}
