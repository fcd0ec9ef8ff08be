/*
 * Shows one product's details and runs a phone-verification purchase flow through a
 * ProductDetailContract.Presenter. Views are looked up in onViewCreated. Then onResume asks the
 * presenter to subscribe, which leads back to updateProduct. That method fills the labels and
 * attaches every click and text listener, so the buttons act only after a product has arrived. The
 * user enters a phone number and accepts the terms to request a code. showConfirmField then
 * reveals the code field, a 6-character code is checked, setEnablePurchaseButton unlocks buying,
 * and purchaseSuccess hands off to a result screen.
 */
package co.vellezo.offerwall.integration.points.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import co.vellezo.offerwall.R
import co.vellezo.offerwall.integration.points.CircularImageView
import co.vellezo.offerwall.integration.points.data.Product
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.base.BaseFragment
import co.vellezo.offerwall.utils.VellezoLogger
import co.vellezo.offerwall.utils.ImageLoader

class ProductDetailFragment : BaseFragment(), ProductDetailContract.View {
    /**
     * Assigned from outside, by ProductDetailPresenter's init, so the presenter must be built
     * before onResume or this lateinit read throws.
     */
    override lateinit var presenter: ProductDetailContract.Presenter

    private lateinit var purchaseButton: Button
    private lateinit var codeAuthButton: Button
    private lateinit var sendMessageButton: Button

    private lateinit var codeAuthInput: EditText
    private lateinit var phoneNumLabel: EditText
    private lateinit var confirmCheck: TextView

    private lateinit var brandNameLabel: TextView
    private lateinit var productNameLabel: TextView
    private lateinit var durationLabel: TextView
    private lateinit var descDetailLabel: TextView

    private lateinit var thumbnail: CircularImageView

    private lateinit var termsInput: CheckBox

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_product_detail, container, false)
        setHasOptionsMenu(true)

        return root
    }

    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        // Each resume calls subscribe, and with ProductDetailPresenter that reloads the product
        // and calls updateProduct again.
        presenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view field is bound here, before onResume, which is why updateProduct can use
        // them; requireViewById throws if an id is missing from the layout.
        purchaseButton = view.requireViewById(R.id.purchaseButton)
        codeAuthButton = view.requireViewById(R.id.codeAuthButton)
        sendMessageButton = view.requireViewById(R.id.sendMessageButton)
        codeAuthInput = view.requireViewById(R.id.codeAuthInput)
        phoneNumLabel = view.requireViewById(R.id.phoneNumLabel)
        confirmCheck = view.requireViewById(R.id.confirmCheck)
        brandNameLabel = view.requireViewById(R.id.brandNameLabel)
        productNameLabel = view.requireViewById(R.id.productNameLabel)
        durationLabel = view.requireViewById(R.id.durationLabel)
        descDetailLabel = view.requireViewById(R.id.descDetailLabel)
        thumbnail = view.requireViewById(R.id.thumbnail)
        termsInput = view.requireViewById(R.id.termsInput)
    }

    override fun purchaseSuccess(product: Product) {
        val intent = Intent(requireContext(), PurchaseResultActivity::class.java)
        // The phone number is read from the field when the purchase succeeds, so it is whatever
        // the field holds at that moment.
        intent.putExtra("phone_num", phoneNumLabel.text.toString())
        intent.putExtra("product_thumbnail_url", product.thumbnailUrl)
        intent.putExtra("product_name", product.name)
        startActivity(intent)

        // Closes the host activity, so this detail screen is not left behind the result screen.
        activity?.finish()
    }

    override fun setEnablePurchaseButton() {
        VellezoLogger.e("TEST")
        // Last step of the flow: buying is enabled and the code widgets disappear; the send button
        // becomes INVISIBLE rather than GONE, so it still takes up its layout space.
        purchaseButton.isEnabled = true
        codeAuthButton.visibility = View.GONE
        codeAuthInput.visibility = View.GONE
        sendMessageButton.visibility = View.INVISIBLE
        confirmCheck.visibility = View.VISIBLE
    }

    override fun showConfirmField() {
        // Disabling send blocks repeat requests only until the phone text changes, because the
        // phone watcher re-enables it at 9 or more characters.
        sendMessageButton.isEnabled = false
        codeAuthButton.visibility = View.VISIBLE
        codeAuthInput.visibility = View.VISIBLE
    }

    override fun updateProduct(product: Product) {
        VellezoLogger.e("TETSTEST")
        brandNameLabel.text = product.brandName
        productNameLabel.text = product.name

        // When expirationText is null, the label falls back to a sentence built from duration; for
        // duration 30, the number 30 is placed into that fallback text.
        product.expirationText?.let {
            durationLabel.text = "유효기간: " + it
        } ?: run {
            durationLabel.text = "유효기간: " + "교환 후 ${product.duration}일 이내"
        }

        descDetailLabel.text = product.itemInfo
        ImageLoader.downloadFileAsync(requireContext(), product.thumbnailUrl, thumbnail)

        // Listeners are attached here rather than in onViewCreated because they capture
        // product.id.
        sendMessageButton.setOnClickListener {
            hideKeyboard()

            // The phone must be non-blank and at least 9 characters long; 8 characters shows the
            // dialog and returns before the terms check.
            if (phoneNumLabel.text.isNullOrBlank() || (phoneNumLabel.text.length < 9)) {
                VellezoDialog.Builder(context)
                        .setMessage("쿠폰을 받으실 분의\n전화번호를 입력해 주세요")
                        .setSubmitButton("확인", null)
                        .create().show()
                return@setOnClickListener
            }

            // The code is requested only when both the phone check and the terms box pass.
            if (!termsInput.isChecked) {
                VellezoDialog.Builder(context)
                        .setMessage("개인정보 활용에 동의해 주세요")
                        .setSubmitButton("확인", null)
                        .create().show()
            } else {
                presenter.requestConfirmCode(product.id, phoneNumLabel.text.toString())
            }
        }

        phoneNumLabel.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A null Editable counts as too short, so send stays disabled.
                sendMessageButton.isEnabled = editable?.let { it.length >= 9 } ?: false
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        codeAuthInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The code button is enabled only at exactly 6 characters, so 5 or 7 disable it.
                codeAuthButton.isEnabled = editable?.let { it.length == 6 } ?: false
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        codeAuthButton.setOnClickListener {
            hideKeyboard()

            // The watcher's 6-character rule is checked again at click time.
            if (codeAuthInput.text.isNullOrBlank() || (codeAuthInput.text.length != 6)) {
                VellezoDialog.Builder(context)
                        .setMessage("인증번호를 입력해 주세요")
                        .setSubmitButton("확인", null)
                        .create().show()
            } else {
                // The phone field is read again here, so editing it after requesting a code
                // changes the number sent with the code.
                presenter.checkConfirmCode(product.id, phoneNumLabel.text.toString(), codeAuthInput.text.toString())
            }
        }

        purchaseButton.setOnClickListener {
            hideKeyboard()

            // Sends the phone and code fields as they read now; the code keeps its text even
            // though its widget was hidden by setEnablePurchaseButton.
            presenter.purchase(product.id, phoneNumLabel.text.toString(), codeAuthInput.text.toString())
        }
    }

    fun hideKeyboard() {
        // With no focused view there is no window token to use, so nothing is hidden.
        requireActivity().currentFocus?.let { view ->
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
