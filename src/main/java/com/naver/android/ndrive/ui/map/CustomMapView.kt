/*
 * A Google MapView subclass that shows photo-location markers built from thumbnails. initMapView
 * must run first, because its getMapAsync callback sets googleMap, which most methods use. Items
 * go through requestThumbnailAndMakeMarker: cached MarkerOptions are reused; otherwise Glide loads
 * the thumbnail, a layout is drawn to a bitmap on an io thread, and the marker is added on the
 * main thread. isMapIdle gates every addition. A camera move start sets it false and cancels
 * pending renders, and camera idle sets it back and reports the zoom to the caller. A lifecycle
 * observer forwards host events to the MapView and stops location updates on destroy.
 */
package com.naver.android.ndrive.ui.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.naver.android.ndrive.common.support.utils.NDrivePermissionCheckUtil
import com.naver.android.ndrive.core.databinding.MapMarkerItemBinding
import com.naver.android.ndrive.ui.photo.album.MapUtils
import com.naver.android.ndrive.ui.photo.album.MapUtilsKt.toPrecision
import com.naver.android.ndrive.ui.setting.AppThemeUtil
import com.naver.android.ndrive.ui.setting.DeveloperOptions
import com.naver.android.ndrive.ui.widget.Utils
import com.naver.android.ndrive.utils.NumeralUtils
import com.nhn.android.ndrive.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class CustomMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr) {

    /**
     * Set only inside the getMapAsync callback, so any unguarded use before that callback throws;
     * setMyLocationSetting and addMarkerWhenMapLoaded check isInitialized first.
     */
    private lateinit var googleMap: GoogleMap

    /**
     * Null until the first location fix arrives, and moveToCurrentLocation does nothing while it
     * is null.
     */
    private var currentLocation: LatLng? = null

    // 초기 카메라 위치
    private var initLatLng: LatLng? = null

    /**
     * Keyed by the string of item.hashCode(). Because SimpleMarkerItem is a data class, the key
     * depends on all four fields, so changing coverThumbnail gives a different key.
     */
    private val markerOptionsCache = LruCache<String, MarkerOptions>(1000)
    private val markersCacheManager = MarkerCacheManager()
    private val bitmapPool = SimpleMarkerBitmapPool(100)

    /**
     * Compared with the camera zoom in addMarkerForItem; when the two differ after toPrecision,
     * the map and marker cache are cleared and this is updated.
     */
    var lastZoomLevel = 7f
    var initZoomLevel = 7f
    /**
     * False from camera move start until camera idle; while false, no marker is added and pending
     * renders fail with an error.
     */
    private var isMapIdle = true

    private val locationCallback = object : LocationCallback(){
        override fun onLocationResult(locationResult: LocationResult) {
            if (locationResult.locations.isEmpty()) return
            // The last location in the batch is taken as the most recent fix.
            val location = locationResult.locations.last()
            currentLocation = LatLng(location.latitude, location.longitude)

        }
    }

    /**
     * Set true by moveToCurrentLocation and false when a user gesture moves the camera; it holds
     * no value until the first change.
     */
    var isFocusedOnCurrentPosition = MutableLiveData<Boolean>()

    var isInitialized = MutableLiveData<Boolean>(false)

    data class SimpleMarkerItem(
        val value: String,
        val latLng: LatLng,
        var coverThumbnail: String? = null,
        val count: Int = 0,
    )

    /**
     * Forwards the owner's lifecycle to the MapView's own lifecycle methods; on destroy, location
     * updates stop before the map is destroyed and the bitmap pool is emptied.
     */
    fun addLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback)
                onDestroy()
                bitmapPool.clear()
            }

            override fun onPause(owner: LifecycleOwner) {
                onPause()
            }

            override fun onResume(owner: LifecycleOwner) {
                onResume()
            }

            override fun onStart(owner: LifecycleOwner) {
                onStart()
            }

            override fun onStop(owner: LifecycleOwner) {
                onStop()
            }
        })
    }

    /**
     * Clearing the cache manager as well lets hasMarker report false again, so items can be
     * re-added after the map is wiped.
     */
    fun clearGoogleMap() {
        clearMarkerCache()
        googleMap.clear()
    }

    fun getVisibleRegionGeoBox(): LatLngBounds{
        return googleMap.projection.visibleRegion.latLngBounds
    }

    /**
     * Visibility is set at once, but isInitialized turns true only after the async callback;
     * requestMarkersIfNeeded gets the camera zoom at every idle.
     */
    fun initMapView(latLng: LatLng?, zoomLevel: Float, onClickItem: (Marker) -> Unit, requestMarkersIfNeeded: (Float) -> Unit = {}) {
        getMapAsync { map ->
            googleMap = map

            initLatLng = latLng

            initZoomLevel = zoomLevel

            // With a null latLng the camera keeps its default position.
            latLng?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, initZoomLevel))
            }

            configureUiSettings()

            setMyLocationSetting()

            setMapListeners(onClickItem, requestMarkersIfNeeded)

            isInitialized.value = true

        }

        visibility = VISIBLE
    }

    //현재 위치로 이동
    fun moveToCurrentLocation(){
        currentLocation?.let {
            // Animates over 400 ms and keeps the current zoom level.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(it, googleMap.cameraPosition.zoom), 400, null)
            isFocusedOnCurrentPosition.value = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposes any marker renders still pending when the view leaves the window.
        disposable.dispose()
    }

    /**
     * 마커 썸네일 불러오기(Glide) 및 마커 생성
     * @param awaitMapLoad : 맵 로드 완료 시 카메라를 이동하고 마커를 추가할지 여부
     * */
    fun requestThumbnailAndMakeMarker(items: List<SimpleMarkerItem>, awaitMapLoad: Boolean = false) {
        // return@forEach skips only this item; every item is skipped while the camera is moving.
        items.forEach { item ->
            if (markersCacheManager.hasMarker(item) || !isMapIdle) return@forEach

            val cachedMarkerOptions = findCachedOptions(item)

            if (cachedMarkerOptions != null) {
                addItemMarker(item, cachedMarkerOptions, awaitMapLoad)
            }
            else {
                loadThumbnailMarker(item, awaitMapLoad)
            }
        }
    }

    private var disposable = CompositeDisposable()

    @SuppressLint("MissingPermission")
    fun setMyLocationSetting() {
        // Allows a call before the map is ready, such as a call from a permission result.
        if (!::googleMap.isInitialized) return

        if (!googleMap.isMyLocationEnabled) {
            // If the permission is missing this stays false, so a later call tries again, for
            // example after permission is granted.
            googleMap.isMyLocationEnabled = NDrivePermissionCheckUtil.hasFineLocationPermission(context)

            // The built-in button is hidden; moveToCurrentLocation does this job for the caller.
            googleMap.uiSettings.isMyLocationButtonEnabled = false

            if(NDrivePermissionCheckUtil.hasFineLocationPermission(context)){
                // Updates are delivered on the main looper, so currentLocation is written on the
                // main thread.
                LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(LocationRequest.create(), locationCallback, Looper.getMainLooper())

            }
        }
    }

    fun setOnMapClickListener(onMapClick: () ->Unit){
        googleMap.setOnMapClickListener {
            onMapClick()
        }
    }

    /**
     * Renders the item again with the emphasis frame. The flag is cleared at once, before the
     * async render finishes, so later items are not emphasized.
     */
    private fun emphasizeMarker(item: SimpleMarkerItem) {
        loadThumbnailMarker(item, false, isEmphasizing = true)

        markersCacheManager.setNeedEmphasis(false)
    }

    private fun drawGeoBox(item: SimpleMarkerItem){
        if(!DeveloperOptions.SHOW_GEOBOX.isOn) return

        val geoBox = with(MapUtils.getLatLngBoundsFrom(item.value)){
            // Corners in order southeast, northeast, northwest and southwest, giving a closed
            // outline of the box decoded from item.value.
            arrayOf(LatLng(southwest.latitude, northeast.longitude), northeast, LatLng(northeast.latitude, southwest.longitude), southwest)
        }

        val polyOption = PolygonOptions().add(*geoBox).strokeColor(ContextCompat.getColor(context, R.color.transparent_black)).strokeWidth(2f)

        googleMap.addPolygon(polyOption)
    }

    private fun addMarkerForItem(item: SimpleMarkerItem, options: MarkerOptions) {
        // Example: lastZoomLevel 7 and a camera zoom of 9 make the values differ, so lastZoomLevel
        // becomes 9, everything is cleared, and this item is added fresh at the new zoom.
        val currentZoom = toPrecision(lastZoomLevel)

        val cameraZoom = toPrecision(googleMap.cameraPosition.zoom)

        if (currentZoom != cameraZoom) {
            lastZoomLevel = googleMap.cameraPosition.zoom
            clearGoogleMap()
        }

        // Checked again because a render can finish after the same item was added or after the
        // camera started moving.
        if (!markersCacheManager.hasMarker(item) && isMapIdle) {

            markersCacheManager.addMarker(item)

            // When the manager reports that emphasis is needed, the given options are dropped and
            // an emphasized render is started.
            if(markersCacheManager.needEmphasis(initLatLng)){
                emphasizeMarker(item)

            }else{
                addMarkerToMap(item.value, options)
            }
        }
    }

    private fun addItemMarker(item: SimpleMarkerItem, options: MarkerOptions, awaitMapLoad: Boolean) {
        // The awaitMapLoad path shows one fixed marker; the other path adds into the normal
        // browsing set.
        if (awaitMapLoad) {
            addMarkerWhenMapLoaded(item, options)
        } else {
            addMarkerForItem(item, options)

            drawGeoBox(item)
        }

    }


    /**
     * 맵에 마커 추가
     * */
    private fun addMarkerToMap(tag: String, markerOption: MarkerOptions) {
        // The tag carries item.value so that the click handler can tell which item a Marker stands
        // for.
        googleMap.addMarker(markerOption)?.tag = tag
    }

    /**
     * Single-marker mode. After tiles load, the camera centres on the item at initZoomLevel below
     * a 69dp top padding. Gestures are locked and the map is cleared so that only this marker
     * remains. The marker cache manager is not updated.
     */
    private fun addMarkerWhenMapLoaded(item: SimpleMarkerItem, options: MarkerOptions) {
        if (!::googleMap.isInitialized) return

        googleMap.setOnMapLoadedCallback {
            googleMap.setPadding(0, Utils.dpToPx(context, 69f), 0, 0)
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    item.latLng, initZoomLevel
                )
            )
        }

        //스크롤 및 줌 제한
        googleMap.uiSettings.isScrollGesturesEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = false

        //맵 갱신
        googleMap.clear()

        addMarkerToMap(item.value, options)
    }

    private fun clearMarkerCache() = markersCacheManager.clearMarkers()

    private fun findCachedOptions(item: SimpleMarkerItem): MarkerOptions? {
        // Same key as the one buildMarkerOptions stores under.
        val key = item.hashCode().toString()

        return markerOptionsCache.get(key)
    }

    private fun configureUiSettings() {
        googleMap.apply {
            uiSettings.isCompassEnabled = false
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isTiltGesturesEnabled = false
            isBuildingsEnabled = false
            isIndoorEnabled = false
            isTrafficEnabled = false

            // Only dark mode gets a custom style; the light theme keeps the default map style.
            if (AppThemeUtil.isDarkMode(context)) {
                setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.dark_map))
            }
        }
    }

    private fun loadThumbnailMarker(item: SimpleMarkerItem, awaitMapLoad: Boolean, isEmphasizing: Boolean = false) {
        // The thumbnail is sized to the marker thumbnail dimensions with 6dp rounded corners, and
        // the album image is used on error.
        val requestBuilder = Glide.with(context)
            .asBitmap()
            .load(item.coverThumbnail)
            .override(
                context.resources.getDimensionPixelSize(R.dimen.map_marker_thumbnail_width),
                context.resources.getDimensionPixelSize(R.dimen.map_marker_thumbnail_height)
            )
            .transform(RoundedCorners(Utils.dpToPx(context, 6f)))
            .error(ContextCompat.getDrawable(context, R.drawable.img_album_new))

        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap, transition: Transition<in Bitmap>?
            ) {
                val single = Single.create<Pair<Bitmap, MarkerOptions>> {
                    // Runs on the io thread when subscribed; if the camera is moving by then, the
                    // error is only logged and no marker is added.
                    if (!isMapIdle) {
                        it.onError(RuntimeException("Map is not idle."))
                        return@create
                    }

                    val markerBitmap = renderMarkerBitmap(item, resource, isEmphasizing)

                    val options: MarkerOptions = buildMarkerOptions(item, toDescriptor(markerBitmap), isEmphasizing)

                    it.onSuccess(Pair(markerBitmap, options))

                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                val consumer = Consumer<Pair<Bitmap,MarkerOptions>>{
                    if(!isEmphasizing){
                        // The normal path goes through the duplicate and idle checks, then hands
                        // the rendered bitmap back to the pool.
                        addItemMarker(item, it.second, awaitMapLoad)

                        bitmapPool.reuseBitmap(it.first)

                    }else{
                        // The emphasized path bypasses the cache manager and the idle check.
                        addMarkerToMap(item.value, it.second)
                    }
                }

                disposable.add(single.subscribe(consumer) { error -> Timber.d(error) })
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // The error drawable is turned into a bitmap and goes through the same render
                // path; with a null drawable nothing happens.
                errorDrawable?.let { onResourceReady(drawableToBitmap(it), null) }
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

    /**
     * Draws the drawable at the thumbnail dimensions so that it matches what Glide would deliver.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val width = context.resources.getDimensionPixelSize(R.dimen.map_marker_thumbnail_width)
        val height = context.resources.getDimensionPixelSize(R.dimen.map_marker_thumbnail_height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    private fun toDescriptor(bitmap: Bitmap): BitmapDescriptor {
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun renderMarkerBitmap(item: SimpleMarkerItem, bitmap: Bitmap, isEmphasizing: Boolean): Bitmap {
        // The layout is inflated off screen only to be drawn into a bitmap.
        val markerItemLayoutBinding = MapMarkerItemBinding.inflate(LayoutInflater.from(context)).apply {
            markerThumbnail.setImageBitmap(bitmap)

            // The count badge shows only for a positive count, and its text is passed to
            // getMaxCount with the cap label "9999+".
            markerCount.visibility = if(item.count > 0) VISIBLE else GONE

            this.markerCount.text = NumeralUtils.getMaxCount(item.count, "9999+")

            this.frameOn.visibility = if(isEmphasizing) VISIBLE else GONE
        }

        markerItemLayoutBinding.root.apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // With UNSPECIFIED specs the view takes its natural size, and layout then places it at
            // that size so that draw works.
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            layout(0, 0, this.measuredWidth, this.measuredHeight)
        }

        var markerBitmap = bitmapPool.createOrReuseBitmap()

        markerItemLayoutBinding.root.draw(Canvas(markerBitmap))

        return markerBitmap
    }

    private fun buildMarkerOptions(item: SimpleMarkerItem, descriptor: BitmapDescriptor, isEmphasized: Boolean): MarkerOptions {
        // The zIndex is the negative latitude, so southern markers draw on top: 35.1 gives -35.1,
        // which is above -37.5 from 37.5. Emphasized options are never cached.
        return MarkerOptions().position(item.latLng).icon(descriptor).zIndex(item.latLng.latitude.toFloat() * -1F).apply {
            if (!isEmphasized) {
                val key = item.hashCode().toString()

                markerOptionsCache.put(key, this)
            }
        }
    }

    private fun setMapListeners(onClickItem: (Marker) -> Unit, onZoomChanged: (Float) -> Unit) {
        googleMap.setOnMarkerClickListener {
            onClickItem(it)

            // Returning true consumes the click, so the map's default marker behaviour does not
            // run.
            true
        }

        googleMap.setOnCameraMoveStartedListener {
            isMapIdle = false

            // clear cancels pending renders but keeps the container usable for new ones.
            disposable.clear()

            // Only gestures reset the focus flag, so the animation started by
            // moveToCurrentLocation keeps it true.
            if(it == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE){
                isFocusedOnCurrentPosition.value = false
            }
        }

        googleMap.setOnCameraMoveListener {
            // Any move away from the initial zoom turns off emphasis for the rest of the session.
            if(googleMap.cameraPosition.zoom != initZoomLevel){
                markersCacheManager.setNeedEmphasis(false)
            }
        }

        // Idle allows markers again and lets the caller request markers for the new zoom.
        googleMap.setOnCameraIdleListener {
            isMapIdle = true

            onZoomChanged(googleMap.cameraPosition.zoom)
        }
    }
}
