/*
 * Backs a place-of-interest search screen. Callers first set the album, date, location key,
 * coordinates and the two key lists. They then ask for points near the coordinates or for points
 * matching a keyword, and each result is posted to searchedPoiList for observers. The first
 * non-empty nearby result is kept and marked as the recommended list, and later keyword results
 * add its entries whose names match. Picking a place calls requestAddPoi or requestSetUserPoiTag;
 * on success the activity returns RESULT_OK with refreshPosition under "poi_refresh" and finishes.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi.search;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.naver.android.ndrive.api.CloudCallback;
import com.naver.android.ndrive.api.PhotoCommonLegacyRepository;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.photo.poi.Poi;
import com.naver.android.ndrive.data.model.photo.poi.PoiInfoResponse;
import com.naver.android.ndrive.data.model.photo.poi.PoiKeywordSearchResponse;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class PoiSearchViewModel extends ViewModel {

    private static final String TAG = "PoiSearchViewModel";
    /**
     * Radius sent with the coordinates on the nearby lookup; the keyword search sends no radius.
     */
    private static final int SEARCH_RADIUS = 1000;

    private double latitude;
    private double longitude;
    private long albumId;
    private int refreshPosition;
    private String date;
    private String locationKey;
    /**
     * Sent with each keyword search; it stays null until setExcludedPoiKeyList is called.
     */
    private List<String> excludedPoiKeyList;
    /**
     * Observed by the screen; each search replaces its value, and the nearby lookup posts an empty
     * list when the server finds nothing.
     */
    private MutableLiveData<List<Poi>> searchedPoiList = new MutableLiveData<>();
    private MutableLiveData<Integer> searchResultClicked = new MutableLiveData<>();
    /**
     * Starts empty and is filled from the first filtered nearby result that has entries;
     * filterByKeyword reads it for every keyword search.
     */
    private List<Poi> initialRecommendedList = new ArrayList<>();
    /**
     * POIs already chosen; requestPoiListByLocation drops them from nearby results, and null or
     * empty means nothing is dropped.
     */
    private List<Poi> selectedPoiList;

    private final PhotoCommonLegacyRepository photoCommonRepository = new PhotoCommonLegacyRepository();

    /**
     * Scoped to the activity through ViewModelProvider, so every fragment of the same activity
     * gets the same instance and shares its state.
     */
    public static PoiSearchViewModel getInstance(FragmentActivity fragmentActivity) {
        return new ViewModelProvider(fragmentActivity).get(PoiSearchViewModel.class);
    }

    public void setExcludedPoiKeyList(List<String> excludedPoiKeyList) {
        this.excludedPoiKeyList = excludedPoiKeyList;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public MutableLiveData<List<Poi>> getSearchedPoiList() {
        return searchedPoiList;
    }

    public MutableLiveData<Integer> getSearchResultClicked() {
        return searchResultClicked;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;
    }

    public List<Poi> getInitialRecommendedList() {
        return initialRecommendedList;
    }

    public void setSelectedPoiList(List<Poi> selectedPoiList) {
        this.selectedPoiList = selectedPoiList;
    }

    /**
     * Appends, after whatever the server returned, each recommended POI whose name contains the
     * keyword as a case-sensitive substring; for keyword "park", "Central park" is added but "Park
     * Hotel" is not.
     */
    private void filterByKeyword(List<Poi> resultList, String keyword) {
        for(Poi poi : initialRecommendedList) {
            if(poi.getPoiName().contains(keyword)) {
                resultList.add(poi);
            }
        }
    }

    /**
     * Loads POIs within SEARCH_RADIUS of latitude and longitude, so those setters must run first;
     * nothing is requested without an activity or with albumId at zero or below.
     */
    void requestPoiListByLocation(NDriveBaseActivity activity) {
        if (activity == null) {
            Timber.d(TAG + ".requestPoiListByLocation(): activity is null");
            return;
        }
        if (albumId <= 0) {
            Timber.d(TAG + ".requestPoiByLocation(): albumId is small than 0");
            return;
        }

        // Hidden again at the start of both callbacks, before any list is posted or dialog shown.
        activity.showProgress();
        photoCommonRepository.requestPoiListByLocation(latitude, longitude, SEARCH_RADIUS)
                .enqueue(new CloudCallback<PoiInfoResponse>() {
                    @Override
                    public void onSuccess(PoiInfoResponse response) {
                        activity.hideProgress();
                        // A success without a resultValue is routed to onFail, so it shows the
                        // same error dialog as a server failure.
                        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, PoiInfoResponse.class)) {
                            if (response.getResultValue() == null) {
                                Timber.d(TAG + ".requestPoiListByLocation(): resultValue is null");
                                this.onFail(response.getResultCode(), response.getResultMessage());
                                return;
                            }
                            PoiInfoResponse.ResultValue resultValue = response.getResultValue();
                            // An empty server list posts an empty list and leaves
                            // initialRecommendedList untouched, so a later non-empty result can
                            // still become the recommendation.
                            if (CollectionUtils.isEmpty(resultValue.getPois())) {
                                Timber.d(TAG + ".requestPoiListByLocation(): poiList is null");
                                searchedPoiList.postValue(Collections.emptyList());
                                return;
                            }

                            ArrayList<Poi> poiList = new ArrayList<>();
                            // Removes POIs already in selectedPoiList, compared with Poi's equals;
                            // with 5 returned and 2 of them selected, 3 remain.
                            if(CollectionUtils.isEmpty(selectedPoiList)) {
                                poiList.addAll(resultValue.getPois());
                            } else {
                                for (Poi poi : resultValue.getPois()) {
                                    if (!selectedPoiList.contains(poi)) {
                                        poiList.add(poi);
                                    }
                                }
                            }

                            if(CollectionUtils.isEmpty(initialRecommendedList)) {
                                // ArrayList.clone copies only the list, so the loop below also
                                // marks the same POI objects that are posted in poiList.
                                initialRecommendedList = (ArrayList<Poi>) poiList.clone();
                                for (Poi poi : initialRecommendedList) {
                                    poi.setRecommendedPoi(true);
                                }
                            }

                            searchedPoiList.postValue(poiList);
                        } else {
                            this.onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                        }
                    }

                    @Override
                    public void onFail(int resultCode, @Nullable String msg) {
                        Timber.d("PoiSearchViewModel.requestPoiListByLocation : " + Integer.toString(resultCode) + "(" + msg + ")");
                        activity.hideProgress();
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 90018, msg);
                    }
                });
    }

    /**
     * Searches by keyword around the current coordinates, sending excludedPoiKeyList with it; an
     * empty or null keyword sends nothing, and no progress indicator is shown for this request.
     */
    void requestPoiListByKeyword(NDriveBaseActivity activity, String keyword) {
        if (activity == null) {
            Timber.d(TAG + ".requestPoiListByKeyword(): activity is null");
            return;
        }
        if (StringUtils.isEmpty(keyword)) {
            Timber.d(TAG + ".requestPoiListByKeyword(): keyword is empty");
            return;
        }

        photoCommonRepository.requestPoiListByKeyword(latitude, longitude, excludedPoiKeyList, keyword)
                .enqueue(new CloudCallback<PoiKeywordSearchResponse>() {
                    @Override
                    public void onSuccess(PoiKeywordSearchResponse response) {
                        if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, PoiKeywordSearchResponse.class)) {
                            if (response.getResultValue() == null) {
                                Timber.d(TAG + ".requestPoiListByKeyword(): resultValue is null");
                                this.onFail(response.getResultCode(), response.getResultMessage());
                                return;
                            }
                            PoiKeywordSearchResponse.ResultValue resultValue = response.getResultValue();
                            List<Poi> poiList = new ArrayList<>();
                            // Each server POI's address is rebuilt as the tag_i_used label,
                            // followed by " | " and the old address when one exists; an empty
                            // address leaves only the label.
                            if (CollectionUtils.isNotEmpty(resultValue.getPois())) {
                                for (Poi poi : resultValue.getPois()) {
                                    StringBuilder sb = new StringBuilder(activity.getString(R.string.tag_i_used));
                                    if (StringUtils.isNotEmpty(poi.getAddress())) {
                                        sb.append(" | ");
                                        sb.append(poi.getAddress());
                                    }
                                    poi.setAddress(sb.toString());
                                    poiList.add(poi);
                                }
                            }

                            // Runs after the server results are added, so matching recommended
                            // POIs follow them in the posted list and keep their own addresses.
                            filterByKeyword(poiList, keyword);
                            searchedPoiList.postValue(poiList);
                        } else {
                            this.onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                        }
                    }

                    @Override
                    public void onFail(int resultCode, @Nullable String msg) {
                        Timber.d("PoiSearchViewModel.requestPoiListByKeyword : " + Integer.toString(resultCode) + "(" + msg + ")");
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 90018, msg);
                    }
                });
    }

    /**
     * Adds the POI for the entry named by albumId, date and locationKey, which must be set before
     * this call; on success the caller gets RESULT_OK and the activity finishes.
     */
    void requestAddPoi(NDriveBaseActivity activity, Poi poi) {
        activity.showProgress();
        photoCommonRepository.requestAddPOI(albumId, date, locationKey, poi).enqueue(new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                    Timber.d(TAG + ".requestAddPoi(): success");
                    // refreshPosition is returned as last set, with its default of 0 when
                    // setRefreshPosition was never called.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("poi_refresh", refreshPosition));
                    activity.finish();
                } else {
                    Timber.d(TAG + ".requestSetUserPoiTag(): fail");
                    this.onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                }
            }

            @Override
            public void onFail(int resultCode, @Nullable String msg) {
                Timber.d("PoiSearchViewModel.requestAddPoi : " + Integer.toString(resultCode) + "(" + msg + ")");
                activity.hideProgress();
                activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 90019, msg);
            }
        });
    }

    /**
     * Sends the same albumId, date and locationKey as requestAddPoi but as a user tag request;
     * progress is hidden before either outcome is handled.
     */
    void requestSetUserPoiTag(NDriveBaseActivity activity, Poi poi) {
        activity.showProgress();
        photoCommonRepository.requestSetUserPoiTag(albumId, date, locationKey, poi).enqueue(new CloudCallback<BaseNPhotoResult>() {
            @Override
            public void onSuccess(BaseNPhotoResult response) {
                activity.hideProgress();
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, response, BaseNPhotoResult.class)) {
                    Timber.d(TAG + ".requestSetUserPoiTag(): success");
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("poi_refresh", refreshPosition));
                    activity.finish();
                } else {
                    this.onFail(ApiHelper.getResultCode(response), ApiHelper.getResultMessage(response));
                    Timber.d(TAG + ".requestSetUserPoiTag(): fail");
                }
            }

            @Override
            public void onFail(int resultCode, @Nullable String msg) {
                activity.hideProgress();
                activity.showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 90019, msg);
            }
        });
    }

}
