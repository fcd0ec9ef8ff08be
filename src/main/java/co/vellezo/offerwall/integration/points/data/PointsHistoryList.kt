/*
 * Wraps the list of points entries returned for a history request.
 */
package co.vellezo.offerwall.integration.points.data

data class PointsHistoryList(val pointsHistories: List<PointsHistory>)
