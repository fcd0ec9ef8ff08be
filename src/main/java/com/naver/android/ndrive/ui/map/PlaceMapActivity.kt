/*
 * Hosts a photo map screen driven by CustomMapView and PlaceMapViewModel. The map reports zoom and
 * visible-region changes, which trigger marker list requests in the view model. The view model's
 * LiveData then returns marker items to the map and loading, error and response-time values to the
 * views. Tapping a cluster opens PlaceDetailActivity for the marker's tag, and a result can clear
 * the map and reload markers for the last stored region. The my-location button goes through a
 * permission check, with a dialog that leads to app settings when fine location is denied.
 */
package com.naver.android.ndrive.ui.map

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.distinctUntilChanged
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.naver.android.mybox.tracker.nds.Nds
import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil
import com.naver.android.ndrive.core.databinding.PlaceMapAcitvityBinding
import com.naver.android.ndrive.ui.actionbar.ActionbarController
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType
import com.naver.android.ndrive.ui.common.AppSettingUtils
import com.naver.android.ndrive.ui.core.NDriveBaseActivity
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper
import com.naver.android.ndrive.ui.photo.album.CoordinatesConstants
import com.naver.android.ndrive.ui.photo.album.MapUtilsKt.toPrecision
import com.naver.android.ndrive.ui.photo.album.place.PlaceDetailActivity
import com.naver.android.ndrive.utils.InAppReviewUtils
import com.nhn.android.ndrive.R

