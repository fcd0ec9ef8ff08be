/*
 * Looks up the BottomSheetBehavior of the login modal's dialog each time it is invoked.
 */
package com.navercorp.nid.login.ui.modal

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R

internal class LoginModalBottomSheetBehaviorProvider(
    private val loginModalView: NidLoginModalView,
) : () -> BottomSheetBehavior<*>? {

    override fun invoke(): BottomSheetBehavior<*>? {
        // The result is null when the dialog is missing or is not a BottomSheetDialog, or when
        // Material's design_bottom_sheet container cannot be found.
        val dialog = loginModalView.dialog as? BottomSheetDialog
        val bottomSheet: View? = dialog?.findViewById(R.id.design_bottom_sheet)

        return bottomSheet?.let {
            BottomSheetBehavior.from(bottomSheet)
        }
    }
}
