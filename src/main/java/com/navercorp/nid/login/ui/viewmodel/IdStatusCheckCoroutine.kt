/*
 * Looks up status for an id and, unless the response is empty, applies it and sets updateView to
 * true.
 */
package com.navercorp.nid.login.ui.viewmodel

suspend fun idStatusCheckCoroutine(model: NidLoginInfoActivityViewModel, id: String) {
    val response = model.getIdStatusData.invoke(id)
    if (response.isEmpty) {
        return
    }
    model.updateAccountStatus.invoke(response)
    model.updateView.value = true
}
