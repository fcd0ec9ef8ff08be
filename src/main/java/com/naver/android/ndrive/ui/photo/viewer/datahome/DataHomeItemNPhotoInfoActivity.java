/*
 * Shows the details of one drive item, choosing what to show by its file type, from an ItemInfo
 * parcel passed under EXTRA_KEY_INFO_RESULT. onCreate binds the views with ButterKnife and takes
 * the parcel from the intent or, if it is absent there, from saved state. loadInfo then copies the
 * file type, file detail, EXIF block and album name tags into fields. bindInfo picks one layout
 * routine per type; each routine first hides whole sections, then calls per-row bind methods that
 * show a row with its value or hide it when the value is empty. Two counters, missingCount for
 * shooting details and hiddenCount for music details, decide whether a no-info notice appears and
 * whether the music section is dropped.
 */
package com.naver.android.ndrive.ui.photo.viewer.datahome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.widget.TagEditor.FlowLayout;
import com.nhn.android.ndrive.R;

import lib.shared.android.base.internal.lang.commons.text.StringUtils;
import lib.shared.android.drive.type.FileType;
import lib.shared.android.drive.network.model.Exif;
import lib.shared.android.drive.network.model.FileDetail;
import lib.shared.android.drive.network.model.datahome.nphoto.album.Album;
import lib.shared.android.drive.network.model.ItemInfoResponse.ItemInfo;
import lib.shared.android.drive.util.DateUtils;
import lib.shared.android.drive.util.FileSizeUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DataHomeItemNPhotoInfoActivity extends NDriveBaseActivity {

    private static final String TAG = DataHomeItemNPhotoInfoActivity.class.getSimpleName();
    /**
     * Key used both for the launching intent's extra and for the saved-state bundle.
     */
    public static final String EXTRA_KEY_INFO_RESULT = "info_result";
    @BindView(butterknife.R.id.title)
    TextView filename;
    @BindView(R.id.metering_mode)
    TextView meteringMode;
    @BindView(R.id.iso)
    TextView iso;
    @BindView(R.id.exposure_time)
    TextView exposureTime;
    @BindView(R.id.aperture)
    TextView aperture;
    @BindView(R.id.album)
    TextView album;
    @BindView(R.id.file_size)
    TextView fileSize;
    @BindView(R.id.resolution)
    TextView resolution;
    @BindView(R.id.upload_date)
    TextView uploadDate;
    @BindView(R.id.camera)
    TextView camera;
    @BindView(R.id.focal_length)
    TextView focalLength;
    @BindView(R.id.shooting_mode)
    TextView shootingMode;
    @BindView(R.id.taken_date)
    TextView takenDate;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.update_date)
    TextView updateDate;
    @BindView(R.id.create_date)
    TextView createDate;
    @BindView(R.id.nametag_list)
    FlowLayout nametagList;
    @BindView(R.id.artist)
    TextView artist;
    @BindView(R.id.music_info_layout)
    View musicInfoLayout;
    @BindView(R.id.nametag_layout)
    View nametagLayout;
    @BindView(R.id.artist_layout)
    View artistLayout;
    @BindView(R.id.album_layout)
    View albumLayout;
    @BindView(R.id.resolution_layout)
    View resolutionLayout;
    @BindView(R.id.file_size_layout)
    View fileSizeLayout;
    @BindView(R.id.upload_date_layout)
    View uploadDateLayout;
    @BindView(R.id.update_date_layout)
    View updateDateLayout;
    @BindView(R.id.create_date_layout)
    View createDateLayout;
    @BindView(R.id.taken_date_layout)
    View takenDateLayout;
    @BindView(R.id.taken_info_layout)
    View takenInfoLayout;
    @BindView(R.id.camera_layout)
    View cameraLayout;
    @BindView(R.id.focal_length_layout)
    View focalLengthLayout;
    @BindView(R.id.shooting_mode_layout)
    View shootingModeLayout;
    @BindView(R.id.metering_mode_layout)
    View meteringModeLayout;
    @BindView(R.id.iso_layout)
    View isoLayout;
    @BindView(R.id.exposure_time_layout)
    View exposureTimeLayout;
    @BindView(R.id.aperture_layout)
    View apertureLayout;
    @BindView(R.id.no_info_layout)
    View noInfoLayout;
    @BindView(R.id.duration_layout)
    View durationLayout;

    private ItemInfo info;
    /**
     * fileType, fileDetail, exif and tags are set only by loadInfo and stay null when the item
     * lacks that part. Each bind method checks the field it reads for null, except that bindInfo
     * and getPlaybackDuration read fileType directly.
     */
    private FileType fileType;
    private FileDetail fileDetail;
    private Exif exif;
    private List<Album.NameTag> tags;
    /**
     * Incremented each time one of the eight shooting-detail rows is hidden: taken date, camera,
     * focal length, shooting mode, metering mode, ISO, exposure time or aperture. bindImageInfo
     * compares it with 8.
     */
    private int missingCount = 0;
    /**
     * Incremented by bindArtist and bindAlbum when their row is hidden; bindAudioInfo compares it
     * with 2.
     */
    private int hiddenCount = 0;

    /**
     * The update date is shown as the raw string from the file detail, without reformatting.
     */
    private void showUpdateDate() {
        if (fileDetail == null ||
                StringUtils.isEmpty(fileDetail.getUpdateDate())) {
            updateDateLayout.setVisibility(View.GONE);
        } else {
            updateDateLayout.setVisibility(View.VISIBLE);
            updateDate.setText(fileDetail.getUpdateDate());
        }
    }

    /**
     * Reads info directly, so info must be non-null here; the upload date is shown unformatted.
     */
    private void showUploadDate() {
        if (StringUtils.isEmpty(info.getUploadDate())) {
            uploadDateLayout.setVisibility(View.GONE);
        } else {
            uploadDateLayout.setVisibility(View.VISIBLE);
            uploadDate.setText(info.getUploadDate());
        }
    }

    /**
     * Audio uses the EXIF play time and video uses the EXIF duration; any other type yields 0,
     * which bindDuration treats as no duration. Callers must have checked exif for null first.
     */
    private long getPlaybackDuration() {

        if (fileType.isAudio()) {
            return exif.getPlayTime();
        } else if (fileType.isVideo()) {
            return exif.getDuration();
        }

        return 0;
    }

    /**
     * Hides the six file-detail rows. The bind methods that follow re-show each row that has a
     * value, since each of them sets VISIBLE explicitly.
     */
    private void hideFileInfo() {
        resolutionLayout.setVisibility(View.GONE);
        durationLayout.setVisibility(View.GONE);
        fileSizeLayout.setVisibility(View.GONE);
        uploadDateLayout.setVisibility(View.GONE);
        createDateLayout.setVisibility(View.GONE);
        updateDateLayout.setVisibility(View.GONE);
    }

    private void hideMusicInfo() {
        musicInfoLayout.setVisibility(View.GONE);
    }

    private void hideTakenInfo() {
        takenInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Audio hides the file and shooting sections and shows the music section. After bindArtist and
     * bindAlbum run, a hiddenCount of 2 means both artist and album were empty, so the whole music
     * section is hidden again.
     */
    private void bindAudioInfo() {

        hideFileInfo();
        hideTakenInfo();

        showMusicInfo();

        bindFileName();
        bindDuration();
        bindFileSize();
        showUploadDate();
        bindNametags();
        bindArtist();
        bindAlbum();

        if (hiddenCount >= 2) {
            musicInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies only the non-null parts of info, so a missing part leaves its field null on a fresh
     * instance. Returns early when info is null, leaving every field unset.
     */
    private void loadInfo() {
        if (info == null) {
            return;
        }

        if (info.getFileType() != null) {
            this.fileType = info.getFileType();
        }

        if (info.getFileDetail() != null) {
            this.fileDetail = info.getFileDetail();
        }

        if (info.getExif() != null) {
            this.exif= info.getExif();
        }

        if (info.getAlbum() != null) {
            Album album = info.getAlbum();
            if (album.getTags() != null) {
                tags = album.getTags();
            }
        }

    }

    /**
     * Documents show the create and update dates from the file detail instead of the upload date.
     */
    private void bindDocumentInfo() {

        hideFileInfo();
        hideTakenInfo();
        hideMusicInfo();

        bindFileName();
        bindFileSize();
        bindCreateDate();
        showUpdateDate();
        bindNametags();
    }

    private void bindOtherInfo() {

        hideFileInfo();
        hideTakenInfo();
        hideMusicInfo();

        bindFileName();
        bindFileSize();
        showUploadDate();
        bindNametags();

    }

    /**
     * Image is the only type that can show the no-info notice. It appears when all eight
     * shooting-detail rows were hidden, because those eight binders are the only code that raises
     * missingCount.
     */
    private void bindImageInfo() {

        hideFileInfo();

        showTakenInfo();
        hideMusicInfo();

        bindFileName();
        bindResolution();
        bindFileSize();
        showUploadDate();
        bindNametags();
        bindTakenDate();
        bindCamera();
        bindFocalLength();
        bindShootingMode();
        bindMeteringMode();
        bindIso();
        bindExposureTime();
        bindAperture();

        if (missingCount >= 8) {
            noInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Video binds the same shooting rows as an image plus a duration, but it never shows the
     * no-info notice, whatever missingCount reaches.
     */
    private void bindVideoInfo() {

        hideFileInfo();

        showTakenInfo();
        hideMusicInfo();

        bindFileName();
        bindResolution();
        bindDuration();
        bindFileSize();
        showUploadDate();
        bindNametags();
        bindTakenDate();
        bindCamera();
        bindFocalLength();
        bindShootingMode();
        bindMeteringMode();
        bindIso();
        bindExposureTime();
        bindAperture();

    }

    /**
     * Type checks run in this order and the first match wins; a type that is none of image, video,
     * audio or document falls through to bindOtherInfo. fileType is read without a null check, so
     * loadInfo must have set it.
     */
    private void bindInfo() {
        if (fileType.isImage()) {
            bindImageInfo();
        } else if (fileType.isVideo()) {
            bindVideoInfo();
        } else if (fileType.isAudio()) {
            bindAudioInfo();
        } else if (fileType.isDocument()) {
            bindDocumentInfo();
        } else {
            bindOtherInfo();
        }
    }

    private void showMusicInfo() {
        musicInfoLayout.setVisibility(View.VISIBLE);
    }

    private void showTakenInfo() {
        takenInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The saved copy is used only when the intent had no info, so a recreated activity keeps the
     * intent's parcel.
     */
    private void restoreInfo(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (info == null && savedInstanceState.containsKey(EXTRA_KEY_INFO_RESULT)) {
            info = savedInstanceState.getParcelable(EXTRA_KEY_INFO_RESULT);
        }
    }

    private void bindAlbum() {
        if (exif == null || StringUtils.isEmpty(exif.getAlbum())) {
            albumLayout.setVisibility(View.GONE);
            hiddenCount++;
        } else {
            albumLayout.setVisibility(View.VISIBLE);
            album.setText(exif.getAlbum());
        }
    }

    private void bindAperture() {
        if (exif == null || StringUtils.isEmpty(exif.getAperture())) {
            apertureLayout.setVisibility(View.GONE);
            missingCount++;
        } else {
            apertureLayout.setVisibility(View.VISIBLE);
            aperture.setText(exif.getAperture());
        }
    }

    private void bindArtist() {
        if (exif == null || StringUtils.isEmpty(exif.getArtist())) {
            artistLayout.setVisibility(View.GONE);
            hiddenCount++;
        } else {
            artistLayout.setVisibility(View.VISIBLE);
            artist.setText(exif.getArtist());
        }
    }

    private void bindCamera() {
        if (exif == null || StringUtils.isEmpty(exif.getCamera())) {
            cameraLayout.setVisibility(View.GONE);
            missingCount++;
        } else {
            cameraLayout.setVisibility(View.VISIBLE);
            camera.setText(exif.getCamera());
        }
    }

    private void bindCreateDate() {
        if (fileDetail == null ||
                StringUtils.isEmpty(fileDetail.getCreateDate())) {
            createDateLayout.setVisibility(View.GONE);
        } else {
            createDateLayout.setVisibility(View.VISIBLE);
            createDate.setText(fileDetail.getCreateDate());
        }
    }

    private void bindExposureTime() {
        if (exif == null || StringUtils.isEmpty(exif.getExposureTime())) {
            exposureTimeLayout.setVisibility(View.GONE);
            missingCount++;
        } else {
            exposureTimeLayout.setVisibility(View.VISIBLE);
            exposureTime.setText(exif.getExposureTime());
        }
    }

    /**
     * With no file detail, the title is set to an empty string rather than hidden.
     */
    private void bindFileName() {
        if (fileDetail == null) {
            filename.setText("");
        } else {
            filename.setText(fileDetail.getFileName());
        }
    }

    private void bindFileSize() {
        // A size of zero or less counts as missing, so a zero-byte file shows no size row.
        if (fileDetail == null || fileDetail.getFileSize() <= 0) {
            fileSizeLayout.setVisibility(View.GONE);
        } else {
            fileSizeLayout.setVisibility(View.VISIBLE);
            fileSize.setText(FileSizeUtils.getReadableFileSize(fileDetail.getFileSize()));
        }
    }

    private void bindFocalLength() {
        if (exif == null || StringUtils.isEmpty(exif.getFocalLength())) {
            focalLengthLayout.setVisibility(View.GONE);
            missingCount++;
        } else {
            focalLengthLayout.setVisibility(View.VISIBLE);
            focalLength.setText(exif.getFocalLength());
        }
    }

    private void bindIso() {
        if (exif == null || StringUtils.isEmpty(exif.getIso())) {
            isoLayout.setVisibility(View.GONE);
            missingCount++;
        } else {
            isoLayout.setVisibility(View.VISIBLE);
            iso.setText(exif.getIso());
        }
    }

    private void bindMeteringMode() {
        if (exif == null || StringUtils.isEmpty(exif.getMeteringMode())) {
            meteringModeLayout.setVisibility(View.GONE);
            missingCount++;
        } else {
            meteringModeLayout.setVisibility(View.VISIBLE);
            meteringMode.setText(exif.getMeteringMode());
        }
    }

    /**
     * Builds one single-line TextView for each nonblank tag and appends it to the flow layout;
     * blank tags are skipped. The flow layout is never cleared here, so a second call would add
     * the tags again. For tags "a", "", "b", "" the views read "a," and "b".
     */
    private void bindNametags() {
        if (tags == null || CollectionUtils.isEmpty(tags)) {
            nametagLayout.setVisibility(View.GONE);
        } else {
            nametagLayout.setVisibility(View.VISIBLE);
            for (int i = 0 ; i < tags.size() ; i++) {
                String nametag = tags.get(i).getNametag();
                StringBuilder sb = new StringBuilder();
                if (!StringUtils.isEmpty(nametag)) {
                    sb.append(nametag);
                    // A comma is added only when a later tag is nonblank, so the last visible tag
                    // has no trailing comma.
                    if (hasNonBlankTagAfter(i)) {
                        sb.append(",");
                    }
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                           ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The margin is in pixels and the text size in scaled pixels, the default unit
                    // of setTextSize; the middle ellipsis keeps both ends of a long tag visible.
                    params.rightMargin = 10;
                    TextView nametagItem = new TextView(this);
                    nametagItem.setText(sb.toString());
                    nametagItem.setLayoutParams(params);
                    nametagItem.setTextColor(0xFFFFFFFF);
                    nametagItem.setTextSize(14);
                    nametagItem.setSingleLine();
                    nametagItem.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    nametagList.addView(nametagItem);
                }
            }
        }
    }

    /**
     * Scans forward from index + 1 and returns true at the first nonblank tag, or false when index
     * holds the last nonblank one. Each call is linear in the list length, so bindNametags does
     * quadratic work overall.
     */
    private boolean hasNonBlankTagAfter(int index) {
        for (int j = index + 1 ; j < tags.size() ; j++) {
            if (!StringUtils.isEmpty(tags.get(j).getNametag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the audio and video routines call this. A null exif or a duration of zero or less hides
     * the row; otherwise the value is formatted by DateUtils.getSecondToTime.
     */
    private void bindDuration() {

        if (exif == null) {
            durationLayout.setVisibility(View.GONE);
            return;
        }

        long playTime = getPlaybackDuration();

        if (playTime <= 0) {
            durationLayout.setVisibility(View.GONE);
        } else {
            durationLayout.setVisibility(View.VISIBLE);
            duration.setText(DateUtils.getSecondToTime(playTime, false));
        }
    }

    private void bindResolution() {
        if (exif == null || StringUtils.isEmpty(exif.getResolution())) {
            resolutionLayout.setVisibility(View.GONE);
        } else {
            resolutionLayout.setVisibility(View.VISIBLE);
            resolution.setText(exif.getResolution());
        }
    }

    private void bindShootingMode() {
        if (exif == null || StringUtils.isEmpty(exif.getShootingMode())) {
            shootingModeLayout.setVisibility(View.GONE);
            missingCount++;
        } else {
            shootingModeLayout.setVisibility(View.VISIBLE);
            shootingMode.setText(exif.getShootingMode());
        }
    }

    /**
     * Unlike the other dates here, the taken date is reformatted to the default date-time style.
     */
    private void bindTakenDate() {
        if (exif == null || StringUtils.isEmpty(exif.getTakenDate())) {
            takenDateLayout.setVisibility(View.GONE);
            missingCount++;
        } else {
            takenDateLayout.setVisibility(View.VISIBLE);
            takenDate.setText(DateUtils.getDefaultDateTimeFromNPhoto(exif.getTakenDate()));
        }
    }

    @OnClick(R.id.close)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.datahome_item_nphoto_info_activity);

        setVisibleActionbar(false);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The parcel is read only when the extra is present; otherwise info stays null and only
        // saved state can supply it.
        if (intent.hasExtra(EXTRA_KEY_INFO_RESULT)) {
            info = intent.getParcelableExtra(EXTRA_KEY_INFO_RESULT);
        }

        // Order matters: restoreInfo fills info only if the intent did not, loadInfo then splits
        // it into fields, and bindInfo reads those fields.
        restoreInfo(savedInstanceState);

        loadInfo();

        bindInfo();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved under the same key the intent uses, which restoreInfo reads when the activity is
        // recreated.
        outState.putParcelable(EXTRA_KEY_INFO_RESULT, info);
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }
}
