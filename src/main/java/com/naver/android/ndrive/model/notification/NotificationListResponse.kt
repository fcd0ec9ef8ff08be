package com.naver.android.ndrive.model.notification

import com.naver.android.ndrive.data.model.BaseNDriveResult

/**
 * One page of the integrated notification list. nextKey is the messageTimeKey to ask for the next
 * page while next is true.
 */
class NotificationListResponse : BaseNDriveResult() {
    var resultvalue: ResultValue = ResultValue()

    class ResultValue {
        var messageList: List<Message> = emptyList()
        var next: Boolean = false
        var nextKey: String? = null
    }

    /**
     * A notification; catId tells what it is about (share, link, comment ...), url and murl are
     * the targets it opens.
     */
    class Message {
        var serviceId: String = ""
        var catId: String = ""
        var messageTimeKey: String = ""
        var url: String? = null
        var murl: String? = null
        var title: String? = null
        var message: String? = null
        // "0" unread, "1" read
        var read: String? = null
        // epoch millis; -1 when absent
        var createTime: Long = -1
    }
}
