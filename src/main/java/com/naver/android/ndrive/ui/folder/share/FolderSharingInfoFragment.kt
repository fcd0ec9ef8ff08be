/*
 * Shows the members of a shared folder and lets the user change a member's permission, remove a
 * member, invite more members or cancel sharing. When the view is created, the share number and
 * resource key are copied from the arguments into an activity-scoped view model, which then loads
 * the member list. The list is loaded directly when a resource key is known, or after the key is
 * looked up from the folder path. Adapter events go to the view model, and the view model's
 * LiveData and flows come back to update the adapter, the member count, the empty view and
 * dialogs.
 */
package com.naver.android.ndrive.ui.folder.share

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.core.databinding.SharingInfoFragmentBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.model.share.ShareUser
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.core.NDriveBaseFragment
import com.naver.android.ndrive.ui.dialog.DialogCallbacks
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils

class FolderSharingInfoFragment : NDriveBaseFragment(), DialogCallbacks {
    /**
     * screen and category are passed to every Nds.event call here, and screen is also handed to
     * the owner's task notice.
     */
    private val screen = "Shared_memberinfo"
    private val category = "nor"

    /**
     * The binding is created once, so onCreateView returns the same root view every time it runs.
     */
    private val binding by lazy { SharingInfoFragmentBinding.inflate(layoutInflater) }

    /**
     * The view model is scoped to the host activity, so shareNo and resourceKey are shared with
     * whatever else in that activity uses it.
     */
    private val viewModel: FolderSharedInfoViewModel by activityViewModels()
    private val adapter by lazy { FolderSharingInfoAdapter() }

    /**
     * The launcher is registered while the fragment is constructed, as the result API requires.
     * Only RESULT_OK reloads the member list; a cancelled invite leaves it as it is.
     */
    private val inviteMemberLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
        initView()

