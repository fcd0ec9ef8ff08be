/*
 * Shows a storage summary and five cleanup entry cards: similar photos, unnecessary photos,
 * duplicate files, big files and trash. onCreate binds the views, draws storage figures cached in
 * SettingsPreferences, wires the click handlers, reads the guide flag, then subscribes to
 * CleanupViewModel. onResume and pull-to-refresh call requestStorageInfo, and each
 * storageInfoUpdated emission redraws the storage section from the preferences. The similar,
 * unnecessary and duplicate LiveData values are null while loading, have a negative first element
 * on error, and otherwise hold a count and a size. Each card then opens its own screen, and
 * duplicates are gated on a paid plan.
 */
package com.naver.android.ndrive.ui.cleanup

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.extensions.setWidth
import com.naver.android.ndrive.core.databinding.CleanupMainActivityBinding
import com.naver.android.ndrive.prefs.BadgePreferences
import com.naver.android.ndrive.prefs.SettingsPreferences
import com.naver.android.ndrive.prefs.UserPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.cleanup.bigfiles.BigFileListActivity
import com.naver.android.ndrive.ui.cleanup.duplicate.bundles.view.DuplicateFilesActivity
import com.naver.android.ndrive.ui.cleanup.similarphoto.SimilarPhotoActivity
import com.naver.android.ndrive.ui.cleanup.unnecessary.UnnecessaryPhotoActivity
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.plus.PlusBottomSheetDialogFragment
import com.naver.android.ndrive.ui.dialog.plus.PlusFeature
import com.naver.android.ndrive.ui.point.MyPointBoxEntryActivity
import com.naver.android.ndrive.ui.trash.TrashActivity
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.HtmlUtil
import com.naver.android.ndrive.utils.SpaceUtils
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R

class CleanupMainActivity : NDriveBaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    companion object {

