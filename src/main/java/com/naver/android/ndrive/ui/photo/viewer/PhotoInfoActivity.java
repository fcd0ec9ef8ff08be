/*
 * Shows a read-only sheet of a photo's file and shooting details, taken from a PhotoInfo parcel
 * passed in the launching intent under "info". onCreate inflates the layout, then bindViews caches
 * every row container and value view and wires the close button. bindPhotoInfo then fills each
 * row, or hides it when its value is empty. The same parcel is written back under "info" in
 * onSaveInstanceState, and restoreInfo reads it only when the intent supplied none. When all eight
 * shooting-detail rows are hidden, a no-info notice is shown instead.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.nhn.android.ndrive.R;

import lib.shared.android.base.internal.lang.commons.text.StringUtils;
import lib.shared.android.base.internal.lang.commons.text.math.NumberUtils2;
import lib.shared.android.drive.network.model.photo.PhotoInfo;
import lib.shared.android.drive.util.DateUtils;
import lib.shared.android.drive.util.FileSizeUtils;

public class PhotoInfoActivity extends NDriveBaseActivity {

    private static final String TAG = PhotoInfoActivity.class.getSimpleName();
    /**
     * Added to missingCount once for each hidden shooting-detail row; the total is compared
     * against 8 at the end of bindPhotoInfo.
     */
    private static final int STATE_MISSING_INCREASE = 1;
    /**
     * Parcel being displayed. It is set from the intent in onCreate or, failing that, from saved
     * state, and it is written out again in onSaveInstanceState.
     */
    PhotoInfo info;

    TextView title;
    View resolutionLayout;
    TextView resolution;
    View fileSizeLayout;
    TextView fileSize;
    View uploadDateLayout;
    TextView uploadDate;
    TextView filePath;
    View takenDateLayout;
    TextView takenDate;
    View cameraLayout;
    TextView camera;
    View focalLengthLayout;
    TextView focalLength;
    View programLayout;
    TextView program;
    View meteringModeLayout;
    TextView meteringMode;
    View isoLayout;
    TextView iso;
    View exposureTimeLayout;
    TextView exposureTime;
    View apertureLayout;
    TextView aperture;
    View noInfoLayout;
    View noInfoDescription;

    /**
     * Fills the views cached by bindViews, so it must run after bindViews. A null info finishes
     * the activity and binds nothing. Rows are only ever hidden here, never made visible, so a row
     * with data keeps the visibility the layout gives it.
     */
    private void bindPhotoInfo(final PhotoInfo info) {
        if (info == null) {
            finish();
            return;
        }

        // Counts only the eight shooting-detail rows, taken date through aperture; resolution,
        // size, upload date and path never add to it.
        int missingCount = 0;

        title.setText(info.getFileName());

        if (StringUtils.isEmpty(info.getImageWidth()) || StringUtils.isEmpty(info.getImageHeight())) {
            resolutionLayout.setVisibility(View.GONE);
        } else {
            // For example, width "4000" and height "3000" are shown as "4000 x 3000".
            resolution.setText(info.getImageWidth() + " x " + info.getImageHeight());
        }

        if (StringUtils.isEmpty(info.getFileSize())) {
            fileSizeLayout.setVisibility(View.GONE);
        } else {
            // The size string is parsed to a long and then shown in readable units by
            // FileSizeUtils.
            long size = NumberUtils2.toLong(info.getFileSize());
            fileSize.setText(FileSizeUtils.getReadableFileSize(size));
        }

        if (StringUtils.isEmpty(info.getUploadDate())) {
            uploadDateLayout.setVisibility(View.GONE);
        } else {
            uploadDate.setText(DateUtils.getDefaultDateTimeFromNPhoto(info.getUploadDate()));
        }

        if (StringUtils.isEmpty(info.getFilePath())) {
            // The path has a separate title view and no wrapping layout, so the title and the
            // value are hidden one by one.
            findViewById(R.id.file_path_title).setVisibility(View.GONE);
            filePath.setVisibility(View.GONE);
        } else {
            filePath.setText(info.getFilePath());
        }

        if (StringUtils.isEmpty(info.getDateTimeOriginal())) {
            takenDateLayout.setVisibility(View.GONE);
            missingCount += STATE_MISSING_INCREASE;
        } else {
            // A taken date that DateUtils cannot parse (the call returns null) is shown as the raw
            // string rather than dropped; a parseable one is reformatted to the default date-time
            // style.
            if (DateUtils.getDateFromNPhoto(info.getDateTimeOriginal()) == null) {
                takenDate.setText(info.getDateTimeOriginal());
            } else {
                takenDate.setText(DateUtils.getDefaultDateTimeFromNPhoto(info.getDateTimeOriginal()));
            }
        }

        // The row is hidden only when make and model are both empty. With only a model, the model
        // is shown alone. With only a make, the make is shown alone.
        if (StringUtils.isEmpty(info.getMake()) && StringUtils.isEmpty(info.getModel())) {
            cameraLayout.setVisibility(View.GONE);
            missingCount += STATE_MISSING_INCREASE;
        } else if (StringUtils.isEmpty(info.getMake())) {
            camera.setText(info.getModel());
        } else if (StringUtils.isEmpty(info.getModel())) {
            camera.setText(info.getMake());
        } else {
            camera.setText(info.getMake() + " " + info.getModel());
        }

        if (StringUtils.isEmpty(info.getFocalLength())) {
            focalLengthLayout.setVisibility(View.GONE);
            missingCount += STATE_MISSING_INCREASE;
        } else {
            focalLength.setText(info.getFocalLength());
        }

        if (StringUtils.isEmpty(info.getExposureProg())) {
            programLayout.setVisibility(View.GONE);
            missingCount += STATE_MISSING_INCREASE;
        } else {
            program.setText(info.getExposureProg());
        }

        if (StringUtils.isEmpty(info.getMeteringMode())) {
            meteringModeLayout.setVisibility(View.GONE);
            missingCount += STATE_MISSING_INCREASE;
        } else {
            meteringMode.setText(info.getMeteringMode());
        }

        if (StringUtils.isEmpty(info.getIsoSpeed())) {
            isoLayout.setVisibility(View.GONE);
            missingCount += STATE_MISSING_INCREASE;
        } else {
            iso.setText(info.getIsoSpeed());
        }

        if (StringUtils.isEmpty(info.getExposureTime())) {
            exposureTimeLayout.setVisibility(View.GONE);
            missingCount += STATE_MISSING_INCREASE;
        } else {
            exposureTime.setText(info.getExposureTime());
        }

        if (StringUtils.isEmpty(info.getFNumber())) {
            apertureLayout.setVisibility(View.GONE);
            missingCount += STATE_MISSING_INCREASE;
        } else {
            aperture.setText(info.getFNumber());
        }

        // Eight is exactly the number of rows that add to missingCount, so the notice appears only
        // when every shooting detail is missing; otherwise both notice views are hidden.
        if (missingCount >= 8) {
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoDescription.setVisibility(View.VISIBLE);
        } else {
            noInfoLayout.setVisibility(View.GONE);
            noInfoDescription.setVisibility(View.GONE);
        }

    }

    /**
     * Caches the row containers and value views from the content view, so it must run after
     * setContentView. The close button only finishes the activity.
     */
    private void bindViews() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(butterknife.R.id.title);

        resolutionLayout = findViewById(R.id.resolution_layout);
        resolution = (TextView) findViewById(R.id.resolution);

        fileSizeLayout = findViewById(R.id.file_size_layout);
        fileSize = (TextView) findViewById(R.id.file_size);

        uploadDateLayout = findViewById(R.id.upload_date_layout);
        uploadDate = (TextView) findViewById(R.id.upload_date);

        filePath = (TextView) findViewById(R.id.file_path);

        takenDateLayout = findViewById(R.id.taken_date_layout);
        takenDate = (TextView) findViewById(R.id.taken_date);

        cameraLayout = findViewById(R.id.camera_layout);
        camera = (TextView) findViewById(R.id.camera);

        focalLengthLayout = findViewById(R.id.focal_length_layout);
        focalLength = (TextView) findViewById(R.id.focal_length);

        programLayout = findViewById(R.id.program_layout);
        program = (TextView) findViewById(R.id.program);

        meteringModeLayout = findViewById(R.id.metering_mode_layout);
        meteringMode = (TextView) findViewById(R.id.metering_mode);

        isoLayout = findViewById(R.id.iso_layout);
        iso = (TextView) findViewById(R.id.iso);

        exposureTimeLayout = findViewById(R.id.exposure_time_layout);
        exposureTime = (TextView) findViewById(R.id.exposure_time);

        apertureLayout = findViewById(R.id.aperture_layout);
        aperture = (TextView) findViewById(R.id.aperture);

        noInfoLayout = findViewById(R.id.no_info);
        noInfoDescription = findViewById(R.id.no_info_description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.photo_info_activity);

        setVisibleActionbar(false);

        bindViews();

        // With no intent the activity ends before anything is bound.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // A null parcel makes bindPhotoInfo call finish, but finish does not stop this method, so
        // restoreInfo still runs afterwards and can bind a saved copy.
        info = intent.getParcelableExtra("info");
        bindPhotoInfo(info);

        restoreInfo(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "info" key the intent uses, so restoreInfo can read it back after
        // the activity is recreated.
        outState.putParcelable("info", info);
    }

    private void restoreInfo(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        // The saved copy is used only when the intent produced no info, so a normal recreation
        // keeps the intent's parcel and binds it once.
        if (info == null && savedInstanceState.containsKey("info")) {
            info = savedInstanceState.getParcelable("info");
            bindPhotoInfo(info);
        }
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }
}
