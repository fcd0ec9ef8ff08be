/*
 * Converts a free-text place name into one coordinate with the platform Geocoder. It falls back to
 * a fixed coordinate when nothing matches or the lookup fails.
 */
package com.naver.android.ndrive.ui.map

import android.content.Context
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale
import timber.log.Timber

object GeocodingUtils {
    /**
     * Returned whenever the lookup finds nothing or throws IOException, so callers always get a
     * non-null LatLng.
     */
    private val seoulLatLng = LatLng(37.5665, 126.978)

    fun getAddressFromLocation(
        context: Context,
        location: String
    ): LatLng {
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            // Asks for at most one match. The list can come back null or empty, and both cases are
            // checked below.
            val geocoderAddressList =
                geocoder.getFromLocationName(
                    location,
                    1
                )
            if (!geocoderAddressList.isNullOrEmpty()) {
                val address = geocoderAddressList.first()
                return LatLng(address.latitude, address.longitude)
            }
        } catch (e: IOException) {
            // Only IOException is caught here. Any other exception from the geocoder reaches the
            // caller.
            Timber.e(e)
        }

        return seoulLatLng
    }
}
