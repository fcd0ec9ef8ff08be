/*
 * Fixed map coordinates. SouthKorea treats a latitude/longitude rectangle as the country and gives
 * its center point.
 */
package com.naver.android.ndrive.ui.photo.album

import com.google.android.gms.maps.model.LatLng

object CoordinatesConstants {

    /**
     * 대한민국 좌표.
     * 위도/경도 범위로 정한 사각형 영역을 대한민국 영역으로 본다.
     */
    object SouthKorea {
        private const val MAX_LATITUDE = 38.611111

        private const val MIN_LATITUDE = 33.110278

        private const val MAX_LONGITUDE = 131.872222

        private const val MIN_LONGITUDE = 124.611667

        /**
         * Both bounds are exclusive. For example, (37.5, 127.0) is inside, while a latitude of
         * exactly 38.611111 returns false.
         */
        fun contains(latLng: LatLng): Boolean {
            if (!(latLng.latitude > MIN_LATITUDE && latLng.latitude < MAX_LATITUDE)) {
                return false
            }
            if (!(latLng.longitude > MIN_LONGITUDE && latLng.longitude < MAX_LONGITUDE)) {
                return false
            }
            return true
        }

        const val CENTER_LATITUDE = 35.907757
        const val CENTER_LONGITUDE = 127.766922
    }
}
