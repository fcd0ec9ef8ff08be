/*
 * Holds one share comment with its writer, dates, reply count and mentions.
 */
package com.naver.android.ndrive.ui.share.info.comment

data class Comment(
    val writerid: String,
    val writerNick: String,
    val msgNo: Long,
    val shareno: Long,
    val ownerid: String,
    val owneridx: Long,
    val targetNo: Long,
    val content: String,
    val parentMsgNo: Long,
    val msgType: Long,
    val writeDate: Long,
    val writeDateForWeb: String,
    val writeDateForMobile: String,
    val lengthMsgYn: Boolean,
    val profileImgUrl: String,
    val locale: String,
    val replyCount: Int,
    val mention: List<Mention>
) {
    /**
     * msgType 1 marks a reply, and any other value counts as a top-level comment.
     */
    val isReplyType: Boolean
        get() = msgType == 1L

    /**
     * Identity rests on msgNo alone, so two instances with the same number are equal even if their
     * content or reply count differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Comment

        if (msgNo != other.msgNo) return false

        return true
    }

    override fun hashCode(): Int {
        return msgNo.hashCode()
    }
}
