/*
 * Sets up the product detail screen. It reads a product id from the launching intent and installs
 * a custom toolbar with a back button. It then attaches a ProductDetailFragment to the content
 * frame and builds a ProductDetailPresenter from the current user, a new ProductRepository and
 * that fragment. The toolbar view has to be inflated before setActionBarTitle runs, because the
 * title label is looked up inside it.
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

class ProductDetailActivity : BaseActivity() {
    private var toolbar: View? = null
    override val rootView: View by lazy {
        requireViewById<View>(R.id.points_root)
    }

    private lateinit var productDetailPresenter: ProductDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView, so the window is built
        // with it.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_points_placement)

        // If the extra is missing this is 0, and that value goes on unchanged to both the fragment
        // and the presenter.
        val productId = intent.getIntExtra("PRODUCT_ID", 0)

        setupActionBar(R.id.toolbar) {
            setDisplayShowCustomEnabled(true);
            setDisplayHomeAsUpEnabled(false);
            setDisplayShowTitleEnabled(false);

            val v = layoutInflater.inflate(R.layout.toolbar_base, null);

            val btnBack: ImageButton = v.requireViewById(R.id.btn_back)
            btnBack.setOnClickListener { finish() }

            toolbar = v
            setCustomView(toolbar, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        setActionBarTitle("\ucfe0\ud3f0 \uc0c1\uc138\uc815\ubcf4")

        // After recreation the fragment manager has already restored the fragment, so a new one is
        // made only when contentFrame is empty.
        var productDetailFragment = supportFragmentManager.findFragmentById(R.id.contentFrame) as ProductDetailFragment?

        if (productDetailFragment == null) {
            productDetailFragment = ProductDetailFragment().also {
                val bundle = Bundle().also {
                   bundle -> bundle.putInt("PRODUCT_ID", productId)
                }
                it.arguments = bundle
                replaceFragmentInActivity(
                    it,
                    R.id.contentFrame
                )
            }
        }

        // The !! throws if shared is null or its user is null.
        val currentUser = VellezoInternal.shared?.user!!
        val productRepository = ProductRepository()

        productDetailPresenter = ProductDetailPresenter(currentUser, productId, productRepository, productDetailFragment)
    }

    /**
     * Does nothing if toolbar is still null or has no lbl_title, and any exception is swallowed.
     */
    fun setActionBarTitle(title: String?) {
        try {
            toolbar?.findViewById<TextView>(R.id.lbl_title)?.text = title
        } catch (e: Exception) {
        }
    }
}
