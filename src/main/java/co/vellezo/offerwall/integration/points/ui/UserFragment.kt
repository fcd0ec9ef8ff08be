/*
 * A collapsible header panel that shows either a sign-up prompt with sample product thumbnails or
 * the signed-in user's wished product with points, price and a progress bar. The init block wires
 * a UserPresenter to a UserRepository and to this view. The presenter calls back through the
 * UserView methods, and the submit button may also load the user directly after a host-app login.
 * updateDisplay stores the shown user in currentUser, which the tap handlers read to pick the
 * product id they send on. resize is driven by an outside scroll margin: it shrinks the panel,
 * fades the full labels out and fades the compact "2" copies in.
 */
package co.vellezo.offerwall.integration.points.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoGiftOfwConfig
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.LoginListener
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Refreshable
import co.vellezo.offerwall.integration.points.CircularImageView
import co.vellezo.offerwall.integration.points.ConstantsKt.percent
import co.vellezo.offerwall.integration.points.data.Product
import co.vellezo.offerwall.integration.points.data.User
import co.vellezo.offerwall.integration.points.data.source.UserDataSource
import co.vellezo.offerwall.integration.points.data.source.UserRepository
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.activity.offerwalllist.DefaultOfferwallListFragment
import co.vellezo.offerwall.utils.VellezoLogger
import co.vellezo.offerwall.utils.ImageLoader
import co.vellezo.offerwall.utils.RewardTypeManager

/**
 * Implements UserView so the presenter can push state into it, and Refreshable so the host can
 * redraw it from the shared user.
 */
class UserFragment @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr), UserView, Refreshable {
    /**
     * Inflating with attachToRoot set to true adds the layout's children to this LinearLayout.
     * Every requireViewById initializer below depends on this property being declared and run
     * first.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.fragment_user, this, true)

    val currentSave: TextView = view.requireViewById(R.id.currentSaveLabel)
    val introLabel: TextView = view.requireViewById(R.id.textView)

    private val view_prepare: View = view.requireViewById(R.id.view_prepare)
    private val view_user: View = view.requireViewById(R.id.view_user)
    private val infoView: View = view.requireViewById(R.id.infoView)

    private val productNameLabel: TextView = view.requireViewById(R.id.productNameLabel)
    /**
     * The labels ending in 2 duplicate the main name, brand and score labels for the collapsed
     * layout; resize fades them in as the originals fade out.
     */
    private val productNameLabel2: TextView = view.requireViewById(R.id.productNameLabel2)
    private val brandNameLabel: TextView = view.requireViewById(R.id.brandNameLabel)
    private val brandNameLabel2: TextView = view.requireViewById(R.id.brandNameLabel2)
    private val alertMessge: TextView = view.requireViewById(R.id.alertMessge)
    private val numeratorLabel: TextView = view.requireViewById(R.id.numeratorLabel)
    private val numeratorLabel2: TextView = view.requireViewById(R.id.numeratorLabel2)
    private val denominatorLabel: TextView = view.requireViewById(R.id.denominatorLabel)
    private val denominatorLabel2: TextView = view.requireViewById(R.id.denominatorLabel2)
    private val obelusLabel: TextView = view.requireViewById(R.id.obelusLabel)
    private val obelusLabel2: TextView = view.requireViewById(R.id.obelusLabel2)
    private val infoLabel: TextView = view.requireViewById(R.id.infoLabel)
    private val purchaseButton: TextView = view.requireViewById(R.id.purchaseButton)
    private val te2: TextView = view.requireViewById(R.id.te2)

    private val arrowImage: ImageView = view.requireViewById(R.id.arrowImage)
    private val infoImage: ImageView = view.requireViewById(R.id.infoImage)
    private val thumbnail: CircularImageView = view.requireViewById(R.id.thumbnail)
    private val progressBar: ProgressBar = view.requireViewById(R.id.progressBar)

