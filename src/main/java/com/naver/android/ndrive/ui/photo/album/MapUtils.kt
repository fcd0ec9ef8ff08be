/*
 * Converts map coordinates to and from the strings sent to the server. A point is written as
 * "lat,lng", and a box is two corners joined by "|".
 */
package com.naver.android.ndrive.ui.photo.album

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

object MapUtils {
    @Suppress("MemberVisibilityCanBePrivate")
    fun toServerString(bounds: LatLngBounds): String {
        // The northwest corner comes first (north latitude, west longitude), then the southeast
        // corner (south latitude, east longitude).
        return "${bounds.northeast.latitude},${bounds.southwest.longitude}|${bounds.southwest.latitude},${bounds.northeast.longitude}"
    }

    fun toServerString(latLng: LatLng): String {
        return "${latLng.latitude},${latLng.longitude}"
    }

    /**
     * An unparseable part becomes 0.0. With no comma, both substring calls return the whole
     * string, so "37.5" gives LatLng(37.5, 37.5) and "abc,127" gives LatLng(0.0, 127.0).
     */
    fun getLatLngFrom(serverString: String): LatLng {
        return LatLng(
            serverString.substringBefore(",").toDoubleOrNull() ?: 0.0,
            serverString.substringAfter(",").toDoubleOrNull() ?: 0.0
        )
    }

    /**
     * The builder returns the smallest box that holds both parsed corners, whatever order they
     * were written in.
     */
    fun getLatLngBoundsFrom(serverString: String): LatLngBounds {
        return LatLngBounds.builder()
            .include(getLatLngFrom(serverString.substringBefore("|")))
            .include(getLatLngFrom(serverString.substringAfter("|")))
            .build()
    }

    fun toServerStringArray(bounds: LatLngBounds): Array<String> {
        return when {
            // A southwest longitude greater than the northeast one means the box crosses the
            // antimeridian. For example, west 170 and east -170 become one box spanning 170 to 180
            // and another spanning -180 to -170.
            bounds.southwest.longitude > bounds.northeast.longitude -> {
                // 180도/-180도 경계를 넘는 영역은 두 영역으로 나눈다.
                arrayOf(
                    "${bounds.northeast.latitude},${bounds.southwest.longitude}|${bounds.southwest.latitude},180.0",
                    "${bounds.northeast.latitude},-180.0|${bounds.southwest.latitude},${bounds.northeast.longitude}"
                )
            }
            else -> arrayOf(toServerString(bounds))
        }
    }
}
