/*
 * Shows a face-picking screen for one person. onCreate inflates the layout and reads the person id
 * from the launching intent into the activity-scoped PersonInfoViewModel. It then sets up the
 * toolbar and places a FaceResultFragment in Pick mode for that id. Callers build the intent with
 * createIntent, or start the screen for a result with startPersonDetailActivity. The id has to be
 * stored before initView runs, because the fragment is created from personInfoViewModel.personId.
 */
package com.naver.android.ndrive.ui.photo.album.person

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.nhn.android.ndrive.R
import com.naver.android.ndrive.core.databinding.FaceSelectActivityBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.actionbar.ActionbarTitleType
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.PersonInfoViewModel

class FaceSelectActivity : NDriveBaseActivity() {

    private lateinit var binding: FaceSelectActivityBinding

    /**
     * Lazy, so the toolbar lookup runs on first use in initView, after setContentView has attached
     * the layout that holds R.id.toolbar.
     */
    private val actionbarController: ActionbarController by lazy {
        createActionbarController(this)
    }

    private val personInfoViewModel: PersonInfoViewModel by viewModels()

    private fun createActionbarController(activity: FaceSelectActivity): ActionbarController {
        return ActionbarController(activity, activity.findViewById<Toolbar>(R.id.toolbar))
    }

    private fun initPersonIdFromIntent() {
        intent?.getStringExtra(EXTRA_PERSON_ID)?.let {
            personInfoViewModel.personId = it
        } ?: kotlin.run {
            finish()
            return
        }
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    private fun initView() {
        actionbarController.clearMenuContainer()
        actionbarController.setTitleType(ActionbarTitleType.TITLE)
        actionbarController.setTitle(getString(R.string.people_gnb_edit_title))
        actionbarController.setLeftButton(ActionbarMenuType.BACK) { handleBackClick(it) }

        // replace rather than add, so face_container holds a single FaceResultFragment.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.face_container, FaceResultFragment.getInstance(FaceResultFragment.FaceMode.Pick, personInfoViewModel.personId))
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaceSelectActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initPersonIdFromIntent()
        initView()
    }

    override fun onBaseWorkDone() {

    }

    override fun onBaseWorkFailed() {

    }

    companion object {
        const val EXTRA_PERSON_ID = "EXTRA_PERSON_ID"

        fun createIntent(context: Context?, personId: String): Intent {
            val intent = Intent(context, FaceSelectActivity::class.java).apply {
                putExtra(EXTRA_PERSON_ID, personId)
                // If this activity is already at the top of the task, the existing instance
                // receives the intent instead of a new one being created.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            return intent
        }

        fun startPersonDetailActivity(context: Activity, personId: String, requestCode: Int) {
            // The request code is passed through so the caller can match the returned result.
            context.startActivityForResult(createIntent(context, personId), requestCode)
        }
    }
}
