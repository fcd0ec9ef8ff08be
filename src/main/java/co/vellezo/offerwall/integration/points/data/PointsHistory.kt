/*
 * One points entry; its lateinit strings throw if read before being assigned.
 */
package co.vellezo.offerwall.integration.points.data

class PointsHistory {

    lateinit var campaignName: String

    lateinit var createdAt: String

    var points: Int = 0
}
