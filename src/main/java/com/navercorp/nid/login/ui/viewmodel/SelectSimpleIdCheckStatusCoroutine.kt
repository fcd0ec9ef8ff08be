/*
 * Refreshes one account's status on the select-simple-ID screen. It fetches the status by user ID,
 * and only when the status is non-empty stores it and sets updateViewData to true.
 */
package com.navercorp.nid.login.ui.viewmodel

class SelectSimpleIdCheckStatusCoroutine(
    val viewModel: NidSelectSimpleIdActivityViewModel,
    val userId: String,
) {
    suspend fun invoke() {
        val status = viewModel.idStatusData.invoke(userId)
        // An empty status leaves both the stored status and updateViewData unchanged.
        if (status.isEmpty) {
            return
        }

        viewModel.updateAccountStatus.invoke(status)
        viewModel.updateViewData.value = true
    }
}
