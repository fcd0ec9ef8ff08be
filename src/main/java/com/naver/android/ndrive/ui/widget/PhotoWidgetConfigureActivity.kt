/*
 * Lets the user choose which photo source a home-screen photo widget shows (all photos, an album,
 * people, favorites or stories), stores that choice per widget id and asks the widget provider to
 * refresh. onCreate sets a canceled result, reads the widget id from the launching intent, and
 * shows the type already stored for that id; any saved instance state is then applied on top of
 * it. All, favorites and stories take effect at once, while album and people open a selection
 * fragment and disable the button until a choice is made there. The people row depends on the
 * person-migration status from MigrationViewModel, and each new status replays that row's click.
 * Only createWidget stores the type, sends the update broadcast and returns RESULT_OK.
 */
package com.naver.android.ndrive.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar

import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.constants.ListMode
import com.naver.android.ndrive.core.databinding.ActivityConfigureBinding
import com.naver.android.ndrive.prefs.WidgetPreferences
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.album.WidgetAlbumSelectFragment
import com.naver.android.ndrive.ui.photo.album.WidgetConfigureFragmentListener
import com.naver.android.ndrive.ui.photo.album.WidgetPeopleSelectFragment
import com.naver.android.ndrive.ui.scheme.SchemeHost
import com.naver.android.ndrive.ui.scheme.SchemeIntentBuilder
import com.naver.android.ndrive.ui.search.MigrationViewModel
import com.naver.android.ndrive.ui.setting.SettingActivity
import com.naver.android.ndrive.utils.launchRepeatOnLifecycle
import com.nhn.android.ndrive.R

class PhotoWidgetConfigureActivity : NDriveBaseActivity(), WidgetConfigureFragmentListener {

    /**
     * Null until a type is restored or chosen; createWidget and getNdsCategory both treat null as
     * ALL.
     */
    private var widgetType: PhotoWidgetConstants.WidgetType? = null

    internal val viewModel: MigrationViewModel by viewModels()
    internal val binding: ActivityConfigureBinding by lazy { ActivityConfigureBinding.inflate(layoutInflater) }
    private val actionbarController: ActionbarController by lazy { ActionbarController(this@PhotoWidgetConfigureActivity, findViewById<Toolbar>(R.id.toolbar)) }
    /**
     * Read once, on first use; if the intent or its extras are missing, this falls back to
     * INVALID_APPWIDGET_ID.
     */
    private val appWidgetId: Int by lazy {
        intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so closing or backing out reports a canceled result; only
        // createWidget replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        setContentView(binding.root)

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
        }

        // restoreRadioSelection reads the stored type before the saved-state block below runs, so
        // a recreated activity keeps the in-progress choice instead of the stored one.
        initViewModel()
        setupActionbar()
        restoreRadioSelection()
        setupClickListeners()

