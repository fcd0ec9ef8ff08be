/*
 * Holds a latitude and longitude pair whose fields can both be reassigned.
 */
package com.naver.android.ndrive.data.model.filter

data class Centroid(var lat: Double, var lon: Double)
