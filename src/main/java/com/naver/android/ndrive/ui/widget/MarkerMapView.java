/*
 * Shows a fixed set of locations as markers on an embedded map that fits its camera to them.
 * initView starts the map and inflates the marker layout, setMarkerList stores the points and
 * their bounding box, and onMapReady configures the map with scroll and zoom gestures off. Once
 * the map has loaded, updateMapView draws one marker per point and animates the camera to the
 * bounds; gestures are turned on only when that animation finishes.
 */
package com.naver.android.ndrive.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.naver.android.ndrive.ui.setting.AppThemeUtil;
import com.nhn.android.ndrive.R;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MarkerMapView extends MapView implements OnMapReadyCallback {

    private static final String TAG = "MarkerMap";

    /**
     * Caps zoom while the camera fits the bounds, so a single marker or a tight cluster stops at
     * level 13; onFinish raises the cap to MAX_ZOOM.
     */
    private static final float BOUNDARY_ZOOM = 13.0f;
    private static final float MAX_ZOOM = 21.0f;

    private GoogleMap googleMap;

    /**
     * Set as a side effect of createMarkerBitmap and used as map padding; they stay 0 until a
     * marker has been drawn.
     */
    private int bitmapHeight;
    private int bitmapWidth;

    private LatLngBounds bounds;
    private List<SimpleMarkerItem> markerItems;
    private View markerView;

    public MarkerMapView(Context context) {
        super(context);
    }

    public MarkerMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clearing first keeps repeated calls from stacking duplicate markers; each marker gets a
     * fresh bitmap rendered from the one shared markerView, so initView must have run.
     */
    private void addMarkers() {
        googleMap.clear();
        for (SimpleMarkerItem simpleMarkerItem : markerItems) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(simpleMarkerItem.getLatLng());
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(getContext(), markerView)));
            googleMap.addMarker(markerOption);
        }
    }

    /**
     * 마커 뷰를 비트맵으로 변환
     */
    private Bitmap createMarkerBitmap(Context context, View view) {
        // The context is cast to Activity, so this view only works when hosted directly in an
        // Activity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view is measured and laid out against the screen size so its measured width and
        // height are known before the bitmap is sized from them.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    private void configureMap() {
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        // Scroll and zoom start disabled and are enabled only by the camera animation's onFinish.
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
        googleMap.setOnMapLoadedCallback(this::updateMapView);
        if (AppThemeUtil.isDarkMode(getContext())) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.dark_map));
        }
    }

    /**
     * 마커 영역에 맞춰 카메라를 이동한 뒤,
     * 이동이 끝나면 최대 줌 레벨과 스크롤/줌 제스처를 허용
     */
    public void calculateMapBoundary() {
        if (!CollectionUtils.isEmpty(markerItems) && bounds != null) {
            googleMap.setMaxZoomPreference(BOUNDARY_ZOOM);
            // Side padding of one marker width, and top padding of marker height plus 10, keep
            // icons drawn above their points inside the view; for a 60x80 bitmap this is 60, 90,
            // 60, 10.
            googleMap.setPadding(bitmapWidth, bitmapHeight + 10, bitmapWidth, 10);
            // Bounds padding is 0 because the map padding above already reserves the margin; the
            // fit takes 500 ms.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), 500, new GoogleMap.CancelableCallback() {

                @Override
                public void onFinish() {
                    googleMap.setMaxZoomPreference(MAX_ZOOM);
                    googleMap.getUiSettings().setScrollGesturesEnabled(true);
                    googleMap.getUiSettings().setZoomGesturesEnabled(true);
                }

                // On cancel the zoom cap of 13 stays and gestures remain disabled.
                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * onCreate(null) forwards the lifecycle call the MapView needs before getMapAsync can deliver
     * onMapReady.
     */
    public void initView() {
        onCreate(null);
        getMapAsync(this);
        markerView = LayoutInflater.from(getContext()).inflate(R.layout.simple_marker_item, null);
    }

    /**
     * 초기화 작업 : 설정, 줌레벨 설정, 콜백
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;

        onResume();
        configureMap();

        // Updates the location and zoom of the MapView
        if (bounds != null) {
            // Starts at zoom 5 on the bounds' centre until updateMapView animates to the exact
            // fit.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 5));
        }
        // Returning true consumes marker taps, so the map's default tap handling does not run.
        googleMap.setOnMarkerClickListener(marker -> true);
    }

    /**
     * 전달할 마커 리스트 설정.
     */
    public void setMarkerList(List<SimpleMarkerItem> simpleMarkerList) {
        this.markerItems = simpleMarkerList;

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (SimpleMarkerItem simpleMarkerItem : simpleMarkerList) {
            builder.include(simpleMarkerItem.getLatLng());
        }
        // LatLngBounds.Builder.build fails if no point was included, so the list must not be
        // empty.
        bounds = builder.build();
    }

    /**
     * 마커 및 바운더리 업데이트
     */
    public void updateMapView() {
        // Does nothing until the map is ready and markers are set.
        if (CollectionUtils.isNotEmpty(markerItems) && googleMap != null) {
            addMarkers();
            calculateMapBoundary();
        }
    }

    public static class SimpleMarkerItem {

        private LatLng latLng;

        public SimpleMarkerItem(LatLng latLng) {
            this.latLng = latLng;
        }

        public LatLng getLatLng() {
            return latLng;
        }
    }
}
