/*
 * Lets the user choose phone contacts and typed or pasted addresses to invite to a shared folder,
 * shows each choice as a chip in a flex box ahead of the search field, and submits the invite as a
 * create or update call on the view model. The adapter's checked-contacts map decides who is
 * invited; chips, the list's check marks and the invite button count are kept in step with it by
 * hand. Typing filters the list after a 500 ms pause, and a trailing comma or the keyboard's Done
 * key turns text into a chip. Server checks run in the view model, and their results return
 * through flows collected in initObserver, which then add chips or toggle checks. onCreate reads
 * shareNo first, builds the views, and registers observers last.
 */
package com.naver.android.ndrive.ui.folder.share

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil
import com.naver.android.ndrive.core.databinding.FolderSharingInviteMemberActivityBinding
import com.naver.android.ndrive.data.fetcher.ItemProperties
import com.naver.android.ndrive.model.share.ShareUser
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.dialog.GradientButtonDialog
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.utils.MaskingUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.Validator
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.naver.android.ndrive.utils.toPx
import com.rennedex.mybox.base.login.NaverLogin
import com.nhn.android.ndrive.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FolderSharingInviteMemberActivity : NDriveBaseActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: FolderSharingInviteMemberActivityBinding by lazy {
        FolderSharingInviteMemberActivityBinding.inflate(layoutInflater)
    }

    /**
     * Built on first access, in setupRecyclerView during onCreate. createAdapter subscribes to the
     * adapter's click LiveData with this activity as lifecycle owner.
     */
    private val adapter: FolderSharingInviteMemberAdapter by lazy {
        createAdapter()
    }

    private val viewModel: FolderSharingInviteMemberViewModel by viewModels()

    /**
     * Either null or the value from the intent. readShareNoFromIntent maps a missing or 0 extra to
     * null, and submitShare uses isShareNoSet to choose between updating an existing share and
     * creating one.
     */
    var shareNo: Long? = null

    /**
     * Used as the screen key for Nds.site and for every Nds.event in this class.
     */
    private val screen = "InviteMembers"
    private val category = "nor"

    /**
     * Debounces filtering. The handler reads the search text when the message is delivered, not
     * when it is sent, so the filter runs on the latest input.
     */
    private val searchHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            filterContacts(binding.searchContactInput.text.toString())
        }
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before any step that passes shareNo to the view model's validation calls.
        readShareNoFromIntent()
        // The grant or denial comes back later through onRequestPermissionsResult, which loads
        // contacts or shows the permission layout.
        requestContactPermissionIfNeeded()
        initView()
        requestSearchFocus()
        initObserver()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when {
            // Only request code 223 with at least one result is handled here, and only the first
            // result is read. An empty result array goes to super.
            requestCode == 223 && grantResults.isNotEmpty() -> {
                when (grantResults.first()) {
                    PackageManager.PERMISSION_GRANTED -> {
                        loadContacts()
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        showPermissionLayout()
                    }
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so contacts load after the user grants the permission in app
        // settings and returns. loadContacts does nothing without the permission.
        Nds.site(screen)
        loadContacts()
    }

    /**
     * Builds the request from the checked contacts. The resource key comes from the intent extra
     * that createIntent sets and may be null.
     */
    private fun submitShare() {
        val message = resources.getString(R.string.folder_invite_message)
        val resourceKey = intent?.getStringExtra("extraResourceKey")
        val shareUsers = buildShareUsers()
        // Example: shareNo 42 calls updateShare. A null shareNo calls createShare with the
        // resource key.
        if (shareNo.isShareNoSet()) {
            viewModel.updateShare(shareNo, message, shareUsers)
        } else {
            viewModel.createShare(resourceKey, message, shareUsers)
        }
    }

    /**
     * Visibility is chosen in order: permission first, then an empty list. The adapter gets the
     * full unfiltered list in every case.
     */
    private fun refreshContactList() {
        when {
            !hasContactPermission() -> showPermissionLayout()
            viewModel.contactList.isEmpty() -> showEmptyView()
            else -> showRecyclerView()
        }
        adapter.contacts = viewModel.contactList
        adapter.notifyDataSetChanged()
    }

    private fun filterContacts(query: String) {
        when {
            !hasContactPermission() -> showPermissionLayout()
            viewModel.contactList.isEmpty() -> showEmptyView()
            else -> showRecyclerView()
        }

        // An empty query shows all contacts. Any other query uses the view model's matching
        // subset.
        val contacts = if (query.isEmpty()) viewModel.contactList else viewModel.getContactItemsContainsQuery(query)
        adapter.contacts = contacts
        // When a non-blank query matches nothing, offers it as a new address, using the
        // auto-filled form from the view model.
        if (query.isNotEmpty() && query.isNotBlank() && contacts.isEmpty()) {
            showNewContactLayout(viewModel.getAutoFillContactIfNeeded(query))
        }
        adapter.notifyDataSetChanged()
    }

    private fun removeChipByText(text: String) {
        removeChip(findChipByText(text))
    }

    /**
     * A null item means the adapter reported an entry that cannot be chosen, so only the
     * already-invited toast is shown. Email addresses go to the view model for a server check,
     * whose answer comes back on validateEmailItem. Other contacts are checked locally and toggled
     * at once.
     */
    private fun onContactClicked(item: InviteContactItem?) {
        Nds.event(screen, category, "add_phoneaddress")
        if (item == null) run { showShortToast(R.string.error_alreadyinvited); return }
        if (Validator.isEmailAddress(item.mainContact)) {
            showProgress()
            viewModel.validateCheckForClick(shareNo, item, item.mainContact)
        } else {
            validateAndInvite(item.mainContact) { toggleContactChecked(item) }
        }
    }

    private fun onSubContactClicked(pair: Pair<InviteContactItem?, String>) {
        Nds.event(screen, category, "add_phoneaddress")
        // Same flow as onContactClicked, applied to the item's sub contact.
        val item = pair.first ?: run { showShortToast(R.string.error_alreadyinvited); return }
        val contact = pair.second
        if (Validator.isEmailAddress(item.subContact)) {
            showProgress()
            viewModel.validateCheckForClick(shareNo, item, item.subContact)
        } else {
            validateAndInvite(item.subContact) { toggleSubContactChecked(item) }
        }
    }

    /**
     * The activity is the lifecycle owner for both click streams, so clicks are dropped once it is
     * destroyed.
     */
    private fun createAdapter(): FolderSharingInviteMemberAdapter {
        return FolderSharingInviteMemberAdapter().also {
            it.onItemClick.observe(this) { item -> onContactClicked(item) }
            it.onSubItemClick.observe(this) { pair -> onSubContactClicked(pair) }
        }
    }

    private fun buildShareUsers(): List<ShareUser> {
        val map = adapter.checkedContacts
        return map.map { (address, contact) ->
            val isEmail = Validator.isEmailAddress(address)
            ShareUser(
                id = contact.id,
                addressBookName = contact.name,
                email = if (isEmail) address else "",
                phoneNo = if (isEmail) "" else address,
                ownership = viewModel.ownership.value
            )
        }
    }

    /**
     * Null, zero and negative values all count as not set.
     */
    private fun Long?.isShareNoSet(): Boolean {
        return this != null && this > 0L
    }

    /**
     * Copies the remaining entries into a new LinkedHashMap, which keeps their order. An address
     * that is not in the map leaves the set unchanged, but the list and the button are still
     * refreshed.
     */
    private fun uncheckContact(contact: String) {
        val checkedMap = adapter.checkedContacts
        val updated = checkedMap.filterNot { it.key == contact }

        adapter.checkedContacts = LinkedHashMap<String, InviteContactItem>().apply { putAll(updated) }
        adapter.notifyDataSetChanged()
        updateInviteButton()
    }

    /**
     * Called after adapter.toggleChecked, so isChecked already holds the new state. A contact that
     * is now checked gets a chip; one that is now unchecked loses its chip.
     */
    private fun toggleContact(contact: String) {
        when {
            adapter.isChecked(contact) -> {
                addContactChip(contact)
            }
            else -> {
                removeChipByText(contact)
            }
        }
        clearSearchInput()
    }

    /**
     * Inserts the new view at the old view's index first, which pushes the old view one slot
     * right, then removes the old view. The new view keeps the old position.
     */
    private fun replaceChip(from: View, to: View) {
        addChipView(to, index = binding.searchInputFlexBox.indexOfChild(from))
        binding.searchInputFlexBox.removeView(from)
    }

    private fun replaceChipWithText(from: View, text: String) {
        addContactChip(text, index = binding.searchInputFlexBox.indexOfChild(from))
        binding.searchInputFlexBox.removeView(from)
    }

    /**
     * Does nothing when the view is the first child or is not a child (index -1). Only TextView
     * chips also uncheck the address matching their text.
     */
    private fun removePreviousChip(view: View) {
        binding.searchInputFlexBox.indexOfChild(view).let { index ->
            if (index > 0) {
                val previousView = binding.searchInputFlexBox[index - 1]
                removeChip(previousView)
                if (previousView is TextView) {
                    uncheckContact(previousView.text.toString())
                }
            }
        }
    }

    /**
     * Prefers a listed contact whose addresses include this one, so the checked entry keeps that
     * contact's data. Otherwise it checks a bare item that holds only the address.
     */
    private fun checkContactByAddress(address: String) {
        adapter.contacts.firstOrNull { it.contacts.contains(address) }?.let {
            adapter.addToCheckedList(it)
        } ?: run {
            adapter.addToCheckedList(InviteContactItem(null, contacts = listOf(address)))
        }
    }

    private fun addChipView(view: View, index: Int? = null) {
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            rightMargin = resources.getDimension(R.dimen.invite_member_contact_view_end_margin).toInt()
            topMargin = resources.getDimension(R.dimen.invite_member_contact_view_top_margin).toInt()
        }
        // With no index, the chip goes in just before the last child, so the last child stays at
        // the end of the box.
        binding.searchInputFlexBox.addView(view, index ?: binding.searchInputFlexBox.childCount - 1, layoutParams)
    }

    private fun addContactChip(contact: String, index: Int? = null) {
        // Blank text never makes a chip.
        if (contact.isBlank()) return

        // The auto-filled form is the one checked and shown. An existing chip with the same text
        // is removed and unchecked first, so adding the same address twice leaves one chip.
        val autoFilledContact = viewModel.getAutoFillContactIfNeeded(contact)
        findChipByText(autoFilledContact)?.let {
            removeChip(it)
            uncheckContact(autoFilledContact)
        }

        // Only valid chips are checked, so invalid chips appear in the box but never count toward
        // the invite.
        if (shouldShowValidChip(autoFilledContact)) {
            checkContactByAddress(autoFilledContact)
            updateInviteButton()
            addChipView(createValidContactView(autoFilledContact), index)
        } else {
            addChipView(createInvalidContactView(autoFilledContact), index)
        }
    }

    /**
     * A chip is valid only when the format passes, the address is not the signed-in user's own,
     * and it is not already invited.
     */
    private fun shouldShowValidChip(contact: String) = viewModel.isValidFormat(contact) &&
        !NaverLogin.isMe(contact) &&
        !adapter.isAlreadyInvited(contact)

    /**
     * Clicking a valid chip swaps it for a delete view through onValidContactClicked.
     */
    private fun createValidContactView(contact: String): View {
        return FolderSharingInviteContactView.getValidContactView(this, contact) { view ->
            onValidContactClicked(contact, view)
        }
    }

    private fun createInvalidContactView(contact: String): View {
        return FolderSharingInviteContactView.getInvalidContactView(this, contact) {
            onInvalidContactClicked(contact, it)
        }
    }

    /**
     * The edit chip reports text changes to onEditTextEndsWithComma and completion to
     * onEditTextDone.
     */
    private fun createEditContactView(contact: String): View {
        return FolderSharingInviteContactView.getEditContactView(
            this,
            contact,
            { editView, text -> onEditTextEndsWithComma(editView, text) },
            { view -> onEditTextDone(contact, view) }
        )
    }

    /**
     * The delete view keeps the original chip view so onDeleteContactClicked can put it back. The
     * remove action drops the chip and unchecks the address.
     */
    private fun createDeleteContactView(contact: String, view: View): View {
        return FolderSharingInviteContactView.getDeleteContactView(
            this,
            contact,
            { deleteView -> onDeleteContactClicked(view, deleteView) },
            { removeView -> onRemoveChipClicked(contact, removeView) }
        )
    }

    /**
     * allViews counts the flex box plus all its descendants. When only the box and the search
     * input remain, the count is 2 and the placeholder hint comes back.
     */
    private fun removeChip(chipView: View?) {
        binding.searchInputFlexBox.removeView(chipView)
        if (binding.searchInputFlexBox.allViews.count() < 3) {
            binding.searchContactInput.hint = getString(R.string.share_folder_placeholder)
        }
    }

    /**
     * Returns the first TextView descendant whose text equals the given text. EditText is a
     * TextView subclass, so edit fields are searched too.
     */
    private fun findChipByText(text: String): View? {
        return binding.searchInputFlexBox.allViews
            .filter { it.isTextViewInSearchBox() }
            .firstOrNull { (it as TextView).text == text }
    }

    private fun View.isTextViewInSearchBox() = this is TextView

    /**
     * 초대된 회원을 Invited 로 만들어주고 삭제 버튼을 추가해줌
     *
     * @param contact
     * @param chipView
     */
    private fun onValidContactClicked(contact: String, chipView: View) {
        // The delete view takes the chip's place in the box, and the original chip is kept inside
        // it for restoring.
        val deleteContactView = createDeleteContactView(contact, chipView)
        replaceChip(chipView, deleteContactView)
    }

    /**
     * EditText 로 만들어줌
     *
     * @param contact
     * @param chipView
     */
    private fun onInvalidContactClicked(contact: String, chipView: View) {
        // Called with no callback, validateAndInvite only shows the toast that explains why the
        // address fails, then the chip becomes editable.
        validateAndInvite(contact)
        replaceChip(chipView, createEditContactView(contact))
    }

    /**
     * Puts the original chip back in place of the delete view.
     */
    private fun onDeleteContactClicked(view: View, deleteChipView: View) {
        replaceChip(deleteChipView, view)
    }

    private fun onRemoveChipClicked(contact: String, chipView: View) {
        removeChip(chipView)
        uncheckContact(contact)
    }

    /**
     * 쉼표가 들어오면 Invited 로 바뀜
     *
     * @param editTextView
     * @param query
     */
    private fun onEditTextEndsWithComma(editTextView: EditText, query: Editable?) {
        if (query?.endsWith(COMMA) == true) {
            replaceChipWithText(editTextView, query.toString().dropLast(1))
            requestSearchFocus()
        }
    }

    private fun requestSearchFocus() {
        // Posted so the focus request runs after the current chip inserts and removals have been
        // applied.
        binding.searchContactInput.post {
            binding.searchContactInput.requestFocus()
        }
    }

    private fun showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.searchContactInput, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Clears focus before hiding, so the input does not keep the cursor after the keyboard closes.
     */
    private fun hideKeyboard() {
        binding.searchContactInput.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchContactInput.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Non-blank edited text is added back as a new chip at the editor's index, and addContactChip
     * re-validates it. The editor is then removed and the original address unchecked. Blank text
     * just drops the chip.
     */
    private fun onEditTextDone(contact: String, editTextView: EditText) {
        val contactInput = editTextView.text
        if (contactInput.isNotEmpty() && !contactInput.isBlank()) {
            val index = binding.searchInputFlexBox.indexOfChild(editTextView)
            addContactChip(editTextView.text.toString(), index)
        }
        removeChip(editTextView)
        uncheckContact(contact)
        requestSearchFocus()
    }

    private fun clearSearchInput() {
        // The hint stays null until removeChip restores it when no chips remain.
        binding.searchContactInput.setText(null)
        binding.searchContactInput.hint = null
        requestSearchFocus()
    }

    private fun updateOwnershipText(ownership: String) {
        // The label depends only on whether the ownership value allows writing.
        binding.ownership.text = if (ItemProperties.Ownership.canWrite(ownership)) {
            getString(R.string.share_folder_invite_edit)
        } else {
            getString(R.string.share_folder_invite_read)
        }
    }

    /**
     * The chip is added and the input cleared only when validation passes. On failure the text
     * stays for correction, and focus returns in both cases.
     */
    private fun addChipFromInput(contact: String) {
        if (contact.isNotBlank()) {
            validateAndInvite(contact) {
                addContactChip(contact)
                clearSearchInput()
            }
            requestSearchFocus()
        }
    }

    /**
     * 몇가지 조건을 isValidFormat 으로 검사한다. 만약 틀린경우 처리에 따라 알맞은 정책을 수행한다.
     *
     * @param contact
     * @param callback
     */
    private fun validateAndInvite(contact: String, callback: () -> Unit = {}) {
        // Checks run in order: already invited, then format, then the user's own address. The
        // callback runs only if all three pass; each failure shows one toast and stops.
        if (adapter.isAlreadyInvited(contact)) {
            run { showShortToast(R.string.error_alreadyinvited); return }
        }
        if (viewModel.isValidFormat(contact)) {
            checkSelfAndRun(contact) {
                callback()
            }
        } else {
            // Digit input that contains unsupported special characters gets the mobile-number
            // message. Every other format failure gets the generic contact message.
            if (Validator.isDigitsWithUnsupportedSpecialCharacter(contact)) {
                run { showShortToast(R.string.error_mobilephone); return }
            }
            run { showShortToast(R.string.error_contactinfo); return }
        }
    }

    /**
     * Compares against the signed-in account. A match shows a toast and skips the callback.
     */
    private fun checkSelfAndRun(contact: String, callback: () -> Unit) {
        if (NaverLogin.isMe(contact)) {
            showShortToast(getString(R.string.dialog_message_cannot_invite_yourself))
        } else {
            callback()
        }
    }

    /**
     * Toggles in the adapter first, because toggleContact reads the new checked state.
     */
    private fun toggleContactChecked(item: InviteContactItem) {
        adapter.toggleChecked(item, item.mainContact)
        updateInviteButton()
        onContactToggled(item.mainContact)
    }

    private fun toggleSubContactChecked(item: InviteContactItem) {
        adapter.toggleChecked(item, item.subContact)
        updateInviteButton()
        onContactToggled(item.subContact)
    }

    private fun onContactToggled(contact: String) {
        toggleContact(contact)
    }

    /**
     * Example: 3 checked shows the count text and enables the button. 0 restores the plain text
     * and disables it, so the invite cannot be sent with no one checked.
     */
    private fun updateInviteButton() {
        val checkedCount = adapter.checkedCount
        if (checkedCount > 0) {
            binding.inviteButton.text = getString(R.string.folder_invite_button_with_count, checkedCount.toString())
            binding.inviteButton.isEnabled = true
        } else {
            binding.inviteButton.text = getString(R.string.folder_invite_button)
            binding.inviteButton.isEnabled = false
        }
    }

    /**
     * Hides progress while the permission prompt is up.
     */
    private fun requestContactPermissionIfNeeded() {
        if (NDrivePermissionCheckUtil.hasContactPermission(this).not()) {
            NDrivePermissionCheckUtil.requestContactPermission(this)
            hideProgress()
        }
    }

    private fun hasContactPermission(): Boolean {
        return NDrivePermissionCheckUtil.hasContactPermission(this)
    }

    /**
     * The view model reads from the content resolver. Completion comes back on loadComplete and is
     * handled in onLoadComplete.
     */
    private fun loadContacts() {
        if (hasContactPermission()) {
            showProgress(false)
            viewModel.loadContacts(contentResolver)
        }
    }

    /**
     * Treats the text as pasted only when the whole field equals the first clipboard item's text.
     * With no clip the comparison is against null and returns false.
     */
    private fun isClipboardContent(context: Context, query: String): Boolean {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).run {
            return query == this.primaryClip?.getItemAt(0)?.text?.toString()
        }
    }

    private fun hasPaidPlan(): Boolean {
        return UserPreferences.getProduct(this).isPaidUser
    }

    /**
     * 시스템 권한 설정 화면으로 유도한다.
     */
    private fun onPermissionLayoutClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        AppSettingUtils.startAppDetailsSettings(this)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The whole input goes to the server check, and the result comes back on validateEmail and
        // then addChipFromInput. Returning true consumes the Done action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Nds.event(screen, category, "add_newaddress")
            val contact = binding.searchContactInput.text.toString()
            showProgress()
            viewModel.validateEmail(shareNo, contact)
            return true
        }
        return false
    }

    /**
     * 검색 입력이 비어 있을 때 백스페이스를 누르면 바로 앞의 칩을 제거한다.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onSearchKeyPressed(view: EditText, v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Always returns false, so the key still reaches the EditText. The previous chip is
        // removed only when the field is already empty.
        if (event.action == KeyEvent.ACTION_DOWN &&
            keyCode == KeyEvent.KEYCODE_DEL
        ) {
            val contactText = binding.searchContactInput.text
            if (!contactText.isNullOrEmpty()) {
                return false
            }
            removePreviousChip(view)
        }
        return false
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEditTextClicked(view: View) {
        filterContacts(binding.searchContactInput.text.toString())
        // Shows the matching list and allows the chip area to grow to toPx(95).
        binding.searchInputScroll.updateLayoutParams {
            if (this is ConstraintLayout.LayoutParams) {
                matchConstraintMaxHeight = toPx(95)
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSearchInputClicked(view: View) {
        // Same as onEditTextClicked, plus focus and the soft keyboard for taps on empty space in
        // the box.
        filterContacts(binding.searchContactInput.text.toString())
        binding.searchInputScroll.updateLayoutParams {
            if (this is ConstraintLayout.LayoutParams) {
                matchConstraintMaxHeight = toPx(95)
            }
        }
        requestSearchFocus()
        showKeyboard()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSearchTouched(view: View, event: MotionEvent): Boolean {
        val recyclerView = binding.recyclerView
        return if (recyclerView.isVisible) {
            hideKeyboard()
            recyclerView.isVisible = false
            binding.searchInputScroll.updateLayoutParams {
                if (this is ConstraintLayout.LayoutParams) {
                    matchConstraintMaxHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            true
        } else {
            false
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onOwnershipClicked(view: View) {
        // Inside apply, this is the bottom sheet, so both observers live as long as the sheet
        // does. A different choice updates the ownership LiveData, which relabels the button
        // through onOwnershipChanged.
        FolderOwnershipBottomSheetDialogFragment(viewModel.ownership.value).apply {
            clickResult.observe(this) { result ->
                if (result != viewModel.ownership.value) {
                    Nds.event(
                        screen,
                        category,
                        if (ItemProperties.Ownership.canWrite(result)) "allow_edit" else "allow_read"
                    )
                    viewModel.ownership.value = result
                }
            }

            // Points the arrow up while the sheet is shown and down once it closes.
            visibleState.observe(this) { isVisible ->
                val drawableResId = if (isVisible) {
                    R.drawable.btn_arrow_solid_up_blue
                } else {
                    R.drawable.btn_arrow_solid_down_blue
                }
                binding.ownership.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(this@FolderSharingInviteMemberActivity, drawableResId),
                    null
                )
            }
        }.showDialog(supportFragmentManager)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onInviteButtonClicked(view: View?) {
        // The event name ends with the count, for example "invite3".
        Nds.event(screen, category, "invite" + adapter.checkedCount)
        showProgress(true)
        submitShare()
    }

    private fun onInviteComplete(unit: Unit) {
        // RESULT_OK tells the caller the invite finished.
        setResult(RESULT_OK)
        finish()
        hideKeyboard()
    }

    private fun onOwnershipChanged(ownership: String) {
        updateOwnershipText(ownership)
    }

    /**
     * refreshContactList already handles the empty case; the explicit check shows the empty view
     * again once loading ends.
     */
    private fun onLoadComplete(isComplete: Boolean) {
        hideProgress()
        refreshContactList()
        if (viewModel.contactList.isEmpty()) {
            showEmptyView()
        }
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface?) {
    }

    private fun onMemberLimitNotNow() {
        Nds.event(screen, "dialog", "membermax_notnow")
    }

    private fun onMemberLimitSubscribe() {
        Nds.event(screen, "dialog", "membermax_subscribe")
        SpaceUtils.showPurchaseOrAgreement(this, "pay.sharefail")
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") v: View?) {
        setResult(RESULT_CANCELED)
        finish()
        hideKeyboard()
    }

    /**
     * Codes 230 and 4104 lead to the member-limit handling and 4106 to the folder-limit handling.
     * Paid users see the limits stored in UserPreferences, and free users get the upgrade dialog.
     * Any other code uses the generic error dialog.
     */
    private fun handleErrorMessage(errorDialogMessage: ErrorDialogMessage) {
        val userPreferences = UserPreferences.getInstance(this)
        when (errorDialogMessage.errorCode) {
            230,
            4104
            -> {
                if (hasPaidPlan()) {
                    showDialog(
                        DialogType.ShareUserLimit,
                        userPreferences.maxShareUserCount.toString()
                    )
                } else {
                    showMemberLimitDialog(R.string.dialog_myboxplus_sharemembers_desc)
                }
            }
            4106 -> {
                if (hasPaidPlan()) {
                    showDialog(
                        DialogType.ShareFolderLimit,
                        userPreferences.maxShareFolderCount.toString(),
                        userPreferences.maxShareUrlCount.toString()
                    )
                } else {
                    showMemberLimitDialog(R.string.dialog_message_share_folder_limit_for_free_user)
                }
            }
            else -> {
                showErrorDialog(errorDialogMessage.serverType, errorDialogMessage.errorCode, errorDialogMessage.errorMessage)
            }
        }
    }

    @Suppress("FunctionNaming")
    private fun showMemberLimitDialog(desc: Int) {
        Nds.event(screen, "dialog", "error_maxsharemember")
        GradientButtonDialog.showDialog(
            supportFragmentManager,
            getString(R.string.dialog_myboxplus_sharemembers),
            getString(desc),
            negativeTitle = getString(R.string.next),
            positiveTitle = getString(R.string.action_upgrade),
            onClickNegative = { onMemberLimitNotNow() },
            onClickPositive = { onMemberLimitSubscribe() },
            onDismissListener = { onDialogDismissed(it) }
        )
    }

    /**
     * Sends the auto-filled address shown in the new-contact row to the server check, the same
     * path as the Done key.
     */
    private fun onAddNewAddressClicked(contact: String, @Suppress("UNUSED_PARAMETER") v: View?) {
        Nds.event(screen, category, "add_newaddress")
        showProgress()
        viewModel.validateEmail(shareNo, contact)
    }

    companion object {
        const val COMMA = ","

        /**
         * The extra keys must match the ones read in readShareNoFromIntent and submitShare.
         */
        fun createIntent(context: Context, shareNo: Long, resourceKey: String): Intent {
            return Intent(context, FolderSharingInviteMemberActivity::class.java).apply {
                putExtra("share_no", shareNo)
                putExtra("extraResourceKey", resourceKey)
            }
        }
    }

    private fun readShareNoFromIntent() {
        // getLongExtra returns 0 when the extra is absent, and 0 is stored as null, so
        // isShareNoSet sees no share.
        shareNo = intent?.getLongExtra("share_no", 0L)
        if (shareNo != null && shareNo == 0L) {
            shareNo = null
        }
    }

    private fun initActionbar() {
        ActionbarController(this, binding.toolbarLayout.toolbar).apply {
            setTitle(getString(R.string.invite_new_members), null)
            setLeftButton(ActionbarMenuType.CLOSE, ::onCloseClicked)
        }
    }

    private fun initClickListener() {
        // Taps on the chip box, the ownership label, the permission layout and the invite button.
        binding.searchInputFlexBox.setOnClickListener(::onSearchInputClicked)
        binding.ownership.setOnClickListener(::onOwnershipClicked)
        binding.requestPermissionLayout.setOnClickListener(::onPermissionLayoutClicked)
        binding.inviteButton.setOnClickListener(::onInviteButtonClicked)
    }

    private fun initObserver() {
        viewModel.inviteComplete.observe(this, ::onInviteComplete)
        // Each flow gets its own collector, launched in the scope the helper provides. Every
        // handler first hides the progress shown when its request started.
        launchRepeatOnLifecycle {
            viewModel
                .showErrorDlg
                .onEach {
                    hideProgress()
                    handleErrorMessage(it)
                }
                .launchIn(this)

            viewModel
                .showAlreadyInvitedToast
                .onEach {
                    hideProgress()
                    // Records the address in the adapter and redraws so the list reflects it.
                    adapter.alreadyInvitedEmails.add(it)
                    adapter.notifyDataSetChanged()
                    showShortToast(R.string.error_alreadyinvited)
                }
                .launchIn(this)

            viewModel
                .showInvalidateToast
                .onEach {
                    hideProgress()
                    showShortToast(R.string.together_invalidcontact)
                }
                .launchIn(this)

            // Result of a list-item email check: a contact and an address. The local checks then
            // run again before the address is toggled and chipped.
            viewModel.validateEmailItem.onEach {
                val contact = it.first
                val email = it.second
                hideProgress()
                validateAndInvite(email) {
                    adapter.toggleChecked(contact, email)
                    updateInviteButton()
                    onContactToggled(email)
                }
            }.launchIn(this)

            viewModel.validateEmail
                .onEach {
                    hideProgress()
                    addChipFromInput(it)
                }
                .launchIn(this)

            viewModel
                .invalidateEmailsForInput
                .onEach {
                    hideProgress()
                    val validEmails = it.first
                    val invalidEmails = it.second

                    validEmails.forEach { contact ->
                        findChipByText(contact)?.let { chip ->
                            removeChip(chip)
                            uncheckContact(contact)
                        }
                        checkContactByAddress(contact)
                        updateInviteButton()
                        addChipView(createValidContactView(contact))
                    }

                    invalidEmails.forEach { contact ->
                        findChipByText(contact)?.let { chip ->
                            removeChip(chip)
                            uncheckContact(contact)
                        }
                        addChipView(createInvalidContactView(contact))
                    }
                    clearSearchInput()
                }
                .launchIn(this)
        }
        // Ownership changes relabel the button, and load completion refreshes the list.
        viewModel.ownership.observe(this, ::onOwnershipChanged)
        viewModel.loadComplete.observe(this, ::onLoadComplete)
    }

    private fun initView() {
        initActionbar()
        setupRecyclerView()
        initClickListener()
        setupSearchInput()
        setupSearchTouchListener()
    }

    private fun setupSearchInput() {
        binding.searchContactInput.run {
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    editable ?: return
                    val query = editable.toString()
                    if (isClipboardContent(context, query)) {
                        Nds.event(screen, category, "paste_clipboard")
                        // 쉼표 또는 공백을 기준으로 여러 연락처를 분리하고 유효한 것만 필터링
                        query.split(",", " ")
                            .map { contact -> contact.trim() }
                            .filter { contact -> contact.isNotEmpty() && !contact.isBlank() }
                            .toSet()
                            .map { contact -> viewModel.getAutoFillContactIfNeeded(contact) }
                            .also {
                                // Only the last address passes through the local checks, and that
                                // gates sending the whole list to the view model. An empty list
                                // ends the handler.
                                it.lastOrNull()?.let { lastContact ->
                                    validateAndInvite(lastContact) {
                                        showProgress()
                                        viewModel.validateCheckForInput(shareNo, it)
                                    }
                                } ?: return
                            }
                    } else {
                        // A typed trailing comma turns the text before it into a chip.
                        if (query.endsWith(COMMA)) {
                            Nds.event(screen, category, "add_newaddress")
                            addChipFromInput(editable.dropLast(1).toString())
                        } else {
                            // Removes any pending message before scheduling a new one, so each
                            // keystroke restarts the 500 ms wait and one filter runs when typing
                            // pauses.
                            searchHandler.removeMessages(0)
                            searchHandler.sendEmptyMessageDelayed(0, 500L)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Do nothing
                }
            })
            setOnEditorActionListener(::onEditorAction)
            // Passes the search input as the view for removePreviousChip, so backspace in an empty
            // field removes the chip just before it.
            setOnKeyListener { v, keyCode, event ->
                onSearchKeyPressed(binding.searchContactInput, v, keyCode, event)
            }
            setOnClickListener(::onEditTextClicked)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSearchTouchListener() {
        binding.searchInputScroll.setOnTouchListener(::onSearchTouched)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this@FolderSharingInviteMemberActivity)
            // Dragging the list closes the keyboard to free up space.
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard()
                    }
                }
            })
        }
    }

    /**
     * Each show method sets all four content views. showNewContactLayout does not change the
     * recycler view.
     */
    private fun showRecyclerView() {
        binding.emptyView.isVisible = false
        binding.recyclerView.isVisible = true
        binding.requestPermissionLayout.isVisible = false
        binding.addNewContactLayout.isVisible = false
    }

    /**
     * The row shows a masked form of the address, and its click sends the unmasked address to
     * onAddNewAddressClicked.
     */
    private fun showNewContactLayout(contact: String) {
        binding.emptyView.isVisible = false
        binding.requestPermissionLayout.isVisible = false
        binding.addNewContactLayout.isVisible = true
        binding.newContact.text = MaskingUtils.maskContact(contact)
        binding.addNewContactLayout.setOnClickListener {
            onAddNewAddressClicked(contact, it)
        }
    }

    private fun showPermissionLayout() {
        binding.requestPermissionLayout.isVisible = true
        binding.emptyView.isVisible = false
        binding.recyclerView.isVisible = false
        binding.addNewContactLayout.isVisible = false
    }

    private fun showEmptyView() {
        binding.emptyView.isVisible = true
        binding.recyclerView.isVisible = false
        binding.requestPermissionLayout.isVisible = false
        binding.addNewContactLayout.isVisible = false
    }
}
