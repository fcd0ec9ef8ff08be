/*
 * Pairs a nullable share number with a non-null list of email strings.
 */
package com.naver.android.ndrive.model.share

data class InvalidateInviteeRequest(val shareNo: Long?, val emails: List<String>)
