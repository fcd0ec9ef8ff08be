/*
 * Hosts the product list screen. It sets up a custom toolbar with a back button and a fixed title,
 * and places a ProductListFragment in the content frame. It then wires that fragment to a
 * ProductListPresenter built from the shared current user and a new ProductRepository. The
 * presenter's constructor registers itself on the fragment, so the fragment must be found or
 * created before the presenter is built.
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

class ProductListActivity : BaseActivity() {
    private var productListPresenter: ProductListPresenter? = null
    private var toolbar: View? = null

    override val rootView: View by lazy { requireViewById<View>(R.id.list_root) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and before any view is inflated, so the
        // NoActionBar style is in force and the layout's toolbar can serve as the action bar.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_placement)

        setupActionBar(R.id.toolbar) {
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
            // The toolbar layout is inflated without a parent and becomes the action bar's custom
            // view, filling it; its back button just finishes the activity.
            toolbar = layoutInflater.inflate(R.layout.toolbar_base, null).apply {
                requireViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }
            }
            setCustomView(toolbar, ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        }
        setActionBarTitle("쿠폰변경")

        // After a recreation the fragment manager may already hold the fragment, so it is reused
        // rather than adding a second one. Only when none is found is a new one created with an
        // empty arguments bundle.
        var prizeListFragment: ProductListFragment? = supportFragmentManager.findFragmentById(R.id.contentFrame) as ProductListFragment?
        if (prizeListFragment == null) {
            prizeListFragment = ProductListFragment::class.java.newInstance()
            prizeListFragment!!.arguments = Bundle()
            replaceFragmentInActivity(prizeListFragment!!, R.id.contentFrame)
        }

        // Create the presenter
        productListPresenter = ProductListPresenter(
                VellezoInternal.shared?.user!!,
                ProductRepository(),
                prizeListFragment!!
        )
    }

    fun setActionBarTitle(title: String?) {
        // This has no effect while toolbar is still null, and any exception from the lookup is
        // swallowed, so a missing title label leaves the title unchanged.
        try {
            toolbar?.findViewById<TextView>(R.id.lbl_title)?.text = title
        } catch (ignored: Exception) {
        }
    }
}
