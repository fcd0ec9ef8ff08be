/*
 * Gathers the JSON key names and include values used by the addition request builders. It also
 * declares an annotation for include arguments.
 */
package com.naver.android.ndrive.data.model.photo.addition;

public interface Constant {

    String COUNT = "count";
    String SUMMARY = "summary";
    String SHARED = "shared";
    String FILES = "files";
    String COLLAGE = "collage";
    String DATE_GROUP = "dateGroup";
    String ALBUMS = "albums";
    String ALBUM = "album";
    String POI_CLUSTERS = "poiClusters";
    String POI = "poi";
    String RESOURCES = "resources";
    String TOUR_VIEW = "tourView";

    String LIMIT_COUNT = "limitCount";
    String RESOURCE_KEY = "resourceKey";
    String DETAIL = "detail";
    String EXTRA = "extra";
    String INCLUDE = "include";
    String DISPLAY_COUNT = "displayCount";
    String START_INDEX = "startIndex";
    String SORT = "sort";
    String ORDER = "order";
    String PRECISION = "precision";
    String EXIF = "exif";
    String CATALOG_TYPE = "catalogType";

    /**
     * A marker annotation with no elements. It is placed on the include varargs of
     * Files.addInclude and Collage.addInclude and does not check the values itself.
     */
    @interface IncludeType {
    }

}
