/*
 * Backs a screen for inviting members to a shared folder: it builds a list of contacts to pick
 * from, checks invitee addresses with the share server, and creates or updates the share.
 * loadContacts fills contactList from the device's phone and email rows, then starts paged loading
 * of server contacts. Each server page is merged in without repeating any address already in the
 * list, and loadComplete is set after each merged page. getContactItemsContainsQuery filters that
 * same list for display and marks each match's main contact. The validate methods, createShare and
 * updateShare call the share API inside viewModelScope and report results through LiveData or
 * shared flows, with errors sent to showErrorDlg.
 */
package com.naver.android.ndrive.ui.folder.share

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.naver.android.ndrive.api.ApiShareApis
import com.naver.android.ndrive.api.CloudCallback
import com.naver.android.ndrive.api.ContactApis
import com.naver.android.ndrive.common.support.ResultWrapper
import com.naver.android.ndrive.common.support.safeApiCall
import com.naver.android.ndrive.data.model.contact.ContactItem
import com.naver.android.ndrive.data.model.contact.MainContact
import com.naver.android.ndrive.model.share.CreateShareRequest
import com.naver.android.ndrive.model.share.InvalidateInviteeRequest
import com.naver.android.ndrive.model.share.ShareUser
import com.naver.android.ndrive.model.share.UpdateShareRequest
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.folder.frags.model.ErrorDialogMessage
import com.naver.android.ndrive.utils.Validator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils

class FolderSharingInviteMemberViewModel : ViewModel() {

    private val shareClient = ApiShareApis.client
    /**
     * Shared by the device load, the paged server merge and query filtering; loadContacts replaces
     * it wholesale, while addContactItems appends to it and re-sorts it, so InviteContactItem must
     * stay Comparable.
     */
    var contactList: MutableList<InviteContactItem> = mutableListOf()

    val ownership = MutableLiveData("")
    val inviteComplete = MutableLiveData<Unit>()
    val loadComplete = MutableLiveData<Boolean>()
    /**
     * These flows use the default MutableSharedFlow settings, with no replay and no buffer, so a
     * value emitted while no collector is active is dropped rather than queued.
     */
    val showErrorDlg = MutableSharedFlow<ErrorDialogMessage>()
    val validateEmail = MutableSharedFlow<String>()
    val validateEmailItem = MutableSharedFlow<Pair<InviteContactItem, String>>()
    val showAlreadyInvitedToast = MutableSharedFlow<String>()
    val showInvalidateToast = MutableSharedFlow<Unit>()
    val invalidateEmailsForInput = MutableSharedFlow<Pair<List<String>, List<String>>>()

    /**
     * Builds one InviteContactItem per server contact from whichever of its phone and email pass
     * format checks and are not already held by any item. A contact whose phone and email are both
     * rejected adds nothing.
     */
    private fun addContactItems(contactList: List<ContactItem>) {
        contactList.forEach { contactItem ->
            val contactPhone = contactItem.phone
            val contactEmail = contactItem.email
            // The duplicate checks below scan this.contactList, so an address present from the
            // device load or an earlier page is skipped here.
            var subContacts = arrayListOf<String>()
            if (contactPhone != null && Validator.isValidInvitePhoneNumber(contactPhone) && isNotInContactList(contactPhone)) {
                subContacts.add(contactPhone)
            }
            if (contactEmail != null && Validator.isEmailAddress(contactEmail) && isNotInContactList(contactEmail)) {
                subContacts.add(contactEmail)
            }
            if (subContacts.isNotEmpty()) {
                val inviteContactItem = InviteContactItem(contactItem.userId, contactItem.name, subContacts)
                // Guards against an equal item already in the list, judged by InviteContactItem's
                // own equality.
                if (!this.contactList.contains(inviteContactItem)) {
                    this.contactList.add(inviteContactItem)
                }
            }
        }
        // Sorting after every page keeps the list ordered as the pages arrive one by one.
        this.contactList.sort()
        // Set once per merged page, so observers may see it several times during one load.
        loadComplete.value = true
    }


    /**
     * Linear scan over every item's contacts; true means no item holds this exact string.
     */
    private fun isNotInContactList(contact: String): Boolean {
        var duplicated = false
        if (contactList != null && contactList.isEmpty()) {
            duplicated = false
        } else {
            for (contactItem in contactList) {
                if (contactItem.contacts.contains(contact)) {
                    duplicated = true
                    break
                }
            }
        }
        return !duplicated
    }