class PlaceMapActivity : NDriveBaseActivity() {
    companion object {
        /**
         * A null in either coordinate is treated as no location, so the overload below opens at
         * its default center.
         */
        fun startActivity(
            context: Context,
            latitude: Double?,
            longitude: Double?,
            zoomLevel: Float = 7f
        ) {
            if (latitude != null && longitude != null) {
                startActivity(
                    context,
                    LatLng(latitude, longitude),
                    zoomLevel
                )
            } else {
                startActivity(
                    context,
                    null,
                    zoomLevel
                )
            }
        }

        /**
         * Packs the chosen center and zoom into the extras init_lat_lng and init_zoom_level, which
         * setupMap reads back under the same keys.
         */
        fun startActivity(
            context: Context,
            latLng: LatLng? = null,
            zoomLevel: Float = 7f
        ) {
            val intent = Intent(
                context,
                PlaceMapActivity::class.java
            )
            // Locations inside South Korea at the default zoom open centered on the whole country
            val mapLatLng = if (latLng != null) {
                // Exact float comparison. A point inside the region at zoom 10f is kept, and only
                // a zoom of exactly 7f swaps it for the default center.
                if (CoordinatesConstants.SouthKorea.contains(latLng) && zoomLevel == 7f) {
                    LatLng(35.907757, 127.766922)
                } else {
                    latLng
                }
            } else {
                LatLng(35.907757, 127.766922)
            }

            intent.putExtra("init_lat_lng", mapLatLng)
            intent.putExtra("init_zoom_level", zoomLevel)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so inflation first happens in onCreate when setContentView reads binding.root.
     */
    private val binding by lazy { createBinding() }
    private val viewModel by viewModels<PlaceMapViewModel>()
    /**
     * Set once any cluster is tapped. finish checks it to decide whether to flag an in-app review.
     */
    private var markerTapped = false

    /**
     * Screen name passed to every Nds event and site call in this activity.
     */
    private val screen = "PhotoMap"

    override fun onBaseWorkDone() {}

    override fun onBaseWorkFailed() {}

    /**
     * setContentView runs first so every later step configures views that are already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        hideDebugView()
        initActionbar()
        setupMap(savedInstanceState)
        initObserver()
    }

    private fun createBinding(): PlaceMapAcitvityBinding {
        return PlaceMapAcitvityBinding.inflate(layoutInflater)
    }

    private fun hideDebugView() {
        binding.debugView.isVisible = false
    }

    private fun setupMap(bundle: Bundle?) {
        // The map view is tied to the activity lifecycle and given the saved bundle before
        // initMapView. onLowMemory and onSaveInstanceState are forwarded to it further down.
        binding.map.addLifecycleObserver(lifecycle)
        binding.map.onCreate(bundle)
        // A missing init_zoom_level key with non-null extras yields 0f from getFloat. The 7f
        // fallback applies only when intent or extras is null.
        binding.map.initMapView(
            intent?.extras?.get("init_lat_lng") as LatLng?,
            intent?.extras?.getFloat("init_zoom_level") ?: 7f,
            onClickItem = {
                onClusterTapped(it)
            },
            requestMarkersIfNeeded = {
                onZoomChanged(it)
            }
        )
        binding.myLocationPressView.setOnClickListener {
            onMyLocationClicked(it)
        }
    }

    /**
     * Only a marker whose tag is a String opens the detail screen. The event and markerTapped are
     * recorded for any tapped cluster.
     */
    private fun onClusterTapped(marker: Marker) {
        Nds.event(screen, "nor", "cluster_tap")
        (marker.tag as? String)?.let {
            val intent = PlaceDetailActivity.createIntent(this, it)
            refreshOnActivityResultLauncher.launch(intent)
        }
        markerTapped = true
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is started.
     */
    private val refreshOnActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onRefreshResult(it)
        }

    /**
     * A request goes out only when no precision is stored yet, when the precision derived from
     * zoom changed, or when the visible GeoBox differs from the stored one. For example, panning
     * at the same zoom keeps the precision but changes the geoBox, so markers are requested again.
     */
    private fun onZoomChanged(zoomLevel: Float) {
        val precision = toPrecision(zoomLevel)
        binding.zoomLevelValue.text = zoomLevel.toString()
        binding.precisionValue.text = precision.toString()
        if (viewModel.precision == null
            || viewModel.precision != precision
            || viewModel.geoBox != binding.map.getVisibleRegionGeoBox()
        ) {
            viewModel.precision = precision
            // The stored region and precision are reused by onRefreshResult to reload after the
            // detail screen returns.
            viewModel.geoBox = binding.map.getVisibleRegionGeoBox()
            viewModel.getMarkerList(viewModel.geoBox, viewModel.precision)
        }
    }

    private fun onMyLocationClicked(it: View) {
        if (!NDrivePermissionCheckUtil.hasMyLocationPermission(this)) {
            NDrivePermissionCheckUtil.requestFindLocationPermission(this)
        } else {
            moveToMyLocation()
        }
    }

    private fun onFocusChanged(isFocused: Boolean) {
        updateMyLocationIconTint(isFocused)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun onFailed(code: Int) {
        showErrorToast(ErrorDialogHelper.ServerType.NDRIVE, code)
    }

    private fun onMarkerItemsChanged(it: List<CustomMapView.SimpleMarkerItem>) {
        // An empty list is ignored, so markers already drawn stay on the map.
        if (it.isNotEmpty()) {
            binding.map.requestThumbnailAndMakeMarker(it)
        }
    }

    private fun onListResponseTimeChanged(time: Long) {
        binding.listResponseTime.text = "$time ms"
    }

    private fun onCoverResponseTimeChanged(time: Long) {
        binding.coverResponseTime.text = "$time ms"
    }

    private fun moveToMyLocation() {
        binding.map.moveToCurrentLocation()
        Nds.event(screen, "nor", "set_mylocation")
    }

    /**
     * A result with no data does nothing. Any result with data reloads markers for the stored
     * region, and the map is cleared first only when EXTRA_RESULT_REFRESH is true.
     */
    private fun onRefreshResult(result: ActivityResult) {
        result.data?.let {
            if (it.getBooleanExtra("EXTRA_RESULT_REFRESH", false)) {
                binding.map.clearGoogleMap()
            }
            viewModel.getMarkerList(viewModel.geoBox, viewModel.precision)
        }
    }

    /**
     * Toggles two views so that exactly one of them is visible.
     */
    private fun updateMyLocationButton(enabled: Boolean) {
        binding.myLocation.isVisible = enabled
        binding.myLocationDisable.isVisible = !enabled
    }

    private fun initActionbar() {
        val actionBar = ActionbarController(
            this,
            findViewById<Toolbar>(R.id.toolbar)
        )
        actionBar.setTitle(getString(R.string.photomap), null)
        actionBar.setLeftButton(ActionbarMenuType.BACK) {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(it: View) {
        finish()
    }

    private fun initObserver() {
        // distinctUntilChanged reapplies the tint only when the focus state actually flips.
        binding.map.isFocusedOnCurrentPosition.distinctUntilChanged().observe(this) {
            onFocusChanged(it)
        }
        viewModel.isLoading.observe(this) {
            onLoadingChanged(it)
        }
        viewModel.onFail.observe(this) {
            onFailed(it)
        }
        viewModel.markerItems.observe(this) {
            onMarkerItemsChanged(it)
        }
        viewModel.listResponseTime.observe(this) {
            onListResponseTimeChanged(it)
        }
        viewModel.coverResponseTime.observe(this) {
            onCoverResponseTimeChanged(it)
        }
    }

    /**
     * Runs on every resume, so the button reflects permission changes made in system settings
     * while the screen was away.
     */
    private fun refreshLocationState() {
        val isFineLocationGranted = NDrivePermissionCheckUtil.hasFineLocationPermission(this)
        updateMyLocationButton(isFineLocationGranted)
        binding.map.setMyLocationSetting()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // For request code 334 the outcome comes from re-checking fine location permission, not
        // from grantResults. Other codes go to the base class.
        if (requestCode == 334) {
            val isFineLocationAllowed = NDrivePermissionCheckUtil.hasFineLocationPermission(this)
            if (!isFineLocationAllowed) {
                showLocationDeniedDialog()
            } else {
                moveToMyLocation()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun showLocationDeniedDialog() {
        // Not cancelable, so the user must pick a button. Allow opens this app's settings page,
        // and the next onResume refreshes the button state.
        MaterialAlertDialogBuilder(this)
            .setCancelable(false)
            .setMessage(R.string.dialog_location_access_deny)
            .setNegativeButton(R.string.dialog_button_cancel) { _, _ -> }
            .setPositiveButton(R.string.allow) { _, _ ->
                AppSettingUtils.startAppDetailsSettings(this)
            }
            .show()
    }

    private fun updateMyLocationIconTint(isEnabled: Boolean) {
        // Brand color while the map is focused on the current position, and the map icon tint
        // otherwise.
        val tintColor = if (isEnabled) R.color.font_brand_color else R.color.tint_map_my_location_icon
        binding.myLocation.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                binding.myLocation.context,
                tintColor
            )
        )
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.map.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        Nds.site(screen)
        refreshLocationState()
    }

    override fun finish() {
        // The review flag is set only if a cluster was tapped during this visit to the screen.
        if (markerTapped) {
            InAppReviewUtils.setRequestOnResume()
        }
        super.finish()
    }
}
