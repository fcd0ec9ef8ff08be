/*
 * Shows a login modal as a fragment and reports its outcome to the caller through the activity
 * result. Callers build the launch intent with the companion getIntent overloads. onResume then
 * shows the fragment matching the MODAL_VIEW_TYPE extra once, guarded by a flag held in the view
 * model. The view model reports fragment events through the NidModalViewCallback set in
 * initObserver, which swaps the fragment, opens the passkey bridge, or sets OK or CANCELED and
 * finishes. The fragment factory must be installed before super.onCreate so that fragments
 * restored there are built by it.
 */
package com.navercorp.nid.login.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.databinding.NidModalViewActivityBinding
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.passkey.ui.activity.PasskeyBridgeActivity
import com.navercorp.nid.login.ui.broadcast.NidBroadcastSender
import com.navercorp.nid.login.ui.factory.NidModalViewFactory
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.login.ui.modal.NidModalViewCallback
import com.navercorp.nid.login.ui.modal.NidSimpleLoginModalView
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel

/**
 * "MODAL_VIEW_TYPE" : String
 * - NidModalViewType 참고
 *
 * "IS_FINISH_WHEN_LOGOUT" : Boolean
 * - 기본값 true
 */
@Keep
class NidModalViewActivity : NidActivityBase() {
    private var _binding: NidModalViewActivityBinding? = null
    /**
     * Throws if read before onCreate inflates the layout or after onDestroy clears it.
     */
    private val binding get() = _binding!!
    private val viewModel: NidModalViewActivityViewModel by viewModels()

    private val broadcastSender by lazy {
        NidBroadcastSender(this)
    }

    /**
     * Registered during construction, before the activity starts. Any result from the passkey
     * bridge, including a cancel, ends this modal with RESULT_OK.
     */
    private val passkeyBridgeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        setResult(RESULT_OK)
        finish()
    }

    private fun initData() {
        viewModel.parseIntent(intent)
    }

    private fun initObserver() {
        viewModel.setCallback(
            object : NidModalViewCallback {
                override fun onTransaction(type: NidModalViewType) {
                    // LOGIN and any other type show the full login view. SIMPLE falls back to it
                    // when getAccountCount() is zero.
                    when (type) {
                        NidModalViewType.LOGIN -> {
                            showLoginModalView()
                        }

                        NidModalViewType.SIMPLE -> {
                            if (NidAccountManager.getAccountCount() > 0) {
                                showSimpleLoginModalView()
                            } else {
                                showLoginModalView()
                            }
                        }

                        else -> {
                            showLoginModalView()
                        }
                    }
                }

                // The token, refresh token and flag are ignored, so every expiry leads to the full
                // login view.
                override fun onExpiredToken(token: String?, refreshToken: String?, enabledRefresh: Boolean) {
                    // 토큰 만료의 경우 로그인 화면을 띄운다.
                    showLoginModalView()
                }

                override fun onSuccess() {
                    NidLog.d(TAG, "NidModalViewCallback#onSuccess()")

                    setResult(RESULT_OK)
                    finish()
                }

                override fun onCancel() {
                    NidLog.d(TAG, "NidModalViewCallback#onCancel()")

                    setResult(RESULT_CANCELED)
                    finish()
                }

                override fun openPasskeyBridge(enabledRefresh: Boolean) {
                    NidLog.d(TAG, "NidModalViewCallback#openPasskeyBridge()")

                    // The bridge's result is handled by passkeyBridgeLauncher, which finishes this
                    // activity.
                    val intent = PasskeyBridgeActivity.Companion.getIntent(this@NidModalViewActivity, enabledRefresh)
                    passkeyBridgeLauncher.launch(intent)
                }
            }
        )
    }

    private fun initView() {
        // A tap on the outside view is treated as a cancel.
        binding.outside.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Removes any fragment already under TAG in the same transaction, so at most one modal is
     * attached. The fragment is added without a container id.
     */
    private fun showLoginModalView() {
        val f = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            NidLoginModalView::class.java.getName()
        )
        val prev = supportFragmentManager.findFragmentByTag(TAG)
        val ft = supportFragmentManager.beginTransaction()
        if (prev != null) {
            ft.remove(prev)
        }
        ft.add(f, TAG).commit()
    }

    /**
     * Same steps as showLoginModalView, using the simple login view class.
     */
    private fun showSimpleLoginModalView() {
        val f = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            NidSimpleLoginModalView::class.java.getName()
        )
        val prev = supportFragmentManager.findFragmentByTag(TAG)
        val ft = supportFragmentManager.beginTransaction()
        if (prev != null) {
            ft.remove(prev)
        }
        ft.add(f, TAG).commit()
    }

    override fun finish() {
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        NidLog.d(TAG, "called onConfigurationChanged(newConfig)")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which restores saved fragments. If it were set
        // afterwards, those fragments would be rebuilt by the default factory.
        supportFragmentManager.fragmentFactory = NidModalViewFactory()

        super.onCreate(savedInstanceState)

        _binding = NidModalViewActivityBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        // The intent is parsed first so the view model holds its values before the views and the
        // callback are set up.
        initData()
        initView()
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the binding so destroyed views are not kept.
        _binding = null
    }

    override fun onPause() {
        super.onPause()

        // When the view model reports this flag, leaving the foreground cancels and closes the
        // modal.
        if (viewModel.isModalViewFinishWhenOnPauseState()) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // onResume runs on every return to the foreground, for example after the passkey bridge.
        // The view model keeps this flag across configuration changes, so the fragment is added
        // only once.
        if (viewModel.isAlreadyShowModalView()) return

        viewModel.setAlreadyShowModalView(true)

        // Example: "SIMPLE" with zero stored accounts shows the login view. A missing extra yields
        // null and also shows the login view.
        when (intent.getStringExtra("MODAL_VIEW_TYPE")) {
            NidModalViewType.LOGIN.name -> showLoginModalView()
            NidModalViewType.SIMPLE.name -> {
                if (NidAccountManager.getAccountCount() > 0) {
                    showSimpleLoginModalView()
                } else {
                    showLoginModalView()
                }
            }

            else -> showLoginModalView()
        }
    }

    @Keep
    companion object {
        const val TAG = "NidModalViewActivity"

        const val INTENT_FINISH_WHEN_ON_PAUSE_STATE = "finish_when_on_pause_state"

        const val LOGIN_REFERRER = "login_referrer"

        /**
         * With one stored account the type is SIMPLE; with none it is LOGIN.
         */
        fun getIntent(context: Context, isFinishWhenLogout: Boolean = true): Intent {
            val type = if (NidAccountManager.getAccountCount() > 0) {
                NidModalViewType.SIMPLE
            } else {
                NidModalViewType.LOGIN
            }
            return getIntent(context, type, isFinishWhenLogout)
        }

        /**
         * @param type                  [NidModalViewType] 인스턴스(Enum Type), LOGIN과 SIMPLE 두가지 타입이 존재한다.
         * @param isFinishWhenLogout    "IS_FINISH_WHEN_LOGOUT" extra로 전달되는 값
         */
        fun getIntent(context: Context, type: NidModalViewType, isFinishWhenLogout: Boolean = true): Intent {
            return Intent(context, NidModalViewActivity::class.java).apply {
                putExtra("MODAL_VIEW_TYPE", type.name)
                // Read back by the view model when it parses the intent; it defaults to true.
                putExtra("IS_FINISH_WHEN_LOGOUT", isFinishWhenLogout)
            }
        }
    }
}
