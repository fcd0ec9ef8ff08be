/*
 * Offers the entry points for uploading into a data home: a list of device media groups reloaded
 * on each resume, camera photo and video capture, a system file chooser, and a link to the upload
 * list. Each path that yields a single file ends in goToNameTag. That method wraps the path in a
 * one-item list, hands it over through TransferDataHolder under "datahome_upload" and opens the
 * name-tag screen. Tapping a media group instead opens DataHomeUploadMediaAlbumActivity, with this
 * screen's extras copied onto that intent. Request codes route each returned result through
 * onActivityResult, and the photo output path survives recreation through the saved instance
 * state.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.base.log.Logger;
import com.naver.android.base.util.FileProviderUtils;
import com.naver.android.base.utils.VersionUtils;
import com.naver.android.base.util.common.lang.text.StringUtils;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.loader.DeviceMediaLoader;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.prefs.PauseStateStore;
import com.naver.android.ndrive.util.MediaFileUtils;
import com.naver.android.ndrive.transfer.TransferDataHolder;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.transfer.DeviceMediaAdapter;
import com.naver.android.ndrive.ui.transfer.UploadGateActivity;
import com.nhn.android.ndrive.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataHomeUploadGateActivity extends NDriveBaseActivity {
    private static final String TAG = UploadGateActivity.class.getSimpleName();

    /**
     * Distinct request codes let onActivityResult tell the results apart; REQUEST_MEDIA_ALBUM has
     * no case of its own and is handled by the default branch.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private static final int REQUEST_FILE_CHOOSER = 2;
    private static final int REQUEST_MEDIA_ALBUM = 3;

    /**
     * Bundle key under which captureOutputPath is kept across recreation of this activity.
     */
    private static final String KEY_CAPTURE_OUTPUT_PATH = "capture_output_path";

    /**
     * Both extras are needed later by goToNameTag; if either is missing, a capture or chooser
     * result closes this screen instead of moving on.
     */
    public static void startActivity(Context context, String homeId, String homeName) {
        Intent intent = new Intent(context, DataHomeUploadGateActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        intent.putExtra(EXTRA_HOME_NAME, homeName);
        context.startActivity(intent);
    }

    /** inject start */

    /**
     * 업로드 리스트
     */
    @OnClick(R.id.upload_gate_goto_upload_list_layout)
    void startUploadListActivity() {
        Intent intent = new Intent(this, DataHomeUploadListActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an upload list already in the task has the activities
        // above it cleared and receives this intent, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 카메라 이미지
     */
    @OnClick(R.id.upload_gate_photo_button)
    void startImageCapture() {
        try {
            // The output file is created before the camera starts so that its path is known and
            // can be remembered for the result.
            final File mediaFile = MediaFileUtils.getOutputMediaFile(getApplicationContext(), "image");

            Uri mediaUri = !VersionUtils.hasNougat() ? Uri.fromFile(mediaFile)
                    : FileProvider.getUriForFile(this, FileProviderUtils.getFileProviderAuthority(this), mediaFile);
            // onImageCaptured reads the path from this field, not from the result intent;
            // onSaveInstanceState keeps it in case this activity is recreated while the camera is
            // open.
            captureOutputPath = mediaFile.getAbsolutePath();
            Intent i = new Intent()
                    .setAction(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
            startActivityForResult(i, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app handles the capture action, so the
            // user is told instead.
            showDialog(DialogType.NoLinkApp);
        } catch (Exception e) {
            Logger.e(TAG, e, e.toString());
        }
    }

    /**
     * 카메라 비디오
     */
    @OnClick(R.id.upload_gate_video_button)
    void startMovieCapture() {
        try {
            // No EXTRA_OUTPUT is set here, so onVideoCaptured takes the recording's location from
            // the result's data Uri.
            Intent i = new Intent()
                    .setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(i, REQUEST_VIDEO_CAPTURE);
        } catch (ActivityNotFoundException e) {
            showDialog(DialogType.NoLinkApp);
        } catch (Exception e) {
            Logger.e(TAG, e, e.toString());
        }
    }
    /** inject end */

    @BindView(R.id.upload_gate_listview)
    ListView listview;

    /**
     * Replaced on every finished load and stays null until the first load completes;
     * itemClickListener reads items from it.
     */
    DeviceMediaAdapter adapter;

    private String captureOutputPath;

    /**
     * The loader still in flight, or null once it has delivered its result or onPause has reset
     * it.
     */
    private DeviceMediaLoader deviceMediaLoader;

    public static final String EXTRA_HOME_ID = "home_id";
    public static final String EXTRA_HOME_NAME = "home_name";

    private Loader.OnLoadCompleteListener<ArrayList<DeviceMediaData>> loadCompleteListener = new Loader.OnLoadCompleteListener<ArrayList<DeviceMediaData>>() {
        @Override
        public void onLoadComplete(Loader<ArrayList<DeviceMediaData>> loader, ArrayList<DeviceMediaData> data) {
            // The listener removes itself after one result, so onPause only has to deal with a
            // loader that has not finished yet.
            loader.unregisterListener(this);
            // The field is cleared only when it still points at this loader, so an older loader
            // finishing late cannot drop the reference to a newer one.
            if (loader == deviceMediaLoader) {
                deviceMediaLoader = null;
            }

            // A fresh adapter is built from each load's data and replaces the previous list
            // wholesale.
            adapter = new DeviceMediaAdapter(getApplicationContext(), data);
            listview.setAdapter(adapter);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DeviceMediaData record = adapter.getItem(position);
            if (record == null) {
                return;
            }
            // File type 7 opens the system file chooser; every other type opens the album screen
            // for that type.
            switch (record.getFileType()) {
                default: {
                    Intent intent = new Intent(DataHomeUploadGateActivity.this, DataHomeUploadMediaAlbumActivity.class);
                    intent.putExtra("file_type", record.getFileType());

                    // Copying all of this screen's extras carries the home id and name on to the
                    // album screen.
                    Intent fromIntent = getIntent();
                    if (fromIntent != null) {
                        intent.putExtras(fromIntent);
                    }

                    // Its OK result is forwarded to this screen's caller by the default branch of
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_MEDIA_ALBUM);
                    break;
                }
                case 7: {
                    startFileChooser();
                }
            }
        }
    };

    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the close button is handled; clicks on other action bar views are ignored.
            if (view.getId() == R.id.actionbar_close_button) {
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.datahome_upload_gate_activity);
        // Binding must come before setupListView, which uses the bound listview.
        ButterKnife.bind(this);

        setupListView();
        setupActionBar();
    }

    /**
     * The message shows when either automatic or manual upload is paused; since onResume calls
     * this, pause changes made on other screens appear on return.
     */
    private void updatePauseMessage() {
        TextView messageView = (TextView) findViewById(R.id.upload_pause_message);

        if (PauseStateStore.getInstance(this).isPauseAutoUpload()
                || PauseStateStore.getInstance(this).isPauseUpload()) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    private void setupListView() {
        listview.setOnItemClickListener(itemClickListener);
    }

    private void setupActionBar() {
        customActionBar.initialize(this, actionBarClickListener);
        customActionBar.setCustomView(R.layout.actionbar_normal_with_close_title_layout);
        customActionBar.setTitleText(R.string.datahome_upload_gate_title);
        customActionBar.setBackgroundColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new loader on each resume makes the list reflect media added or removed while this
        // screen was away; the listener is registered with id 0.
        DeviceMediaLoader loader = new DeviceMediaLoader(getApplicationContext(), 6, null);
        deviceMediaLoader = loader;
        loader.registerListener(0, loadCompleteListener);
        loader.forceLoad();

        updatePauseMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Non-null only when a load is still pending; unregistering and resetting it keeps a late
        // result from replacing the adapter of a paused screen.
        if (deviceMediaLoader != null) {
            deviceMediaLoader.unregisterListener(loadCompleteListener);
            deviceMediaLoader.reset();
            deviceMediaLoader = null;
        }
    }

    private void startFileChooser() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            // one GET_CONTENT intent per exported package, excluding this app
            List<Intent> targetIntentList = new ArrayList<Intent>();

            PackageManager packageManager = getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities that can receive an implicit intent with
            // the default category.
            List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resInfo : resInfoList) {
                // This app's own activities are skipped so it does not offer itself as a file
                // source.
                if (resInfo.activityInfo.packageName.equalsIgnoreCase(getPackageName())) {
                    continue;
                }

                // Activities that are not exported cannot be started from this app, so they are
                // left out.
                if (resInfo.activityInfo.exported) {
                    boolean same_pkg = false;
                    // Linear scan for a target already made for the same package; a package with
                    // two matching activities, for example, gets a single entry.
                    for (Intent targetIntent : targetIntentList) {
                        if (StringUtils.equals(targetIntent.getPackage(), resInfo.activityInfo.packageName)) {
                            same_pkg = true;
                            break;
                        }
                    }
                    if (same_pkg) {
                        continue;
                    }

                    // The copy keeps the action, category and type; setPackage then limits it to
                    // that one package.
                    Intent targetIntent = new Intent(intent);
                    targetIntent.setPackage(resInfo.activityInfo.packageName);
                    targetIntentList.add(targetIntent);
                }
            }

            // With no target the user is told there is no app, which also keeps remove(0) from
            // running on an empty list.
            if (targetIntentList.isEmpty()) {
                showDialog(DialogType.NoLinkApp);
                return;
            }

            String title = getString(R.string.outside_explorer_chooser_title);
            // The first target becomes the chooser's base intent and the rest go in
            // EXTRA_INITIAL_INTENTS; with packages A, B and C, A is the base and B and C are the
            // extra initial entries.
            Intent chooserIntent = Intent.createChooser(targetIntentList.remove(0), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetIntentList.toArray(new Parcelable[0]));

            startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            Logger.e(TAG, e, e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult requestCode == " + requestCode);

        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE: {
                onImageCaptured(resultCode, data);
                break;
            }
            case REQUEST_VIDEO_CAPTURE: {
                onVideoCaptured(resultCode, data);
                break;
            }
            case REQUEST_FILE_CHOOSER: {
                onFileChosen(resultCode, data);
                break;
            }
            default:
                // Used for REQUEST_MEDIA_ALBUM and any other code: an OK result, with its data
                // when present, is passed back to this screen's caller and the screen closes; any
                // other result leaves it open.
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        setResult(resultCode);
                    } else {
                        setResult(resultCode, data);
                    }
                    finish();
                }
                break;
        }
    }

    private void onImageCaptured(int resultCode, Intent data) {
        /**
         * image capture 정상
         */
        if (resultCode == RESULT_OK) {
            // Relies on captureOutputPath set in startImageCapture, or restored by
            // onRestoreInstanceState after recreation.
            goToNameTag(captureOutputPath);
        }
    }

    private void onVideoCaptured(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            // A result without data or without a Uri is dropped silently.
            if (data != null && (uri = data.getData()) != null) {
                String absolutePath = MediaFileUtils.getAbsolutePath(getApplicationContext(), uri);
                Logger.d(TAG, "absolutePath == " + absolutePath);
                goToNameTag(absolutePath);
            }
        }
    }

    private void onFileChosen(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            Uri uri = null;
            if ((uri = data.getData()) != null) {
                String path = MediaFileUtils.getAbsolutePath(getApplicationContext(), uri);
                // getAbsolutePath may return null for document-provider Uris; from KitKat getPath
                // is tried as a fallback. If the path is still null, nothing is passed on.
                if (path == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    path = MediaFileUtils.getPath(getApplicationContext(), uri);
                }

                Logger.d(TAG, "absolutePath == " + path);
                if (path != null) {
                    goToNameTag(path);
                }
            }
        }
    }

    private void goToNameTag(String filepath) {
        Intent intent = getIntent();
        // Both home extras are required; without them there is nowhere to upload, so the screen
        // closes.
        if (! intent.hasExtra(EXTRA_HOME_ID)) {
            finish();
            return;
        }
        if (! intent.hasExtra(EXTRA_HOME_NAME)) {
            finish();
            return;
        }
        // DeviceMediaData 형태-.-;
        DeviceMediaData filedata = new DeviceMediaData();
        // Only the file path is set on the record; no other fields are filled in.
        filedata.setData(filepath);
        ArrayList<DeviceMediaData> list = new ArrayList<DeviceMediaData>();
        list.add(filedata);

        String home_id = intent.getStringExtra(EXTRA_HOME_ID);
        String home_name = intent.getStringExtra(EXTRA_HOME_NAME);

        // The same key DataHomeUploadMediaActivity uses for its checked items, so the name-tag
        // screen is fed the same way from both screens.
        TransferDataHolder.getInstance().put("datahome_upload", list);

        DataHomeUploadNameTagActivity.startActivity(this, home_id, home_name);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved before a photo capture has been started.
        if (captureOutputPath != null) {
            outState.putString(KEY_CAPTURE_OUTPUT_PATH, captureOutputPath);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);

        String outputPath = (String) outState.get(KEY_CAPTURE_OUTPUT_PATH);
        // A missing or empty saved value leaves the current field unchanged.
        if (StringUtils.isNotEmpty(outputPath)) {
            captureOutputPath = outputPath;
        }
    }

    /**
     * No base work is started from this screen, so both callbacks do nothing.
     */
    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onBaseWorkDone() {

    }
}
