/*
 * Holds one face's hash, id, box integers and angle floats.
 */
package com.naver.android.ndrive.data.model.filter

/**
 * Generated equals and hashCode compare the arrays by reference, not content.
 */
data class Face(val facehash : String, val faceId : String, val box: Array<Int>, val angle: Array<Float>)
