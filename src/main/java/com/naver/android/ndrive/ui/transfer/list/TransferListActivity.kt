/*
 * Shows the transfer list screen by hosting a TransferViewPagerFragment in the body frame, with
 * the page picked from the list-type extra. onCreate reads that extra to build the pager and then
 * removes it, so onResume only finds it if a later intent carries it, and only then moves the
 * pager to that page. Activity results and dialog clicks go to the base class first and then to
 * the hosted fragment.
 */
package com.naver.android.ndrive.ui.transfer.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.naver.android.ndrive.R
import com.naver.android.ndrive.ui.core.NDriveBaseActivity as BaseActivity
import com.naver.android.ndrive.core.BaseFragment
import com.naver.android.ndrive.ui.dialog.DialogType
import com.naver.android.ndrive.ui.transfer.list.model.TransferListType

class TransferListActivity : BaseActivity() {
    companion object {
        const val EXTRA_LIST_TYPE = "transfer_list_type"
        const val EXTRA_RETRY = "extra_retry"

        /**
         * 상태가 READY 로 바꾸어야되는 전송 목록인지 확인하기 위해 Flag 추가.
         */
        const val EXTRA_CHANGE_STATE_READY = "extra_change_ready"

        /**
         * 전송 목록 [Activity] 호출시 사용
         *
         * @param context [Context]
         * @return [Intent]
         */
        @JvmStatic
        fun createIntent(context: Context?): Intent {
            // With no type given, the list opens on AUTO_MODE.
            return createIntent(context, TransferListType.AUTO_MODE)
        }

        /**
         * 전송 목록 [Activity] 호출시 사용
         *
         * @param context [Context]
         * @param listType 전송 목록 타입
         * @return [Intent]
         */
        @JvmStatic
        fun createIntent(context: Context?, listType: TransferListType): Intent {
            val intent = Intent(context, TransferListActivity::class.java)
            // With CLEAR_TOP, any activities above an existing instance are cleared. With
            // SINGLE_TOP, that existing instance is reused instead of a second one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(EXTRA_LIST_TYPE, listType)
            return intent
        }
    }

    private var currentFragment: BaseFragment? = null

    private fun initFragment(){
        // A missing extra, or one that is not a TransferListType, falls back to AUTO_MODE.
        val listType = intent?.getSerializableExtra(EXTRA_LIST_TYPE) as? TransferListType ?: TransferListType.AUTO_MODE
        TransferViewPagerFragment.newInstance(listType).also {
            currentFragment = it
            // This runs on every onCreate, recreation included, so whatever fragment is in the
            // frame is replaced by a new one.
            supportFragmentManager.beginTransaction()
                .replace(R.id.body_frame_layout,it)
                .commit()
        }
        // onResume runs right after onCreate. Removing the extra here keeps it from calling
        // setCurrentItem again with the same type.
        intent.removeExtra(EXTRA_LIST_TYPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_transfer)
        initFragment()
    }

    override fun onBaseWorkFailed() {
        // Do nothing
    }

    override fun onBaseWorkDone() {
        // Do nothing
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // The `!!` throws if the layout has no toolbar view. Otherwise the toolbar is hidden after
        // every layout inflation.
        findViewById<Toolbar>(R.id.toolbar)!!.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        val listType = intent?.getSerializableExtra(EXTRA_LIST_TYPE) as? TransferListType
        // Only a newly delivered type switches pages, so ordinary resumes keep the page the user
        // left on.
        if (listType != null) {
            (currentFragment as? TransferViewPagerFragment)?.setCurrentItem(listType)
        }
        intent.removeExtra(EXTRA_LIST_TYPE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The forward is skipped while no fragment has been created yet.
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDialogClick(dialogType: DialogType?, which: Int) {
        super.onDialogClick(dialogType, which)
        currentFragment?.onDialogClick(dialogType, which)
    }
}
