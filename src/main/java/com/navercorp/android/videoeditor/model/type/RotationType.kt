/*
 * Enumerates the four right-angle rotations; getDegree turns each into its angle in degrees, from
 * 0 to 270.
 */
package com.navercorp.android.videoeditor.model.type

enum class RotationType {
    DEGREE_0,
    DEGREE_90,
    DEGREE_180,
    DEGREE_270;

    companion object {
        fun getDegree(rotationType: RotationType): Int {
            return when (rotationType) {
                DEGREE_0 -> 0
                DEGREE_90 -> 90
                DEGREE_180 -> 180
                DEGREE_270 -> 270
            }
        }
    }
}
