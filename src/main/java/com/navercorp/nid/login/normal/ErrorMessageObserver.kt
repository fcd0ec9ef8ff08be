package com.navercorp.nid.login.normal

/**
 * Forwards the pair's first and second values to setErrorMessage in that order. The pair and
 * either value may be null.
 */
internal class ErrorMessageObserver(
    private val activity: NidLoginActivity
) : Function1<Pair<String?, String?>?, Unit> {
    override fun invoke(errorMessagePair: Pair<String?, String?>?) {
        activity.setErrorMessage(
            errorMessagePair?.first,
            errorMessagePair?.second
        )
    }
}
