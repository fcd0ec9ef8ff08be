/*
 * Checks on each emission whether to show the laboratory tooltip, ignoring the emitted value
 * itself.
 */
package com.naver.android.ndrive.ui.transfer.list

import com.naver.android.ndrive.prefs.LaboratoryPrefs
import com.naver.android.ndrive.ui.setting.LaboratoryOptions as Feature
import kotlinx.coroutines.flow.FlowCollector

internal class TransferUploadLaboratoryCollector(
        private val fragment: TransferUploadListFragment
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val canAddMoreTransfers = fragment.canAddMoreTransfers()
        val onTooltipClosed = LaboratoryPrefs.isLaboratoryScreenOnTooltipClosed()
        val isLaboratoryTurnedOn = Feature.SUPPORT_ALWAYS_TRANSFER_SCREEN.isOn()
        // All three must hold: the tooltip was never closed, the remaining count is at least 50,
        // and the always-transfer-screen feature is off.
        if (!onTooltipClosed && canAddMoreTransfers && !isLaboratoryTurnedOn) {
            fragment.showLaboratoryTooltip()
        }
    }
}
