package co.vellezo.offerwall

import co.vellezo.offerwall.data.VellezoError

/**
 * The result of Vellezo.participate: the landing URL of the ad, an error the ad server answered,
 * or any other failure.
 */
interface ParticipateCallback {
    fun onSuccess(landingUrl: String)

    fun onFailure(error: VellezoError)

    fun onError(throwable: Throwable)
}
