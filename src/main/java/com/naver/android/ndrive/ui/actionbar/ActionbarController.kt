/*
 * Builds and drives a custom action bar view hosted in a toolbar. The constructor inflates the
 * layout, installs the toolbar as the activity's support action bar and applies the default theme;
 * callers then add menu buttons, set titles, switch title layouts, and show alert banners or
 * tooltips. Menu buttons are inflated per ActionbarMenuType and kept in typeList. Each button's
 * root view also carries its binding in its tag, so later color passes over the menu container can
 * restyle it. The shared state is currentTheme, which drives colors, sizes and heights, plus
 * listMode and profileVisible, which together decide whether the profile view shows. If activity
 * is null at construction, binding stays null and the view calls do nothing.
 */
package com.naver.android.ndrive.ui.actionbar

import android.graphics.Color
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.NaverNDriveApplication
import com.naver.android.ndrive.common.support.utils.extensions.setAccessibilityRole
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ActionbarCustomLayoutBinding
import com.naver.android.ndrive.core.databinding.ActionbarCustomMenuLayoutBinding
import com.naver.android.ndrive.data.preferences.VaultStatus
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.billing.BillingUtils
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.tooltip.Tooltip
import com.nhn.android.ndrive.R
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

class ActionbarController(
    var activity: AppCompatActivity?,
    val toolbar: Toolbar?
) {
    /**
     * Setting the list mode re-applies the title text size, because EDIT uses a fixed 17sp
     * dimension. It also recomputes profile visibility, so the profile hides in any mode but
     * NORMAL even when it was requested.
     */
    var listMode: ListMode = ListMode.NORMAL
        set(value) {
            field = value
            applyTitleTextSize()
            // Reads profileVisible, remembered from setVisibleProfileView, so switching back to
            // NORMAL restores a requested profile view.
            setViewVisibility(binding?.actionbarProfile, profileVisible && field == ListMode.NORMAL)
        }

    /**
     * Read by setTitle, addMenuButton, applyTitleTextSize and setCustomColor, so changing it
     * without setTheme would leave applied colors out of step.
     */
    private var currentTheme = ActionBarTheme.SMALL_TITLE

    /**
     * One binding per menu type. A second add of the same type overwrites the entry, so lookups
     * then reach only the newer button.
     */
    private val typeList = HashMap<ActionbarMenuType, ActionbarCustomMenuLayoutBinding>()

    /**
     * Stays null until init inflates it with a non-null activity. Every view operation below goes
     * through it with safe calls.
     */
    private var binding: ActionbarCustomLayoutBinding? = null

    /**
     * Select-all state that setHasChecked mirrors into the CHECK button's text.
     */
    private var checked = false
    /**
     * Most recently built tooltip. showTooltipOnView checks it before building another.
     */
    private var tooltip: Tooltip? = null

    private var profileVisible = false

    init {
        activity?.let {
            val inflater = LayoutInflater.from(it)
            binding = ActionbarCustomLayoutBinding.inflate(inflater, null, false)

            // Must run before supportActionBar is read, so the apply block configures the bar
            // backed by this toolbar. setDisplayOptions with only DISPLAY_SHOW_CUSTOM turns off
            // the other display flags, leaving just the custom view.
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.apply {
                setDisplayShowCustomEnabled(true)
                setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
                setCustomView(binding?.root)
            }

            // Runs after binding exists, so the initial theme's colors, sizes and height reach the
            // inflated views.
            setTheme(currentTheme)
        }
    }

    val infoView: View?
        get() = binding?.actionbarInfo

    val alertView: View?
        get() = binding?.actionbarAlert

    val titleWithIcon: View?
        get() = binding?.actionbarTitleWithIcon

    val titleExtra: TextView?
        get() = binding?.actionbarTitleExtra

    val tabLayout: TabLayout?
        get() = binding?.actionbarTitleTab

    val leftView: View?
        get() = binding?.actionbarLeftButton

    val profileView: View?
        get() = binding?.actionbarProfile

    fun hasChecked(): Boolean = checked

    /**
     * Appends the button at the end of the menu container.
     */
    fun addMenuButton(menuType: ActionbarMenuType, listener: OnClickListener? = null) {
        addMenuButton(null, menuType, listener)
    }

    /**
     * With a null index the button is appended. Otherwise it is inserted at that position, and
     * later children shift right; for example, index 0 places it first.
     */
    fun addMenuButton(index: Int? = null, menuType: ActionbarMenuType, listener: OnClickListener? = null) {
        activity?.let {
            val inflater = LayoutInflater.from(it)
            val customMenuBinding = ActionbarCustomMenuLayoutBinding.inflate(inflater, null, false).also { binding ->

                typeList[menuType] = binding

                // A positive imageResId picks an icon-only button. Zero or less gives a text
                // button showing titleResId, colored with the current theme's state list so
                // enabled and disabled states differ.
                if (menuType.imageResId > 0) {
                    binding.imageMenu.setImageResource(menuType.imageResId)
                    binding.textMenu.visibility = View.GONE
                } else {
                    binding.textMenu.apply {
                        text = context.getString(menuType.titleResId)
                        setTextColor(
                            ContextCompat.getColorStateList(context, currentTheme.menuTextColorStateList)
                        )
                    }
                    binding.imageMenu.visibility = View.GONE
                }

                // The tag holds the binding so the color passes in applyMenuIconAndTextColor and
                // applyMenuTextColorStateList can find the image and text views. Children without
                // such a tag are skipped.
                binding.root.apply {
                    tag = binding
                    setAccessibilityRole()
                    contentDescription = context.getString(menuType.descriptionResId)
                    setOnClickListener(listener)
                }
            }.root
            val container = this.binding?.actionbarMenuContainer
            index?.let {
                container?.addView(customMenuBinding, index)
            } ?: container?.addView(customMenuBinding)
        }
    }

    /**
     * Only the view is removed from the container; the lookup uses the newest binding stored for
     * the type.
     */
    fun removeMenuButton(menuType: ActionbarMenuType) {
        val container = this.binding?.actionbarMenuContainer
        container?.removeView(findMenuBinding(menuType)?.root)

    }

    /**
     * GONE rather than INVISIBLE, so the remaining buttons close up the space.
     */
    fun visibleMenuButton(menuType: ActionbarMenuType, visibility: Boolean) {
        findMenuBinding(menuType)?.root?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Despite its name, the flag sets enabled state, not visibility.
     */
    fun enableMenuButton(menuType: ActionbarMenuType, visibility: Boolean) {
        findMenuBinding(menuType)?.root?.isEnabled = visibility
    }

    fun getMenuImageView(menuType: ActionbarMenuType): ImageView? {
        return findMenuBinding(menuType)?.imageMenu
    }

    /**
     * Also hides the left button, so a screen rebuilding its menu starts from an empty bar.
     */
    fun clearMenuContainer() {
        binding?.actionbarLeftButton?.visibility = View.GONE
        binding?.actionbarMenuContainer?.removeAllViews()
    }

    /**
     * Uses imageResId directly, so the type should carry a real drawable here.
     */
    fun setLeftButton(menuType: ActionbarMenuType, listener: OnClickListener? = null) {
        binding?.actionbarLeftButton?.apply {
            visibility = View.VISIBLE
            setImageResource(menuType.imageResId)
            contentDescription = context.getString(menuType.descriptionResId)
            setOnClickListener(listener)
            invalidate()
        }
    }

    fun setTitleIcon(resId: Int) {
        binding?.actionbarTitleIcon?.setImageResource(resId)
    }

    fun setTitleIcon(resId: Int, listener: OnClickListener?) {
        setTitleIcon(resId)
        binding?.actionbarTitleIcon?.setOnClickListener(listener)
    }

    /**
     * Unlike setTitleIcon, this also tints the icon with the font_main color so it matches the
     * title text.
     */
    fun setTitleIconWithTextColor(resId: Int) {
        binding?.actionbarTitleIcon?.apply {
            setImageResource(resId)
            setColorFilter(ContextCompat.getColor(context, R.color.font_main))
        }
    }

    fun setTitleIconWithTextColor(resId: Int, listener: OnClickListener?) {
        setTitleIconWithTextColor(resId)
        binding?.actionbarTitleIcon?.setOnClickListener(listener)
    }

    fun setVisibleTitleIcon(visible: Boolean) {
        binding?.actionbarTitleIcon?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showNewRedDot(menuType: ActionbarMenuType, visible: Boolean) {
        findMenuBinding(menuType)?.newRedDot?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setVisible(visible: Boolean) {
        binding?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Disabling the text lets its color state list show the dimmed color while clicks on the
     * button root still work.
     */
    fun setCheckAllTextDimmed(value: Boolean) {
        findMenuBinding(ActionbarMenuType.CHECK)?.textMenu?.apply {
            isEnabled = !value
        }
    }

    fun showInfoView(listener: OnClickListener? = null) {
        binding?.actionbarInfo?.apply {
            setOnClickListener(listener)
            visibility = View.VISIBLE
        }
    }

    /**
     * Both title views get the same text and color, so either layout chosen by setTitleType shows
     * it. setOnClickListener with a listener makes the view clickable, but passing null does not
     * undo that, hence the explicit isClickable reset.
     */
    fun setTitle(text: Spanned?, listener: OnClickListener? = null) {
        binding?.actionbarTitleText?.apply {
            setText(text)
            setTextColor(ContextCompat.getColor(context, currentTheme.titleColorId))
            setOnClickListener(listener)
            if (listener == null) {
                isClickable = false
            }
        }

        binding?.actionbarTitleWithIcon?.apply {
            setText(text)
            setTextColor(ContextCompat.getColor(context, currentTheme.titleColorId))
            setOnClickListener(listener)
            if (listener == null) {
                isClickable = false
            }
        }
        // Logs only the plain title view's text.
        Timber.d("actionbarController setTitle : %s", binding?.actionbarTitleText?.text?.toString())
    }

    fun setTitle(text: String?, listener: OnClickListener? = null) {
        binding?.actionbarTitleText?.apply {
            setText(text)
            setTextColor(ContextCompat.getColor(context, currentTheme.titleColorId))
            setOnClickListener(listener)
            if (listener == null) {
                isClickable = false
            }
        }

        binding?.actionbarTitleWithIcon?.apply {
            setText(text)
            setTextColor(ContextCompat.getColor(context, currentTheme.titleColorId))
            setOnClickListener(listener)
            if (listener == null) {
                isClickable = false
            }
        }
    }

    fun setTitleSecond(text: String?, listener: OnClickListener? = null) {
        binding?.actionbarTitleSecondText?.apply {
            setText(text)
            setOnClickListener(listener)
            if (listener == null) {
                isClickable = false
            }
        }
    }

    /**
     * The title text gets no listener here; the click target becomes the whole title-with-icon
     * layout, so the text and icon respond as one.
     */
    fun setTitleWithIcon(text: String?, listener: OnClickListener? = null) {
        setTitle(text, null)
        binding?.actionbarTitleWithIconLayout?.apply {
            setAccessibilityRole()
            setOnClickListener(listener)
            if (listener == null) {
                isClickable = false
            }
        }
    }

    fun setTitleExtra(text: String?, listener: OnClickListener? = null) {
        binding?.actionbarTitleExtra?.apply {
            setText(text)
            setOnClickListener(listener)
            if (listener == null) {
                isClickable = false
            }
        }
    }

    fun setTitleExtraColor(color: Int) {
        binding?.actionbarTitleExtra?.setTextColor(color)
    }

    /**
     * The alpha runs from 0 to 255 and is applied to each view's current color list, so a later
     * setTitleColor or setTheme brings back full opacity. Only the main title and the extra text
     * fade.
     */
    fun setTitleAlpha(alpha: Int) {
        binding?.apply {
            actionbarTitleText.apply {
                setTextColor(textColors.withAlpha(alpha))
            }
            actionbarTitleExtra.apply {
                setTextColor(textColors.withAlpha(alpha))
            }
        }
    }

    fun setTitleColor(color: Int) {
        binding?.actionbarTitleText?.setTextColor(color)
        binding?.actionbarTitleWithIcon?.setTextColor(color)
    }

    private var currentTitleType = ActionbarTitleType.TITLE

    /**
     * The title layout last set; assigning it does what setTitleType does.
     */
    var titleType: ActionbarTitleType
        get() = currentTitleType
        /**
         * JvmName keeps the generated setter from clashing with setTitleType on the JVM, since
         * both would take one ActionbarTitleType.
         */
        @JvmName("assignTitleType")
        set(value) = setTitleType(value)

    /**
     * Each title child follows its flag on the type. Hidden views lose their listeners through
     * setViewVisibility, so click handlers must be set again after switching back.
     */
    fun setTitleType(titleType: ActionbarTitleType) {
        currentTitleType = titleType
        binding?.apply {
            setViewVisibility(actionbarTitleText, titleType.visibleTitle)
            setViewVisibility(actionbarTitleSecondText, titleType.visibleSecondTitle)
            setViewVisibility(actionbarTitleExtra, titleType.visibleExtra)
            setViewVisibility(actionbarTitleIcon, titleType.visibleIcon)
            // The icon and the title-with-icon text share the visibleIcon flag and always appear
            // together.
            setViewVisibility(actionbarTitleWithIcon, titleType.visibleIcon)
            setViewVisibility(actionbarTitleTab, titleType.visibleTab)
        }
    }

    fun setTitleEllipsize(where: TextUtils.TruncateAt) {
        binding?.actionbarTitleText?.apply {
            ellipsize = where
        }
    }

    fun hideAlertBanner() {
        binding?.actionbarAlertBanner?.visibility = View.GONE
    }

    /**
     * Unlike setTheme, this takes raw colors and leaves currentTheme alone, so text size and
     * minimum height still come from the theme. Menu text gets a flat color instead of a state
     * list, so disabled buttons no longer dim.
     */
    fun setCustomColor(
        background: Int,
        itemColor: Int,
        itemText: Int
    ) {
        applyBackgroundColor(background)
        applyLeftButtonColor(itemText)
        setTitleColor(itemColor)
        applyMenuIconAndTextColor(itemText)
        applyTitleTextSize()
        applyLayoutMinHeight(currentTheme.heightDimenId)
    }

    /**
     * The theme last set; assigning it does what setTheme does.
     */
    var theme: ActionBarTheme
        get() = currentTheme
        /**
         * Same JvmName reason as for titleType: the setter would otherwise clash with setTheme.
         */
        @JvmName("assignTheme")
        set(value) = setTheme(value)

    /**
     * Stores the theme first, because applyTitleTextSize and later calls read currentTheme. The
     * title extra always receives a fixed selection color, whatever the theme.
     */
    fun setTheme(theme: ActionBarTheme) {
        currentTheme = theme
        activity?.let {
            applyBackgroundColor(ContextCompat.getColor(it, theme.backgroundColorId))
            applyLeftButtonColor(ContextCompat.getColor(it, theme.titleColorId))
            setTitleColor(ContextCompat.getColor(it, theme.titleColorId))
            applyMenuTextColorStateList(theme.menuTextColorStateList)
            applyTitleTextSize()
            applyLayoutMinHeight(theme.heightDimenId)
            setTitleExtraColor(ContextCompat.getColor(it, R.color.actionbar_title_extra_select))
        }
    }

    /**
     * getDimension returns pixels, so sizes are set in COMPLEX_UNIT_PX to avoid scaling them a
     * second time. The second title, title-with-icon and main title all share one size.
     */
    private fun applyTitleTextSize() {
        val fontSize = if (listMode == ListMode.EDIT) {
            NaverNDriveApplication.context.resources.getDimension(R.dimen.toolbar_size_17sp)
        } else {
            NaverNDriveApplication.context.resources.getDimension(currentTheme.titleSize)
        }
        binding?.actionbarTitleSecondText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        binding?.actionbarTitleWithIcon?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        binding?.actionbarTitleText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
    }

    /**
     * Only the text label flips between select and unselect; the button itself is left unchanged.
     */
    fun setHasChecked(value: Boolean) {
        checked = value
        findMenuBinding(ActionbarMenuType.CHECK)?.textMenu?.apply {
            text = this.context.getString(if (checked) R.string.unselect_all else R.string.select_all)
        }
    }

    /**
     * The requested value is remembered even outside NORMAL mode, so the listMode setter can apply
     * it later.
     */
    fun setVisibleProfileView(value: Boolean, lifecycleOwner: LifecycleOwner?) {
        profileVisible = value
        setViewVisibility(binding?.actionbarProfile, value && listMode == ListMode.NORMAL)
    }

    fun setProfileClickListener(onClickListener: OnClickListener) {
        binding?.actionbarProfile?.apply {
            setAccessibilityRole()
        }

        binding?.actionbarProfile?.setOnClickListener(onClickListener)
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
     * statusBarColor to take effect.
     */
    fun setStatusBarColor(color: Int) {
        activity?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            statusBarColor = color

            try {
                // Lightness under 200 clears the light-status-bar flag, giving light icons;
                // otherwise dark icons are used. For example, 0xFF3366CC gives (204+51)/2 = 127,
                // so the flag is cleared, while white gives 255, so it is set. Any throwable from
                // this flag update is dropped, and the color already set stays.
                decorView.systemUiVisibility = if (getLightness(color) < 200) decorView.systemUiVisibility.and(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                else decorView.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Maps 0..255 to 0f..1f on the background view only; for example, 128 gives about 0.502.
     */
    fun setBackgroundAlpha(alpha: Int) {
        binding?.actionbarBackgroundColor?.alpha = alpha.toFloat() / 255
    }

    /**
     * The badge shows for every type except NONE. Its tooltip uses priority 2, which outranks the
     * default priority 1 in showTooltipOnView's suppression check.
     */
    fun setNewBadge(newBadgeType: NewBadgeType) {
        binding?.actionbarProfile?.setNewBadge(newBadgeType != NewBadgeType.NONE)
        if (newBadgeType.needToShowTooltip()) showTooltip(newBadgeType.tooltipText, R.dimen.text_size_12sp, letterSpacing = -0.02f, priority = 2)
    }

    /**
     * A value of -1 means the builder's own value is left in place, as checked in
     * showTooltipOnView. The tooltip anchors to the profile view.
     */
    fun showTooltip(
        @StringRes strId: Int,
        @DimenRes textDimen: Int = -1,
        @DimenRes margin: Int = -1,
        @Dimension letterSpacing: Float = -1f,
        priority: Int = 1
    ) {
        binding?.actionbarProfile?.let {
            showTooltipOnView(it, strId, textDimen, margin, letterSpacing, priority)
        }
    }

    /**
     * Anchors to the button's root view. Nothing happens if that type was never added.
     */
    fun showTooltipOnMenuButton(
        targetMenuType: ActionbarMenuType,
        @StringRes strId: Int,
        @DimenRes textDimen: Int = -1,
        @DimenRes margin: Int = -1,
        @Dimension letterSpacing: Float = -1f,
        priority: Int = 1
    ) {
        typeList.filter {
            it.key == targetMenuType
        }.values.firstOrNull()?.let { binding ->
            showTooltipOnView(binding.root, strId, textDimen, margin, letterSpacing, priority)
        }
    }

    /**
     * Returns true when the banner is shown; AVAILABLE hides it and returns false. REQUIRE_PAY
     * labels the action as a purchase, and any other unavailable status labels it as an upgrade.
     */
    fun showVaultAlert(vaultStatus: VaultStatus): Boolean {
        if (vaultStatus == VaultStatus.AVAILABLE) {
            hideAlertBanner()
            return false
        }
        binding?.apply {
            actionbarAlertBanner.visibility = View.VISIBLE
            actionbarAlertAction.visibility = View.VISIBLE
            actionbarAlertArrow.visibility = View.VISIBLE
            // The banner views are shared with showSpaceAlertIfNeeded, so each caller sets every
            // field it relies on; the price line belongs only to the space banner.
            actionbarAlertMinPrice.visibility = View.GONE
            actionbarAlertInfo.setText(R.string.dialog_lockedfolder_cannotuse_banner)
            actionbarAlertAction.setText(
                if (vaultStatus == VaultStatus.REQUIRE_PAY) {
                    R.string.buy_payment_item
                } else {
                    R.string.dialog_button_upgrade
                }
            )
            actionbarAlertBanner.apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.component_top_banner
                    )
                )
                setOnClickListener {
                    onVaultBannerClick(this, it)
                }
            }
        }
        return true
    }

    /**
     * A null unusedSpace counts as neither full nor exceeded, so the banner is hidden. A value of
     * 0 selects the full text, and any negative value selects the exceeded text.
     */
    fun showSpaceAlertIfNeeded(screen: String) {
        val unusedSpace = SettingsPreferences.getInstance(activity)?.getUnusedSpace()
        val isStorageFull = unusedSpace == 0L
        val isStorageExceed = unusedSpace?.let {
            it < 0L
        } ?: false
        val isPaid = UserPreferences.getProduct(activity).isPaidUser
        // 최대 유료 저장공간 이상이면 업셀 버튼을 노출하지 않음
        val hasMaxPaidStorage = isPaid && UserPreferences.getProduct(activity).quota >= Firebase.remoteConfig.getLong("maxPaidStorageSize")
        if (isStorageFull || isStorageExceed) {
            binding?.actionbarAlertInfo?.setText(
                if (isStorageFull) {
                    R.string.top_bar_storage_full_payment
                } else {
                    R.string.top_bar_storage_exceed_payment
                }
            )
            // At the maximum paid quota, only the message shows: the action label and arrow are
            // hidden.
            if (hasMaxPaidStorage) {
                binding?.actionbarAlertBanner?.visibility = View.VISIBLE
                binding?.actionbarAlertAction?.visibility = View.GONE
                binding?.actionbarAlertArrow?.visibility = View.GONE
            } else {
                binding?.actionbarAlertAction?.apply {
                    setText(
                        if (isPaid) {
                            // 유료사용자는 유료 저장공간 업그레이드 버튼
                            R.string.dialog_button_upgrade
                        } else {
                            // 무료사용자는 용량 구매하기 버튼
                            R.string.drawer_header_storage_buy_voucher
                        }
                    )
                }
                // The lowest price gets locale-dependent digit grouping; for example, 1100 becomes
                // "1,100" under a comma-grouping locale. Only free users see it.
                binding?.actionbarAlertMinPrice?.apply {
                    text = context.getString(
                        R.string.dialog_button_buy_price,
                        String.format(
                            "%,d",
                            BillingUtils.getLowestPaidPrice()
                        )
                    )
                    visibility = if (isPaid) View.GONE else View.VISIBLE
                }
                binding?.actionbarAlertBanner?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        onOvercapacityBannerClick(this, screen, it)
                    }
                }
            }
        } else {
            hideAlertBanner()
        }
    }

    /**
     * The reference is kept after dismissal, so the priority check in showTooltipOnView still sees
     * it.
     */
    fun dismissTooltip() {
        tooltip?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The status bar, inner background view and toolbar all take the same color, so the top area
     * reads as one surface.
     */
    private fun applyBackgroundColor(color: Int) {
        setStatusBarColor(color)
        binding?.actionbarBackgroundColor?.setBackgroundColor(color)
        toolbar?.setBackgroundColor(color)
    }

    private fun applyLeftButtonColor(color: Int) {
        binding?.actionbarLeftButton?.setColorFilter(color)
    }

    /**
     * Applies one flat color to every tagged button's icon and text, replacing any state list.
     */
    private fun applyMenuIconAndTextColor(color: Int) {
        binding?.actionbarMenuContainer?.children?.forEach {
            if (it.tag is ActionbarCustomMenuLayoutBinding) {
                (it.tag as ActionbarCustomMenuLayoutBinding).apply {
                    imageMenu.setColorFilter(color)
                    textMenu.setTextColor(color)
                }
            }
        }
    }

    /**
     * Resolves the state list from each button's own context, so enabled and disabled colors
     * follow the theme.
     */
    private fun applyMenuTextColorStateList(id: Int) {
        binding?.actionbarMenuContainer?.children?.forEach {
            if (it.tag is ActionbarCustomMenuLayoutBinding) {
                (it.tag as ActionbarCustomMenuLayoutBinding).apply {
                    textMenu.setTextColor(ContextCompat.getColorStateList(textMenu.context, id))
                }
            }
        }
    }

    /**
     * The pixel dimension is truncated to an Int; for example, 56.7 becomes 56.
     */
    private fun applyLayoutMinHeight(dimenRes: Int) {
        binding?.actionbarLayout?.apply {
            minHeight = context.resources.getDimension(dimenRes).toInt()
        }
    }

    /**
     * Hiding also drops the listener and clickability, because setOnClickListener(null) leaves a
     * view clickable.
     */
    private fun setViewVisibility(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible.not()) {
            view?.setOnClickListener(null)
            view?.isClickable = false
        }
    }

    /**
     * Filters the whole map for one key, which gives the same result as typeList[targetMenuType].
     */
    private fun findMenuBinding(targetMenuType: ActionbarMenuType) = typeList.filter {
        it.key == targetMenuType
    }.values.firstOrNull()

    /**
     * Gives HSL lightness on a 0..255 scale: the average of the largest and smallest channel. For
     * example, (255,0,0) gives 127.
     */
    private fun getLightness(color: Int): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)

        return (max(red, max(green, blue)) + min(red, min(green, blue))) / 2
    }

    /**
     * Returns early when the stored tooltip is showing, or is not shown and has a priority at
     * least the new one. For example, a stored priority-2 tooltip blocks a priority-1 request, but
     * a priority-3 request replaces it.
     */
    private fun showTooltipOnView(
        view: View,
        @StringRes strId: Int,
        @DimenRes textDimen: Int = -1,
        @DimenRes margin: Int = -1,
        @Dimension letterSpacing: Float = -1f,
        priority: Int = 1
    ) {
        if (tooltip != null) {
            if (tooltip!!.isShowing ||
                ((!tooltip!!.isShown) && tooltip!!.priority >= priority)
            ) {
                return
            }
        }

        val builder = Tooltip.Builder(view).apply {
            cornerRadius(view.resources.getDimension(R.dimen.tooltip_corner))
            padding(
                view.resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                view.resources.getDimensionPixelSize(R.dimen.tooltip_padding_height),
                view.resources.getDimensionPixelSize(R.dimen.tooltip_padding_width),
                view.resources.getDimensionPixelSize(R.dimen.tooltip_padding_height)
            )
            backgroundColor(ContextCompat.getColor(view.context, R.color.component_brand_color))
            text(strId)
            textColor(Color.WHITE)
            cancelable(true)
            priority(priority)

            if (textDimen != -1) {
                textSize(textDimen)
            }
            if (margin != -1) {
                margin(margin)
            }
            if (letterSpacing != -1f) {
                letterSpacing(letterSpacing)
            }
            // Every tooltip built here clears the same preference flag when dismissed, whatever
            // its text.
            onDismissListener {
                onTooltipDismissed(this@apply)
            }
        }

        tooltip = builder.build()

        // Posting defers the show until the view's queued work runs. If the view is not shown by
        // then, nothing appears, though the tooltip stays stored.
        view.post {
            if (view.isShown) {
                tooltip?.let {
                    if (!it.isShowing) {
                        it.show()
                    }
                }
            }
        }
    }

    private fun onTooltipDismissed(builder: Tooltip.Builder) {
        UserPreferences.getProduct(builder.context).setShowExpiredTooltip(false)
    }

    /**
     * Records an event, then opens the locked-folder purchase or agreement flow from the banner's
     * context.
     */
    private fun onVaultBannerClick(view: LinearLayout, v: View) {
        Nds.event("LockedFolder", "nor", "topbanner_upgrade")
        SpaceUtils.showVaultPurchaseOrAgreement(view.context, "pay.lockedfolder")
    }

    /**
     * Opens the overcapacity purchase flow, then records "purchase" for free users or "upgrade"
     * otherwise, under the caller's screen name.
     */
    private fun onOvercapacityBannerClick(view: LinearLayout, screenName: String, v: View) {
        SpaceUtils.showPurchaseOrAgreement(view.context, "pay.overcapacity")
        Nds.event(
            screenName,
            "nor",
            if (UserPreferences.getProduct(view.context).isFreeUser) "purchase" else "upgrade"
        )
    }
}
