/*
 * Holds a single non-null memo string as a plain data class.
 */
package com.naver.android.ndrive.data.model.photo

data class Memo (
    val memo: String
)
