/*
 * Total count and resource list carried in a photo folder response.
 */
package com.naver.android.ndrive.data.model

data class Addition(val count: Int, val resources: AdditionResource)
