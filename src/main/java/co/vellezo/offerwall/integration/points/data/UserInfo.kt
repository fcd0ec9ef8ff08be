/*
 * Holds the user object returned by the user requests.
 */
package co.vellezo.offerwall.integration.points.data

data class UserInfo(val user: User)
