/*
 * Holds the SDK's process-wide state as a singleton. initialize keeps a weak reference to the
 * application context, builds the ad repository and parameters from stored preferences, registers
 * a package-added receiver and lifecycle callbacks, then checks stored packages that are already
 * installed. Until initialize succeeds, shared returns null and the lateinit params and repository
 * must not be read. The uid, gender and birth-year setters update params and write to
 * PreferenceManager only when the value changes. participate and showOfferwall use the stored
 * context to start activities, and participate turns HTTP 4xx bodies into VellezoError failures.
 */
package co.vellezo.offerwall

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import co.vellezo.offerwall.api.LogicApi
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.local.InstallPackages
import co.vellezo.offerwall.data.source.local.MemoryCacheAdDataSource
import co.vellezo.offerwall.data.source.remote.CSServerAdDataSource
import co.vellezo.offerwall.integration.points.api.PointsLogicApi
import co.vellezo.offerwall.integration.points.data.User
import co.vellezo.offerwall.networks.UriHandler
import co.vellezo.offerwall.receivers.InstallReceiver
import co.vellezo.offerwall.ui.activity.offerwalldetail.BaseOfferwallDetailFragment
import co.vellezo.offerwall.ui.activity.offerwalldetail.DefaultOfferwallDetailFragment
import co.vellezo.offerwall.ui.activity.offerwalllist.BaseOfferwallListFragment
import co.vellezo.offerwall.ui.activity.offerwalllist.DefaultOfferwallListFragment
import co.vellezo.offerwall.ui.activity.offerwalllist.OfferwallListActivity
import co.vellezo.offerwall.utils.VellezoLogger
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException
import java.lang.ref.WeakReference
import java.security.InvalidParameterException

internal object VellezoInternal : IVellezo {
    /**
     * Returns the object only after initialize has set the context reference, so callers can treat
     * null as not initialized; initialize uses the same check to refuse a second run.
     */
    @JvmStatic
    val shared: VellezoInternal?
        get() = if (::applicationContext.isInitialized) this else null

    /**
     * Only the application context is held, through a WeakReference, so context can become null
     * and each user of it skips its work in that case.
     */
    private lateinit var applicationContext: WeakReference<Context>

    val isInitialized: Boolean
        get() = ::applicationContext.isInitialized

    val context: Context?
        get() = applicationContext.get()

    /**
     * Kept so registerInstallReceiver can unregister the previous receiver before registering a
     * new one.
     */
    var installReceiver: InstallReceiver? = null

    /**
     * Reads the package names stored by InstallPackages and passes each one that isInstalled
     * confirms to InstallReceiver.checkInstallPackage; a null list or a missing context does
     * nothing.
     */
    private fun checkInstallPackages() {
        context?.let { context ->
            val packages = InstallPackages.getPackages(context)
            packages?.forEach {
                if (isInstalled(it)) {
                    InstallReceiver.checkInstallPackage(context, it)
                }
            }
        }
    }