    private val submitButton: Button = view.requireViewById(R.id.submitButton)
    private val chooseProductButton: Button = view.requireViewById(R.id.chooseProductButton)

    /**
     * updatePrepare fills these six views in order and never more than six.
     */
    private val sample1: CircularImageView = view.requireViewById(R.id.sample1)
    private val sample2: CircularImageView = view.requireViewById(R.id.sample2)
    private val sample3: CircularImageView = view.requireViewById(R.id.sample3)
    private val sample4: CircularImageView = view.requireViewById(R.id.sample4)
    private val sample5: CircularImageView = view.requireViewById(R.id.sample5)
    private val sample6: CircularImageView = view.requireViewById(R.id.sample6)

    lateinit var parentFragment: DefaultOfferwallListFragment
    lateinit var presenter: UserPresenter
    /**
     * Set only by updateDisplay when it receives a non-null user; passing null later keeps the
     * previous value.
     */
    var currentUser: User? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val repository = UserRepository()
        // Built in init, so the lateinit presenter is always assigned before any click listener
        // can fire.
        presenter = UserPresenter(repository, this)

        submitButton.setOnClickListener {
            // Once a shared user exists, the button does nothing, so repeated taps cannot register
            // twice.
            if (VellezoInternal.shared?.user != null) return@setOnClickListener
            // A known uid goes straight to registration; without one, the host app is asked to log
            // in first.
            if (Vellezo.getUid() != null) {
                presenter.register()
            } else {
                // Ask the host app to log in, then load the user once login succeeds
                VellezoInternal.shared?.offerwallListener?.let { offerwallListener ->
                    Vellezo.setLoginListener(object : LoginListener {
                        override fun success() {
                            // Clearing the listener at once makes each login request trigger at
                            // most one user load.
                            Vellezo.setLoginListener(null)
                            // The non-null assertion relies on the host having set a uid before
                            // reporting success; if it has not, this throws.
                            repository.getUser(Vellezo.getUid()!!, object : UserDataSource.LoadUserCallback {
                                override fun onUserInfoLoaded(user: User) {
                                    // Storing the user in shared state lets refresh and the
                                    // logged-in branch of resize see it.
                                    VellezoInternal.shared?.user = user
                                    updateDisplay(user)
                                }
                                override fun onDataNotAvailable() {
                                    showError("사용자 정보를 가져오는데 실패하였습니다.\n잠시 후 다시 시도해 주세요.")
                                }
                                override fun onUserNotFound() {
                                    // A successful login with no matching user falls back to the
                                    // same registration path as the uid case.
                                    presenter.register()
                                }
                            })
                        }
                    })
                    // If no offerwall listener is set, no login is requested and only the warning
                    // below is logged.
                    offerwallListener.requestLogin(null)
                }
                VellezoLogger.w("uid is null")
            }
        }

