/*
 * Runs caller blocks once runtime permissions are granted, sending each request through a launcher
 * that is registered for every ComponentActivity when it is created. As a lifecycle callback, the
 * object keeps one current launcher, which is switched on start and resume and cleared on destroy.
 * It also keeps two maps: one from activity to launcher, and one from a launcher's contract to a
 * registry of pending actions. runWithPermission rewrites WRITE_EXTERNAL_STORAGE, records the
 * action under the current launcher's contract and launches it. The result callback then removes
 * that registry and hands the denied permissions to its actions. init must run first, because on
 * Android 13 and later the target SDK is read with requireNotNull.
 */
package com.navercorp.android.smarteditor.commons.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.navercorp.android.smarteditor.commons.SEDispatchers
import com.navercorp.android.smarteditor.commons.logging.SELog
import com.navercorp.android.smarteditor.commons.util.pass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 권한 요청 및 결과를 처리하는 헬퍼
 */
object SEPermissionHelper : Application.ActivityLifecycleCallbacks {
    /**
     * The SupervisorJob keeps one failing launched block from cancelling the scope for later
     * requests and results.
     */
    private val scope: CoroutineScope = CoroutineScope(SEDispatchers.Main.immediate + SupervisorJob())

    /**
     * Stays false until init runs, so before that WRITE_EXTERNAL_STORAGE is requested unchanged.
     */
    internal var targetSdkAbove29: Boolean = false
    /**
     * The launcher of the activity that should show the next request; it is null when no
     * ComponentActivity is tracked.
     */
    internal var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    internal var targetSdkVersion: Int? = null

    /**
     * Each activity gets its own contract instance in onActivityCreated, so a contract key stands
     * for that activity's pending requests.
     */
    private val contractToRegistries: MutableMap<ActivityResultContracts.RequestMultiplePermissions, PermissionActionRegistry> by lazy {
        mutableMapOf()
    }

    private val activityToLaunchers: MutableMap<ComponentActivity, ActivityResultLauncher<Array<String>>> by lazy {
        mutableMapOf()
    }

    fun runWithPermission(
        permission: String,
        lifecycle: Lifecycle? = null,
        remember: Boolean = true,
        onDenied: ((deniedPermissions: Set<String>) -> Unit)? = null,
        onGranted: () -> Unit
    ) {
        runWithPermission(setOf(permission), lifecycle, remember, onDenied, onGranted)
    }

