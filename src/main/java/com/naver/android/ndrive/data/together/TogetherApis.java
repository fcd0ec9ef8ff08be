/*
 * Declares the group calls of the photo server as Retrofit GET requests, each returning a Call
 * that runs only once the caller executes or enqueues it. TogetherDataManager creates the
 * implementation and enqueues getGroupList itself, while other callers reach the rest through its
 * getApi(). The list calls page with startNum as the offset and pagingCount as the page size. Even
 * the calls that write, change or remove data pass their arguments as query parameters. Each path
 * starts with a slash, so Retrofit resolves it against the base URL's host and drops any path the
 * base URL has.
 */
package com.naver.android.ndrive.data.together;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.data.model.together.GroupListResponse;
import com.naver.android.ndrive.data.model.together.TogetherCommentListResponse;
import com.naver.android.ndrive.data.model.together.TogetherMediaListResponse;
import com.naver.android.ndrive.data.model.together.TogetherMemberList;
import com.naver.android.ndrive.data.model.together.TogetherUserContentResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The groups' ("together") calls of the photo server, beside its shareGroup push settings
 * (PhotoPushApis). Built on the photo server's Retrofit (PhotoRetrofitModule.retrofitUAH()).
 */
public interface TogetherApis {

    /**
     * Only an offset, no page size. A startNum of 0 makes TogetherDataManager clear the groups it
     * holds before storing the new page.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_getGroupList.json")
    Call<GroupListResponse> getGroupList(@Query("startNum") int startNum);

    /**
     * A content is named by groupId and contentId together; the same pair is passed to
     * writeComment and deleteComment.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_getCommentList.json")
    Call<TogetherCommentListResponse> getCommentList(@Query("groupId") int groupId,
                                                     @Query("contentId") long contentId,
                                                     @Query("startNum") int startNum,
                                                     @Query("pagingCount") int pagingCount);

    /**
     * The comment text goes URL-encoded into the request URL as a query value. The answer is the
     * plain BaseNPhotoResult, not a comment model.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_writeComment.json")
    Call<BaseNPhotoResult> writeComment(@Query("groupId") int groupId,
                                        @Query("contentId") long contentId,
                                        @Query("comment") String comment);

    /**
     * The commentId alone is not enough: the group and content ids must be passed as well.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_deleteComment.json")
    Call<BaseNPhotoResult> deleteComment(@Query("groupId") int groupId,
                                         @Query("contentId") long contentId,
                                         @Query("commentId") long commentId);

    /**
     * Has no contentId, unlike modifyMessage, which names the content whose message it changes.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_writeMessage.json")
    Call<BaseNPhotoResult> writeMessage(@Query("groupId") int groupId,
                                        @Query("message") String message);

    @GET("/ndrivemobileapps/nphoto/shareGroup_modifyMessage.json")
    Call<BaseNPhotoResult> modifyMessage(@Query("groupId") int groupId,
                                         @Query("contentId") long contentId,
                                         @Query("message") String message);

    /**
     * sort and order are free strings; Retrofit leaves out a query parameter whose value is null.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_getMemberList.json")
    Call<TogetherMemberList> getMemberList(@Query("groupId") int groupId,
                                           @Query("sort") String sort,
                                           @Query("order") String order);

    /**
     * userIdx is the member's TogetherMember.getUserIdx() value; the member list marks with
     * isBannable the members the user may put out.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_banMember.json")
    Call<BaseNPhotoResult> banMember(@Query("groupId") int groupId,
                                     @Query("userIdx") long userIdx);

    /**
     * Pages through one member's contents, with userIdx taken from the member list.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_getUserContentList.json")
    Call<TogetherUserContentResponse> getUserContentList(@Query("groupId") int groupId,
                                                         @Query("userIdx") long userIdx,
                                                         @Query("startNum") int startNum,
                                                         @Query("pagingCount") int pagingCount);

    /**
     * The files of a single content. The answer items are TogetherMediaItem, which also carry the
     * content's comment total.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_getContentMediaList.json")
    Call<TogetherMediaListResponse> getContentMediaList(@Query("groupId") int groupId,
                                                        @Query("contentId") long contentId,
                                                        @Query("startNum") int startNum,
                                                        @Query("pagingCount") int pagingCount);

    /**
     * Same answer type as getContentMediaList but without a contentId, so it pages over the files
     * of every content of the group.
     */
    @GET("/ndrivemobileapps/nphoto/shareGroup_getMediaList.json")
    Call<TogetherMediaListResponse> getMediaList(@Query("groupId") int groupId,
                                                 @Query("startNum") int startNum,
                                                 @Query("pagingCount") int pagingCount);
}
