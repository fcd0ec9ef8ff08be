/*
 * Shows the result of a finished coupon purchase, binding the phone number, product name and
 * thumbnail from the launching intent's extras in onCreate. A custom action bar view holds the
 * title and a back button, and both that button and the submit button close the screen.
 */
package co.vellezo.offerwall.integration.points.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import co.vellezo.offerwall.R
import co.vellezo.offerwall.integration.points.CircularImageView
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.utils.ImageLoader
import co.vellezo.offerwall.utils.setupActionBar

class PurchaseResultActivity: BaseActivity() {
    /**
     * These lazy lookups resolve on first use, so they work only after setContentView has run.
     */
    private val phoneNumLabel: TextView by lazy { findViewById<View>(R.id.phoneNumLabel) as TextView }
    private val productNameLabel: TextView by lazy { findViewById<View>(R.id.productNameLabel) as TextView }
    private val thumbnail: CircularImageView by lazy { findViewById<View>(R.id.thumbnail) as CircularImageView }
    private val submitButton: Button by lazy { findViewById<View>(R.id.submitButton) as Button }
    override val rootView: View by lazy { requireViewById<View>(R.id.result_root) }

    private var purchasePresenter: PurchasePresenter? = null

    private var toolbar : View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in effect when the window and views are
        // created.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchase_result)

        // A missing extra comes back null, and the matching label then shows empty text.
        val phoneNum = intent.getStringExtra("phone_num")
        val productThumbnailUrl = intent.getStringExtra("product_thumbnail_url")
        val productName = intent.getStringExtra("product_name")

        setupActionBar(R.id.toolbar) {
            it.setDisplayShowCustomEnabled(true)
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(false)

            val barTitleView = layoutInflater.inflate(R.layout.toolbar_base, null)
            barTitleView.requireViewById<ImageButton>(R.id.btn_back).setOnClickListener {
                finish()
            }
            // The view is kept in a field so setActionBarTitle can find its title label later.
            toolbar = barTitleView
            it.setCustomView(toolbar, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
        }
        // This call must come after toolbar has been assigned; with a null toolbar the title is
        // silently left unset.
        setActionBarTitle("쿠폰발송 완료")

        phoneNumLabel.text = phoneNum
        productNameLabel.text = productName
        ImageLoader.downloadFileAsync(this, productThumbnailUrl, thumbnail)

        submitButton.setOnClickListener {
            finish()
        }


    }

    fun setActionBarTitle(title: String?) {
        try {
            // Any exception, such as lbl_title being another view type, is swallowed and the title
            // stays unchanged.
            val textView = if (toolbar != null) (toolbar!!.findViewById<View>(R.id.lbl_title) as TextView) else null
            if (textView != null) {
                textView.text = title
            }
        } catch (e: Exception) {
        }

    }
}
