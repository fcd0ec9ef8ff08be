/*
 * Function object that unpacks a pair of nullable strings and passes both, in order, to the
 * activity's setErrorMessage.
 */
package com.navercorp.nid.login.simple

class ErrorMessageHandler(private val activity: NidSimpleIdAddActivity) : (Pair<String?, String?>) -> Unit {
    override fun invoke(errorMessage: Pair<String?, String?>) {
        activity.setErrorMessage(errorMessage.first, errorMessage.second)
    }
}
