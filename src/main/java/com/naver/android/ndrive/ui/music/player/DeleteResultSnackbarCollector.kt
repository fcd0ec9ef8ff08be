/*
 * Shows a delete-result snackbar for each emitted triple, anchored to the fragment's edit-mode
 * layout.
 */
package com.naver.android.ndrive.ui.music.player

import com.naver.android.ndrive.common.support.utils.DeleteSnackbarUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteResultSnackbarCollector(
    private val fragment: MusicPlayerFragment,
) : FlowCollector<Triple<Boolean, Int, Int>> {
    override suspend fun emit(value: Triple<Boolean, Int, Int>) {
        // The triple is reordered here: its second and third values are passed first, and the
        // boolean is passed last.
        DeleteSnackbarUtils.show(
            fragment,
            fragment.binding.editModeLayout.root,
            value.second,
            value.third,
            value.first,
        )
    }
}
