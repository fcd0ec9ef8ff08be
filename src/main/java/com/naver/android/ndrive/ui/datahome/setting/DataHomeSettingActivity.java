/*
 * Runs the settings screen for a single data home, identified by the home id passed in the
 * launching intent. Each onResume walks a fixed chain of server calls: info, then quota, then
 * trash, then statistics, then the member list. Each step starts the next one whether it succeeds
 * or fails, so one failed section still lets the later sections load. The member type returned by
 * the info call decides which rows are shown and whether the name and profile image can be edited.
 * Name and profile-image changes are sent to the server first. After the server accepts a change,
 * it is written back into the launching intent and set as RESULT_OK for the caller.
 */
package com.naver.android.ndrive.ui.datahome.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.naver.android.ndrive.api.CloudApi;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity;
import com.naver.android.ndrive.ui.datahome.DataHomeProfileImageThemeListAdapter;
import com.naver.android.ndrive.ui.datahome.common.AlbumExpireHelper;
import com.naver.android.ndrive.ui.datahome.common.DataHomeProfileDialog;
import com.naver.android.ndrive.ui.datahome.member.DataHomeMemberListActivity;
import com.naver.android.ndrive.ui.dialog.ChooseDataHomeProfileImage;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper.ServerType;
import com.naver.android.ndrive.ui.scheme.FilePathResolver;
import com.naver.android.ndrive.ui.together.group.CoverImageViewerActivity;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridViewUtils;
import com.naver.android.ndrive.ui.widget.RoundRectImageView;
import com.nhn.android.ndrive.R;

import common.mobile.platform.base.util.lang.commons.text.StringUtils;
import common.mobile.platform.base.network.worker.response.JsonResponseProcessor;
import common.mobile.platform.base.network.worker.UploadWorker;
import common.mobile.platform.app.api.result.ApiResultChecker;
import common.mobile.platform.app.data.manager.DataHomeManager;
import common.mobile.platform.app.data.model.AccessResponse;
import common.mobile.platform.app.data.model.datahome.CoverUploadResponse;
import common.mobile.platform.app.data.model.datahome.DataHomeMemberListResponse;
import common.mobile.platform.app.data.model.datahome.ProfileUploadSession;
import common.mobile.platform.app.data.model.datahome.info.DataHomeInfoResponse;
import common.mobile.platform.app.data.model.datahome.stats.QuotaResponse;
import common.mobile.platform.app.data.model.datahome.stats.StatisticsResponse;
import common.mobile.platform.app.data.model.datahome.stats.TrashResponse;
import common.mobile.platform.app.data.model.photo.PhotoUploadResponse;
import common.mobile.platform.app.account.ProductManager;
import common.mobile.platform.app.account.VideoViewerSettings;
import common.mobile.platform.app.upload.listener.AlbumDetailPresenter;
import common.mobile.platform.app.image.transform.CircleBitmapTransform;
import common.mobile.platform.app.util.FileSizeUtils;
import logging.core.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen state lives in plain fields that the asynchronous callbacks fill in. The click handlers
 * read those fields later, so several handlers only behave correctly once the info load has
 * completed.
 */
public class DataHomeSettingActivity extends NDriveBaseActivity {
    private static final String TAG = DataHomeSettingActivity.class.getSimpleName();

    /**
     * startActivity uses this request code, so the caller receives the result intent that
     * updateHomeName and refreshProfileImage fill with EXTRA_HOME_NAME, EXTRA_PROFILE_TYPE and
     * EXTRA_PROFILE_URL.
     */
    public static final int REQ_CODE_DATAHOME_SETTING = 8100;
    /**
     * The gallery path returns to this code after CoverImageViewerActivity confirms the picked
     * image; onActivityResult then starts the upload with uploadProfileFromData.
     */
    public static final int REQ_CODE_CONFIRM_GALLERY_IMAGE = 8101;
    /**
     * The theme path returns to this code after confirmation; applyThemeResult then reads the
     * chosen theme name from the EXTRA_FILE_ID extra.
     */
    public static final int REQ_CODE_CONFIRM_THEME_IMAGE = 8102;
    /**
     * onCleanup passes this code to CleanupMainActivity. The onActivityResult switch has no case
     * for it, so the result falls through to default. The screen still reloads because onResume
     * runs.
     */
    public static final int REQ_CODE_CLEANUP = 8103;


    /**
     * readHomeIdFromIntent reads this key, and every server call on this screen uses the value.
     */
    public static final String EXTRA_HOME_ID = "home_id";
    public static final String EXTRA_PROFILE_TYPE = "profile_type"; //default theme custom
    public static final String EXTRA_PROFILE_URL = "profile_url";
    /**
     * This key does two jobs: it carries the cloud file id for a cover upload, and the theme file
     * name in the theme confirmation result.
     */
    public static final String EXTRA_FILE_ID = "fileId";
    public static final String EXTRA_HOME_NAME = "home_name";

    private String homeId;
    private String homeName;
    /**
     * Set from the info response. When true, name and profile editing are disabled for non-"U"
     * members, and the trash-cycle row opens the expiry info instead of the cycle picker.
     */
    private boolean expired;
    private int memberCount;
    /**
     * Filled by the info load and passed on unchanged to the member list screen.
     */
    private int nonAccessMonth;
    /**
     * Created on the first successful info load and reused afterwards. onCloseDataHome reads it,
     * so the close row must not be usable before that load has filled it.
     */
    private Calendar createCalendar;

    /**
     * Member type from the server. The code distinguishes "U", "M" and "S"; only "M" and "S" may
     * rename, and only "M" sees the storage total and the close row.
     */
    private String myType;
    private String masterNickName;

    /**
     * File count from the info load. The statistics step shows it as the total, not the sum of the
     * per-type counts.
     */
    private long fileCountValue;

    private long trashSize;
    /**
     * Auto-empty cycle in days. loadTrashInfo maps only 5, 15, 30 and 50 to labels; any other
     * value shows the unsettled label. onTrashEmptyTime passes it to the picker.
     */
    private int trashCycle;

