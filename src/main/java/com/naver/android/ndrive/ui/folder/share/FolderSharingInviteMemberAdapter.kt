/*
 * Renders the folder-sharing invite list, one row per InviteContactItem, with an expandable block
 * of sub-contact rows when an item has more than one contact. Selection lives in checkedContacts
 * and invited contacts in alreadyInvitedEmails, and both are read only while binding, so any
 * change must be followed by a rebind; toggleChecked does this itself. Taps do not change
 * selection: they go out through onItemClick and onSubItemClick, and the observer decides whether
 * to call toggleChecked or addToCheckedList. Each item's expanded state is kept in
 * expandItemState, so it survives row recycling.
 */
package com.naver.android.ndrive.ui.folder.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.naver.android.ndrive.core.databinding.InviteMemberSubContactItemBinding
import com.naver.android.ndrive.core.databinding.InviteUserListItemBinding
import com.naver.android.ndrive.utils.MaskingUtils
import com.nhn.android.ndrive.R

class FolderSharingInviteMemberAdapter : RecyclerView.Adapter<FolderSharingInviteMemberAdapter.FolderSharingInviteMemberViewHolder>() {

    var contacts:List<InviteContactItem> = emptyList()
    /**
     * Keys are single contact strings (an email or phone number), and values are the item that
     * owns them. One item can sit under several keys when more than one of its sub-contacts is
     * checked.
     */
    var checkedContacts:HashMap<String, InviteContactItem> = hashMapOf()
    /**
     * Matching is by exact string, so a contact is only seen as invited when it is spelled exactly
     * as stored here.
     */
    var alreadyInvitedEmails:MutableSet<String> = linkedSetOf()

    /**
     * Keyed by data-class equality, which covers only id, name and contacts. Changing subContact
     * or mainContact therefore keeps an item's entry. A missing entry means collapsed.
     */
    private val expandItemState = HashMap<InviteContactItem, Boolean>()
    val checkedCount: Int
        get() = checkedContacts.size

    // 선택시
    val onItemClick = MutableLiveData<InviteContactItem?>()
    val onSubItemClick = MutableLiveData<Pair<InviteContactItem?, String>>()

    fun isChecked(contact: String): Boolean {
        return checkedContacts.containsKey(contact)
    }

    fun isChecked(item: InviteContactItem?): Boolean {
        if (item == null || checkedContacts.keys.isEmpty()) {
            return false
        }
        val ids = checkedContacts.keys
        return ids.any { item.contacts.contains(it) }
    }


    override fun getItemCount(): Int = contacts.size

    /**
     * Builds a new row on every bind. Rows are not reused, because bindSubContacts clears the
     * container first.
     */
    private fun createSubContactView(context: Context, item: InviteContactItem, contact: String): View {
        val subContactLayoutBinding = InviteMemberSubContactItemBinding.inflate(LayoutInflater.from(context))
        val isAlreadyInvited = isAlreadyInvited(contact)
        subContactLayoutBinding.alreadyInvited.visibility = if (isAlreadyInvited) View.VISIBLE else View.GONE
        subContactLayoutBinding.title.text = getContactTypeLabel(subContactLayoutBinding.title.context, contact)
        subContactLayoutBinding.contact.text = MaskingUtils.maskContact(contact)

        val colorResId = if (isAlreadyInvited) R.color.font_sub else R.color.font_main
        subContactLayoutBinding.title.setTextColor(ContextCompat.getColor(subContactLayoutBinding.title.context, colorResId))

        // 체크 표시 on/off
        val isSelected = checkedContacts.containsKey(contact)
        subContactLayoutBinding.root.isActivated = isSelected
        subContactLayoutBinding.check.visibility = if (isSelected) View.VISIBLE else View.GONE

        // 체크 표시 클릭시
        subContactLayoutBinding.root.setOnClickListener {
            item.subContact = contact
            // The tapped contact is always delivered, but the item is replaced by null when that
            // contact is already invited, so the observer can ignore the tap.
            onSubItemClick.value = if (isAlreadyInvited) null to contact else item to contact
        }
        return subContactLayoutBinding.root
    }

    private fun bindSubContacts(binding: InviteUserListItemBinding, item: InviteContactItem) {
        // Recycled holders may still carry the previous item's layout, so height and container
        // visibility are reset before the item's own state is applied.
        binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.container.visibility = View.GONE
        binding.expandCollapseArrow.visibility = if (item.hasManyContacts()) View.VISIBLE else View.GONE

        if (!item.hasManyContacts()) return
        // Clears sub-rows left over from whatever item this holder showed before.
        binding.container.removeAllViews()

        item.contacts.forEach { contact ->
            val view = createSubContactView(binding.expandLayout.context, item, contact)
            binding.container.addView(view)
        }

        // Applies the stored state with no animation, so a rebind does not replay the expand
        // motion.
        toggleExpandArrow(item, binding.container, binding.expandCollapseArrow,
            onExpand = { showExpandLayout(binding) },
            onCollapse = { hideExpandLayout(binding) }
        )
        // Replaced on every bind. It flips the stored state first and then animates to match it.
        binding.expandCollapseArrow.setOnClickListener {
            toggleExpandState(item)
            toggleExpandArrow(item, binding.container, it as ImageView,
                onExpand = { expandAnimated(binding) },
                onCollapse = { collapseAnimated(binding) }
            )
        }
    }

