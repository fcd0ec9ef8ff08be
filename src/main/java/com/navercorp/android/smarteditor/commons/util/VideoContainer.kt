package com.navercorp.android.smarteditor.commons.util

/**
 * Something that counts as a number of videos when attached.
 */
interface VideoContainer {
    val videoCount: Int
}