    /**
     * Per-type counts and byte sizes from the statistics call. The sizes drive both the text rows
     * and the pie slices.
     */
    private long imageCount;
    private long videoCount;
    private long audioCount;
    private long docCount;
    private long etcCount;

    private long imageQuota;
    private long videoQuota;
    private long audioQuota;
    private long docQuota;
    private long etcQuota;

    /**
     * Rebuilt on every statistics load, with six entries in a fixed order that matches the colour
     * list.
     */
    private ArrayList<PieEntry> fileStateData;

    /**
     * Set locally when an image is chosen. loadDataHomeInfo only copies the server values in while
     * these are null, so a locally chosen image survives later onResume reloads.
     */
    private String profileType;
    private String profileUrl;

    /**
     * Created lazily in loadDataHomeInfo, which runs from onResume. The other methods that use it
     * rely on onResume having run first.
     */
    DataHomeApi dataHomeApi = null;
    /**
     * Created lazily by uploadCoverFromFile, the only method here that uses it.
     */
    CloudApi cloudApi = null;

    /**
     * Holds the six member image views, in layout order, once bindViews has run. requestMemberList
     * fills them by index, so at most six members are ever shown.
     */
    private ArrayList<RoundRectImageView> memberProfileList = new ArrayList<RoundRectImageView>();

    @BindView(R.id.home_name_text)
    EditText homeNameText;

    @BindView(R.id.home_profile_image)
    ImageView homeProfileImage;

    @BindView(R.id.home_name_done)
    View homeNameDone;

    @BindView(R.id.home_profile_change_image)
    ImageView homeProfileChangeImage;

    @BindView(R.id.member_1_profile)
    RoundRectImageView memberProfile1;

    @BindView(R.id.member_2_profile)
    RoundRectImageView memberProfile2;

    @BindView(R.id.member_3_profile)
    RoundRectImageView memberProfile3;

    @BindView(R.id.member_4_profile)
    RoundRectImageView memberProfile4;

    @BindView(R.id.member_5_profile)
    RoundRectImageView memberProfile5;

    @BindView(R.id.member_6_profile)
    RoundRectImageView memberProfile6;

    @BindView(R.id.member_count_text)
    TextView memberCountText;

    @BindView(R.id.storage_info_layout)
    View storageInfoLayout;

    @BindView(R.id.used_space_layout)
    View usedSpaceLayout;

    @BindView(R.id.storage_info_text)
    TextView storageInfoText;

    @BindView(R.id.used_space_size_text)
    TextView usedSpaceSizeText;

    @BindView(R.id.graph_ncloud)
    View graphNCloud;

    @BindView(R.id.graph_family)
    View graphFamily;

    @BindView(R.id.graph_freespace)
    View graphFreeSpace;

    @BindView(R.id.close_datahome_layout)
    View closeDataHomeLayout;

    @BindView(R.id.graph_layout)
    View graphLayout;

    @BindView(R.id.legend_cloud_size_text)
    TextView legendCloudSizeText;

    @BindView(R.id.legend_family_layout)
    LinearLayout legendFamilyLayout;

    @BindView(R.id.legend_family_size_text)
    TextView legendFamilySizeText;

    @BindView(R.id.legend_family_view)
    View legendFamilyView;

    @BindView(R.id.legend_empty_layout)
    LinearLayout legendEmptyLayout;

    @BindView(R.id.legend_empty_size_text)
    TextView legendEmptySizeText;

    @BindView(R.id.graph_top_legend_layout)
    LinearLayout graphLegendLayout;

    @BindView(R.id.trash_empty_time_layout)
    View trashEmptyTimeLayout;

    @BindView(R.id.trash_size_text)
    TextView trashSizeText;

    @BindView(R.id.trash_emtpy_time_text)
    TextView trashEmptyTimeText;

    @BindView(R.id.total_file_count_text)
    TextView totalFileCount;

    @BindView(R.id.video_file_space_text)
    TextView textVideoFileSize;

    @BindView(R.id.audio_file_space_text)
    TextView textAudioFileSize;

    @BindView(R.id.image_file_space_text)
    TextView textImageFileSize;

    @BindView(R.id.document_file_space_text)
    TextView textDocumentFileSize;

    @BindView(R.id.etc_file_space_text)
    TextView textEtcFileSize;

    @BindView(R.id.file_state_graph)
    PieChart fileStateGraph;

    @BindView(R.id.storage_info_label_datahome)
    View storageInfoLabelDatahome;