        savedInstanceState?.let {
            val checkedId = savedInstanceState.getInt(CHECKED_ID)
            val isEnabled = savedInstanceState.getBoolean(IS_ENABLED)
            binding.radioGroup.check(checkedId)
            binding.createWidget.isEnabled = isEnabled
            // The string was written from widgetType.name, so valueOf maps it back to the same
            // constant; a missing entry keeps the type restored from preferences.
            savedInstanceState.getString(WIDGET_TYPE)?.let { widgetType = PhotoWidgetConstants.WidgetType.valueOf(it) }
        }
    }

    /**
     * Saves the radio choice, the button state and the chosen widget type, so a recreated activity
     * shows the same selection and stores the type that was picked, album and people included.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CHECKED_ID, binding.radioGroup.checkedRadioButtonId)
        outState.putBoolean(IS_ENABLED, binding.createWidget.isEnabled)
        outState.putString(WIDGET_TYPE, widgetType?.name)
    }

    companion object {
        const val CHECKED_ID = "checked_id"
        const val IS_ENABLED = "is_enabled"
        const val WIDGET_TYPE = "widget_type"

        /**
         * Sends an explicit ACTION_APPWIDGET_UPDATE broadcast to PhotoWidgetProvider whose id
         * array holds only this one widget id.
         */
        private fun sendWidgetUpdateBroadcast(context: Context, appWidgetId: Int) {
            Intent(context, PhotoWidgetProvider::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
            }.also { intent -> context.sendBroadcast(intent) }
        }
    }

    private fun setupActionbar() {
        actionbarController.setTitle(getString(R.string.widget_settings))
        actionbarController.listMode = ListMode.NORMAL
        // Logs the close event and finishes with the canceled result set in onCreate.
        actionbarController.setLeftButton(ActionbarMenuType.CLOSE) {
            Nds.event(SettingActivity.getSCREEN(), "nor", "close")
            finish()
        }
    }

    // The button text differs from "add to home screen" when an existing widget is being edited
    private fun isAddButtonTextChanged(): Boolean {
        return binding.createWidget.text != resources.getString(R.string.add_homescreen)
    }

    private fun setupClickListeners() {
        binding.createWidget.setOnClickListener {
            createWidget()
        }

        // All, favorites and stories need no further choice, so the radio is checked and the
        // button enabled right away.
        binding.allImageLayout.setOnClickListener {
            widgetType = PhotoWidgetConstants.WidgetType.ALL
            binding.radioGroup.check(R.id.radioAll)
            binding.radioAll.setButtonDrawable(R.drawable.widget_radio_selector)
            binding.createWidget.isEnabled = true
        }

        binding.albumImageLayout.setOnClickListener {
            // The album picker is added on the back stack over fragmentContainer; the button stays
            // disabled until the fragment reports a choice through the listener interface.
            supportFragmentManager.beginTransaction()
                .addToBackStack(null)
                .add(R.id.fragmentContainer, WidgetAlbumSelectFragment.createFragment(appWidgetId), "widgetAlbumSelectFragment")
                .commit()

            widgetType = PhotoWidgetConstants.WidgetType.ALBUM
            binding.radioGroup.clearCheck()
            binding.createWidget.isEnabled = false
        }

        binding.peopleImagesLayout.setOnClickListener {
            // A people widget is offered only after person migration is complete.
            if (viewModel.isPersonMigrationComplete()) {
                supportFragmentManager.beginTransaction()
                    .addToBackStack(null)
                    .add(R.id.fragmentContainer, WidgetPeopleSelectFragment.createFragment(appWidgetId), "widgetPeopleSelectFragment")
                    .commit()

                widgetType = PhotoWidgetConstants.WidgetType.PEOPLE
                binding.radioGroup.clearCheck()
                binding.createWidget.isEnabled = false
            } else {
                // No status received yet, so migration is requested; the resulting status comes
                // back through initViewModel, which clicks this row again.
                if (viewModel.personMigrationStatusValue.value == null) {
                    viewModel.requestPersonMigration()
                } else {
                    // A status exists but migration is not complete, so the people screen is
                    // opened through a scheme intent with the splash shown.
                    startActivity(
                        SchemeIntentBuilder(this)
                            .setHost(SchemeHost.PEOPLE.value)
                            .showSplash(true)
                            .build()
                    )
                }
            }
        }

        binding.favoriteImageLayout.setOnClickListener {
            widgetType = PhotoWidgetConstants.WidgetType.FAVORITE
            binding.radioGroup.check(R.id.radioFavorite)
            binding.radioFavorite.setButtonDrawable(R.drawable.widget_radio_selector)
            binding.createWidget.isEnabled = true
        }

        binding.storyImageLayout.setOnClickListener {
            widgetType = PhotoWidgetConstants.WidgetType.STORY
            binding.radioGroup.check(R.id.radioStories)
            binding.radioStories.setButtonDrawable(R.drawable.widget_radio_selector)
            binding.createWidget.isEnabled = true
        }
    }

    /**
     * Sets the add-to-home-screen text only when no type is stored for this id; otherwise the
     * layout's own text stays, and isAddButtonTextChanged uses that difference to detect that an
     * existing widget is being edited.
     */
    override fun setCreateWidgetText(textView: TextView) {
        WidgetPreferences.getWidgetType(appWidgetId) ?: run {
            textView.text = resources.getString(R.string.add_homescreen)
        }
    }

    private fun restoreRadioSelection() {
        widgetType = WidgetPreferences.getWidgetType(appWidgetId)

        // Nothing stored for this id: the button gets the add text and All is checked, but
        // widgetType stays null, so the null branch below does nothing.
        widgetType ?: run {
            setCreateWidgetText(binding.createWidget)
            binding.radioGroup.check(R.id.radioAll)
        }

        when (widgetType) {
            PhotoWidgetConstants.WidgetType.ALL -> {
                binding.radioGroup.check(R.id.radioAll)
            }
            PhotoWidgetConstants.WidgetType.ALBUM -> {
                binding.radioGroup.check(R.id.radioAlbum)
            }
            PhotoWidgetConstants.WidgetType.PEOPLE -> {
                binding.radioGroup.check(R.id.radioPeople)
            }
            PhotoWidgetConstants.WidgetType.FAVORITE -> {
                binding.radioGroup.check(R.id.radioFavorite)
            }
            PhotoWidgetConstants.WidgetType.STORY -> {
                binding.radioGroup.check(R.id.radioStories)
            }
            null -> {}
        }
    }

    /**
     * Maps the type to the analytics category; null counts as ALL, giving "nor_allphoto".
     */
    private fun getNdsCategory(): String = when (widgetType ?: PhotoWidgetConstants.WidgetType.ALL) {
        PhotoWidgetConstants.WidgetType.ALL -> "nor_allphoto"
        PhotoWidgetConstants.WidgetType.ALBUM -> "nor_album"
        PhotoWidgetConstants.WidgetType.PEOPLE -> "nor_peoplealbum"
        PhotoWidgetConstants.WidgetType.FAVORITE -> "nor_favorite"
        PhotoWidgetConstants.WidgetType.STORY -> "nor_stories"
    }

    private fun initViewModel() {
        launchRepeatOnLifecycle {
            // Each emitted status is stored in personMigrationStatusValue before the people row is
            // clicked again, so the click handler sees it. For example, a status that reports
            // migration complete leads straight to the people picker.
            viewModel.personMigrationStatus.collect { status ->
                viewModel.personMigrationStatusValue.value = status
                binding.peopleImagesLayout.callOnClick()
            }
        }
    }

    override fun onBaseWorkDone() {
    }

    override fun onBaseWorkFailed() {
    }

    override fun createWidget() {
        // Logs the event before storing anything, using the category of the current type.
        Nds.event("WidgetSettings", getNdsCategory(), "addhomescreen")

        // The type is stored before the update broadcast goes out; a widget with no choice made is
        // saved as ALL.
        WidgetPreferences.setWidgetType(appWidgetId, widgetType ?: PhotoWidgetConstants.WidgetType.ALL)

        // When an existing widget is being edited, its stored image list is emptied so images kept
        // for the previous type are not reused.
        if (isAddButtonTextChanged()) {
            PhotoWidgetStateInfo.setImageList(appWidgetId, emptyList())
        }

        sendWidgetUpdateBroadcast(this@PhotoWidgetConfigureActivity, appWidgetId)

        // The result must carry EXTRA_APPWIDGET_ID with RESULT_OK for the widget host to accept
        // the configuration.
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        setResult(Activity.RESULT_OK, resultValue)
        finish()
    }
}