        chooseProductButton.setOnClickListener { chooseProduct() }
    }

    fun chooseProduct() {
        context.startActivity(Intent(context, ProductListActivity::class.java))
    }

    /**
     * Truncates toward zero; at density 2.75, 48 dp gives 132 px.
     */
    fun dpToPx(dps: Int): Int {
        return (dps * resources.displayMetrics.density).toInt()
    }

    fun spToPx(sps: Int): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sps.toFloat(), resources.displayMetrics)
    }

    override fun refresh() {
        // A null shared user sends the panel back to the sign-up prompt.
        updateDisplay(VellezoInternal.shared?.user)
    }

    fun reloadData() {
        presenter.start()
    }

    /**
     * Takes a scroll margin in pixels and maps it to the panel height, from which every fade and
     * scale below is derived.
     */
    override fun resize(margin: Int) {
        val maxMargin = dpToPx(210)

        // Logged in, the height falls from 210 dp to a 48 dp floor. At density 1, a margin of 0
        // gives 210, 100 gives 110, and 161 or more gives 48 or 49. Logged out, it falls all the
        // way to 0 dp.
        val value = if (VellezoInternal.shared?.user != null) {
            when {
                margin < dpToPx(162) -> maxMargin - margin
                margin < maxMargin -> dpToPx(48)
                else -> dpToPx(48)
            }
        } else {
            when {
                margin < maxMargin -> maxMargin - margin
                else -> dpToPx(0)
            }
        }

        requireViewById<View>(R.id.wrapperView).layoutParams.height = value

        // This reduces to alpha = (value − 80 dp) / 100 dp. Height 210 dp gives 1.3, 130 dp gives
        // 0.5, 80 dp gives 0, and the 48 dp floor gives −0.32, so the value is not kept within 0
        // to 1.
        val r = (dpToPx(180) - value).toFloat() / dpToPx(100)
        val alpha = 1.0f - r

        // alpha2 runs from 0 at the 48 dp floor to 1 at the full 210 dp height. Logged out at
        // height 0 it goes negative, about −0.3.
        val wrappedValue = value.toFloat() - dpToPx(48)
        val range = (dpToPx(162)).toFloat()
        val alpha2 = wrappedValue / range

        infoView.alpha = alpha
        arrowImage.alpha = alpha
        denominatorLabel.alpha = alpha
        obelusLabel.alpha = alpha
        numeratorLabel.alpha = alpha
        purchaseButton.alpha = alpha

        // The thumbnail grows from 36 dp at alpha2 0 to 88 dp at alpha2 1; the progress ring grows
        // from 40 dp to 104 dp.
        thumbnail.layoutParams.width = (dpToPx(52) * alpha2 + dpToPx(36)).toInt()
        thumbnail.layoutParams.height = (dpToPx(52) * alpha2 + dpToPx(36)).toInt()

        progressBar.layoutParams.width = (dpToPx(64) * alpha2 + dpToPx(40)).toInt()
        progressBar.layoutParams.height = (dpToPx(64) * alpha2 + dpToPx(40)).toInt()

        introLabel.alpha = alpha
        currentSave.alpha = alpha
        chooseProductButton.alpha = alpha

        // alpha3 mirrors alpha: 0 when alpha is 1 and about 0.66 at the 48 dp floor, so the
        // compact labels appear as the panel collapses.
        val alpha3 = (1.0f - alpha) / 2

        denominatorLabel2.alpha = alpha3
        obelusLabel2.alpha = alpha3
        numeratorLabel2.alpha = alpha3

        // Elevation scales from 0 to 1 dp with expansion.
        infoView.elevation = dpToPx(1) * alpha2

        (brandNameLabel.layoutParams as ConstraintLayout.LayoutParams).topMargin = (6 * alpha2).toInt()
        // The brand text grows from 12 to 14 sp and the product text from 12 to 16 sp. The brand
        // top margin above it is 6 × alpha2 in raw pixels, not dp.
        brandNameLabel.textSize = 12.0f+ 2 * alpha2
        productNameLabel.setTextSize(12f + 4 * alpha2)

        // The status box takes taps only when alpha2 is above 0.5, that is, when the height is
        // above 129 dp.
        if (alpha2 > 0.5) {
            infoView.setEnabled(true)
        } else {
            infoView.setEnabled(false)
        }

        invalidate()
        // The layout params above were changed in place, which does not re-measure on its own, so
        // requestLayout is needed for the new sizes to apply.
        requestLayout()
    }

    /**
     * Shows a dialog whose only button has no click handler, so tapping it just dismisses the
     * dialog.
     */
    fun showError(message: String) {
        VellezoDialog.Builder(context)
                .setMessage(message)
                .setSubmitButton("확인", null)
                .create()
                .show()
    }

    override fun showProductDetail() {
        // Does nothing when no user has been shown. The non-null assertion on wishedProduct holds
        // because updateDisplay attaches this handler only inside its wishedProduct branch.
        currentUser?.let { user ->
            context.startActivity(Intent(context, ProductDetailActivity::class.java).also {
                // The product id travels under the "PRODUCT_ID" extra; PurchaseActivity receives
                // it under the same key below.
                it.putExtra("PRODUCT_ID", user.wishedProduct!!.id)
            })
        }
    }

    override fun showProductList() {
        context.startActivity(Intent(context, ProductListActivity::class.java))
    }

    fun showPurchase() {
        currentUser?.let { user ->
            context.startActivity(Intent(context, PurchaseActivity::class.java).also {
                it.putExtra("PRODUCT_ID", user.wishedProduct!!.id)
            })
        }
    }

    /**
     * A null user, or a user without a wished product, falls through to the sign-up prompt. In the
     * second case currentUser is still replaced, and view_user is shown and then hidden again.
     */
    override fun updateDisplay(user: User?) {
        user?.let {
            currentUser = it
            view_prepare.visibility = INVISIBLE
            view_user.visibility = VISIBLE
            it.wishedProduct?.let { product ->
                productNameLabel.text = product.name
                brandNameLabel.text = product.brandName
                productNameLabel2.text = product.name
                brandNameLabel2.text = product.brandName

                // When points cover the price, taps on the names and arrow open the purchase
                // screen; otherwise they open the product detail screen.
                if (it.currentPoints >= product.price) {
                    productNameLabel.setOnClickListener { showPurchase() }
                    brandNameLabel.setOnClickListener { showPurchase() }
                    productNameLabel2.setOnClickListener { showPurchase() }
                    brandNameLabel2.setOnClickListener { showPurchase() }
                    arrowImage.setOnClickListener { showPurchase() }
                } else {
                    productNameLabel.setOnClickListener { showProductDetail() }
                    brandNameLabel.setOnClickListener { showProductDetail() }
                    productNameLabel2.setOnClickListener { showProductDetail() }
                    brandNameLabel2.setOnClickListener { showProductDetail() }
                    arrowImage.setOnClickListener { showProductDetail() }
                }

                alertMessge.setOnClickListener { chooseProduct() }
                // The "%,d" format groups thousands, so 12345 becomes "12,345", using the device
                // locale's separator.
                numeratorLabel.text = String.format("%,d", it.currentPoints)
                denominatorLabel.text = String.format("%,d", product.price)
                numeratorLabel2.text = String.format("%,d", it.currentPoints)
                denominatorLabel2.text = String.format("%,d", product.price)
                infoLabel.text = product.statusInfo.title
                progressBar.progress = percent(it.currentPoints, product.price)
                ImageLoader.downloadFileAsync(context, product.thumbnailUrl, thumbnail)

                // mutate before each setTint keeps the tint on this drawable instance instead of
                // the state it shares with other uses of ic_information.
                val drawable = DrawableCompat.wrap(resources.getDrawable(R.drawable.ic_information))
                // Both branches set the same set of fonts, colours and backgrounds, because these
                // views keep the styling from the previous call.
                if (it.currentPoints >= product.price) {
                    purchaseButton.visibility = VISIBLE
                    purchaseButton.setOnClickListener { showPurchase() }
                    numeratorLabel.setTypeface(null, Typeface.BOLD)
                    denominatorLabel.setTypeface(null, Typeface.BOLD)
                    obelusLabel.setTypeface(null, Typeface.BOLD)
                    numeratorLabel2.setTypeface(null, Typeface.BOLD)
                    denominatorLabel2.setTypeface(null, Typeface.BOLD)
                    obelusLabel2.setTypeface(null, Typeface.BOLD)
                    denominatorLabel.setTextColor(resources.getColor(R.color.colorVellezoPrimaryVariant))
                    obelusLabel.setTextColor(resources.getColor(R.color.colorVellezoPrimaryVariant))
                    denominatorLabel2.setTextColor(resources.getColor(R.color.colorVellezoPrimaryVariant))
                    obelusLabel2.setTextColor(resources.getColor(R.color.colorVellezoPrimaryVariant))
                    infoView.background = resources.getDrawable(R.drawable.selected_rounded_view)
                    infoLabel.setTextColor(resources.getColor(R.color.colorVellezoOnPrimary))
                    DrawableCompat.setTint(drawable.mutate(), resources.getColor(R.color.colorVellezoOnPrimary))
                    infoImage.setImageDrawable(drawable)
                } else {
                    purchaseButton.visibility = INVISIBLE
                    numeratorLabel.setTypeface(null, Typeface.NORMAL)
                    denominatorLabel.setTypeface(null, Typeface.NORMAL)
                    obelusLabel.setTypeface(null, Typeface.NORMAL)
                    numeratorLabel2.setTypeface(null, Typeface.NORMAL)
                    denominatorLabel2.setTypeface(null, Typeface.NORMAL)
                    obelusLabel2.setTypeface(null, Typeface.NORMAL)
                    denominatorLabel.setTextColor(resources.getColor(R.color.d8d8d8))
                    obelusLabel.setTextColor(resources.getColor(R.color.d8d8d8))
                    denominatorLabel2.setTextColor(resources.getColor(R.color.d8d8d8))
                    obelusLabel2.setTextColor(resources.getColor(R.color.d8d8d8))
                    infoView.background = resources.getDrawable(R.drawable.rounded_view)
                    infoLabel.setTextColor(resources.getColor(R.color.grey_700))
                    DrawableCompat.setTint(drawable.mutate(), resources.getColor(R.color.grey_700))
                    infoImage.setImageDrawable(drawable)

                    // Only on the unaffordable path, a status other than "normal" replaces the
                    // grey tint with red.
                    if (product.status != "normal") {
                        DrawableCompat.setTint(drawable.mutate(), resources.getColor(R.color.red_100))
                        infoImage.setImageDrawable(drawable)
                        infoLabel.setTextColor(resources.getColor(R.color.red_100))
                    }
                }

                // The alert is reset on every call, and the "closed" check runs after both
                // branches so it overrides them: rounded background, red tint and a visible alert,
                // even when points cover the price.
                alertMessge.visibility = GONE
                if (product.status == "closed") {
                    infoView.background = resources.getDrawable(R.drawable.rounded_view)
                    alertMessge.visibility = VISIBLE
                    infoLabel.setTextColor(resources.getColor(R.color.red_100))
                    DrawableCompat.setTint(drawable.mutate(), resources.getColor(R.color.red_100))
                    infoImage.setImageDrawable(drawable)
                }

                infoView.setOnClickListener {
                    VellezoDialog.Builder(context)
                            .setMessage(product.statusInfo.desc)
                            .setSubmitButton("확인", null)
                            .setSmall(true)
                            .create()
                            .show()
                }

                // Returning here skips the sign-up prompt code below, which runs only when there
                // is no user or no wished product.
                return
            }
        }
        view_prepare.visibility = VISIBLE
        view_user.visibility = INVISIBLE
        te2.text = "미션을 수행하고 ${RewardTypeManager.getTopPriorityRewardType()?.name}를 모아\n다양한 쿠폰으로 교환해 보세요!"
        // The default label comes from the list title; a gift offerwall config replaces it with
        // its own start button name.
        submitButton.text = "${VellezoInternal.config.offerwallListTitle} 시작하기"
        val config = VellezoInternal.config
        if (config is VellezoGiftOfwConfig) {
            submitButton.text = config.startButtonName.toString()
        }
    }

    /**
     * Loads thumbnails for the first six products in list order and ignores the rest. With fewer
     * than six products, the remaining sample views keep whatever image they already had.
     */
    override fun updatePrepare(productList: List<Product>) {
        var i = 0
        val imageViews = arrayListOf(sample1, sample2, sample3, sample4, sample5, sample6)
        productList.forEach {
            if (i < 6) ImageLoader.downloadFileAsync(context, it.thumbnailUrl, imageViews[i++])
        }
    }
}