    /**
     * 권한 요청 및 결과 처리 블록을 실행하는 함수입니다.
     *
     * @param permissions 요청할 권한 목록
     * @param onDenied 권한이 거부될 때 실행할 작업
     * @param onGranted 권한이 허용되었을 때 실행할 작업
     */
    fun runWithPermission(
        permissions: Set<String>,
        lifecycle: Lifecycle? = null,
        remember: Boolean = true,
        onDenied: ((deniedPermissions: Set<String>) -> Unit)? = null,
        onGranted: () -> Unit
    ) {
        // Shared state is read and written only inside blocks launched on this scope or in the
        // lifecycle callbacks.
        scope.launch {
            // WRITE_EXTERNAL_STORAGE 를 대체할 저장소 읽기 권한 목록입니다.
            val safePermissions = buildSet<String> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // android 13 이상
                    if (requireNotNull(this@SEPermissionHelper.targetSdkVersion) >= Build.VERSION_CODES.TIRAMISU) { // target sdk 33 이상
                        addReadMediaImagesPermission()
                        addReadMediaVideoPermission()
                    } else {
                        add(Manifest.permission.READ_EXTERNAL_STORAGE) // target sdk 32 이하
                    }
                } else {
                    /*
                     * Android 12 이하의 경우 모두 READ_EXTERNAL_STORAGE 를 그대로 사용합니다.
                     */
                    add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }

            // For example, with target SDK 30 on Android 12, {WRITE_EXTERNAL_STORAGE, CAMERA}
            // becomes {READ_EXTERNAL_STORAGE, CAMERA}. Duplicates collapse in the final set.
            val filteredPermissions = permissions
                .mapNotNull { permission ->
                    /*
                     * target sdk 가 29 보다 크면 WRITE_EXTERNAL_STORAGE 를 safePermissions 로 대체합니다.
                     */
                    if (targetSdkAbove29 && permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        safePermissions
                    } else {
                        setOf(permission)
                    }
                }
                .flatten()
                .toSet()

            // If the check finds nothing to ask for, onGranted runs at once without any dialog or
            // registry entry.
            if (shouldRequestPermissions(filteredPermissions).not()) {
                onGranted.invoke()
                return@launch
            }

            // The action is registered before launch so that the result callback can find it under
            // this launcher's contract.
            permissionLauncher?.let { launcher ->
                contractToRegistries.getOrPut(launcher.contract as ActivityResultContracts.RequestMultiplePermissions) {
                    PermissionActionRegistry()
                }.registerActionForPermissions(
                    lifecycle,
                    remember,
                    filteredPermissions,
                    PermissionAction(onGranted, onDenied)
                )
                launcher.launch(filteredPermissions.toTypedArray())
            } ?: run {
                SELog.e("PermissionHelper.runWithPermission", IllegalStateException("permissionLauncher was null"), true)
                onDenied?.invoke(emptySet())
            }
        }
    }

    /**
     * 권한에 대한 콜백 리스너를 생성합니다.
     *
     * @param permissions 권한 요청 contract
     */
    private fun createPermissionCallback(
        activity: ComponentActivity,
        permissions: ActivityResultContracts.RequestMultiplePermissions
    ): androidx.activity.result.ActivityResultCallback<Map<String, Boolean>> {
        // The activity and contract are captured here, so each result is dispatched under the
        // contract it was registered with.
        return androidx.activity.result.ActivityResultCallback<Map<String, Boolean>> { permissionsResult: Map<String, Boolean> ->
            dispatchPermissionResult(permissions, activity, permissionsResult)
        }
    }

    /**
     * 요청 결과를 registry 에 전달하고, 전달 이후에는 필요 없으므로 registry 를 삭제합니다.
     */
    private fun dispatchPermissionResult(
        permissionContract: ActivityResultContracts.RequestMultiplePermissions,
        activity: ComponentActivity,
        permissionsResult: Map<String, Boolean>,
    ) {
        scope.launch {
            // The whole registry is removed, so a later result for this contract finds nothing
            // unless a new request has registered again.
            val registry: PermissionActionRegistry = contractToRegistries.remove(permissionContract) ?: return@launch

            // dispatch to registry & remove
            val permissions = permissionsResult.keys
            val lastAction: List<PermissionAction> =
                registry.removeActionForPermissions(permissions) ?: return@launch

            // On Android 14 and later, the result {READ_MEDIA_IMAGES=false,
            // READ_MEDIA_VIDEO=false, READ_MEDIA_VISUAL_USER_SELECTED=true} gives an empty denied
            // set, because the visual entries follow the user-selected flag.
            val deniedPermissions: Set<String> = permissionsResult.filter { mapEntry ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    /*
                     * Android 14 이상에서 이미지/동영상 권한은 부분 선택(READ_MEDIA_VISUAL_USER_SELECTED) 결과로 거부 여부를 판단합니다.
                     */
                    val isVisualPermission = mapEntry.key in listOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                    val isSelectedLimitPermission = permissionsResult.getOrDefault(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, false)

                    if (isVisualPermission) isSelectedLimitPermission.not() else mapEntry.value.not()
                } else {
                    mapEntry.value.not()
                }
            }
                .keys

            // 거부된 권한을 각 action 에 전달합니다.
            lastAction.forEach { action ->
                action.runWithDeniedPermissions.invoke(activity, deniedPermissions)
            }
        }
    }

    /**
     * Only returns false on Android 14+ when the set contains READ_MEDIA_VISUAL_USER_SELECTED,
     * that permission is already granted and every other non-visual permission in the set is
     * granted too; in every other case a request is made.
     */
    internal fun shouldRequestPermissions(permissions: Set<String>): Boolean {
        // This is a reverse lookup of the activity that owns the current launcher; it is null when
        // no tracked activity owns it.
        val activity = activityToLaunchers.entries.find { (_, launcher) ->
            launcher == permissionLauncher
        }
            ?.key

        // Without that activity no self-check is possible, so a request is always made.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (permissions.contains(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                val isSelectedLimitPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED

                // For example, {READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED, CAMERA} passes
                // only if CAMERA is already granted; the visual permissions themselves are not
                // checked.
                val isOthersGranted = permissions.all { permission ->
                    permission in listOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                }

                if (isSelectedLimitPermission && isOthersGranted) {
                    return false
                }
            }
        }

        return true
    }

    internal fun init(application: Application) {
        // Unregistering first keeps a repeated init from adding the callbacks twice.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)

        val targetSdkVersion = application.applicationInfo.targetSdkVersion

        targetSdkAbove29 = targetSdkVersion > 29

        this@SEPermissionHelper.targetSdkVersion = targetSdkVersion
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        // A launcher must be registered before the activity reaches STARTED, which doing it at
        // creation ensures.
        if (activity !is ComponentActivity) return

        val permissionContract: ActivityResultContracts.RequestMultiplePermissions =
            ActivityResultContracts.RequestMultiplePermissions()

        val callback = createPermissionCallback(activity, permissionContract)
        val launcher: ActivityResultLauncher<Array<String>> = activity.registerForActivityResult(
            permissionContract,
            /* callback = */ callback
        )
        // The newest created activity becomes the request target at once, before it is started or
        // resumed.
        this@SEPermissionHelper.permissionLauncher = launcher
        activityToLaunchers[activity] = launcher
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is ComponentActivity) return

        // The current target is kept while its activity is still RESUMED, so a starting activity
        // does not take over a visible one's requests.
        val isCurrentActivityLauncher = activityToLaunchers.entries.find { (_, launcher) ->
            launcher == permissionLauncher
        }
            ?.key
            ?.lifecycle
            ?.currentState == Lifecycle.State.RESUMED
        /*
         * 이미 permissionLauncher 가 활성화 된 상태면 RESUMED 액티비티 이기 때문에 바꿔주지 않아도 됩니다.
         */
        if (isCurrentActivityLauncher) return

        // This may set the launcher to null if the activity has no entry.
        this@SEPermissionHelper.permissionLauncher = activityToLaunchers[activity]
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is ComponentActivity) return

        // A resumed activity always becomes the target, which undoes any switch that
        // onActivityStarted skipped.
        this@SEPermissionHelper.permissionLauncher = activityToLaunchers[activity]
    }

    override fun onActivityPaused(activity: Activity) {
        pass
    }

    override fun onActivityStopped(activity: Activity) {
        pass
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        pass
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity !is ComponentActivity) return

        // Pending actions for this activity's contract are dropped, so they never run after
        // destruction.
        activityToLaunchers[activity]?.let { activityResultLauncher ->
            activityResultLauncher.contract?.let { contract -> contractToRegistries.remove(contract) }
        }

        // The launcher is cleared only when it belongs to this activity, so another activity's
        // current launcher stays as it is.
        if (this@SEPermissionHelper.permissionLauncher == activityToLaunchers[activity]) {
            this@SEPermissionHelper.permissionLauncher = null
        }

        // Removal comes last because the two steps above still look up this activity's launcher.
        activityToLaunchers.remove(activity)
    }
}