    /**
     * Order matters: PreferenceManager is initialized before the reads below, and params must
     * exist before setAppId writes into it. A null appId throws only after the repository has been
     * created. A null or blank packageName falls back to the context's own package, so "" becomes
     * context.packageName.
     */
    private fun initLocal(appId: String?, packageName: String?) {
        context?.let { context ->
            PreferenceManager.initialize(context)
            repository = AdRepository(MemoryCacheAdDataSource(), CSServerAdDataSource())

            if (appId == null) {
                throw InvalidParameterException("VelleZo must be initialized with a valid app id")
            }
            val pkgName = if (packageName.isNullOrBlank()) {
                context.packageName
            } else {
                packageName
            }
            params = VellezoParameters(context, appId, pkgName)

            val uid = PreferenceManager.getString(PreferenceManager.Companion.Field.USER_ID)
            params.uid = uid

            // Int.MIN_VALUE marks a year that was never stored, so params keeps its own birthYear
            // unless setBirthYear saved one earlier.
            val birthYear = PreferenceManager.getInt(PreferenceManager.Companion.Field.BIRTH_YEAR, Int.MIN_VALUE)
            if (birthYear != Int.MIN_VALUE) {
                params.birthYear = birthYear
            }

            val gender = PreferenceManager.getString(PreferenceManager.Companion.Field.GENDER)
            // A missing stored gender becomes Gender.UNKNOWN; a stored value is read back through
            // Gender.fromValue.
            params.gender = gender?.let { Gender.fromValue(gender) } ?: Gender.UNKNOWN

            setAppId(appId)

            registerInstallReceiver(context)

            // Lifecycle 설정
            (context as? Application)?.registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks)
        }
    }

    /**
     * Unregisters any earlier receiver and ignores any exception from unregisterReceiver, so
     * repeated calls leave only the newly created receiver referenced in installReceiver.
     */
    private fun registerInstallReceiver(context: Context) {
        installReceiver?.run {
            try {
                context.unregisterReceiver(this)
            } catch (e: Exception) {
            }
            installReceiver = null
        }
        installReceiver = IntentFilter().let { filter ->
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            // Package-added broadcasts carry a package: URI, so without this data scheme the
            // filter would match none of them.
            filter.addDataScheme("package")
            InstallReceiver().also {
                context.registerReceiver(it, filter)
            }
        }
    }

    /**
     * Set in initLocal; getAppId and runTest read it without checking, while setBirthYear,
     * setGender and setUid check isInitialized first.
     */
    lateinit var params: VellezoParameters

    override fun getAppId(): String? = params.appId

    var config: VellezoConfig = VellezoConfig()

    var serverInfo: Constants.UrlInfo = Constants.PRODUCTION_URLS
    /**
     * Setting the same value returns at once and clears nothing. On a change, cached ads and the
     * user are dropped, and serverInfo becomes the Development or Staging URLs for those values
     * and the production URLs otherwise; LogicApi and PointsLogicApi are reinitialized only after
     * serverInfo is updated.
     */
    var server: Server = Server.Production
        set(value) {
            if (field == value) return

            field = value
            VellezoLogger.i("Server Change -> ${field.name}")

            repository.clearAll()
            user = null
            serverInfo = when (field) {
                Server.Development -> Constants.DEVELOPMENT_URLS
                Server.Staging -> Constants.STAGING_URLS
                else -> Constants.PRODUCTION_URLS
            }

            LogicApi.reInit()
            PointsLogicApi.reInit()
        }

    lateinit var repository: AdRepository

    private var offerwallListener: VellezoOfferwallListener? = null
    override fun getOfferwallListener() = offerwallListener

    var lifeCycleListener: LifeCycleListener? = null

    var loginListener: LoginListener? = null

    /**
     * Each read resolves the color resource through the current context and yields 0 once the
     * context is gone.
     */
    internal var highLightTextColor: Int = 0
        get() = context?.let {
            ContextCompat.getColor(
                it,
                R.color.colorVellezoHighLightText
            )
        } ?: 0

    /**
     * Resolved on each read the same way as highLightTextColor, from its own color resource.
     */
    var supportActionbarColor: Int = 0
        get() = context?.let {
            ContextCompat.getColor(
                it,
                R.color.colorVellezoSupportActionbarBackground
            )
        } ?: 0

    var mustShowProduct = false
    var allowPoints = false
    var useSystemDialogInSharedWebview = false
    var customActionbarBackButtonDrawable: Drawable? = null
    var user: User? = null

    /**
     * Synchronized on the object so two threads cannot both pass the shared check. Returns false
     * when already initialized; a null context throws before any state is set. The application
     * context of the argument is stored, not the argument itself.
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    fun initialize(_context: Context?, appId: String? = null, packageName: String? = null): Boolean {
        synchronized(this) {
            if (shared != null) {
                VellezoLogger.i("VelleZo is already initialized")
                return false
            }

            if (_context == null) {
                throw InvalidParameterException("VelleZo must be initialized with a valid context")
            }

            VellezoLogger.i("Initializing VelleZo version ${Vellezo.sdkVersion}")
            applicationContext = WeakReference(_context.applicationContext)

            initLocal(appId, packageName)

            // Install 되어있는 앱 중 클릭한 적 이 있는 앱의 설치 상태 변경
            checkInstallPackages()

            return true
        }
    }


    var isTester = false

    fun setAppId(appId: String) {
        params.appId = appId
    }


    override fun setOfferwallListener(offerwallListener: VellezoOfferwallListener?) {
        this.offerwallListener = offerwallListener
    }

    /**
     * The default pair keeps the built-in classes; offerwallListFragment and
     * offerwallDetailFragment start equal to them and are the ones that can be swapped.
     */
    var defaultOfferwallListFragment: Class<out BaseOfferwallListFragment> =
            DefaultOfferwallListFragment::class.java

    var defaultOfferwallDetailFragment: Class<out BaseOfferwallDetailFragment> =
            DefaultOfferwallDetailFragment::class.java

    var offerwallListFragment: Class<out BaseOfferwallListFragment> =
            DefaultOfferwallListFragment::class.java

    var offerwallDetailFragment: Class<out BaseOfferwallDetailFragment> =
            DefaultOfferwallDetailFragment::class.java

    internal var rewardTypeName: String = "\ub9ac\uc6cc\ub4dc"

    internal var rewardUnitName: String = ""

    internal var defaultOfferwallDetailTitle: String = "\uc0c1\uc138 \ud398\uc774\uc9c0"

    var defaultSupportDescription: String = "\uc774\uc6a9\ubb38\uc758"

    var supportTitleTextGravity: Int = 17

    internal var defaultRewardIcon: Int = R.drawable.ic_cash_yellow

    /**
     * True only when a context exists and getPackageInfo resolves a package whose name equals the
     * argument; NameNotFoundException for an absent package gives false.
     */
    internal fun isInstalled(packageName: String): Boolean {
        context?.let {
            try {
                it.packageManager.getPackageInfo(
                        packageName,
                        0
                )?.run {
                    if (this.packageName == packageName) return true
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        return false
    }

    internal fun isMarketEnabled(): Boolean {
        context?.let { context ->
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("market://details?id=com.google.android.youtube")

            val pm = context.packageManager
            pm.queryIntentActivities(
                    intent,
                    0
            ).forEach {
                if (it.activityInfo.packageName == "com.android.vending") return true
            }
        }
        return false
    }

    /**
     * Ignored before initialize. The log line runs on every call, but the preference is written
     * only when the year differs, so setting 1990 twice stores it once.
     */
    fun setBirthYear(year: Int) {
        if (::params.isInitialized) {
            VellezoLogger.i("set birth year: from='${params.birthYear}' to='$year'")
            if (params.birthYear != year) {
                params.birthYear = year
                PreferenceManager.setInt(
                        PreferenceManager.Companion.Field.BIRTH_YEAR,
                        year
                )
            }
        }
    }


    /**
     * Same pattern as setBirthYear; gender.value is what initLocal later reads back through
     * Gender.fromValue.
     */
    fun setGender(gender: Gender) {
        if (::params.isInitialized) {
            VellezoLogger.i("set gender: from='${params.gender}' to='$gender'")
            if (params.gender != gender) {
                params.gender = gender
                PreferenceManager.setString(
                        PreferenceManager.Companion.Field.GENDER,
                        gender.value
                )
            }
        }
    }

    /**
     * A changed uid marks the repository cache dirty, calls PreferenceManager.reset and drops the
     * user before the new id is written, so that write comes last. loginListener.success fires
     * only for a non-null uid; setting null clears the id without the callback.
     */
    fun setUid(uid: String?) {
        if (::params.isInitialized) {
            VellezoLogger.i("set uid: from='${params.uid}' to='$uid'")
            if (params.uid != uid) {
                params.uid = uid
                repository.cacheIsDirty = true

                PreferenceManager.reset()
                user = null

                if (uid != null)
                    loginListener?.success()

                PreferenceManager.setString(
                        PreferenceManager.Companion.Field.USER_ID,
                        uid
                )
            }
        }
    }

    /**
     * On success the landing URL, after UriHandler.replaceParams, goes to the callback first and
     * is then opened in a new task if a context exists. The completion handler is empty.
     */
    fun participate(
            adId: Int,
            callback: ParticipateCallback
    ) {
        LogicApi.participate(adId)
        .subscribe(
            { participate ->
                val landingUrl =
                    UriHandler.replaceParams(participate.landingUrl)
                callback.onSuccess(landingUrl)

                // goto landing page
                context?.let { context ->
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(landingUrl)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            },
            { throwable ->
                var vellezoError = VellezoError()
                if (throwable is HttpException) {
                    val code = throwable.code()
                    // Integer division picks the status class: 404 / 100 == 4 takes this branch,
                    // while 500 / 100 == 5 and any non-HTTP throwable fall through to onError.
                    if (code / 100 == 4) {
                        val response =
                            throwable.response()

                        val gson = GsonBuilder().create()
                        // If the error body cannot be read, the empty VellezoError created above is
                        // reported instead.
                        try {
                            // Gson returns null for a null body, and the elvis then keeps the
                            // empty VellezoError built above.
                            vellezoError = gson.fromJson(
                                    response?.errorBody()?.string(),
                                    VellezoError::class.java
                            ) ?: vellezoError
                        } catch (e: IOException) {
                        } catch (e: JsonParseException) {
                        }

                        // The callback gets a new VellezoError holding only the parsed code and
                        // message.
                        callback.onFailure(
                                VellezoError(
                                        vellezoError.code,
                                        vellezoError.message
                                )
                        )
                        // Leaves the lambda so a 4xx reaches only onFailure, never onError as
                        // well.
                        return@subscribe
                    }
                }
                callback.onError(throwable)
            },
            {}
        )
    }

    /**
     * Clears cached ads and logs the current params before launching; runTest reads params, so
     * this needs initialize to have run. The flags bring an existing list activity to the front
     * instead of stacking another. keepParent is sent only together with adId.
     */
    fun showOfferwall(adId: Int? = null, keepParent: Boolean = true, tapSlug: String? = null, builder: TaskStackBuilder? = null) {
        repository.clearAll()
        runTest()
        val context = context ?: return

        val intent = Intent(context, OfferwallListActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (adId != null) {
                putExtra("AD_ID", adId)
                putExtra("EXTRA_KEEP_PARENT", keepParent)
            }
            if (tapSlug != null) {
                putExtra("EXTRA_TAB_SLUG", tapSlug)
            }
        }

        // run yields Unit when a builder is given, so the elvis starts the intent directly only
        // when builder is null; with a builder the intent is appended to its stack and all are
        // started.
        builder?.run {
            addNextIntent(intent)
            startActivities()
        } ?: context.startActivity(intent)
    }

    /**
     * Logs uid, gender, birth year, Google ad id, the isLat flag and package name between
     * separator lines, reading params directly.
     */
    fun runTest() {
        var string = StringBuilder()
                .append("Display current info\n")
                .append("\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n")
                .toString() + "user:\n"
        string += "  user_id: ${params.uid}\n"
        string += "  gender: ${params.gender}\n"
        string += "  birth_year: ${params.birthYear}\n"

        string += "device:\n"
        string += "  google_ad_id: ${params.googleAdId}\n"
        string += "  is_lat: ${params.isLat}\n"

        string += "app:\n"
        string += "  package_name: ${params.packageName}\n"

        VellezoLogger.i(
                string + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n"
        )
    }
}
