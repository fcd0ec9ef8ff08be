package co.vellezo.offerwall.data

/**
 * What the detail page of an ad shows.
 */
class ViewItemsInfo {
    var image: String? = null
    var title: String? = null
    var subtitle: String? = null
    var titleBar: String? = null
    var eventNotice: String? = null
    var eventNoticeImage: String? = null
    var noticeDetail: String? = null
    var callToAction: String? = null
}
