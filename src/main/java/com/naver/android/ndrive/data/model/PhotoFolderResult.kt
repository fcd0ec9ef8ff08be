/*
 * Pairs a nullable Response with a nullable Addition.
 */
package com.naver.android.ndrive.data.model

data class PhotoFolderResult(val response: Response?, val addition: Addition?)
