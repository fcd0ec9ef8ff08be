/*
 * Provides a base dialog fragment that fills the whole screen over a transparent, undimmed
 * background and routes the system back action to an overridable hook. onCreateDialog builds a
 * ComponentDialog whose back dispatcher always calls onBackButtonPressed. onViewCreated then
 * resizes the window once the dialog exists.
 */
package com.navercorp.nid.base.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment

@Keep
open class NidFullDialogBase : DialogFragment() {

    /**
     * Called on each back press. The default does nothing, so the dialog stays open unless a
     * subclass dismisses it.
     */
    open fun onBackButtonPressed() {}

    /**
     * Carries no state: writeToParcel writes nothing, and CREATOR rebuilds a plain DismissCallback
     * from any parcel.
     */
    @Keep
    open class DismissCallback : Parcelable {
        open fun onDismiss() {}

        constructor()

        constructor(parcel: Parcel) : this()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object CREATOR : Parcelable.Creator<DismissCallback> {
            override fun createFromParcel(parcel: Parcel): DismissCallback {
                return DismissCallback(parcel)
            }

            override fun newArray(size: Int): Array<DismissCallback?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ComponentDialog(requireContext(), theme).apply {
            this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackButtonPressed()
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Removes the default dim so the content behind stays at full brightness through the
            // transparent background.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }
}
