/*
 * Hosts the purchase screen. It uses the same custom toolbar setup as the product list screen but
 * with its own fixed title, and places a PurchaseFragment in the content frame. It builds a
 * PurchasePresenter from the shared current user and the id of that user's wished product. Opening
 * this screen therefore needs a current user with a wished product already set, or the non-null
 * assertions throw during onCreate.
 */
package co.vellezo.offerwall.integration.points.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R
import co.vellezo.offerwall.integration.points.data.source.ProductRepository
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.utils.replaceFragmentInActivity
import co.vellezo.offerwall.utils.setupActionBar

class PurchaseActivity : BaseActivity() {
    private var purchasePresenter: PurchasePresenter? = null
    private var toolbar: View? = null

    override val rootView: View by lazy { requireViewById<View>(R.id.points_root) }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points_placement)

        val productId = intent.getIntExtra("PRODUCT_ID", 0)

        setupActionBar(R.id.toolbar) {
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            // The toolbar is inflated without a parent and set as the action bar's custom view at
            // full width and height; its back button only finishes the activity.
            toolbar = layoutInflater.inflate(R.layout.toolbar_base, null).apply {
                requireViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }
            }
            setCustomView(toolbar, ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        }
        setActionBarTitle("쿠폰발송")

        // A fragment already attached to the content frame, for example after recreation, is
        // reused. This keeps the presenter bound to the fragment actually on screen.
        var purchaseFragment: PurchaseFragment? = supportFragmentManager.findFragmentById(R.id.contentFrame) as PurchaseFragment?
        if (purchaseFragment == null) {
            purchaseFragment = PurchaseFragment::class.java.newInstance()
            purchaseFragment!!.arguments = Bundle()
            replaceFragmentInActivity(purchaseFragment!!, R.id.contentFrame)
        }

        // Create the presenter
        purchasePresenter = PurchasePresenter(
                VellezoInternal.shared?.user!!,
                VellezoInternal.shared?.user!!.wishedProduct!!.id,
                ProductRepository(),
                purchaseFragment!!
        )
    }

    /**
     * This does nothing if called before the toolbar is inflated, and exceptions from the label
     * lookup are ignored.
     */
    fun setActionBarTitle(title: String?) {
        try {
            toolbar?.findViewById<TextView>(R.id.lbl_title)?.text = title
        } catch (ignored: Exception) {
        }
    }
}
