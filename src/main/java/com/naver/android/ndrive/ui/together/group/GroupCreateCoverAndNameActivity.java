/*
 * Lets the user name a new group and choose its cover, then asks GroupCreator to create the group.
 * A cover can come from a preset image picked by matching the incoming title, a default cover
 * passed in the extras, a drive photo from NdrivePhotoSelectActivity, or a gallery photo previewed
 * in CoverImageViewerActivity and then uploaded. The fields driveFileId, localImagePath,
 * uploadCoverUrl and presetCoverType record the current choice, and onSubmit reads them to pick
 * the create request. GroupCreator gets this activity as its GroupCreateView and talks back
 * through those methods. After creation, nextStartActivity opens photo adding in ADD mode or the
 * group's list otherwise.
 */
package com.naver.android.ndrive.ui.together.group;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.naver.android.base.worker.http.HttpWorker;
import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.together.TogetherGroup;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.nds.NdsTracker;
import com.naver.android.ndrive.nds.ScreenName;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.together.TogetherListActivity;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager;
import com.naver.android.ndrive.utils.ActivityUtils;
import com.naver.android.ndrive.utils.FileUtils;
import com.naver.android.ndrive.utils.LocalFileLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class GroupCreateCoverAndNameActivity extends NDriveBaseActivity implements GroupCreateView {
    public final static String TAG = GroupCreateCoverAndNameActivity.class.getSimpleName();

    /**
     * These request codes are 100 to 103, kept distinct so onActivityResult can tell each reply
     * apart.
     */
    final static int PICK_IMAGE_REQUEST = 100;
    final static int CROP_IMAGE_REQUEST = PICK_IMAGE_REQUEST + 1;
    final static int NDRIVE_PHOTO_REQUEST = PICK_IMAGE_REQUEST + 2;
    final static int START_ACTIVITY_REQUEST = PICK_IMAGE_REQUEST + 3;

    /**
     * ADD changes the tracked screen name, makes onResume close the screen when PhotoAddManager
     * has no data, and routes nextStartActivity to photo adding.
     */
    public enum CreateType {ADD, CREATE};

    public static final String EXTRA_DEFAULT_COVER_URL = "default_coverUrl";
    public static final String EXTRA_DEFAULT_FILE_ID = "default_file_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CREATE_TYPE = "create_type";
    public static final String EXTRA_COVER_URL = "coverURL";
    public static final String EXTRA_FILE_ID = "fileId";
    public static final String EXTRA_FINISH = "extra_finish";

    @BindView(R.id.thumbnail_img) ImageView groupThumbnailImg;
    @BindView(R.id.cover_change) ImageView coverChange;
    @BindView(R.id.input_text) EditText inputText;
    @BindView(R.id.complete_btn) TextView completeBtn;

    /**
     * The cover fields are changed as follows. driveFileId is set from the default extras or a
     * drive pick, and cleared by a preset match or a cropped local image. localImagePath is set
     * only by a crop result. uploadCoverUrl is set only through setUploadUrl and cleared by a
     * drive pick.
     */
    GroupCreator groupCreator = null;
    private String uploadCoverUrl = null;
    private String localImagePath = null;
    private String driveFileId = null;
    /**
     * This index is never changed in this class, so uploads always pass 0.
     */
    private int uploadIndex = 0;
    private CreateType createType;
    /**
     * The value 1 stands unless applyPresetTitle matches a preset title, which sets 2, 3 or 4. It
     * is sent only with the default-create request.
     */
    private int presetCoverType = 1;
    static final int PRESET_COVER_TYPE_FIRST = 2;
    static final int PRESET_COVER_TYPE_SECOND = 3;
    static final int PRESET_COVER_TYPE_THIRD = 4;
    /**
     * This is built in initData, which onCreate runs before initView because applyPresetTitle
     * already uses it.
     */
    private Transformation<Bitmap> bitmapTransform;
    private String defaultCoverUrl = null;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * This handles the drive-photo result. Clearing uploadCoverUrl makes onSubmit take the
     * drive-file branch, even when localImagePath is still set from an earlier gallery pick.
     */
    private void applyCoverFromResult(final Intent data) {
        String resultCoverURL = data.getStringExtra(EXTRA_COVER_URL);
        String resultFileId = data.getExtras().getString(EXTRA_FILE_ID);

        driveFileId = resultFileId;
        uploadCoverUrl = null;

        showProgress();

        Glide.with(GroupCreateCoverAndNameActivity.this)
                .load(ThumbnailType.TYPE_RESIZE_1280.append(resultCoverURL))
                .transform(bitmapTransform)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        hideProgress();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The button is re-evaluated only after a successful load, and it still
                        // depends on the title text.
                        updateCompleteButton();
                        hideProgress();
                        return false;
                    }
                })
                .into(groupThumbnailImg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create_cover_name);
        ButterKnife.bind(this);
        initActionBar();
        initData();
        initView();
    }

    private ScreenName getSitePage() {
        return createType == CreateType.ADD ? ScreenName.TOGETHER_CREATE_COVER : ScreenName.TOGETHER_CREATE;
    }

    private void initActionBar() {
        ActionbarController actionBarHelper = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        actionBarHelper.setTitle(getString(R.string.together_title), null);
        actionBarHelper.setLeftButton(ActionbarMenuType.BACK, (v) -> onBackClick(v));
    }

    /**
     * The incoming title is compared with three preset strings. A match sets the preset type,
     * shows the bundled drawable, fills in the name and returns true. For example, a title equal
     * to together_preset_cover_folder_name gives presetCoverType 2 and img_coverstory. A missing
     * title becomes "" and matches nothing.
     */
    private boolean applyPresetTitle() {
        String title = getIntent().hasExtra(EXTRA_TITLE) ? getIntent().getStringExtra(EXTRA_TITLE) : "";
        boolean isDiffused = false;
        if (StringUtils.equals(title, getString(R.string.together_preset_cover_folder_name))) {
            presetCoverType = PRESET_COVER_TYPE_FIRST;
            Glide.with(this)
                    .load(R.drawable.img_coverstory)
                    .transform(bitmapTransform)
                    .into(groupThumbnailImg);
            inputText.setText(title);
            isDiffused = true;
        } else if (StringUtils.equals(title, getString(R.string.together_preset_cover_family_name_for_create))) {
            presetCoverType = PRESET_COVER_TYPE_SECOND;
            Glide.with(this)
                    .load(R.drawable.img_school)
                    .transform(bitmapTransform)
                    .into(groupThumbnailImg);
            inputText.setText(title);
            isDiffused = true;
        } else if (StringUtils.equals(title, getString(R.string.together_preset_cover_cat_name))) {
            presetCoverType = PRESET_COVER_TYPE_THIRD;
            Glide.with(this)
                    .load(R.drawable.img_event)
                    .transform(bitmapTransform)
                    .into(groupThumbnailImg);
            inputText.setText(title);
            isDiffused = true;
        }
        // This runs after the name may have been filled in, so a matched preset enables the button
        // right away.
        updateCompleteButton();
        if (isDiffused) {
            // Clearing the default drive id lets onSubmit fall through to the default-create
            // request with presetCoverType.
            driveFileId = null;
        }
        return isDiffused;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Only the first path is used, and a null file id makes the viewer treat it as a local file.
     * An empty list makes get(0) throw, and the error consumer in onActivityResult ignores it.
     */
    private void handlePickedFiles(final ArrayList<String> filePaths) throws Exception {
        String imgPath = filePaths.get(0);
        CoverImageViewerActivity.startActivity(this, imgPath, null, CROP_IMAGE_REQUEST);
    }

    /**
     * The viewer returns the image path in EXTRA_URL. Clearing driveFileId makes sure the local
     * image takes priority over any drive choice when onSubmit runs.
     */
    private void handleCroppedImage(Intent data) {
        driveFileId = null;
        localImagePath = data.getStringExtra(CoverImageViewerActivity.EXTRA_URL);
        groupCreator.requestUploadLocalImgProccess(localImagePath, uploadIndex, GroupCreator.UploadMode.CREATE);
        updateCompleteButton();
    }

    private void startNdrivePhotoSelect() {
        Intent setIntent = new Intent(GroupCreateCoverAndNameActivity.this, NdrivePhotoSelectActivity.class);
        startActivityForResult(setIntent, NDRIVE_PHOTO_REQUEST);
    }

    private void startGalleryPicker() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("vnd.android.cursor.dir/image");
        galleryIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST);
    }

    private void updateCompleteButton() {
        // Whitespace-only text still enables the button; onSubmit rejects it after trimming.
        if (inputText.getText().length() == 0) {
            completeBtn.setEnabled(false);
        } else {
            completeBtn.setEnabled(true);
        }
    }

    private void initData() {
        groupCreator = new GroupCreator(this, this);

        Intent intent = getIntent();
        // With no create type passed, CREATE is used.
        if (!intent.hasExtra(EXTRA_CREATE_TYPE)) {
            createType = CreateType.CREATE;
        } else {
            createType = (CreateType) intent.getSerializableExtra(EXTRA_CREATE_TYPE);
        }

        // Both keys must be present. startActivity always puts both, so they are read then,
        // possibly as null.
        if (intent.hasExtra(EXTRA_DEFAULT_COVER_URL) && intent.hasExtra(EXTRA_DEFAULT_FILE_ID)) {
            defaultCoverUrl = intent.getStringExtra(EXTRA_DEFAULT_COVER_URL);
            driveFileId = intent.getStringExtra(EXTRA_DEFAULT_FILE_ID);
        }
        bitmapTransform = new GlideTransforms.BitmapPoolTransform(Glide.get(this).getBitmapPool());
    }

    private void initView() {
        completeBtn.setFocusable(true);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();
            }
        };

        // A preset match takes priority; the default cover is drawn only when no preset title
        // matched.
        boolean isDiffused = applyPresetTitle();

        if (isDiffused == false) {
            if (defaultCoverUrl != null) {
                Glide.with(GroupCreateCoverAndNameActivity.this)
                        .load(defaultCoverUrl)
                        .transform(bitmapTransform)
                        .into(groupThumbnailImg);
            }
        }

        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The caret moves to the end whenever focus changes, on both gain and loss.
                inputText.setSelection(inputText.getText().length());
            }
        });

        inputText.addTextChangedListener(textWatcher);
    }

    /**
     * This returns without doing anything when no Activity can be resolved from the context. The
     * caller gets the result under START_ACTIVITY_REQUEST (103).
     */
    public static void startActivity(Context context, String title, CreateType createType, String defaultCoverUrl, String defaultFileId) {
        Activity activity = ActivityUtils.getActivity(context);
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, GroupCreateCoverAndNameActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CREATE_TYPE, createType);
        intent.putExtra(EXTRA_DEFAULT_COVER_URL, defaultCoverUrl);
        intent.putExtra(EXTRA_DEFAULT_FILE_ID, defaultFileId);
        activity.startActivityForResult(intent, START_ACTIVITY_REQUEST);
    }

    @Override
    public void executeWorkerView(HttpWorker worker) {
        executeWorker(worker);
    }

    @Override
    public void hideProgressView() {
        // Posting to the UI thread lets this be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        });
    }

    /**
     * This previews the local image after upload, and does nothing when no local path is set or
     * the file is no longer a regular file.
     */
    @Override
    public void imageLoad() {
        if (localImagePath != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(localImagePath);
                    if (!file.isFile()) {
                        return;
                    }
                    Glide.with(GroupCreateCoverAndNameActivity.this)
                            .load(file)
                            .transform(new GlideTransforms.BitmapPoolTransform(Glide.get(GroupCreateCoverAndNameActivity.this).getBitmapPool()))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    hideProgress();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    hideProgress();
                                    return false;
                                }
                            })
                            .into(groupThumbnailImg);
                }
            });
        }
    }

    @Override
    public void nextStartActivity() {
        // In ADD mode the photo-add screen is started and the new group id is handed to the
        // PhotoAddManager singleton. Otherwise the group is looked up by id in TogetherDataManager
        // to open its list.
        if (createType == CreateType.ADD) {
            PhotoAddManager.startPhotoAddActivity(this);
            PhotoAddManager.getInstance().setGroupId(groupCreator.getGroupIdResponse());
        } else {
            TogetherGroup group = TogetherDataManager.getInstance(this)
                    .getItemByGroupId(groupCreator.getGroupIdResponse());

            TogetherListActivity.startActivity(this, group.getGroupId(), group.getCoverUrl(), group.getGroupName());
        }
    }

    @Override
    public void setPushUIChecked(boolean isPushChecked) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The remaining branches run only on RESULT_OK, so a cancelled picker, viewer or drive
        // selection changes nothing.
        if (requestCode == 3862) {
            // result of the share agreement request
            if (resultCode == Activity.RESULT_OK) {
                UserPreferences.getInstance(this).setShareAgree(true);
            } else {
                finish();
            }
        } else if (requestCode == 302) {
            // close this screen and ask the caller to finish as well
            Intent intent = new Intent();
            intent.putExtra(EXTRA_FINISH, true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // Clearing first drops any path lookup still pending from an earlier pick. The lookup
            // runs on a computation thread and delivers its result on the main thread.
            compositeDisposable.clear();
            compositeDisposable.add(LocalFileLoader.getLocalFileListPathFromUris(getApplicationContext(), uri)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePaths -> handlePickedFiles(filePaths), throwable -> { }));
        } else if (requestCode == CROP_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            handleCroppedImage(data);
        } else if (requestCode == NDRIVE_PHOTO_REQUEST && resultCode == Activity.RESULT_OK) {
            applyCoverFromResult(data);
        }
    }

    @Override
    public void onBaseWorkDone() {
        // Each time base work finishes, share agreement is requested while the preference still
        // says it was not given.
        if (UserPreferences.getInstance(this).isShareAgree() == false) {
            requestShareAgreement();
        }
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @OnClick({R.id.cover_change, R.id.thumbnail_img})
    void onCoverChange() {
        String list[] = new String[]{getString(R.string.together_preset_cover_mydrive), getString(R.string.together_preset_cover_gallery)};

        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.dialog_item, list);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(R.string.select_cover_image);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens drive photo selection and item 1 opens the gallery, matching the
                // order of the list array.
                switch (which) {
                    case 0 :
                        startNdrivePhotoSelect();
                        break;
                    case 1 :
                        startGalleryPicker();
                        break;
                }
            }
        };

        builder.setAdapter(adapter, listener);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is reported to the tracker on every resume, under the name picked by
        // createType.
        NdsTracker.site(getSitePage());

        // In ADD mode this screen needs data in PhotoAddManager, and it closes when there is none.
        if (!PhotoAddManager.getInstance().isContainData() && createType == CreateType.ADD) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending path lookup from calling handlePickedFiles after the
        // activity is destroyed.
        compositeDisposable.dispose();
    }

    @Override
    public void showDialogView(DialogType type) {
        showDialog(type, new String[0]);
    }

    @Override
    public void showErrorDialogView(ErrorDialogHelper.ServerType type, int exCode, String messages) {
        showErrorDialog(type, exCode, messages);
    }

    @Override
    public void showProgressView() {
        showProgress();
    }

    @Override
    public void setUploadUrl(String url) {
        // This is the only place uploadCoverUrl is set; onSubmit needs it to create a group with a
        // local image.
        uploadCoverUrl = url;
    }

    @Override
    public void showPushDialog() {
    }

    @OnClick(R.id.input_text)
    void onInputClick(View v) {
    }

    @OnClick(R.id.complete_btn)
    void onSubmit(View v) {
        // The local image file is deleted on every tap, but the field keeps its path, so the
        // checks below still treat a local image as chosen.
        if(!StringUtils.isEmpty(localImagePath)) {
            File uploadFile = FileUtils.getFile(this, localImagePath);
            if (uploadFile != null && uploadFile.exists()) {
                uploadFile.delete();
            }
        }

        // A blank title, including whitespace only, shows an error dialog and sends nothing.
        if (inputText.getText().toString().trim().length() == 0) {
            DialogHelper.showDialog(this, DialogType.TogetherInvalidInputTitle);
            return;
        }
        // With no local or drive image, the group is created from the preset type. For example, a
        // matched folder title with no other pick sends requestCreateGroupDefault(title, 2).
        if (localImagePath == null && driveFileId == null) {
            groupCreator.requestCreateGroupDefault(inputText.getText().toString(), presetCoverType);
        }
        // An uploaded local image URL takes priority over a drive file id.
        if (uploadCoverUrl != null) {
            groupCreator.requestCreateGroupWithLocalImg(inputText.getText().toString(), uploadCoverUrl);
        } else if (driveFileId != null) {
            groupCreator.requestCreateGroupWithDriveImg(inputText.getText().toString(), driveFileId);
        }
    }

}