        /**
         * The same "show_guide" literal is used in createIntent, startActivity and initData, so
         * this constant and those strings must stay equal for the flag to reach the activity.
         */
        const val EXTRA_SHOW_GUIDE = "show_guide"

        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, CleanupMainActivity::class.java)
            intent.putExtra("show_guide", true)
            return intent
        }

        @JvmStatic
        fun startActivity(context: Context, showGuide: Boolean) {
            val intent = Intent(context, CleanupMainActivity::class.java)
            intent.putExtra("show_guide", showGuide)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before initView and initViewModel run; both touch it, so that call
     * order must hold.
     */
    private lateinit var binding: CleanupMainActivityBinding
    private val viewModel: CleanupViewModel by viewModels()

    /**
     * Lazy, so the preference singletons are fetched on first use, once the activity can serve as
     * a Context.
     */
    private val badgePref: BadgePreferences by lazy { BadgePreferences.getInstance(this) }
    private val settingPref: SettingsPreferences by lazy { SettingsPreferences.getInstance(this) }

    /**
     * Pixel sizes for the legend labels in createLabelView, converted from dp lazily because the
     * conversion needs the activity's resources.
     */
    private val round: Float by lazy { Utils.dpToPx(this, 2f).toFloat() }
    private val size: Int by lazy { Utils.dpToPx(this, 10f) }
    private val drawablePadding: Int by lazy { Utils.dpToPx(this, 6f) }
    private val labelPaddingTop: Int by lazy { Utils.dpToPx(this, 2f) }
    private val paddingEnd: Int by lazy { Utils.dpToPx(this, 14f) }

    /**
     * Filled from the intent extra in initData and false when the extra is absent.
     */
    private var showGuide: Boolean = false

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cleanup_main_activity)

        // The binding is attached to the layout's root swipe_refresh_layout view; the !! throws if
        // the inflated layout lacks that id.
        binding = CleanupMainActivityBinding.bind(findViewById(R.id.swipe_refresh_layout)!!)

        setupActionBar()

        // initView draws storage from cached preferences first, so figures appear before any
        // request answers; observers are registered only after the views are wired.
        initView()
        initData()
        initViewModel()

        // Marks the cleanup badge as seen each time this screen is created.
        badgePref.setIsShownFileClean(true)
    }

    override fun onResume() {
        super.onResume()
        Nds.site("CleanUp")
        // Runs on every return to the foreground, so figures refresh after the user comes back
        // from a cleanup screen.
        viewModel.requestStorageInfo()
    }

    override fun onRefresh() {
        viewModel.requestStorageInfo()
        // The spinner is cleared at once; fresh values arrive later through the observers set up
        // in initViewModel.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun setupActionBar() {
        val controller = ActionbarController(this, findViewById<Toolbar>(R.id.toolbar))

        controller.setTitle(getString(R.string.cleanup_main_title), null)
        controller.setLeftButton(ActionbarMenuType.CLOSE) { onCloseClicked() }
    }

    private fun initData() {
        showGuide = intent.getBooleanExtra("show_guide", false)
    }

    private fun initViewModel() {

        this.launchRepeatOnLifecycle {
            // The emitted value is ignored; each emission simply rereads the storage figures from
            // SettingsPreferences.
            viewModel.storageInfoUpdated.collect {
                updateStorageInfo()
            }
        }

        viewModel.similarPhotoInfo.observe(this) {
            // Example: null shows the loading text, Pair(-1, 0) shows the error text, and Pair(0,
            // 0) reaches updateSimilarPhotoInfo, which shows the no-files state.
            if (it == null) {
                showSimilarLoading()
            } else if (it.first < 0) {
                showSimilarError()
            } else {
                updateSimilarPhotoInfo(it.first, it.second)
            }
        }

        viewModel.unnecessaryPhotoInfo.observe(this) {
            if (it == null) {
                showUnnecessaryLoading()
            } else if (it.first < 0) {
                showUnnecessaryError()
            } else {
                updateUnnecessaryInfo(it.first, it.second)
            }
        }

        // Trash carries only a size and has no error branch; a size of 0 or less ends in
        // showTrashEmpty.
        viewModel.trashInfo.observe(this) {
            if (it == null) {
                showTrashLoading()
            } else {
                updateTrashInfo(it)
            }
        }

        // Uses the same null, negative and count-plus-size encoding as the similar-photo card.
        viewModel.duplicatedFileInfo.observe(this) {
            if (it == null) {
                showDuplicateLoading()
            } else if (it.first < 0) {
                showDuplicateError()
            } else {
                updateDuplicateInfo(it.first, it.second)
            }
        }

        // This collector follows the activity's lifecycle: it runs only while this activity
        // instance is started, so it ends with the instance.
        this.launchRepeatOnLifecycle {
            viewModel.requestError.collect {
                // Each emitted error opens a dialog built from its server type, error code and
                // message.
                showErrorDialog(it.serverType, it.errorCode, it.errorMessage)
            }
        }
    }

    private fun initView() {
        updateStorageInfo()
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.isEnabled = true

        // This visibility check reads the product from UserPreferences, while the duplicate card
        // gates on viewModel.isPaidUser; the two sources are read separately.
        val isPaidUser = UserPreferences.getProduct(this).isPaidUser
        if (!isPaidUser) {
            binding.plusImage.visibility = View.VISIBLE
            binding.myboxPointLayout.visibility = View.VISIBLE
        }

        // The listener is set for every user, but it can only be tapped when the layout is
        // visible, which happens only in the branch above.
        binding.myboxPointLayout.setOnClickListener { onMyPointBoxClicked() }

        binding.duplicateTouchArea.setOnClickListener { onDuplicateClicked() }
        binding.similarTouchArea.setOnClickListener { onSimilarClicked() }
        binding.unnecessaryTouchArea.setOnClickListener { onUnnecessaryClicked() }
        binding.cleanupLargeTouchArea.setOnClickListener { onBigFileClicked() }
        binding.trashTouchArea.setOnClickListener { onTrashClicked() }
    }

    private fun updateStorageInfo() {
        val myUsedSpace = (settingPref.myUsedSpace.toDouble())
        val familyUsedSpace = (settingPref.familyUsedSpace.toDouble())
        val usedSpace = (settingPref.usedSpace.toDouble())
        val totalSpace = (settingPref.totalSpace.toDouble())
        // Bar widths depend on the measured width of storageTotalBar, so the update is posted to
        // run after layout; during onCreate that width can still be 0, which would hide both bars.
        binding.storageTotalBar.post {
            updateStorageBars(usedSpace, totalSpace, myUsedSpace, familyUsedSpace, this)
        }

        // The used and total sizes are formatted into the string resource, and the result is
        // passed to HtmlUtil.colorText with the brand and main font colors.
        val storageText = getString(R.string.cleanup_main_storage_size_text_foramt, SpaceUtils.getReadableFileSize(usedSpace, "###,###.#"), SpaceUtils.getReadableFileSize(totalSpace, "###,###.#"))
        binding.storageInfoText.text = HtmlUtil.colorText(this, storageText, R.color.font_brand_color, R.color.font_main)
        updateStorageLegend(myUsedSpace, familyUsedSpace)
    }

    private fun updateStorageLegend(myUsedSpace: Double, familyUsedSpace: Double) {
        // A negative unused value, for example when usage exceeds the quota, is clamped to 0
        // before it is formatted.
        val unusedSpace = if (settingPref.unusedSpace < 0) (0).toDouble() else (settingPref.unusedSpace.toDouble())
        val storageLabelLayout = binding.storageLabel
        // Cleared first because this runs on every storage update; without it the labels would
        // pile up.
        storageLabelLayout.removeAllViews()
        val usedLegend = getString(R.string.cleanup_main_legend_used_space_size_text_foramt, SpaceUtils.getReadableFileSize(myUsedSpace, "###,###.#"))
        storageLabelLayout.addView(createLabelView(usedLegend, ContextCompat.getColor(storageLabelLayout.context, R.color.component_brand_color)))
        // Labels are added in a fixed order: own usage, family usage only when a family space
        // exists, then empty space.
        if (settingPref.isFamilySpaceExsist) {
            val familyLegend = getString(R.string.cleanup_main_legend_family_space_size_text_foramt, SpaceUtils.getReadableFileSize(familyUsedSpace, "###,###.#"))
            storageLabelLayout.addView(createLabelView(familyLegend, ContextCompat.getColor(storageLabelLayout.context, R.color.storage_family_bar)))
        }
        val unusedLegend = getString(R.string.cleanup_main_legend_empty_space_size_text_foramt, SpaceUtils.getReadableFileSize(unusedSpace, "###,###.#"))
        storageLabelLayout.addView(createLabelView(unusedLegend, ContextCompat.getColor(storageLabelLayout.context, R.color.component_sub)))
    }

    private fun createLabelView(text: String, color: Int): TextView {
        val outerRadius = round
        // RoundRectShape takes an x and a y radius for each of the four corners, giving eight
        // equal values; the null inset and inner radii make the shape a solid rounded square.
        val outerRadiusArray = floatArrayOf(outerRadius, outerRadius,
                outerRadius, outerRadius,
                outerRadius, outerRadius,
                outerRadius, outerRadius)
        val d = ShapeDrawable(RoundRectShape(outerRadiusArray, null, null))
        d.paint.color = color
        // setCompoundDrawables draws the drawable using the bounds it already has, so without
        // these bounds the colour swatch would not appear.
        d.setBounds(0, 0, size, size)
        val tv = TextView(this)
        tv.text = text
        tv.setTextColor(ContextCompat.getColor(tv.context, R.color.font_main))
        tv.textSize = 12f
        tv.setSingleLine(true)
        tv.ellipsize = TextUtils.TruncateAt.END
        tv.setCompoundDrawables(d, null, null, null)
        tv.compoundDrawablePadding = drawablePadding
        tv.setPadding(0, labelPaddingTop, paddingEnd, 0)
        tv.gravity = Gravity.CENTER_VERTICAL
        return tv
    }

    private fun onCloseClicked() {
        Nds.event("CleanUp", "nor", "close")
        // Closes the screen through the normal back handling after logging the event.
        onBackPressed()
    }

    private fun onMyPointBoxClicked() {
        Nds.event("CleanUp", "nor", "mypointbox")
        startActivity(MyPointBoxEntryActivity.createIntent(this))
    }

    private fun onDuplicateClicked() {
        // Paid users go straight to the duplicate list; free users get a logged event and the
        // upgrade sheet for the file feature.
        if (viewModel.isPaidUser) {
            DuplicateFilesActivity.startActivity(this)
        } else {
            Nds.event("CleanUp", "nor", "duplicate_freeuser")
            PlusBottomSheetDialogFragment.show(supportFragmentManager, PlusFeature.FILE)
        }
    }

    private fun onSimilarClicked() {
        // Passes the current similar count, or 0 when nothing has loaded; the touch area is
        // disabled in the loading, error and zero states, so a tap normally carries a positive
        // count.
        val info = viewModel.similarPhotoInfo.value
        SimilarPhotoActivity.startActivity(this, info?.first ?: 0L)
    }

    private fun onUnnecessaryClicked() {
        UnnecessaryPhotoActivity.startActivity(this)
    }

    private fun onBigFileClicked() {
        BigFileListActivity.startActivity(this)
    }

    private fun onTrashClicked() {
        TrashActivity.startActivity(this)
    }

    /**
     * While loading, the card cannot be tapped and its disable overlay is shown.
     */
    private fun showSimilarLoading() {
        binding.similarTitle.setText(R.string.cleanup_main_similar_loading)
        binding.similarCount.text = null
        binding.similarDescription.setText(R.string.cleanup_main_size_loading)
        binding.similarTouchArea.isEnabled = false
        binding.similarDisable.visibility = View.VISIBLE
    }

    private fun updateSimilarPhotoInfo(count: Long, size: Long) {
        binding.similarTitle.setText(R.string.cleanup_similar_photo)
        // Only a positive count enables the card; 0 shows the no-files text and greys the card
        // out.
        if (count > 0) {
            binding.similarCount.text = count.toString()
            binding.similarDescription.text = String.format(getString(R.string.cleanup_main_size_value), SpaceUtils.getReadableFileSize(size.toDouble(), "###,###.#"))
            binding.similarTouchArea.isEnabled = true
            binding.similarDisable.visibility = View.GONE
        } else {
            binding.similarCount.text = null
            binding.similarDescription.setText(R.string.cleanup_main_no_files)
            binding.similarTouchArea.isEnabled = false
            binding.similarDisable.visibility = View.VISIBLE
        }
    }

    private fun showSimilarError() {
        binding.similarTitle.setText(R.string.cleanup_similar_photo)
        binding.similarCount.text = null
        binding.similarDescription.setText(R.string.cleanup_main_error)
        binding.similarTouchArea.isEnabled = false
        binding.similarDisable.visibility = View.VISIBLE
    }

    private fun showUnnecessaryLoading() {
        binding.unnecessaryTitle.setText(R.string.cleanup_main_unnecessary_loading)
        binding.unnecessaryCount.text = null
        binding.unnecessaryDescription.setText(R.string.cleanup_main_size_loading)
        binding.unnecessaryTouchArea.isEnabled = false
        binding.unnecessaryDisable.visibility = View.VISIBLE
    }

    private fun updateUnnecessaryInfo(count: Int, size: Long) {
        binding.unnecessaryTitle.setText(R.string.cleanup_unnecessary_photo)
        // Same rules as the similar-photo card: a positive count enables the card, and 0 disables
        // it.
        if (count > 0) {
            binding.unnecessaryCount.text = count.toString()
            binding.unnecessaryDescription.text = String.format(getString(R.string.cleanup_main_size_value), SpaceUtils.getReadableFileSize(size.toDouble(), "###,###.#"))
            binding.unnecessaryTouchArea.isEnabled = true
            binding.unnecessaryDisable.visibility = View.GONE
        } else {
            binding.unnecessaryCount.text = null
            binding.unnecessaryDescription.setText(R.string.cleanup_main_no_files)
            binding.unnecessaryTouchArea.isEnabled = false
            binding.unnecessaryDisable.visibility = View.VISIBLE
        }
    }

    private fun showUnnecessaryError() {
        binding.unnecessaryTitle.setText(R.string.cleanup_unnecessary_photo)
        binding.unnecessaryCount.text = null
        binding.unnecessaryDescription.setText(R.string.cleanup_main_error)
        binding.unnecessaryTouchArea.isEnabled = false
        binding.unnecessaryDisable.visibility = View.VISIBLE
    }

    private fun showTrashLoading() {
        binding.trashDescription.setText(R.string.cleanup_main_size_loading)
        binding.trashTouchArea.isEnabled = false
        binding.trashDisable.visibility = View.VISIBLE
    }

    private fun updateTrashInfo(size: Long) {
        // Any size above 0 enables the card, e.g. 1,048,576 bytes goes through
        // SpaceUtils.getReadableFileSize and fills the trash format.
        if (size > 0) {
            binding.trashDescription.text = String.format(getString(R.string.cleanup_main_trash_size), SpaceUtils.getReadableFileSize(size.toDouble(), "###,###.#"))
            binding.trashTouchArea.isEnabled = true
            binding.trashDisable.visibility = View.GONE
        } else {
            showTrashEmpty()
        }
    }

    private fun showTrashEmpty() {
        binding.trashDescription.setText(R.string.cleanup_main_trash_empty)
        binding.trashTouchArea.isEnabled = false
        binding.trashDisable.visibility = View.VISIBLE
    }

    private fun showDuplicateLoading() {
        binding.duplicateTitle.setText(R.string.cleanup_main_duplicated_loading)
        binding.duplicateCount.text = null
        binding.duplicateDescription.setText(R.string.cleanup_main_size_loading)
        // The colour is reset here because updateDuplicateInfo or showDuplicateError may have left
        // the brand colour on this text.
        binding.duplicateDescription.setTextColor(ContextCompat.getColor(this, R.color.font_sub))
        binding.duplicateTouchArea.isEnabled = false
        binding.duplicateDisable.visibility = View.VISIBLE
    }

    private fun updateDuplicateInfo(count: Long, size: Long) {
        // Paid users get the sub colour and a format that includes the count; free users get the
        // brand colour and the plain size format.
        val descriptionColor = if (viewModel.isPaidUser) R.color.font_sub else R.color.font_brand_color
        binding.duplicateTitle.setText(R.string.cleanup_duplicate_file)
        binding.duplicateDescription.setTextColor(ContextCompat.getColor(this, descriptionColor))
        if (count > 0) {
            val descriptionFormat = if (viewModel.isPaidUser) R.string.cleanup_main_size_value_count else R.string.cleanup_main_size_value
            binding.duplicateCount.text = count.toString()
            binding.duplicateDescription.text = String.format(getString(descriptionFormat), SpaceUtils.getReadableFileSize(size.toDouble(), "###,###.#"))
            binding.duplicateTouchArea.isEnabled = true
            binding.duplicateDisable.visibility = View.GONE
        } else if (viewModel.isPaidUser) {
            binding.duplicateCount.text = null
            binding.duplicateDescription.setText(R.string.cleanup_main_no_files)
            binding.duplicateTouchArea.isEnabled = false
            binding.duplicateDisable.visibility = View.VISIBLE
        } else {
            binding.duplicateCount.text = null
            binding.duplicateDescription.setText(R.string.upgrade_tocleanup)
            binding.duplicateTouchArea.isEnabled = true
            binding.duplicateDisable.visibility = View.GONE
        }
    }

    private fun showDuplicateError() {
        binding.duplicateTitle.setText(R.string.cleanup_duplicate_file)
        binding.duplicateCount.text = null

        // On error, free users still see the upgrade text, but unlike updateDuplicateInfo the card
        // stays disabled.
        if (viewModel.isPaidUser) {
            binding.duplicateDescription.setText(R.string.cleanup_main_error)
            binding.duplicateDescription.setTextColor(ContextCompat.getColor(this, R.color.font_sub))
        } else {
            binding.duplicateDescription.setText(R.string.upgrade_tocleanup)
            binding.duplicateDescription.setTextColor(ContextCompat.getColor(this, R.color.font_brand_color))
        }

        binding.duplicateTouchArea.isEnabled = false
        binding.duplicateDisable.visibility = View.VISIBLE
    }

    private fun updateStorageBars(usedSpace: Double, totalSpace: Double, myUsedSpace: Double, familyUsedSpace: Double, activity: CleanupMainActivity) {
        val usageRatio: Double
        val familyRatio: Double
        // Scale against whichever is larger: the used space or the total space
        if (usedSpace > totalSpace) {
            // Example: used 120, total 100, own 90, family 30 gives ratios of 0.75 and 0.25, so
            // the two bars together fill the total bar instead of overflowing it.
            usageRatio = myUsedSpace / usedSpace
            familyRatio = familyUsedSpace / usedSpace
        } else {
            // Example: used 50, total 100, own 40, family 10 gives ratios of 0.4 and 0.1 of the
            // bar width.
            usageRatio = myUsedSpace / totalSpace
            familyRatio = familyUsedSpace / totalSpace
        }
        val usageWidth = binding.storageTotalBar.width * usageRatio
        val familyWidth = binding.storageTotalBar.width * familyRatio
        // A width under one pixel hides the bar, e.g. a 300 px bar times 0.002 gives 0.6, so GONE;
        // if used and total are both 0 the ratio is NaN, which also fails this check and becomes 0
        // width.
        binding.storageUsageBar.visibility = if (usageWidth >= 1) View.VISIBLE else View.GONE
        binding.storageFamilyBar.visibility = if (familyWidth >= 1) View.VISIBLE else View.GONE
        binding.storageUsageBar.setWidth(usageWidth.toInt())
        binding.storageFamilyBar.setWidth(familyWidth.toInt())
    }
}