    private fun showExpandLayout(binding: InviteUserListItemBinding) {
        binding.expandLayout.visibility = View.VISIBLE
    }

    private fun hideExpandLayout(binding: InviteUserListItemBinding) {
        binding.expandLayout.visibility = View.GONE
    }

    private fun expandAnimated(binding: InviteUserListItemBinding) {
        ExpandCollapseAnimation.expand(binding.expandLayout)
    }
    private fun collapseAnimated(binding: InviteUserListItemBinding) {
        ExpandCollapseAnimation.collapse(binding.expandLayout)
    }

    private fun bindMainContact(binding: InviteUserListItemBinding, item: InviteContactItem) {
        binding.contactLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val isAlreadyInvited = hasAlreadyInvitedContact(item)
        // For items with several contacts, the invited badge appears on each sub-row instead of
        // here.
        binding.alreadyInvited.visibility = if (isAlreadyInvited && item.hasManyContacts().not()) View.VISIBLE else View.GONE

        binding.name.text = item.displayName
        binding.contact.text = getMaskedContact(item)

        val colorResId = if (isAlreadyInvited) R.color.font_sub else R.color.font_main
        binding.name.setTextColor(ContextCompat.getColor(binding.name.context, colorResId))

        // 체크 표시 on/off
        val isSelected = isChecked(item)
        binding.contactLayout.isActivated = isSelected
        // The check mark on the main row is only shown for single-contact items that are not
        // already invited; multi-contact items show their checks on the sub-rows.
        binding.check.visibility = if (isSelected && item.hasManyContacts().not() && isAlreadyInvited.not()) View.VISIBLE else View.GONE

        // 체크 표시 클릭시
        binding.contactLayout.setOnClickListener {
            // Marks the main contact as the chosen one, so addToCheckedList stores the item under
            // mainContact.
            item.subContact = item.mainContact
            onItemClick.value = if (isAlreadyInvited) null else item
        }
    }

    override fun onBindViewHolder(holder: FolderSharingInviteMemberViewHolder, position: Int) {
        holder.bind(contacts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderSharingInviteMemberViewHolder {
        val binding = InviteUserListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FolderSharingInviteMemberViewHolder(binding)
    }

    /**
     * Stores the item under its current subContact. It is skipped when any of the item's contacts
     * is already checked. It does not rebind.
     */
    fun addToCheckedList(item: InviteContactItem){
        if (isChecked(item).not()) {
            checkedContacts[item.subContact] = item
        }
    }

    fun isAlreadyInvited(contact: String) = alreadyInvitedEmails.contains(contact)

    fun toggleChecked(item: InviteContactItem, contact:String){
        if (isChecked(contact)) {
            // Replaces the map with a filtered copy instead of removing in place, so any reference
            // held to the old map keeps the removed entry.
            checkedContacts = checkedContacts.filterKeys { it != contact } as HashMap<String, InviteContactItem>
        } else {
            checkedContacts[contact] = item
        }
        // Full rebind, because one key can change both a main row, through isChecked(item), and a
        // sub-row.
        notifyDataSetChanged()
    }

    inner class FolderSharingInviteMemberViewHolder(val binding: InviteUserListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: InviteContactItem) {
            bindMainContact(binding, item)
            bindSubContacts(binding, item)
        }
    }

    private fun getNaverId(contact:String): String? {
        return when {
            contact.endsWith("@naver.com", ignoreCase = true) -> contact.substringBefore('@')
            else -> null
        }
    }


    /**
     * The only test is whether '@' is present, so any contact without it is labelled as a phone
     * number.
     */
    private fun getContactTypeLabel(context:Context, contact:String): String {
        return if (contact.contains("@")) {
            context.getString(R.string.email)
        } else {
            context.getString(R.string.phonenumber)
        }
    }

    private fun getMaskedContact(item:InviteContactItem): String {
        return item.maskedInviteContact
    }

    private fun hasAlreadyInvitedContact(item:InviteContactItem): Boolean {
        return item.contacts.any { isAlreadyInvited(it) }
    }

    /**
     * On the first toggle of an untracked item, it is marked expanded only if it has several
     * contacts. Every later toggle flips the stored value.
     */
    private fun toggleExpandState(item: InviteContactItem) {
        if (expandItemState[item] == null) {
            if (item.hasManyContacts()) {
                expandItemState[item] = true
            }
        } else {
            expandItemState[item] = expandItemState[item]?.not() ?: true
        }
    }
    private fun toggleExpandArrow(item: InviteContactItem,
                                  contactListContainer:View,
                                  arrow:ImageView,
                                  onExpand:()->Unit,
                                  onCollapse:()-> Unit){
        // The container is made visible either way; expanding or collapsing acts on expandLayout.
        val isExpanded = expandItemState[item] ?: false
        contactListContainer.isVisible = true
        if (isExpanded) {
            arrow.setImageResource(R.drawable.mobile_icon_20_arrow_up_gray)
            onExpand()
        } else {
            arrow.setImageResource(R.drawable.mobile_icon_20_arrow_down_gray)
            onCollapse()
        }
    }

    private fun selectInvitedSubContact(item: InviteContactItem) {
        // Takes the first of the item's contacts, in list order, that appears in
        // alreadyInvitedEmails.
        val firstInvitedContact = item.contacts.firstOrNull { alreadyInvitedEmails.contains(it) }
        if (item.subContact != firstInvitedContact.toString()) {
            item.subContact = firstInvitedContact.toString()
        }
    }

}