    private fun isValidNaverAccount(contact: String): Boolean {
        if (contact.contains('@')) {
            val parts = contact.split(*charArrayOf())
            return isValidNaverId(parts.first()) && NAVER_DOMAIN.contains(parts.last())
        }
        return isValidNaverId(contact)
    }

    private fun isValidNaverId(contact: String) =
        Validator.isNaverIdFormat(contact)

    /**
     * Requests one page of ITEM_PER_REQUEST server contacts starting at index and chains the next
     * page from the success callback. For example, with total 250 it requests 0, 100 and 200, and
     * stops because 300 is not below 250.
     */
    private fun loadNaverContacts(index: Int) {
        viewModelScope.launch {
            ContactApis.client.getMainContact(
                ContactApis.defaultTargets,
                index,
                ITEM_PER_REQUEST
            ).enqueue(object : CloudCallback<MainContact>() {
                override fun onSuccess(response: MainContact) {
                    // When the response has no message or no result, nothing is merged,
                    // loadComplete is not set and paging stops.
                    response.message?.result?.let { result ->
                        addContactItems(result.addresses)
                        // Request the next page while more contacts remain
                        val newIndex = index + ITEM_PER_REQUEST
                        if (result.total > newIndex) {
                            loadNaverContacts(newIndex)
                        }
                    }
                }

                override fun onFail(code: Int, message: String?) {
                    // emit is a suspending call, so the failure is sent from a new coroutine in
                    // viewModelScope.
                    viewModelScope.launch {
                        showErrorDlg.emit(
                            ErrorDialogMessage(
                                ErrorDialogHelper.ServerType.NDRIVE,
                                code,
                                message
                            )
                        )
                    }
                }

            })
        }
    }

    /**
     * Mutates the given item in place, setting mainContact to the first sub-contact that contains
     * contact as a substring, and returns that same instance. When nothing matches, the previous
     * mainContact is kept.
     */
    private fun selectMainContact(
        contactItem: InviteContactItem,
        contact: String
    ): InviteContactItem {
        for (subContact in contactItem.contacts) {
            if (subContact.contains(contact)) {
                contactItem.mainContact = subContact
                break
            }
        }
        return contactItem
    }

