/*
 * Pairs an image count with a video count as immutable values.
 */
package com.navercorp.smarteditor.gallerypicker.loader.model

data class MediaCount(
    val image: Int,
    val video: Int
)
