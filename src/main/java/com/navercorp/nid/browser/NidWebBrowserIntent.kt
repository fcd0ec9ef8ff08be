/*
 * Holds constant keys for the web browser activity's intent extras. LoginCompletedObserver uses
 * the IS_LOGIN_SUCCESS and IS_JOIN_SUCCESS pair when returning a result.
 */
package com.navercorp.nid.browser

class NidWebBrowserIntent {
    companion object {
        const val USER_AGENT = "USER_AGENT"
        const val INAPP_URL = "LINK_URL_STRING"
        const val IS_FOR_LOGIN = "IS_FOR_LOGIN"
        const val LOGIN_TYPE = "LOGIN_TYPE"

        const val IS_LOGIN_SUCCESS = "IS_LOGIN_SUCCESS"
        const val IS_JOIN_SUCCESS = "IS_JOIN_SUCCESS"

        const val RESULT_TEXT = " RESULT_TEXT"
        const val RESULT_TITLE = " RESULT_TITLE"
        const val RESULT_CODE = " RESULT_CODE"

        const val LOGIN_ID = "LOGIN_ID"
    }
}