    fun createShare(userId: String?, inviteMessage: String, userList: List<ShareUser>) {
        // A null userId returns without sending a request or emitting anything.
        userId ?: return
        val request = CreateShareRequest(userId, inviteMessage, userList)
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                shareClient.createShare(request)
            }
            // Success sets inviteComplete; every failure kind becomes an ErrorDialogMessage on
            // showErrorDlg. This branch takes the message from the API error's resultMessage.
            when (result) {
                is ResultWrapper.Success -> {
                    inviteComplete.value = Unit
                }
                is ResultWrapper.ApiError -> {
                    val errorMessage = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.API_SERVER, result.code,
                        result.result.resultMessage
                    )
                    showErrorDlg.emit(errorMessage)
                }
                is ResultWrapper.HttpError -> {
                    val errorMessage = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.API_SERVER, result.code,
                        result.message
                    )
                    showErrorDlg.emit(errorMessage)
                }
                is ResultWrapper.NetworkError -> {
                    // A network error carries no server code or text, so it uses a fixed code and
                    // an empty message.
                    val errorMessage = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, "")
                    showErrorDlg.emit(errorMessage)
                }
            }
        }
    }

    /**
     * Returns contact unchanged unless isValidNaverAccount accepts it, in which case NAVER_DOMAIN
     * is appended to the first part of the split.
     */
    fun getAutoFillContactIfNeeded(contact: String): String {
        return if (isValidNaverAccount(contact)) {
            contact.split(*charArrayOf()).first() + NAVER_DOMAIN
        } else {
            contact
        }
    }

    /**
     * An empty or null query keeps every item. Because selectMainContact mutates the items,
     * filtering also updates mainContact on the objects held in contactList.
     */
    fun getContactItemsContainsQuery(query: String): List<InviteContactItem> {
        return contactList.filter { contactItem ->
            return@filter (StringUtils.isEmpty(query) || contactItem.contains(query))
        }.map { contactItem ->
            selectMainContact(contactItem, query)
        }
    }

    fun isValidFormat(contact: String) =
        (Validator.isEmailAddress(contact) || Validator.isValidInvitePhoneNumber(contact))

    /**
     * getColumnIndex may return -1 for a missing column; the lint suppression only silences that
     * check.
     */
    @SuppressLint("Range")
    fun loadContacts(resolver: ContentResolver) {
        val contactList = mutableListOf<InviteContactItem>()
        // Sorting by contact id is what lets the loop below group rows of one contact by comparing
        // adjacent ids.
        val sortOrder = ContactsContract.Data.CONTACT_ID

        // Asks only for rows whose MIME type is a phone or an email entry.
        val cursor = resolver.query(
            ContactsContract.Data.CONTENT_URI,
            null,
            String.format(
                "%s=? OR %s=?",
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.MIMETYPE
            ),
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
            ),
            sortOrder
        )
        // A null cursor leaves the local list empty, but contactList is still replaced and the
        // server load still starts.
        cursor?.let {
            // Rows are sorted by contact id; consecutive rows of one contact become one item
            var contactId = -1
            var contactName = ""
            val contacts = mutableListOf<String>()
            while (it.moveToNext()) {
                val thisContactId = it.getInt(it.getColumnIndex(ContactsContract.Data.CONTACT_ID))
                val thisContactName = it.getString(it.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                val thisContact = it.getString(it.getColumnIndex(ContactsContract.Data.DATA1))

                if (isValidFormat(thisContact)) {
                    if (contactId < 0) {
                        contactId = thisContactId
                    }

                    // contactName takes the first valid row's name and is then reset whenever the
                    // contact id changes.
                    if (contactName.isEmpty()) {
                        contactName = thisContactName
                    }

                    // A new id closes the previous group: its contacts are copied into an item
                    // before the buffer is cleared for the new contact.
                    if (contactId != thisContactId) {
                        contactList.add(
                            InviteContactItem(
                                id = null,
                                name = contactName,
                                contacts = contacts.toList()
                            )
                        )
                        contacts.clear()
                        contactId = thisContactId
                        contactName = thisContactName
                    }

                    contacts.add(thisContact)
                }
            }
            // Flushes the final group, which no later id change would close.
            if (contacts.isNotEmpty()) {
                contactList.add(InviteContactItem(null, contactName, contacts))
            }
        }
        // Assigned before loadNaverContacts so that server pages are deduplicated against the
        // device contacts.
        this.contactList = contactList
        loadNaverContacts(0)
        cursor?.close()
    }

    /**
     * A null shareSeq does nothing. Otherwise it follows the same result handling as createShare,
     * but takes the API error text from message and passes null as the request's last argument.
     */
    fun updateShare(shareSeq: Long?, inviteMessage: String, userList: List<ShareUser>) {
        shareSeq?.let {
            val request = UpdateShareRequest(it, inviteMessage, userList, null)
            viewModelScope.launch {
                val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                    shareClient.updateShare(request)
                }
                when (result) {
                    is ResultWrapper.Success -> {
                        inviteComplete.value = Unit
                    }
                    is ResultWrapper.ApiError -> {
                        val errorMessage = ErrorDialogMessage(
                            ErrorDialogHelper.ServerType.API_SERVER, result.code,
                            result.result.message
                        )
                        showErrorDlg.emit(errorMessage)
                    }
                    is ResultWrapper.HttpError -> {
                        val errorMessage = ErrorDialogMessage(
                            ErrorDialogHelper.ServerType.API_SERVER, result.code,
                            result.message
                        )
                        showErrorDlg.emit(errorMessage)
                    }
                    is ResultWrapper.NetworkError -> {
                        val errorMessage = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, "")
                        showErrorDlg.emit(errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Checks one contact picked from the list. If the response has no entry whose email equals
     * contact ignoring case, the item and contact go out on validateEmailItem; if it has one, its
     * code picks which toast to show.
     */
    fun validateCheckForClick(shareSeq: Long?, item: InviteContactItem, contact: String) {
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                shareClient.invalidateInvitee(InvalidateInviteeRequest(shareSeq, arrayListOf(contact)))
            }
            when (result) {
                is ResultWrapper.Success -> {
                    val resultItem = result.result.getItem(contact)
                    if ((resultItem == null) || (resultItem.email?.equals(contact, true) != true)) {
                        validateEmailItem.emit(Pair(item, contact))
                    } else {
                        // Only the code "4110" leads to showAlreadyInvitedToast; any other code on
                        // a matching entry shows the generic invalid toast.
                        if (resultItem?.code == "4110") {
                            showAlreadyInvitedToast.emit(contact)
                        } else {
                            showInvalidateToast.emit(Unit)
                        }
                    }
                }
                is ResultWrapper.ApiError -> {
                    val errorMessage = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.API_SERVER, result.code,
                        result.result.message
                    )
                    showErrorDlg.emit(errorMessage)
                }
                is ResultWrapper.HttpError -> {
                    val errorMessage = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.API_SERVER, result.code,
                        result.message
                    )
                    showErrorDlg.emit(errorMessage)
                }
                is ResultWrapper.NetworkError -> {
                    val errorMessage = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, "")
                    showErrorDlg.emit(errorMessage)
                }
            }
        }
    }

    /**
     * Checks several typed emails in one request and splits them by whether the response contains
     * each one.
     */
    fun validateCheckForInput(shareSeq: Long?, emails: List<String>) {
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                shareClient.invalidateInvitee(InvalidateInviteeRequest(shareSeq, emails))
            }
            when (result) {
                is ResultWrapper.Success -> {
                    val validInviteeResponse = result.result
                    val validEmails = arrayListOf<String>()
                    val invalidEmails = arrayListOf<String>()

                    emails.forEach { email ->
                        if (validInviteeResponse.containEmail(email)) {
                            validEmails.add(email)
                        } else {
                            invalidEmails.add(email)
                        }
                    }
                    // The pair's first list holds the emails the response does not contain and the
                    // second holds those it does. For example, emails [a, b] with only a contained
                    // emit ([b], [a]).
                    invalidateEmailsForInput.emit(Pair(invalidEmails, validEmails))
                }
                is ResultWrapper.ApiError -> {
                    val errorMessage = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.API_SERVER, result.code,
                        result.result.message
                    )
                    showErrorDlg.emit(errorMessage)
                }
                is ResultWrapper.HttpError -> {
                    val errorMessage = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.API_SERVER, result.code,
                        result.message
                    )
                    showErrorDlg.emit(errorMessage)
                }
                is ResultWrapper.NetworkError -> {
                    val errorMessage = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, "")
                    showErrorDlg.emit(errorMessage)
                }
            }
        }
    }

    /**
     * Same check as validateCheckForClick for one typed address, but a non-matching result emits
     * only the email on validateEmail.
     */
    fun validateEmail(shareSeq: Long?, email: String) {
        viewModelScope.launch {
            val result = safeApiCall(Dispatchers.IO, ErrorDialogHelper.ServerType.API_SERVER) {
                shareClient.invalidateInvitee(InvalidateInviteeRequest(shareSeq, arrayListOf(email)))
            }
            when (result) {
                is ResultWrapper.Success -> {
                    val item = result.result.getItem(email)
                    if ((item == null) || (item.email?.equals(email, true) != true)) {
                        validateEmail.emit(email)
                    } else {
                        if (item?.code == "4110") {
                            showAlreadyInvitedToast.emit(email)
                        } else {
                            showInvalidateToast.emit(Unit)
                        }
                    }
                }
                is ResultWrapper.ApiError -> {
                    val errorMessage = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.API_SERVER, result.code,
                        result.result.message
                    )
                    showErrorDlg.emit(errorMessage)
                }
                is ResultWrapper.HttpError -> {
                    val errorMessage = ErrorDialogMessage(
                        ErrorDialogHelper.ServerType.API_SERVER, result.code,
                        result.message
                    )
                    showErrorDlg.emit(errorMessage)
                }
                is ResultWrapper.NetworkError -> {
                    val errorMessage = ErrorDialogMessage(ErrorDialogHelper.ServerType.API_SERVER, -100, "")
                    showErrorDlg.emit(errorMessage)
                }
            }
        }
    }

    companion object {
        /**
         * Both the page size and the index step in loadNaverContacts.
         */
        const val ITEM_PER_REQUEST = 100
        /**
         * Appended by getAutoFillContactIfNeeded and compared against the domain part in
         * isValidNaverAccount.
         */
        const val NAVER_DOMAIN = "@naver.com"
    }
}
