/*
 * Bottom sheet that shows a member's nickname and contact, marks the current permission with a
 * check and reports the picked permission through LiveData. Callers observe clickResult for the
 * choice and visibleState for whether the sheet is open. visibleState turns true once the view is
 * set up and false on dismissal. The constructor values are kept as plain fields.
 */
package com.naver.android.ndrive.ui.folder.share

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.android.ndrive.core.databinding.FolderSharingOwnershipBottomSheetBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties

/**
 * The permission sheet of a shared folder member: edit or read only. The picked ownership is
 * posted to clickResult and the sheet closes; visibleState follows the sheet being shown.
 */
class FolderOwnershipBottomSheetDialogFragment(
    private val ownership: String? = null,
    private val nickname: String? = null,
    private val contact: String? = null
) : BottomSheetDialogFragment() {

    val clickResult = MutableLiveData<String>()
    val visibleState = MutableLiveData<Boolean>()

    /**
     * Held only between onCreateView and onDestroyView, and cleared there so the destroyed view
     * tree is not kept.
     */
    private var binding: FolderSharingOwnershipBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FolderSharingOwnershipBottomSheetBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The member header shows only when the sheet was opened for one member.
        binding.titleView.isVisible = nickname != null || contact != null
        binding.nickname.text = nickname
        binding.contact.text = contact

        // Exactly one check mark is shown: edit when canWrite accepts the current ownership, read
        // otherwise.
        val canWrite = ItemProperties.Ownership.canWrite(ownership)
        binding.canEditCheck.isVisible = canWrite
        binding.canReadCheck.isVisible = !canWrite
        binding.canEditLayout.setOnClickListener { select(ItemProperties.Ownership.WRITE) }
        binding.canReadLayout.setOnClickListener { select(ItemProperties.Ownership.READ) }
        visibleState.value = true
    }

    private fun select(result: String) {
        // The result is set before dismissing, so observers get the choice before visibleState
        // turns false.
        clickResult.value = result
        // Allowing state loss lets a click that comes after the host has saved its state still
        // close the sheet.
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on any dismissal, not only after a pick, and before the base handling.
        visibleState.value = false
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // Nothing is shown once the fragment manager has saved its state, which avoids the
        // IllegalStateException that show would throw then.
        if (fragmentManager.isStateSaved) return
        show(fragmentManager, FolderOwnershipBottomSheetDialogFragment::class.java.name)
    }
}
