/*
 * Fetches status data for the given id and, only when that data is non-empty, applies it as the
 * account status and then reloads the simple login id list.
 */
package com.navercorp.nid.login.ui.viewmodel

import com.navercorp.nid.log.NidLog

internal suspend fun idStatusUpdateCoroutine(viewModel: NidSimpleLoginModalViewModel, id: String) {
    val idStatusData = viewModel.getIdStatusData.invoke(id)
    NidLog.d(
        "NidSimpleLoginModalViewModel",
        "idStatusData : $idStatusData"
    )
    if (idStatusData.isEmpty()) return

    viewModel.updateAccountStatus.invoke(idStatusData)
    viewModel.fetchSimpleLoginIdList()
}
