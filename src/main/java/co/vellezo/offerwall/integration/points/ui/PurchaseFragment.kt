/*
 * Hosts the product purchase screen, where the user enters a phone number, confirms it with a
 * six-digit code under a countdown, and then buys the product. The fragment only changes views and
 * forwards user input to the presenter, which answers through the `PurchaseContract.View`
 * callbacks `updateProduct`, `showConfirmField`, `setEnablePurchaseButton`, `purchaseSuccess` and
 * `showPrivacyPolicy`. The flow runs in that order: product shown, code sent, code verified,
 * purchase made. A single Rx interval subscription drives the countdown, and its shared
 * `currentTime` value decides when the verification fields fall back to the resend state.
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

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class PurchaseFragment : BaseFragment(), PurchaseContract.View {

    override lateinit var presenter: PurchaseContract.Presenter

    private lateinit var purchaseButton: Button
    private lateinit var codeAuthButton: Button
    private lateinit var sendMessageButton: Button
    private lateinit var timerLabel: TextView
    private lateinit var confirmCheck: TextView

    /**
     * Countdown length for one sent code: 180 seconds, shown as "03:00" by
     * `updateNextParticipateText`.
     */
    val MAX_TIME_SECONDS = 180L
    /**
     * Seconds left in the running countdown. The timer tick and `showConfirmField` both write it,
     * and both run on the main thread.
     */
    var currentTime = 180L
    /**
     * Handle to the active countdown subscription, or null when no countdown runs. Keeping it lets
     * a restart or teardown dispose the old ticker.
     */
    private var nextParticipateTimeUpdater: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_purchase, container, false)
        setHasOptionsMenu(true)
        return root
    }

    /**
     * Disposes the countdown so interval ticks stop touching the views once the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopNextparticipateUpdater()
    }

    /**
     * Pairs with `onResume`, so the presenter is subscribed only while the fragment is in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // `requireViewById` throws if an id is missing from the layout. Every `lateinit` field
        // must be set here before any presenter callback reads it.
        purchaseButton = view.requireViewById(R.id.purchaseButton)
        codeAuthButton = view.requireViewById(R.id.codeAuthButton)
        sendMessageButton = view.requireViewById(R.id.sendMessageButton)
        timerLabel = view.requireViewById(R.id.timerLabel)
        confirmCheck = view.requireViewById(R.id.confirmCheck)

        brandNameLabel = view.requireViewById(R.id.brandNameLabel)
        productNameLabel = view.requireViewById(R.id.productNameLabel)
        descDetailLabel = view.requireViewById(R.id.descDetailLabel)
        durationLabel = view.requireViewById(R.id.durationLabel)
        termsButton = view.requireViewById(R.id.termsButton)
        phoneNumLabel = view.requireViewById(R.id.phoneNumLabel)
        codeAuthInput = view.requireViewById(R.id.codeAuthInput)
        termsInput = view.requireViewById(R.id.termsInput)
        thumbnail = view.requireViewById(R.id.thumbnail)
    }

    /**
     * Passes the entered phone number and the product's thumbnail URL and name to the result
     * screen. It then finishes the host activity, so Back does not return to this form.
     */
    override fun purchaseSuccess(product: Product) {
        startActivity(Intent(requireContext(), PurchaseResultActivity::class.java).apply {
            putExtra("phone_num", phoneNumLabel.text.toString())
            putExtra("product_thumbnail_url", product.thumbnailUrl)
            putExtra("product_name", product.name)
        })

        activity?.finish()
    }

    /**
     * Called once the code is verified. It removes the code UI and stops the countdown, so its
     * expiry branch cannot re-enable resending. `INVISIBLE` keeps the send button's layout space,
     * while `GONE` collapses the other views.
     */
    override fun setEnablePurchaseButton() {
        purchaseButton.isEnabled = true
        codeAuthButton.visibility = View.GONE
        codeAuthInput.visibility = View.GONE
        timerLabel.visibility = View.GONE
        stopNextparticipateUpdater()
        sendMessageButton.visibility = View.INVISIBLE
        confirmCheck.visibility = View.VISIBLE
    }

    /**
     * Locks the phone field and send button so the number cannot change while a code is pending.
     * It resets the countdown to 180 and draws "03:00" at once, because the first interval tick
     * arrives only after one second.
     */
    override fun showConfirmField() {
        sendMessageButton.isEnabled = false
        phoneNumLabel.isEnabled = false
        codeAuthButton.visibility = View.VISIBLE
        codeAuthInput.visibility = View.VISIBLE
        timerLabel.visibility = View.VISIBLE
        currentTime = MAX_TIME_SECONDS
        updateNextParticipateText(currentTime)
        startNextParticipateUpdater()
    }

    override fun showPrivacyPolicy(message: String) {
        VellezoDialog.Builder(context)
            .setMessage(message)
            .setSmall(true)
            .setSubmitButton("확인", null)
            .create()
            .show()
    }

    /**
     * Any earlier subscription is disposed first. Otherwise two tickers would each decrement
     * `currentTime`, and the countdown would run twice as fast.
     */
    fun startNextParticipateUpdater() {
        nextParticipateTimeUpdater?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        nextParticipateTimeUpdater =
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe {
                    // From 180 the label reaches "00:00" after 180 ticks. Tick 181 takes the else
                    // branch, which unlocks the phone field, relabels the send button for
                    // resending, hides the code UI and stops the ticker.
                    if (currentTime > 0) {
                        currentTime -= 1
                        updateNextParticipateText(currentTime)
                    } else {
                        sendMessageButton.isEnabled = true
                        phoneNumLabel.isEnabled = true
                        sendMessageButton.text = "재발신"
                        codeAuthButton.visibility = View.GONE
                        codeAuthInput.visibility = View.GONE
                        timerLabel.visibility = View.GONE
                        stopNextparticipateUpdater()
                    }
                }
    }

    /**
     * Can be called at any time, even with no active ticker. Setting the field to null lets
     * `startNextParticipateUpdater` skip its dispose step next time.
     */
    fun stopNextparticipateUpdater() {
        nextParticipateTimeUpdater?.dispose()
        nextParticipateTimeUpdater = null
    }

    fun updateNextParticipateText(seconds: Long) {
        // Formats whole minutes and leftover seconds with zero padding. For example, 125 becomes
        // "02:05" and 9 becomes "00:09".
        val text = "%02d:%02d".format(seconds / 60, seconds % 60)
        timerLabel.text = text
    }

    override fun updateProduct(product: Product) {
        VellezoLogger.e("TETSTEST")
        brandNameLabel.text = product.brandName
        productNameLabel.text = product.name

        // A non-null `expirationText` is shown as is. Otherwise the text is built from
        // `product.duration`, a number of days after exchange.
        val expirationText = product.expirationText
        if (expirationText != null) {
            durationLabel.text = "유효기간: $expirationText"
        } else {
            durationLabel.text = "유효기간: 교환 후 ${product.duration}일 이내"
        }

        descDetailLabel.text = product.itemInfo
        ImageLoader.downloadFileAsync(
            requireContext(),
            product.thumbnailUrl,
            thumbnail
        )

        // The listeners below close over this `product`, so their presenter calls use its `id`.
        sendMessageButton.setOnClickListener {
            hideKeyboard()
            // The same nine-character minimum as the watcher below. It catches taps while the
            // field is short or blank and shows a dialog instead of calling the presenter.
            if (phoneNumLabel.text.isNullOrBlank() || phoneNumLabel.text.length < 9) {
                VellezoDialog.Builder(context)
                    .setMessage("쿠폰을 받으실 분의\n전화번호를 입력해 주세요")
                    .setSubmitButton("확인", null)
                    .create()
                    .show()
                return@setOnClickListener
            }

            // The privacy-consent checkbox must be ticked before a code is requested.
            if (!termsInput.isChecked) {
                VellezoDialog.Builder(context)
                    .setMessage("개인정보 활용에 동의해 주세요")
                    .setSubmitButton("확인", null)
                    .create()
                    .show()
                return@setOnClickListener
            }

            presenter.requestConfirmCode(product.id, phoneNumLabel.text.toString())
        }

        termsButton.setOnClickListener {
            presenter.showPrivacyPolicy()
        }

        phoneNumLabel.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Enables sending only once the number has at least nine characters. For example,
                // eight characters leave the button off.
                sendMessageButton.isEnabled = s != null && s.length >= 9
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        codeAuthInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Verification is only possible at exactly six characters, so five or seven leave
                // the button disabled.
                codeAuthButton.isEnabled = s != null && s.length == 6
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        codeAuthButton.setOnClickListener {
            hideKeyboard()
            // Repeats the six-character rule for taps that happen while the watcher state lags.
            if (codeAuthInput.text.isNullOrBlank() || codeAuthInput.text.length != 6) {
                VellezoDialog.Builder(context)
                    .setMessage("인증번호를 입력해 주세요")
                    .setSubmitButton("확인", null)
                    .create()
                    .show()
                return@setOnClickListener
            }

            presenter.checkConfirmCode(
                product.id,
                phoneNumLabel.text.toString(),
                codeAuthInput.text.toString()
            )
        }

        // Sends the phone number and the already-verified code along with the product id to the
        // presenter's purchase call.
        purchaseButton.setOnClickListener {
            hideKeyboard()
            presenter.purchase(product.id, phoneNumLabel.text.toString(), codeAuthInput.text.toString())
        }
    }

    /**
     * Does nothing when the activity has no focused view or the service cannot be cast to
     * `InputMethodManager`.
     */
    fun hideKeyboard() {
        requireActivity().currentFocus?.let { view ->
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                (it as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Set in `onViewCreated`. Reading them before then throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var brandNameLabel: TextView
    private lateinit var productNameLabel: TextView
    private lateinit var descDetailLabel: TextView
    private lateinit var durationLabel: TextView
    private lateinit var termsButton: TextView
    private lateinit var phoneNumLabel: EditText
    private lateinit var codeAuthInput: EditText
    private lateinit var termsInput: CheckBox
    private lateinit var thumbnail: CircularImageView
}