    /**
     * Only the action bar close button is handled, and it behaves like the back key.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.actionbar_close_button) {
                onBackPressed();
            }
        }
    };

    /**
     * Launches for a result so the caller can pick up name or profile changes made here.
     */
    public static void startActivity(Activity activity, String homeId) {
        Intent intent = new Intent(activity, DataHomeSettingActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);

        activity.startActivityForResult(intent, REQ_CODE_DATAHOME_SETTING);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK is ignored, including a cancelled confirmation, so
        // nothing is uploaded or changed.
        if(resultCode == Activity.RESULT_OK) {
            switch(requestCode) {
                // 클라우드 파일 선택
                case 8301: {
                    // A cloud file was picked; the cover is copied on the server from its file id,
                    // with no confirmation step.
                    uploadCoverFromFile(data);
                }
                break;

                // 갤러리 이미지 선택
                case 8302: {

                    // The returned content Uri is resolved to a local file path, because the later
                    // upload reads the file directly from disk.
                    Uri image = data.getData();
                    String path = FilePathResolver.getLocalFilePathFromUri(this, image);
                    // The null second argument marks this as a local image rather than a theme.
                    // The confirmation result comes back as REQ_CODE_CONFIRM_GALLERY_IMAGE.
                    CoverImageViewerActivity.startActivity(this, path, null, REQ_CODE_CONFIRM_GALLERY_IMAGE);

                }
                break;

                // 테마 이미지 선택
                case 8303: {
                    // The viewer gets the skin URL built from the theme file name, plus the name
                    // itself. The confirmation result comes back as REQ_CODE_CONFIRM_THEME_IMAGE
                    // and is handled by applyThemeResult.
                    CoverImageViewerActivity.startActivity(this, DataHomeProfileImageThemeListAdapter.toSkinUrl(data.getStringExtra("THEME_FILE_NAME")),data.getStringExtra("THEME_FILE_NAME"),REQ_CODE_CONFIRM_THEME_IMAGE);
                    break;
                }
                case REQ_CODE_CONFIRM_GALLERY_IMAGE:
                    // Second step of the gallery path: get an upload session, then upload the
                    // confirmed file.
                    uploadProfileFromData(data);
                    break;

                case REQ_CODE_CONFIRM_THEME_IMAGE:
                    applyThemeResult(data);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 클린업하기
     */
    @OnClick(R.id.cleanup)
    public void onCleanup(View v) {
        // The true flag and the home id are passed through to CleanupMainActivity.
        CleanupMainActivity.startActivity(this, homeId, REQ_CODE_CLEANUP,true);
    }

    /**
     * 데이터홈 닫기
     */
    @OnClick(R.id.close_datahome_layout)
    public void onCloseDataHome(View v) {

        String expired;
        // Calendar.MONTH is zero-based, hence the +1. A home created in March gives MONTH 2, which
        // is shown as 3.
        int year = createCalendar.get(Calendar.YEAR);
        int month = createCalendar.get(Calendar.MONTH) + 1;

        // Year and month fill the format resource; the resulting text is handed to the confirm
        // screen together with the type-"M" nickname and the file count.
        expired = this.getString(R.string.datahome_settings_close_datahome_date_format, year, month);
        DataHomeSettingCloseConfirmActivity.startActivity(this, homeId, masterNickName, expired, fileCountValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews runs ButterKnife.bind, and the home id must be
        // read before any load. The data itself loads in onResume rather than here, so it is
        // refreshed every time a sub-screen returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_setting_activity);
        setupActionBar();

        readHomeIdFromIntent();
        bindViews();
    }

    /**
     * 멤버관리하기
     */
    @OnClick(R.id.more_members)
    public void onMembers(View v) {
        DataHomeMemberListActivity.startActivity(this, DataHomeMemberListActivity.Mode.SETTING, homeId, homeName, nonAccessMonth);
    }

    @OnClick(R.id.home_profile_change_image)
    public void onProfileChange(View v) {
        ChooseDataHomeProfileImage.show(this, false);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The progress indicator is shown while the server call chain starts.
        showProgress(false);

        // Hides the saved marker and sets the right padding back to the left padding, undoing the
        // widening applied after a successful rename. For example, a right padding of 30 returns
        // to 10.
        homeNameDone.setVisibility(View.GONE);
        homeNameText.setPadding(homeNameText.getPaddingLeft(), homeNameText.getPaddingTop(), homeNameText.getPaddingLeft(), homeNameText.getPaddingBottom());

        // Starts the info → quota → trash → statistics → members chain.
        loadDataHomeInfo();
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    /**
     * 트래쉬 갖기
     */
    @OnClick(R.id.trash_size_text_layout)
    public void onTrash(View v) {
        // The expired flag is passed along, presumably so the trash screen can restrict itself in
        // the same way.
        DataHomeSettingTrashActivity.startActivity(this, homeId, myType, expired);
    }

    /**
     * 자동 비우기 주기 설정
     */
    @OnClick(R.id.trash_empty_time_layout)
    public void onTrashEmptyTime(View v) {
        // For an expired home this requests the expiry information with the settings title,
        // instead of opening the cycle picker.
        if(expired) {
            String text = getResources().getString(R.string.datahome_expire_settings_title);
            AlbumExpireHelper.requestGetExpireDateInfo(this, homeId, text);
        } else {
            DataHomeSettingTrashEmptyTimeActivity.startActivity(this, homeId, trashCycle);
        }
    }



    /**
     * Last step of the load chain. It lays out up to six member images and hides the progress
     * indicator.
     */
    public void requestMemberList() {
        // Members are requested ordered by "id", so the six shown slots follow that order.
        String orderCode = "id";
        dataHomeApi.getDataHomeMemberListInfo(homeId, orderCode).enqueue(new ApiCallback<DataHomeMemberListResponse>() {
            @Override
            public void onFail(int errorCode, String errorDesc) {
                hideProgress();
                showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);
            }

            @Override
            public void onSuccess(DataHomeMemberListResponse response) {
                // The response can arrive after the activity is gone, so nothing is touched in
                // that case.
                if(isDestroy()) {
                    return;
                }

                hideProgress();

                // A response that fails the result check goes through onFail, so it hides the
                // progress indicator and shows the same error dialog as a transport failure.
                if(!ApiResultChecker.isSuccess(ServerType.CLOUD_API, response, DataHomeMemberListResponse.class)) {
                    onFail(response.getResultCode(), response.getMessage());
                    return;
                }

                final List<DataHomeMemberListResponse.MemberInfo> list = response.getList();
                int memberProfileCount = memberProfileList.size();
                // Slots beyond the list length are hidden. With 4 members, slots 0 to 3 are shown
                // and slots 4 and 5 are hidden; a null list hides all six.
                for(int i=0;i<memberProfileCount;i++) {
                    if(list==null || i >= list.size() ) {
                        memberProfileList.get(i).setVisibility(View.GONE);
                     } else {
                        // The member is captured as final so each slot's click listener opens the
                        // profile dialog for its own member.
                        final DataHomeMemberListResponse.MemberInfo member = list.get(i);
                        memberProfileList.get(i).setVisibility(View.VISIBLE);
                        memberProfileList.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DataHomeProfileDialog.startActivity(DataHomeSettingActivity.this,homeId,member.getUserId(),member.getNickName(),member.getProfileUrl());
                            }
                        });

                        // Glide loads the member's picture cropped to a circle, falling back to
                        // the default profile drawable on error. The ProfileSignature keyed on the
                        // URL controls when a cached image is reused.
                        Glide.with(DataHomeSettingActivity.this)
                                .load(Uri.parse(member.getProfileUrl()))
                                .error(R.drawable.gnb_default_profile)
                                .signature(new ProfileSignature(DataHomeSettingActivity.this, member.getProfileUrl()))
                                .transform(new CircleBitmapTransform(Glide.get(DataHomeSettingActivity.this).getBitmapPool()))
                                .into(memberProfileList.get(i));
                    }
                }
            }
        });
    }

    /**
     * Uploads a local file to the session URL and, on success, stores a "custom" profile URL built
     * from the delivery domain. The listener posts every view change through runOnUiThread, so its
     * callbacks are not assumed to arrive on the main thread.
     */
    public void uploadGalleryImage(final String urlString, String fileName, final String domain) {
        showProgress(false);
        AlbumDetailPresenter ds = new AlbumDetailPresenter() {

            @Override
            public void onProgress(long totalBytes, long progress, long percent) {
            }

            @Override
            public void onError(final int errorCode, final String errorDesc) {
                runOnUiThread(new Runnable() {
                    public void run() {

                        hideProgress();
                        showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);
                    }
                });
            }

            @Override
            public void onSuccess(Object object) {
                ApiResultChecker apiResultChecker = null;
                if(apiResultChecker.isSuccess(ServerType.NPHOTO, object, PhotoUploadResponse.class)) {

                    PhotoUploadResponse response = PhotoUploadResponse.class.cast(object);
                    // A non-null cause means the server received the file but rejected the image;
                    // showProfileImageError turns the cause into a specific dialog.
                    if(response.getCause() != null) {

                        final String cause = response.getCause();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                                showProfileImageError(cause);
                            }
                        });

                    } else {

                        profileType = "custom";
                        profileUrl = String.format("https://%s%s", domain, response.getUrl());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideProgress();
                                // true pushes the new type and URL to the data home before the
                                // image is drawn.
                                refreshProfileImage(true);
                            }
                        });

                    }

                } else {

                    // Any other unsuccessful result only clears the progress indicator, without
                    // showing a dialog.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideProgress();
                        }
                    });

                }
            }
        };

        // Checked before the worker is built. showProgress has already run at the top of this
        // method, so it is hidden again on this early return.
        File file = new File(fileName);
        if(!file.isFile()) {
            Logger2.d("is not File Path");
            hideProgress();
            return ;
        }


        UploadWorker uploadWorker = UploadWorker.createWorker(null);
        // The header declares the whole file as one range. A 1000-byte file gives "0-999/1000".
        uploadWorker.addHeader("Content-Range", String.format("%s-%s/%s", 0, (file.length()-1), file.length()));
        uploadWorker.setUrl(urlString);
        uploadWorker.setMethod(UploadWorker.Method.POST);
        uploadWorker.setFileKey("image");
        uploadWorker.setAttachment(0, file, 0);
        // The response body is parsed into PhotoUploadResponse, which is the type onSuccess checks
        // and casts to.
        uploadWorker.setResponseProcessor(new JsonResponseProcessor<PhotoUploadResponse>(PhotoUploadResponse.class));
        uploadWorker.addListener(ds);

        executeWorker(uploadWorker);

    }
    /** data binding */

    private void bindViews() {

        // The fields must be bound here before any of them are used below.
        ButterKnife.bind(this);

        // Each slot gets 15dp corners and is added in layout order, so list index i matches member
        // i from the server.
        memberProfile1.setCornerDP(15);
        memberProfileList.add(memberProfile1);
        memberProfile2.setCornerDP(15);
        memberProfileList.add(memberProfile2);
        memberProfile3.setCornerDP(15);
        memberProfileList.add(memberProfile3);
        memberProfile4.setCornerDP(15);
        memberProfileList.add(memberProfile4);
        memberProfile5.setCornerDP(15);
        memberProfileList.add(memberProfile5);
        memberProfile6.setCornerDP(15);
        memberProfileList.add(memberProfile6);

        /** Key Board Focus **/
        homeNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus hides the saved marker, resets the widened padding and puts the
                // cursor at the end. Losing focus puts back the last saved homeName, so an edit
                // not confirmed with Done is discarded.
                if(v == homeNameText && hasFocus) {

                    homeNameDone.setVisibility(View.GONE);
                    homeNameText.setPadding(homeNameText.getPaddingLeft(), homeNameText.getPaddingTop(), homeNameText.getPaddingLeft(), homeNameText.getPaddingBottom());
                    homeNameText.setSelection(homeNameText.getText().length());
                } else {
                    homeNameText.setText(homeName);
                }

            }
        });

        homeNameText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done saves only for members of type "M" or "S", and only when the text differs
                // from the last saved name. The event is consumed either way.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    if(("M".equals(myType) || "S".equals(myType)) &&( homeName==null || !homeName.equals(homeNameText.getText().toString()))) {

                        String dataHomeName = homeNameText.getText().toString();
                        // An empty field saves the hint instead, which is the default name built
                        // from the nickname or the user id.
                        if(dataHomeName==null || dataHomeName.length()==0){
                            dataHomeName = homeNameText.getHint().toString();
                        }
                        updateHomeName(dataHomeName);
                    }

                    return true;
                }

                return false;
            }
        });
    }

    /** Data Load */

    /**
     * 데이터홈 정보 읽어오기
     */
    private void loadDataHomeInfo() {

        if(dataHomeApi==null) {

            dataHomeApi = new DataHomeApi(this);
        }

        // Each outcome of this first step calls loadQuotaInfo next, so the chain continues after
        // an error dialog.
        dataHomeApi.getDataHomeInfo(homeId).enqueue(new ApiCallback<DataHomeInfoResponse>() {

            @Override
            public void onFail(int errorCode, String errorDesc) {

                showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);

                loadQuotaInfo();
            }

            @Override
            public void onSuccess(DataHomeInfoResponse response) {

                // A missing result leaves the current views untouched, but the chain still
                // continues.
                if( response==null || response.getResult()==null ) {

                } else {

                    final DataHomeInfoResponse.DataHomeInfo info = response.getResult();
                    // Read first, because the visibility rules below depend on it.
                    expired = info.isExpired();

                    homeName = info.getName();
                    if(homeName!=null && homeName.length()>0) {
                        homeNameText.setText(homeName);
                    } else {
                        homeNameText.setText("");
                    }

                    String userNickName = ProductManager.getInstance(DataHomeSettingActivity.this).getUserNickname();
                    String userId = ProductManager.getInstance(DataHomeSettingActivity.this).getUserId();

                    String homeNameHint;
                    // The default-name hint uses the nickname, or the user id when the nickname is
                    // empty.
                    if(StringUtils.isEmpty(userNickName)) {
                        homeNameHint = String.format(getResources().getString(R.string.datahome_create_default_name), userId);
                    } else {
                        homeNameHint = String.format(getResources().getString(R.string.datahome_create_default_name), userNickName);
                    }
                    homeNameText.setHint(homeNameHint);

                    // Only filled while still null, so a locally chosen image is not replaced by
                    // the server copy on later reloads.
                    if(profileType == null)
                        profileType = info.getProfileType();
                    if(profileUrl == null)
                        profileUrl = info.getProfileUrl();

                    if(createCalendar==null) {
                        createCalendar = Calendar.getInstance();
                    }
                    // The calendar is reused across reloads and simply reset to the server's
                    // creation time each time.
                    createCalendar.setTimeInMillis(info.getCreateDate());

                    myType = info.getMyMemberType();
                    masterNickName = info.getMasterNickName();
                    memberCount = info.getMemberCount();
                    fileCountValue = info.getFileCount();
                    memberCountText.setText(getString(R.string.datahome_settings_members_count_format, memberCount));

                    nonAccessMonth = info.getNonAccessMonth();

                    /**
                     * 권한에 따라 세팅되는 정보들
                     */
                    if (myType.equals("U")) {
                        // Type "U" is read-only: no renaming, no profile change, the used-space
                        // row instead of the storage total, no trash-cycle row and no close row.
                        homeNameText.setEnabled(false);

                        homeProfileChangeImage.setVisibility(View.GONE);
                        storageInfoLayout.setVisibility(View.GONE);
                        usedSpaceLayout.setVisibility(View.VISIBLE);
                        trashEmptyTimeLayout.setVisibility(View.GONE);

                        closeDataHomeLayout.setVisibility(View.GONE);

                    } else {

                        // For the other types, expiry only disables renaming and profile change.
                        // The trash-cycle row stays visible, and onTrashEmptyTime switches its
                        // action instead.
                        if (expired) {

                            homeNameText.setEnabled(false);
                            homeProfileChangeImage.setVisibility(View.GONE);

                        } else {
                            homeNameText.setEnabled(true);
                            homeProfileChangeImage.setVisibility(View.VISIBLE);
                        }

                        trashEmptyTimeLayout.setVisibility(View.VISIBLE);

                        // "M" sees the storage total and the close row; "S" sees only its used
                        // space. Any other type keeps whatever visibility these rows already had.
                        if (myType.equals("M")) {
                            storageInfoLayout.setVisibility(View.VISIBLE);
                            usedSpaceLayout.setVisibility(View.GONE);
                            closeDataHomeLayout.setVisibility(View.VISIBLE);
                        } else if (myType.equals("S")) {
                            storageInfoLayout.setVisibility(View.GONE);
                            usedSpaceLayout.setVisibility(View.VISIBLE);
                            closeDataHomeLayout.setVisibility(View.GONE);
                        }
                    }

                    // false only draws the current image and sends nothing to the server.
                    refreshProfileImage(false);

                }

                loadQuotaInfo();

            }
        });
    }

    // 데이터 홈 사용 통계
    private void loadStatistics() {

        // Fourth step of the chain; member loading follows on both outcomes.
        dataHomeApi.getDataHomeStatistics(homeId).enqueue(new ApiCallback<StatisticsResponse>() {

            @Override
            public void onFail(int errorCode, String errorDesc) {

                showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);

                requestMemberList();
            }

            @Override
            public void onSuccess(StatisticsResponse response) {

                if(response == null || response.getResult() == null) {

                } else {

                    StatisticsResponse.StatisticsInfo info = response.getResult();

                    imageCount = info.getImageCount();
                    imageQuota= info.getImageQuota();
                    videoCount = info.getVideoCount();
                    videoQuota = info.getVideoQuota();
                    audioCount = info.getAudioCount();
                    audioQuota= info.getAudioQuota();
                    docCount = info.getDocCount();
                    docQuota = info.getDocQuota();
                    etcCount = info.getEtcCount();
                    etcQuota = info.getEtcQuota();

                    // Each row shows a count and a readable size, with sizes formatted by the
                    // pattern "###,###.#".
                    textImageFileSize.setText(getString(R.string.datahome_settings_file_state_size_format, Long.toString(imageCount), FileSizeUtils.getReadableFileSize(imageQuota, "###,###.#")));
                    textVideoFileSize.setText(getString(R.string.datahome_settings_file_state_size_format, Long.toString(videoCount), FileSizeUtils.getReadableFileSize(videoQuota, "###,###.#")));
                    textDocumentFileSize.setText(getString(R.string.datahome_settings_file_state_size_format, Long.toString(docCount), FileSizeUtils.getReadableFileSize(docQuota, "###,###.#")));
                    textAudioFileSize.setText(getString(R.string.datahome_settings_file_state_size_format, Long.toString(audioCount), FileSizeUtils.getReadableFileSize(audioQuota, "###,###.#")));
                    textEtcFileSize.setText(getString(R.string.datahome_settings_file_state_size_format, Long.toString(etcCount), FileSizeUtils.getReadableFileSize(etcQuota, "###,###.#")));

                    // fileCountValue comes from the info step, which runs earlier in the chain.
                    totalFileCount.setText(Long.toString(fileCountValue));

                    // + binds before == and == before ?:, so this is 1 when all five sizes are
                    // zero and 0 otherwise. The sixth slice then fills an empty chart with the
                    // light grey colour, and it is invisible whenever there is data.
                    long modulefiedQuota = imageQuota + videoQuota + docQuota + audioQuota + etcQuota == 0 ? 1 : 0;

                    fileStateData = new ArrayList<PieEntry>();
                    // Entries are added in the same order as the colours passed to setColors
                    // below.
                    fileStateData.add(new PieEntry(imageQuota, 0));
                    fileStateData.add(new PieEntry(videoQuota, 1));
                    fileStateData.add(new PieEntry(docQuota, 2));
                    fileStateData.add(new PieEntry(audioQuota, 3));
                    fileStateData.add(new PieEntry(etcQuota, 4));
                    fileStateData.add(new PieEntry(modulefiedQuota, 5));

                    PieDataSet dataSet = new PieDataSet(fileStateData, "file state");
                    // The first five colours go with the image, video, document, audio and other
                    // slices; the sixth goes with the filler slice.
                    dataSet.setColors( Color.parseColor("#facc2a") ,
                                       Color.parseColor("#47c6b3") ,
                                       Color.parseColor("#e77262") ,
                                       Color.parseColor("#7476d4") ,
                                       Color.parseColor("#bebebe") ,
                                       Color.parseColor("#ebebeb"));

                    PieData dataProvider = new PieData(dataSet);
                    // Values and slice labels are turned off, because the sizes are already shown
                    // in the text rows.
                    dataProvider.setDrawValues(false);

                    fileStateGraph.setData(dataProvider);
                    fileStateGraph.setHoleRadius(64f);
                    fileStateGraph.setTransparentCircleRadius(64f);
                    fileStateGraph.setDrawSliceText(false);
                    fileStateGraph.setDescription(null);
                    fileStateGraph.setRotationEnabled(false);

                    fileStateGraph.getLegend().setEnabled(false);
                    // The pie is drawn with a 3000 ms vertical animation every time statistics
                    // load.
                    fileStateGraph.animateY(3000);
                }

                requestMemberList();

            }
        });
    }

    // 데이터 홈 퀄타 정보
    private void loadQuotaInfo() {
        // Second step of the chain; the trash step follows on both outcomes.
        dataHomeApi.getDataHomeQuotaInfo(homeId).enqueue(new ApiCallback<QuotaResponse>() {

            @Override
            public void onFail(int errorCode, String errorDesc) {

                showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);

                loadTrashInfo();
            }

            @Override
            public void onSuccess(QuotaResponse response) {

                if(response==null || response.getResult()==null ) {
                } else {
                    QuotaResponse.QuotaInfo result = response.getResult();
                    // For "M", used size is the used plus recycle quota from the response, and the
                    // total comes from VideoViewerSettings. The text is passed through
                    // Html.fromHtml, so any markup in the format resource is applied.
                    if("M".equals(myType)) {

                        long totalSpace = VideoViewerSettings.getInstance(getApplicationContext()).getTotalSpace();
                        long usedSize = result.getUsedQuota() + result.getRecycleQuota();
                        String totalStringSize = FileSizeUtils.getReadableFileSize(usedSize, "###,###.#");

                        String storageSize = getString(R.string.datahome_setting_storage_size_text_format,
                                totalStringSize,
                                FileSizeUtils.getReadableFileSize(totalSpace, "###,###.#")
                        );
                        storageInfoText.setText( Html.fromHtml(storageSize) );

                    } else {
                        // Other types see only used plus recycle quota, clamped at zero.
                        long usedSapce = Math.max(result.getUsedQuota() + result.getRecycleQuota(), 0);
                        String used = FileSizeUtils.getReadableFileSize(usedSapce, "###,###.#");
                        usedSpaceSizeText.setText(getString(R.string.datahome_settings_sotrage_used_format, used));
                    }


                }

                // The bar graph is drawn from the cached VideoViewerSettings values, not from this
                // response, so it is updated even when the response is missing.
                updateGraph(VideoViewerSettings.getInstance(getApplicationContext()).isFamilySpaceExsist());

                loadTrashInfo();
            }

            // Splits the graph width in proportion to cloud, family and free space. With a width
            // of 300px, used 40 (of which family 10) and unused 60, the total is 100: cloud gets
            // 90px, family 30px and free 300-90-30 = 180px. Truncation losses go to the free bar.
            private void updateGraph(boolean isFamilySpaceExist){

                VideoViewerSettings videoViewerSettings = VideoViewerSettings.getInstance(getApplicationContext());
                long familySpace = videoViewerSettings.getFamilyUsedSpace();
                long ncloudSapce = videoViewerSettings.getUsedSpace() - familySpace;
                long emptySpace  = videoViewerSettings.getUnusedSpace();
                // 음수인 경우 0으로 처리
                long emptySpace2 = emptySpace < 0 ? 0 : videoViewerSettings.getUnusedSpace();
                long totalSpace  = videoViewerSettings.getUsedSpace() + emptySpace2;

                // If the layout has not been measured yet, getWidth() returns 0 and all three bars
                // get width 0.
                int graphLayoutWidth = graphLayout.getWidth();

                int ncloudGraphWidth = (int)(graphLayoutWidth * (float)(ncloudSapce / (float)totalSpace));
                int familySpaceGraphWidth = (int)(graphLayoutWidth * (float)(familySpace / (float)totalSpace));

                ViewGroup.LayoutParams ncloudParam = graphNCloud.getLayoutParams();
                ncloudParam.width = ncloudGraphWidth;
                graphNCloud.setLayoutParams(ncloudParam);

                ViewGroup.LayoutParams familyParam = graphFamily.getLayoutParams();
                familyParam.width = familySpaceGraphWidth;
                graphFamily.setLayoutParams(familyParam);

                ViewGroup.LayoutParams freeParam = graphFreeSpace.getLayoutParams();
                freeParam.width = graphLayoutWidth - ncloudGraphWidth - familySpaceGraphWidth;
                graphFreeSpace.setLayoutParams(freeParam);

                // With family space, three legend rows are shown. Without it, the family legend
                // row is reused for empty space in grey, the separate empty row is hidden, and the
                // bottom margin grows from 6 to 22 dp.
                if(isFamilySpaceExist) {
                    String cloudLegendStr = getString(R.string.cleanup_main_legend_used_space_size_text_foramt, FileSizeUtils.getReadableFileSize(ncloudSapce, "###,###.#"));
                    legendCloudSizeText.setText(cloudLegendStr);

                    int familyColor = Color.parseColor("#23d3bb");
                    legendFamilyView.setBackgroundColor(familyColor);

                    String familyLegendStr = getString(R.string.cleanup_main_legend_family_space_size_text_foramt, FileSizeUtils.getReadableFileSize(familySpace, "###,###.#"));
                    legendFamilySizeText.setText(familyLegendStr);

                    legendEmptyLayout.setVisibility(View.VISIBLE);
                    String emptySpaceLegendStr = getString(R.string.cleanup_main_legend_empty_space_size_text_foramt, FileSizeUtils.getReadableFileSize(emptySpace2, "###,###.#"));
                    legendEmptySizeText.setText(emptySpaceLegendStr);

                    LinearLayout.LayoutParams legendLayoutParams = (LinearLayout.LayoutParams) graphLegendLayout.getLayoutParams();
                    legendLayoutParams.bottomMargin = AsymmetricGridViewUtils.dpToPx(DataHomeSettingActivity.this, 6);
                    graphLegendLayout.setLayoutParams(legendLayoutParams);
                } else {
                    String cloudLegendStr = getString(R.string.cleanup_main_legend_used_space_size_text_foramt, FileSizeUtils.getReadableFileSize(ncloudSapce, "###,###.#"));
                    legendCloudSizeText.setText(cloudLegendStr);

                    int familyColor = Color.parseColor("#d7d7d7");
                    legendFamilyView.setBackgroundColor(familyColor);

                    String familyLegendStr = getString(R.string.cleanup_main_legend_empty_space_size_text_foramt, FileSizeUtils.getReadableFileSize(emptySpace2, "###,###.#"));
                    legendFamilySizeText.setText(familyLegendStr);

                    legendEmptyLayout.setVisibility(View.GONE);

                    LinearLayout.LayoutParams legendLayoutParams = (LinearLayout.LayoutParams) graphLegendLayout.getLayoutParams();
                    legendLayoutParams.bottomMargin = AsymmetricGridViewUtils.dpToPx(DataHomeSettingActivity.this, 22);
                    graphLegendLayout.setLayoutParams(legendLayoutParams);
                }
            }
        });
    }

    private void loadTrashInfo() {

        // Third step of the chain; statistics follow on both outcomes.
        dataHomeApi.getDataHomeTrashInfo(homeId).enqueue(new ApiCallback<TrashResponse>() {

            @Override
            public void onFail(int errorCode, String errorDesc) {

                showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);

                loadStatistics();
            }

            @Override
            public void onSuccess(TrashResponse response) {

                if(response==null || response.getResult()==null ) {
                } else {
                    TrashResponse.TrashInfo info = response.getResult();

                    trashSize = info.getSize();
                    trashCycle = info.getCycle();

                    trashSizeText.setText(FileSizeUtils.getReadableFileSize(trashSize, "###,###.#"));

                    // The unsettled label is the fallback for any cycle other than 5, 15, 30 or 50
                    // days, including 0.
                    int id = R.string.datahome_settings_trash_empty_time_unsettled;
                    if(trashCycle == 5) {
                        id = R.string.datahome_settings_trash_empty_time_after_05days;
                    } else if(trashCycle == 15) {
                        id = R.string.datahome_settings_trash_empty_time_after_15days;
                    } else if(trashCycle == 30) {
                        id = R.string.datahome_settings_trash_empty_time_after_30days;
                    } else if(trashCycle == 50) {
                        id = R.string.datahome_settings_trash_empty_time_after_50days;
                    }

                    trashEmptyTimeText.setText(getResources().getString(id));
                }

                // The chain continues even when the trash result was missing.
                loadStatistics();

            }
        });
    }

    private void setupActionBar() {

        // closeListener is the click handler for the custom action bar layout set below.
        actionBarHelper.initialize(this, closeListener);
        actionBarHelper.setCustomView(R.layout.actionbar_datahome_with_close_title_layout);
        actionBarHelper.setTitleText(R.string.setting_title_name);
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    private void readHomeIdFromIntent() {

        Intent intent = getIntent();

        // A missing extra leaves homeId null, and every later call would then be sent with a null
        // id.
        homeId = intent.getStringExtra(EXTRA_HOME_ID);
    }

    // 프로필 업로드
    private void uploadCoverFromFile(Intent data) {

        if(cloudApi==null){
            cloudApi = new CloudApi(this);
        }

        showProgress(false);

        // The picker puts the chosen cloud file id in the extras under EXTRA_FILE_ID.
        String fileId = data.getExtras().getString(EXTRA_FILE_ID);

        // The server turns the cloud file into a cover. On success, its https URL becomes a
        // "custom" profile and is pushed to the data home by refreshProfileImage(true).
        cloudApi.uploadCloudCover(fileId).enqueue(new ApiCallback<CoverUploadResponse>() {
            @Override
            public void onFail(int errorCode, String errorDesc) {
                hideProgress();

                // Cover errors are reported as NPHOTO errors, unlike the CLOUD_API errors used
                // elsewhere.
                showErrorDialog(ServerType.NPHOTO, errorCode, errorDesc);
            }

            @Override
            public void onSuccess(CoverUploadResponse response) {

                hideProgress();

                if(ApiResultChecker.isSuccess(ServerType.NPHOTO, response, CoverUploadResponse.class)) {
                    profileType = "custom";
                    profileUrl = response.getHttpsUrl();
                    refreshProfileImage(true);

                } else {
                    showErrorDialog(ServerType.NPHOTO, response.getResultCode(), response.getResultMessage());
                }

            }
        });
    }

    /**
     * Two-step gallery upload: first an upload session from the data home API, then the file
     * upload in uploadGalleryImage.
     */
    private void uploadProfileFromData(Intent data) {

        // The confirmation screen returns the local file path under "dataUrl".
        final String fileName = data.getStringExtra("dataUrl");

        showProgress(false);

        dataHomeApi.getProfileUploadSession().enqueue(new ApiCallback<ProfileUploadSession>() {
            @Override
            public void onFail(int errorCode, String errorDesc) {

                hideProgress();
                showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);
            }

            @Override
            public void onSuccess(ProfileUploadSession response) {

                // Hidden here, and shown again immediately by uploadGalleryImage when the session
                // succeeds.
                hideProgress();

                if(ApiResultChecker.isSuccess(ServerType.CLOUD_API, response, ProfileUploadSession.class)) {
                    String urlString = "https://" + response.getUploaderDomain() + "/" + response.getSessionKey() + "/simpleUpload/0";

                    // The delivery domain is used later to build the public URL of the uploaded
                    // image.
                    String domain  = response.getDraftDeliveryDomain();
                    uploadGalleryImage(urlString, fileName, domain);

                } else {
                    showErrorDialog(ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                }
            }
        });
    }


    private void updateHomeName(final String dataHomeName) {

        showProgress(false);

        dataHomeApi.updateDataHomeName(homeId, dataHomeName).enqueue(new ApiCallback<AccessResponse>() {
            @Override
            public void onFail(int errorCode, String errorDesc) {

                hideProgress();

                // On failure the field goes back to the last saved name, so it never shows a name
                // the server did not accept.
                homeNameText.setText(homeName);

                showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);
            }

            @Override
            public void onSuccess(AccessResponse response) {

                hideProgress();

                if(ApiResultChecker.isSuccess(ServerType.CLOUD_API, response, AccessResponse.class)) {

                    // homeName changes only after the server accepts the new name. The focus
                    // listener and the Done check both compare against this field.
                    homeName = dataHomeName;

                    homeNameDone.setVisibility(View.VISIBLE);
                    // Triples the right padding to make room for the visible saved marker. A left
                    // padding of 10 gives a right padding of 30; onResume and gaining focus undo
                    // this.
                    homeNameText.setPadding(homeNameText.getPaddingLeft(), homeNameText.getPaddingTop(), homeNameText.getPaddingLeft()*3, homeNameText.getPaddingBottom());

                    // The launching intent is reused as the result and carries the current name,
                    // type and URL. The URL is only added when it is non-null.
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_HOME_NAME, homeName);
                    intent.putExtra(EXTRA_PROFILE_TYPE, profileType);

                    if(profileUrl!=null)
                        intent.putExtra(EXTRA_PROFILE_URL, profileUrl);

                    setResult(RESULT_OK, intent);

                } else {
                    homeNameText.setText(homeName);

                    showErrorDialog(ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                }
            }
        });
    }

    // 프로필 이미지 업로드 에러
    private void showProfileImageError(String cause) {

        // Any cause not listed below falls back to the unknown-error dialog.
        DialogType dialogType = DialogType.UnknownError;

        if(cause.equals("BROKEN_IMAGE")) {
            dialogType = DialogType.PhotoBrokenImage;

        } else if(cause.equals("UNKNOWN_BROKEN_IMAGE")) {
            dialogType = DialogType.PhotoUnknownBrokenImage;

        } else if(cause.equals("UNSUPPORTED_IMAGE")) {
            dialogType = DialogType.PhotoUnsupportedImage;

        } else if(cause.equals("UNSUPPORTED_EXTENSION")) {
            dialogType = DialogType.PhotoUnsupportedExtension;

        } else if(cause.equals("ABUSE")) {
            dialogType = DialogType.PhotoAbuse;

        } else if(cause.equals("LIMITATION_BY_IMAGE")) {
            dialogType = DialogType.PhotoLimitationByImage;
        }

        showDialog(dialogType);
    }

    private void applyThemeResult(Intent data) {
        // The theme file name is stored as profileUrl. It only becomes a real URL when
        // refreshProfileImage draws it through toThumbnailUrl.
        profileType = "theme";
        profileUrl = data.getStringExtra(EXTRA_FILE_ID);
        refreshProfileImage(true);
    }

    /**
     * true sends the current type and URL to the server and then calls back with false; false only
     * draws the image. Every path that changes the profile goes through true first.
     */
    private void refreshProfileImage(boolean isUpdateServer) {

        // Upload callbacks can arrive after the activity is destroyed, so both modes stop here in
        // that case.
        if(isDestroy()) {
            return;
        }

        if(isUpdateServer) {

            showProgress(false);
            dataHomeApi.updateDataHomeProfileImage(homeId, profileType, profileUrl).enqueue(new ApiCallback<AccessResponse>() {

                @Override
                public void onFail(int errorCode, String errorDesc) {
                    hideProgress();

                    showErrorDialog(ServerType.CLOUD_API, errorCode, errorDesc);
                }

                @Override
                public void onSuccess(AccessResponse response) {
                    hideProgress();
                    if(!ApiResultChecker.isSuccess(ServerType.CLOUD_API, response, AccessResponse.class)) {
                        showErrorDialog(ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                        return;
                    }
                    // After the server accepts the change, the shared DataHomeManager is
                    // refreshed, so other screens that read it can pick up the new profile.
                    DataHomeManager.getInstance(DataHomeSettingActivity.this).refresh();

                    // 업데이트 완료되면 refresh
                    Intent intent = getIntent();
                    intent.putExtra(EXTRA_HOME_NAME, homeName);
                    intent.putExtra(EXTRA_PROFILE_TYPE, profileType);
                    intent.putExtra(EXTRA_PROFILE_URL, profileUrl);
                    setResult(RESULT_OK, intent);

                    // Draws the new image only after the result intent has been updated.
                    refreshProfileImage(false);
                }
            });

            return;
        }

        // A local copy, so the field keeps the raw value. "default" always uses the fixed default
        // thumbnail, "theme" turns the stored theme name into a thumbnail URL, and "custom" uses
        // the stored URL as is.
        String profileUrl = this.profileUrl;
        if (StringUtils.equals(this.profileType, "default")) {
            profileUrl = DataHomeProfileImageThemeListAdapter.toThumbnailUrl("default");
        } else if (StringUtils.equals(this.profileType, "theme")) {
            profileUrl = DataHomeProfileImageThemeListAdapter.toThumbnailUrl(this.profileUrl);
        }

        // The signature is keyed on the final URL, so a changed URL is not served from Glide's
        // cache of the previous image.
        Glide.with(this)
                .load(profileUrl)
                .signature(new ProfileSignature(this, profileUrl.toString()))
                .centerCrop()
                .into(homeProfileImage);
    }
}