        bindObservers()
    }

    /**
     * 공유 멤버 목록을 다시 불러온다.
     */
    fun refresh() {
        loadSharingList()
    }

    /**
     * 아이템 없음 화면을 보여주고 멤버 목록을 숨긴다.
     */
    fun showEmptyView() {
        binding.emptyView.visibility = View.VISIBLE
        // The empty view was just made visible, so memberGroup always ends up GONE here.
        binding.memberGroup.visibility = if (binding.emptyView.isVisible) View.GONE else View.VISIBLE
    }

    private fun bindObservers() {
        observeMemberActions()
        observeViewModel()
    }

    private fun observeMemberActions() {
        adapter.toggleOwnership.observe(viewLifecycleOwner) { user ->
            showOwnershipDialog(user)
        }
        adapter.remove.observe(viewLifecycleOwner) { user ->
            removeMember(user)
        }
    }

    private fun showOwnershipDialog(user: ShareUser) {
        val fragment = FolderOwnershipBottomSheetDialogFragment(user.ownership, user.getDisplayName(), user.getMaskedAddress())
        // A new observer is attached for each dialog shown, and it is tied to this fragment's view
        // lifecycle.
        fragment.clickResult.observe(viewLifecycleOwner) { result ->
            applyOwnership(user, result)
        }
        fragment.showDialog(childFragmentManager)
    }

    private fun applyOwnership(user: ShareUser, result: String) {
        // No request is sent when the user picks the permission the member already has. The view
        // model is given only the user, not the chosen value.
        if (result != user.ownership) {
            viewModel.toggleOwnership(viewModel.shareNo, user)
        }
    }

    private fun removeMember(user: ShareUser) {
        Nds.event(screen, category, "remove")
        viewModel.removeLeftUser(viewModel.shareNo, user)
    }

    private fun observeViewModel() {
        viewModel.showProgress.observe(viewLifecycleOwner) { showProgress ->
            if (showProgress) showProgressDelayed(false) else hideProgress()
        }
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                viewModel.showErrorDlg.collect {
                    // Error code 3101 gets its own folder dialog; every other error goes to the
                    // generic dialog with the server type, code and message.
                    if (it.errorCode == 3101) {
                        showDialog(DialogType.FolderNotExistMovedOrDeleted)
                    } else {
                        showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
                    }
                }
            }
            launch {
                viewModel.onQuotaExceeded.collect {
                    // Nothing is shown if the fragment has no activity. Both notices finish the
                    // activity when they are dismissed; the owner's notice is the one that also
                    // gets the screen name.
                    activity?.let { context ->
                        if (UserPreferences.getInstance(context).isMe(viewModel.ownerId)) {
                            TaskBlockedDialogOpener.showTaskNotice(context, screen) { context.finish() }
                        } else {
                            TaskBlockedDialogOpener.showSharedTaskNotice(context) { context.finish() }
                        }
                    }
                }
            }
        }
        viewModel.showReInviteToastOrErrorDialog.observe(viewLifecycleOwner) { user ->
            showShortToast(getString(R.string.share_inviteagain, user))
        }
        viewModel.updateOwnership.observe(viewLifecycleOwner) { (user, ownership) ->
            val logEvent = if (ItemProperties.Ownership.canWrite(ownership)) "allow_edit" else "allow_read"
            Nds.event(screen, category, logEvent)
            adapter.updateOwnership(user, ownership)
        }
        viewModel.removeLeftUser.observe(viewLifecycleOwner) { user ->
            adapter.removeItems(user)

            // Once the last row is removed, shareNo is reset to 0, so later list requests and the
            // invite screen receive 0.
            if (adapter.itemCount < 1) {
                viewModel.shareNo = 0
            }
        }
        // This is a round trip: the view model emits a share number and the fragment asks the view
        // model to load users for it with the current resource key.
        viewModel.requestUserList.observe(viewLifecycleOwner) { shareNo ->
            viewModel.requestSharingUser(
                resourceKey = viewModel.resourceKey,
                shareNo = shareNo,
            )
        }
        viewModel.users.observe(viewLifecycleOwner) { users ->
            if (users.isEmpty()) viewModel.shareNo = 0L

            // withSelfUser adds the current user as the first row. For example, 2 members from the
            // server give 3 rows and a count of 3. An empty list stays empty, so the empty view
            // appears.
            setMemberItems(list = withSelfUser(users))
            updateMemberCount()
            updateEmptyViewVisibility()
        }
        viewModel.cancelSharing.observe(viewLifecycleOwner) {
            // Only the visibility changes here; the adapter items are not cleared.
            showEmptyView()
        }
    }

    private fun loadSharingList() {
        if (viewModel.resourceKey.isNotEmpty()) {
            viewModel.requestSharingUser(resourceKey = viewModel.resourceKey, shareNo = viewModel.shareNo)
        } else {
            // Without a resource key, the folder path and owner id come from the arguments, and
            // either may be null.
            val path = arguments?.getString("path")
            val ownerId = arguments?.getString("owner_id")

            viewModel.requestResourceKeyAndRequestSharingList(
                path = path,
                shareNo = viewModel.shareNo,
                ownerId,
            )
        }
    }

    private fun setMemberItems(list: List<ShareUser>) {
        adapter.items = list.toMutableList()
        // The whole list is refreshed, so a new list of a different size is shown in full.
        adapter.notifyDataSetChanged()
    }

    private fun setClickListeners() = with(binding) {
        unShare.setOnClickListener {
            Nds.event(screen, category, "unshare")
            showUnshareConfirmDialog()
        }
        inviteMemberLayout.setOnClickListener {
            Nds.event(screen, category, "invite_more")
            openInviteMemberScreen()
        }
        emptyView.setOnButtonClickListener {
            Nds.event(screen, category, "invite")
            openInviteMemberScreen()
        }
    }

    private fun setupRecyclerView() = with(binding.memberRecyclerView) {
        adapter = this@FolderSharingInfoFragment.adapter
        layoutManager = LinearLayoutManager(this@FolderSharingInfoFragment.context)
    }

    private fun updateEmptyViewVisibility() = with(binding) {
        // For example, 0 rows show the empty view and hide the member group, and 1 or more rows do
        // the reverse.
        emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        memberGroup.visibility = if (emptyView.isVisible) View.GONE else View.VISIBLE
    }

    private fun showUnshareConfirmDialog() = with(arguments?.getString("path")) {
        // The trailing slash is removed first, so getName returns the last segment: "/a/b/"
        // becomes "/a/b" and then "b".
        val folderName = FilenameUtils.getName(StringUtils.removeEnd(this, "/"))
        showDialog(DialogType.UnshareSharingFolderConfirm, folderName)
    }

    private fun openInviteMemberScreen() {
        val intent = FolderSharingInviteMemberActivity.createIntent(
            context = requireContext(),
            shareNo = viewModel.shareNo,
            resourceKey = viewModel.resourceKey,
        )

        inviteMemberLauncher.launch(intent)
    }

    private fun initData() {
        // The elvis default covers missing arguments, and getLong covers a missing key; both give
        // 0.
        viewModel.shareNo = arguments?.getLong("share_no", 0L) ?: 0
        viewModel.resourceKey = arguments?.getString("extraResourceKey").orEmpty()

        // The request starts before initView attaches the adapter and before the observers are
        // bound. Results are applied when the LiveData observers in bindObservers receive them.
        loadSharingList()
    }

    private fun initView() {
        binding.emptyView.setButton(R.string.folder_invite_button)
        setupRecyclerView()
        setClickListeners()
    }

    /**
     * This runs after setMemberItems, so the count includes the self row.
     */
    private fun updateMemberCount() = with(getString(R.string.sharedmembers_count, adapter.itemCount.toString())) {
        binding.memberCount.setText(HtmlUtil.colorText(context, this, R.color.font_brand_color))
    }

    private fun withSelfUser(list: List<ShareUser>): List<ShareUser> {
        // An empty list is returned as it is, so the self row is never shown without other
        // members.
        if (list.isEmpty()) return list

        val listWithSelfUser = list.toMutableList()
        listWithSelfUser.add(0, createSelfUser())
        return listWithSelfUser
    }

    private fun createSelfUser(): ShareUser {
        val nickname = UserPreferences.getInstance(context).userNickname
        val userId = UserPreferences.getInstance(context).userName

        // The self row is built from the stored nickname and user name, with a fixed ownership of
        // "M".
        return ShareUser(id = userId, nickname = nickname, ownership = "M")
    }

    companion object {
        fun getInstance(args: Bundle?): Fragment {
            return FolderSharingInfoFragment().also { fragment ->
                args?.let { fragment.arguments = it }
            }
        }
    }
}
