/*
 * Keeps one replaying stream of filter-list responses for each filter category, plus a shared
 * disposable bag for subscriptions tied to the screen. The constructor fills the stream map, so
 * every category except FILTERTYPE_ALL has a subject from the start. onCleared releases the bag
 * when the ViewModel ends. The string and int constants give other filter screens a shared
 * vocabulary for file kinds, filter kinds and extra keys.
 */
package com.naver.android.ndrive.ui.photo.filter;

import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;
import androidx.lifecycle.ViewModel;

import com.naver.android.ndrive.data.model.filter.GetFilterListResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

public class FilterViewModel extends ViewModel {

    @StringDef(value = {FILETYPE_FILE, FILETYPE_IMAGE, FILETYPE_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileType {}
    /**
     * File kind codes; the item holder compares a fetcher's file type against the same literal "V"
     * to decide whether to show a video duration.
     */
    public static final String FILETYPE_FILE = "F";
    public static final String FILETYPE_IMAGE = "I";
    public static final String FILETYPE_VIDEO = "V";

    @IntDef(flag = true, value = {FILTERTYPE_ALL, FILTERTYPE_PERSON, FILTERTYPE_DATE, FILTERTYPE_PLACE, FILTERTYPE_NAMETAG, FILTERTYPE_CREATE_USER, FILTERTYPE_THEME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {}
    public static final int FILTERTYPE_ALL = 0;
    public static final int FILTERTYPE_DATE = 1;
    public static final int FILTERTYPE_PERSON = 2;
    public static final int FILTERTYPE_PLACE = 3;
    public static final int FILTERTYPE_NAMETAG = 4;
    public static final int FILTERTYPE_CREATE_USER = 5;
    public static final int FILTERTYPE_THEME = 6;

    public static final String EXTRA_SEASON = "season";
    public static final String EXTRA_SMILE = "smile";
    public static final String EXTRA_DEEP = "deep";
    public static final String EXTRA_PERSON = "person";
    public static final String EXTRA_POI = "pois";
    public static final String EXTRA_BABY = "baby";
    public static final String EXTRA_GEODOMESTIC = "geoDomestic";
    public static final String EXTRA_GEOOVERSEA = "geoOversea";
    public static final String EXTRA_GEO = "geo";
    public static final String EXTRA_EXIFDATE = "exifdate";
    public static final String EXTRA_FACE = "face";

    public CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Keyed by filter type. A BehaviorSubject hands its latest response to each new subscriber, so
     * a late observer still gets the last fetched list. FILTERTYPE_ALL has no entry, so looking it
     * up yields null.
     */
    private SparseArray<BehaviorSubject<GetFilterListResponse>> filterSubjects;

    public FilterViewModel() {
        init();
    }

    private void init() {
        filterSubjects = new SparseArray<>();

        filterSubjects.put(FILTERTYPE_DATE, BehaviorSubject.<GetFilterListResponse>create());
        filterSubjects.put(FILTERTYPE_PERSON, BehaviorSubject.<GetFilterListResponse>create());
        filterSubjects.put(FILTERTYPE_PLACE, BehaviorSubject.<GetFilterListResponse>create());
        filterSubjects.put(FILTERTYPE_NAMETAG, BehaviorSubject.<GetFilterListResponse>create());
        filterSubjects.put(FILTERTYPE_CREATE_USER, BehaviorSubject.<GetFilterListResponse>create());
        filterSubjects.put(FILTERTYPE_THEME, BehaviorSubject.<GetFilterListResponse>create());
    }

    @Override
    protected void onCleared() {
        // Disposing cancels every subscription in the bag, and anything added to the bag
        // afterwards is disposed at once.
        if(!disposable.isDisposed()){
            disposable.dispose();
        }
        super.onCleared();
    }
}
