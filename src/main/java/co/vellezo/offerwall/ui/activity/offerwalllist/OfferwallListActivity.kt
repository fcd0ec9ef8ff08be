/*
 * Hosts the offerwall list screen. onCreate first forwards a deep link or an AD_ID extra to
 * another screen. It then builds a custom toolbar, attaches the configured list fragment to the
 * content frame and wires an OfferwallListPresenter to that fragment. The toolbar view is created
 * inside setupActionBar and kept in a field, so title updates only take effect after that step.
 * The lifecycle listener gets offerwallOpen from onCreate and offerwallClosed from onStop once the
 * activity is finishing.
 */
package co.vellezo.offerwall.ui.activity.offerwalllist

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.ActionBar

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.VellezoUriParser
import co.vellezo.offerwall.R
import co.vellezo.offerwall.integration.points.ui.UserAccountActivity
import co.vellezo.offerwall.ui.activity.offerwalldetail.OfferwallDetailActivity
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.utils.replaceFragmentInActivity
import co.vellezo.offerwall.utils.setupActionBar

/**
 * Main activity which wraps [BaseOfferwallListFragment]
 */
class OfferwallListActivity : BaseActivity() {

    private var fragment: Class<out BaseOfferwallListFragment>? = null

    override val rootView: View by lazy {
        requireViewById<View>(R.id.list_root)
    }

    private lateinit var offerwallListPresenter: OfferwallListPresenter

    /**
     * check this activity is opened by deeplink or not
     */
    private fun isDeeplinkMode(): Boolean {
        // True only when the intent carries a URI and its action is ACTION_VIEW; a URI with any
        // other action is not treated as a deep link.
        return intent.data != null && (intent.action != null)
                && (intent.action == Intent.ACTION_VIEW)
    }

    internal var toolbar: View? = null

    fun getFragment(): Class<out BaseOfferwallListFragment>? {
        return VellezoInternal.offerwallListFragment
    }

    /**
     * just setup [BaseOfferwallListFragment] into this activity
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is already in effect when the
        // layout and action bar are created.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_placement)

        try {
            // if this activity started by deeplink
            if (isDeeplinkMode()) {
                intent.data?.let { deeplinkUri ->
                    VellezoUriParser.process(this, deeplinkUri)?.let {
                        startActivity(it)
                    }
                }
            }
            // check AdId and if that exists, go to detail activity with this AdId
            else if (intent.hasExtra("AD_ID")) {
                Intent(this, OfferwallDetailActivity::class.java).apply {
                    putExtra("AD_ID", intent.getIntExtra("AD_ID", 0))
                    startActivity(this)
                }
                // The list stays under the detail screen unless EXTRA_KEEP_PARENT is present and
                // explicitly false; a missing extra keeps it open.
                if (intent.hasExtra("EXTRA_KEEP_PARENT")
                    && intent.getBooleanExtra("EXTRA_KEEP_PARENT", true) == false
                ) {
                    finish()
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged, so the list screen below is still built.
            Log.e("OfferwallListActivity", "Could not open the requested deep link or detail screen", e)
        }

        setupActionBar(R.id.toolbar) {
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)

            toolbar = layoutInflater.inflate(R.layout.toolbar_base, null).apply {
                requireViewById<ImageButton>(R.id.btn_back).apply {
                    setOnClickListener { finish() }
                    VellezoInternal.customActionbarBackButtonDrawable?.let {
                        setImageDrawable(it)
                    }
                }
            }
            setCustomView(
                    toolbar,
                    ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            )
        }

        // Must run after setupActionBar, because toolbar is still null before that and
        // setActionBarTitle would then change nothing.
        setActionBarTitle(VellezoInternal.config.offerwallListTitle)

        var fragment: BaseOfferwallListFragment? = null

        // find fragment in view
        supportFragmentManager.findFragmentById(R.id.contentFrame)?.let {
            fragment = it as BaseOfferwallListFragment
        }

        // if there is no fragment in Activity's view
        // create a new instance of fragment which we want to inflate in activity
        if (fragment == null) {
            // Throws if no list fragment class has been configured, and newInstance needs a public
            // no-argument constructor.
            fragment = getFragment()!!.newInstance()

            // add it into activity's view
            replaceFragmentInActivity(
                    fragment!!, R.id.contentFrame
            )
        }

        offerwallListPresenter = OfferwallListPresenter(VellezoInternal.repository, fragment!!, applicationContext)

        // preselect the tab given by slug, if any
        if (intent.hasExtra("EXTRA_TAB_SLUG")) {
            // Only the presenter's stored slug is set here, so the next loadData started by
            // subscribe or the postback receiver requests this tab instead of all.
            offerwallListPresenter.currentSlug = intent.getStringExtra("EXTRA_TAB_SLUG")
        }

        VellezoInternal.lifeCycleListener?.offerwallOpen()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Fires only when the activity is actually finishing, not when it merely goes to the
        // background, pairing with offerwallOpen in onCreate.
        if (isFinishing) {
            VellezoInternal.lifeCycleListener?.offerwallClosed()
        }
    }

    fun setActionBarTitle(title: String?) {
        try {
            toolbar?.findViewById<TextView>(R.id.lbl_title)?.text = title
        } catch (e: Exception) {
        }
    }

    fun setFragment(value: Class<out BaseOfferwallListFragment>?) {
        fragment = value
    }

    fun showUserAccount() {
        startActivity(Intent(this, UserAccountActivity::class.java))
    }
}
