/*
 * Shows the offerwall detail screen by putting a custom toolbar into the action bar, then placing
 * a detail fragment in contentFrame and attaching a presenter to it. The ad id comes from the
 * "AD_ID" intent extra and goes to both the fragment arguments and the presenter. The inflated
 * toolbar is kept in a field so that setActionBarTitle can write the title into it later.
 */
package co.vellezo.offerwall.ui.activity.offerwalldetail

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.utils.replaceFragmentInActivity
import co.vellezo.offerwall.utils.setupActionBar

class OfferwallDetailActivity : BaseActivity() {

  /**
   * Lazy, so the view is looked up on first use of rootView, which must come after setContentView.
   */
  private val detailRoot: View by lazy { requireViewById<View>(R.id.detail_root) }
  private var toolbar: View? = null
  private var fragment: Class<out BaseOfferwallDetailFragment>? = null

  /**
   * Returns the class configured on VellezoInternal, not the value stored by setFragment.
   */
  fun getFragment(): Class<out BaseOfferwallDetailFragment>? {
    return VellezoInternal.offerwallDetailFragment
  }

  override val rootView: View get() {
    return detailRoot
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The theme is applied before super.onCreate and setContentView so that the inflated layout
    // uses it.
    setTheme(R.style.AppTheme_NoActionBar)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.vellezo_activity_offerwall_detail)

    // If the extra is missing, adId becomes 0, and that value is still passed to the fragment and
    // the presenter.
    val adId = intent.getIntExtra("AD_ID", 0)

    setupActionBar(R.id.toolbar) {
      setDisplayShowCustomEnabled(true)
      setDisplayHomeAsUpEnabled(false)
      setDisplayShowTitleEnabled(false)

      val self = this@OfferwallDetailActivity

      // Inflated with no parent and kept in the field so setActionBarTitle can find lbl_title in
      // it.
      self.toolbar = self.getLayoutInflater().inflate(R.layout.toolbar_base, null)
      val close = self.toolbar!!.requireViewById<ImageButton>(R.id.btn_back)
      close.setOnClickListener { self.finish() }

      // The back icon is replaced only when a custom drawable is configured; otherwise the
      // layout's own image stays.
      val drawable = VellezoInternal.customActionbarBackButtonDrawable
      drawable?.let { close?.setImageDrawable(it) }

      setCustomView(self.toolbar,
          ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    // After the activity is recreated, the fragment manager already holds the fragment, so a new
    // one is made only when none is found, while a new presenter is built every time.
    var detailFragment = supportFragmentManager.findFragmentById(R.id.contentFrame) as BaseOfferwallDetailFragment?
    if (detailFragment == null) {
      val fragment = getFragment()
      // Throws if no detail fragment class has been configured on VellezoInternal.
      detailFragment = fragment!!.newInstance()
      val bundle = Bundle()
      bundle.putInt("AD_ID", adId)
      detailFragment.arguments = bundle

      replaceFragmentInActivity(detailFragment, R.id.contentFrame)
    }

    // The presenter's init sets itself as the view's presenter, so no reference is kept here.
    OfferwallDetailPresenter(adId, VellezoInternal.repository, detailFragment!!, applicationContext)
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  /**
   * Does nothing before the toolbar is inflated or when lbl_title is absent, and any exception is
   * ignored.
   */
  fun setActionBarTitle(title: String?) {
    try {
      toolbar?.findViewById<TextView>(R.id.lbl_title)
          ?.text = title
    } catch (e: Exception) {

    }
  }

  fun setFragment(fragment: Class<out BaseOfferwallDetailFragment>?) {
    this.fragment = fragment
  }

}
