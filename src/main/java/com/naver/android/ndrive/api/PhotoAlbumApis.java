/*
 * Declares the photo-folder listing endpoints as Retrofit Calls: a deprecated form-encoded POST
 * that returns a JSON folder list and a GET for one folder by path. PhotoAlbumRepository creates
 * the implementation and fills in the fixed arguments.
 */
package com.naver.android.ndrive.api;

import com.naver.android.ndrive.data.model.PhotoFolderResponse;
import com.naver.android.ndrive.data.model.photo.PhotoFolderResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PhotoAlbumApis {

    /**
     * Paged by startIndex and displayCount; type and sharedFolder are supplied by the repository
     * rather than by its callers.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("/ndrivemobileapps/nphoto/ndriveFolder_getList_json.json")
    Call<PhotoFolderResult> getPhotoFolderList(@Field("folderPath") String folderPath,
                                               @Field("startIndex") int startIndex,
                                               @Field("displayCount") int displaycount,
                                               @Field("sort") String sort,
                                               @Field("order") String order,
                                               @Field("type") String type,
                                               @Field("sharedFolder") String sharedFolder);

    /**
     * The arguments go as URL query parameters, and a null value leaves its parameter out of the
     * URL.
     */
    @GET("/ndrivemobileapps/nphoto/v3/api/folder")
    Call<PhotoFolderResponse> getFolder(@Query("folderPath") String path,
                                        @Query("include") String include,
                                        @Query("addition") String addition);
}
