/*
 * Shows a read-only detail screen for one file. The caller passes a Parcelable under the "model"
 * extra, the presenter turns it into a CleanupFileInfo, and the file type picks which sections and
 * rows appear. onCreate inflates the layout and binds the top-level section views; onBaseWorkDone
 * then runs initPresenter, initModel and initLayouts in that order, since each step reads what the
 * previous one set. initLayouts wraps each section in a small holder bound to that section's root,
 * and each show method fills a row when the model has a non-empty value or hides it otherwise. Two
 * counters of hidden rows decide whether the shooting and music sections collapse.
 */
package com.naver.android.ndrive.ui.cleanup.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.cleanup.info.CleanupInfoContract.CleanupFileInfo;
import com.naver.android.ndrive.ui.cleanup.info.CleanupInfoContract.CleanupInfoPresenter;
import com.naver.android.ndrive.ui.cleanup.info.CleanupInfoContract.CleanupInfoView;
import com.naver.android.ndrive.ui.widget.TagEditor.FlowLayout;
import com.nhn.android.ndrive.R;

import common.base.ActivityContext;
import common.base.util.StringUtils;
import common.data.file.FileType;
import common.data.api.nametag.NameTag;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the CleanupInfoView for the presenter; getActivity hands the activity itself back as the
 * ActivityContext.
 */
public class CleanupInfoViewerActivity extends NDriveBaseActivity implements CleanupInfoView {

    /**
     * Number of empty music rows (artist and album) at which the whole music section is hidden;
     * with only two rows, it hides only when both are empty.
     */
    private static final int MUSIC_HIDDEN_THRESHOLD = 2;
    /**
     * Number of empty shooting rows at which the no-info placeholder appears. showTakenInfoDetails
     * checks nine rows, so the placeholder shows only when all nine are empty; eight empty rows
     * give a count of 8, and this code then leaves the placeholder unchanged.
     */
    private static final int NO_INFO_THRESHOLD = 9;

    private static final String TAG = CleanupInfoViewerActivity.class.getSimpleName();

    private CleanupInfoPresenter presenter;
    private CleanupFileInfo model;
    /**
     * Incremented by each shooting-row show method whose value is empty, and compared against
     * NO_INFO_THRESHOLD after all nine have run.
     */
    private int hiddenRowCount = 0;
    /**
     * Incremented by showArtist and showAlbum for each empty value, and read at the end of
     * setupAudioLayout.
     */
    private int hiddenMusicRowCount = 0;

    @BindView(R.id.file_info_layout)
    View fileInfoLayout;

    /**
     * Holder for the rows inside fileInfoLayout; it is null until initLayouts runs, so no show
     * method may be called before then.
     */
    FileInfoLayout fileInfo;

    @BindView(R.id.file_path_layout)
    View filePathLayout;

    FilePathLayout filePathInfo;

    @BindView(R.id.nametag_layout)
    View nametagLayout;

    NametagLayout nametagInfo;

    @BindView(R.id.taken_info_layout)
    View takenInfoLayout;

    TakenDateLayout takenDateInfo;

    @BindView(R.id.music_info_layout)
    View musicInfoLayout;

    MusicInfoLayout musicInfo;

    @BindView(R.id.title)
    TextView title;

    /**
     * Entry point for callers: the Parcelable is stored under the "model" key that initModel reads
     * back, so the two keys must match.
     */
    public static void startActivity(final Context context, Parcelable fileInfo) {
        Intent intent = new Intent(context, CleanupInfoViewerActivity.class);
        intent.putExtra("model", fileInfo);
        context.startActivity(intent);
    }

    @Override
    public ActivityContext getActivity() {
        return this;
    }

    /**
     * Wired to the close button when ButterKnife.bind(this) runs in onCreate, and ends the
     * activity.
     */
    @OnClick(R.id.close_button)
    void onCloseButtonClick() {
        finish();
    }

    /**
     * Resets five rows to GONE before a setup method reveals the ones that apply. The extension
     * row is not touched here because showExtension always sets its visibility.
     */
    private void hideFileInfoRows() {
        fileInfo.resolutionLayout.setVisibility(View.GONE);
        fileInfo.durationLayout.setVisibility(View.GONE);
        fileInfo.fileSizeLayout.setVisibility(View.GONE);
        fileInfo.uploadDateLayout.setVisibility(View.GONE);
        fileInfo.updateDateLayout.setVisibility(View.GONE);
    }

    private void hideTakenInfo() {
        takenInfoLayout.setVisibility(View.GONE);
    }

    private void hideMusicInfo() {
        musicInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Must run after initPresenter so the presenter converts the extra; when presenter is null, a
     * DefaultCleanupFileInfo is used instead.
     */
    private void initModel() {
        Parcelable fileInfo = getIntent().getParcelableExtra("model");
        if (presenter != null) {
            model = presenter.getModel(fileInfo);
        } else {
            model = new DefaultCleanupFileInfo();
        }
    }

    /**
     * initLayouts dereferences model, so it must follow initModel, which in turn uses the
     * presenter set by initPresenter.
     */
    @Override
    public void onBaseWorkDone() {
        initPresenter();
        initModel();
        initLayouts();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleanup_info_viewer_activity);
        setVisibleActionbar(false);
        ButterKnife.bind(this);
    }

    /**
     * presenter is null if onBaseWorkDone never ran, hence the check; the presenter is finished
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.finish();
        }
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new AlbumDetailPresenter();
        presenter.attachView(this);
    }

    /**
     * Audio shows the music section plus the duration row. After showArtist and showAlbum have
     * counted their empty values, the section is hidden again when both are empty; an artist with
     * no album gives a count of 1, and the section stays visible.
     */
    private void setupAudioLayout() {
        hideFileInfoRows();
        hideTakenInfo();
        showMusicInfo();
        showHeader();
        showFileDetails();
        showDuration();
        showArtist();
        showAlbum();

        if (hiddenMusicRowCount >= MUSIC_HIDDEN_THRESHOLD) {
            musicInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Identical to setupDocumentLayout: only the header and the common file rows appear, with both
     * the shooting and music sections hidden.
     */
    private void setupDefaultLayout() {
        hideFileInfoRows();
        hideTakenInfo();
        hideMusicInfo();
        showHeader();
        showFileDetails();
    }

    private void setupDocumentLayout() {
        hideFileInfoRows();
        hideTakenInfo();
        hideMusicInfo();
        showHeader();
        showFileDetails();
    }

    /**
     * Images show the shooting section and the resolution row but no duration.
     * showTakenInfoDetails runs last, so its no-info decision sees all nine rows counted.
     */
    private void setupImageLayout() {
        hideFileInfoRows();
        showTakenInfo();
        hideMusicInfo();
        showHeader();
        showFileDetails();
        showResolution();
        showTakenInfoDetails();
    }

    /**
     * Same as the image layout, plus the duration row.
     */
    private void setupVideoLayout() {
        hideFileInfoRows();
        showTakenInfo();
        hideMusicInfo();
        showHeader();
        showFileDetails();
        showResolution();
        showDuration();
        showTakenInfoDetails();
    }

    /**
     * A music row counts toward hiddenMusicRowCount only when its value is empty or the model is
     * null. The threshold check in setupAudioLayout depends on both showArtist and showAlbum
     * running before it.
     */
    private void showAlbum() {
        if (model != null && !StringUtils.isEmpty(model.getAlbum())) {
            musicInfo.albumLayout.setVisibility(View.VISIBLE);
            musicInfo.album.setText(model.getAlbum());
        } else {
            hiddenMusicRowCount++;
            musicInfo.albumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shooting rows follow one pattern: show the value when it is non-empty, otherwise hide the
     * row and add one to hiddenRowCount, which showTakenInfoDetails compares against
     * NO_INFO_THRESHOLD.
     */
    private void showAperture() {
        if (model != null && !StringUtils.isEmpty(model.getAperture())) {
            takenDateInfo.apertureLayout.setVisibility(View.VISIBLE);
            takenDateInfo.aperture.setText(model.getAperture());
        } else {
            hiddenRowCount++;
            takenDateInfo.apertureLayout.setVisibility(View.GONE);
        }
    }

    private void showArtist() {
        if (model != null && !StringUtils.isEmpty(model.getArtist())) {
            musicInfo.artistLayout.setVisibility(View.VISIBLE);
            musicInfo.artist.setText(model.getArtist());
        } else {
            hiddenMusicRowCount++;
            musicInfo.artistLayout.setVisibility(View.GONE);
        }
    }

    private void showCamera() {
        if (model != null && !StringUtils.isEmpty(model.getCamera())) {
            takenDateInfo.cameraLayout.setVisibility(View.VISIBLE);
            takenDateInfo.camera.setText(model.getCamera());
        } else {
            hiddenRowCount++;
            takenDateInfo.cameraLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Common file rows are hidden silently when empty and do not touch either hidden-row counter.
     */
    private void showDuration() {
        if (model != null && !StringUtils.isEmpty(model.getDuration())) {
            fileInfo.durationLayout.setVisibility(View.VISIBLE);
            fileInfo.duration.setText(model.getDuration());
        } else {
            fileInfo.durationLayout.setVisibility(View.GONE);
        }
    }

    private void showExposureMode() {
        if (model != null && !StringUtils.isEmpty(model.getExposureMode())) {
            takenDateInfo.exposureModeLayout.setVisibility(View.VISIBLE);
            takenDateInfo.exposureMode.setText(model.getExposureMode());
        } else {
            hiddenRowCount++;
            takenDateInfo.exposureModeLayout.setVisibility(View.GONE);
        }
    }

    private void showExposureTime() {
        if (model != null && !StringUtils.isEmpty(model.getExposureTime())) {
            takenDateInfo.exposureTimeLayout.setVisibility(View.VISIBLE);
            takenDateInfo.exposureTime.setText(model.getExposureTime());
        } else {
            hiddenRowCount++;
            takenDateInfo.exposureTimeLayout.setVisibility(View.GONE);
        }
    }

    private void showExtension() {
        if (model != null && !StringUtils.isEmpty(model.getExtension())) {
            fileInfo.extensionLayout.setVisibility(View.VISIBLE);
            fileInfo.extension.setText(model.getExtension());
        } else {
            fileInfo.extensionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These are the four rows shared by every file type; resolution and duration are added
     * separately by the setup methods that need them.
     */
    private void showFileDetails() {
        showExtension();
        showFileSize();
        showUploadDate();
        showUpdateDate();
    }

    /**
     * A null model yields an empty title.
     */
    private void showFileName() {
        if (model == null) {
            title.setText("");
            return;
        }

        title.setText(model.getFileName());
    }

    /**
     * Called only from showHeader when the model has no home id, so the path and the name tags
     * never both appear.
     */
    private void showFilePath() {
        if (model != null && !StringUtils.isEmpty(model.getFilePath())) {
            filePathLayout.setVisibility(View.VISIBLE);
            filePathInfo.filePath.setText(model.getFilePath());
        } else {
            filePathLayout.setVisibility(View.GONE);
        }
    }

    private void showFileSize() {
        if (model != null && !StringUtils.isEmpty(model.getFileSize())) {
            fileInfo.fileSizeLayout.setVisibility(View.VISIBLE);
            fileInfo.fileSize.setText(model.getFileSize());
        } else {
            fileInfo.fileSizeLayout.setVisibility(View.GONE);
        }
    }

    private void showFocalLength() {
        if (model != null && !StringUtils.isEmpty(model.getFocalLength())) {
            takenDateInfo.focalLengthLayout.setVisibility(View.VISIBLE);
            takenDateInfo.focalLength.setText(model.getFocalLength());
        } else {
            hiddenRowCount++;
            takenDateInfo.focalLengthLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Either the name tags or the file path appear, chosen by whether getHomeId() is non-empty.
     */
    private void showHeader() {
        showFileName();
        if (StringUtils.isNotEmpty(model.getHomeId())) {
            showNameTags();
        } else {
            showFilePath();
        }
    }

    private void showIsoRating() {
        if (model != null && !StringUtils.isEmpty(model.getIsoRating())) {
            takenDateInfo.isoRatingLayout.setVisibility(View.VISIBLE);
            takenDateInfo.isoRating.setText(model.getIsoRating());
        } else {
            hiddenRowCount++;
            takenDateInfo.isoRatingLayout.setVisibility(View.GONE);
        }
    }

    private void showMeteringMode() {
        if (model != null && !StringUtils.isEmpty(model.getMeteringMode())) {
            takenDateInfo.meteringModeLayout.setVisibility(View.VISIBLE);
            takenDateInfo.meteringMode.setText(model.getMeteringMode());
        } else {
            hiddenRowCount++;
            takenDateInfo.meteringModeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the section's visibility only; the individual rows are set by showArtist and showAlbum.
     */
    private void showMusicInfo() {
        musicInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the section when the model is null or its tag list is null or empty, which
     * CollectionUtils.isEmpty covers in one check. Otherwise each new view is appended to the flow
     * layout, after any already there.
     */
    private void showNameTags() {
        if (model == null || CollectionUtils.isEmpty(model.getNameTags())) {
            nametagLayout.setVisibility(View.GONE);
            return;
        }

        nametagLayout.setVisibility(View.VISIBLE);
        List<NameTag> nameTagList = model.getNameTags();
        // Each non-empty tag becomes its own TextView in the flow layout. A tag gets a trailing
        // comma only when a later tag is non-empty: with tags ["a", "", "b"], "a" becomes "a,"
        // and "b" has none.
        for (int i = 0; i < nameTagList.size(); i++) {
            String nameTag = nameTagList.get(i).getNametag();
            StringBuilder builder = new StringBuilder();
            if (!StringUtils.isEmpty(nameTag)) {
                builder.append(nameTag);
                // The scan restarts from i + 1 for each tag, so a list of n tags costs at most
                // n*(n-1)/2 extra checks.
                if (hasNonEmptyNameTagAfter(nameTagList, i)) {
                    builder.append(",");
                }
                ViewGroup.MarginLayoutParams layoutParams =
                        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // MarginLayoutParams margins are in pixels, so the 10 gap between tags does not
                // scale with screen density.
                layoutParams.rightMargin = 10;
                TextView tag = new TextView(this);
                tag.setText(builder.toString());
                tag.setLayoutParams(layoutParams);
                // Text is opaque white. setTextSize(14) is read in sp, and single-line mode with
                // middle ellipsis keeps a long tag on one line by cutting characters from its
                // centre.
                tag.setTextColor(0xffffffff);
                tag.setTextSize(14);
                tag.setSingleLine();
                tag.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                nametagInfo.list.addView(tag);
            }
        }
    }

    /**
     * Returns true as soon as any tag after index has non-empty text; for ["a", "", ""] and index
     * 0, it checks both later entries and returns false.
     */
    private boolean hasNonEmptyNameTagAfter(List<NameTag> nameTagList, int index) {
        for (int j = index + 1; j < nameTagList.size(); j++) {
            if (!StringUtils.isEmpty(nameTagList.get(j).getNametag())) {
                return true;
            }
        }
        return false;
    }

    private void showResolution() {
        if (model != null && !StringUtils.isEmpty(model.getResolution())) {
            fileInfo.resolutionLayout.setVisibility(View.VISIBLE);
            fileInfo.resolution.setText(model.getResolution());
        } else {
            fileInfo.resolutionLayout.setVisibility(View.GONE);
        }
    }

    private void showShootingMode() {
        if (model != null && !StringUtils.isEmpty(model.getShootingMode())) {
            takenDateInfo.shootingModeLayout.setVisibility(View.VISIBLE);
            takenDateInfo.shootingMode.setText(model.getShootingMode());
        } else {
            hiddenRowCount++;
            takenDateInfo.shootingModeLayout.setVisibility(View.GONE);
        }
    }

    private void showTakenDate() {
        if (model != null && !StringUtils.isEmpty(model.getTakenDate())) {
            takenDateInfo.takenDateLayout.setVisibility(View.VISIBLE);
            takenDateInfo.takenDate.setText(model.getTakenDate());
        } else {
            hiddenRowCount++;
            takenDateInfo.takenDateLayout.setVisibility(View.GONE);
        }
    }

    private void showTakenInfo() {
        takenInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * All nine shooting rows run before the check, so hiddenRowCount reflects every one of them;
     * this method only ever switches the placeholder to VISIBLE, never back to GONE.
     */
    private void showTakenInfoDetails() {
        showTakenDate();
        showCamera();
        showFocalLength();
        showShootingMode();
        showMeteringMode();
        showIsoRating();
        showExposureMode();
        showExposureTime();
        showAperture();

        if (hiddenRowCount >= NO_INFO_THRESHOLD) {
            takenDateInfo.noInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showUpdateDate() {
        if (model != null && !StringUtils.isEmpty(model.getUpdateDate())) {
            fileInfo.updateDateLayout.setVisibility(View.VISIBLE);
            fileInfo.updateDate.setText(model.getUpdateDate());
        } else {
            fileInfo.updateDateLayout.setVisibility(View.GONE);
        }
    }

    private void showUploadDate() {
        if (model != null && !StringUtils.isEmpty(model.getUploadDate())) {
            fileInfo.uploadDateLayout.setVisibility(View.VISIBLE);
            fileInfo.uploadDate.setText(model.getUploadDate());
        } else {
            fileInfo.uploadDateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The holders must exist before any setup method, since every show method writes through them.
     * The type checks run in order, so a FileType that reports more than one kind takes the first
     * match, image before video.
     */
    private void initLayouts() {
        fileInfo = new FileInfoLayout(fileInfoLayout);
        filePathInfo = new FilePathLayout(filePathLayout);
        nametagInfo = new NametagLayout(nametagLayout);
        takenDateInfo = new TakenDateLayout(takenInfoLayout);
        musicInfo = new MusicInfoLayout(musicInfoLayout);
        FileType type = model.getFileType();
        if (type.isImage()) {
            setupImageLayout();
        } else if (type.isVideo()) {
            setupVideoLayout();
        } else if (type.isAudio()) {
            setupAudioLayout();
        } else if (type.isDocument()) {
            setupDocumentLayout();
        } else {
            setupDefaultLayout();
        }
    }


    /**
     * Holder for the common file rows, bound against fileInfoLayout; each attribute has a
     * container view that is shown or hidden and a TextView for its value.
     */
    final class FileInfoLayout {

        @BindView(R.id.extension_layout)
        View extensionLayout;

        @BindView(R.id.extension)
        TextView extension;

        @BindView(R.id.resolution_layout)
        View resolutionLayout;

        @BindView(R.id.resolution)
        TextView resolution;

        @BindView(R.id.duration_layout)
        View durationLayout;

        @BindView(R.id.duration)
        TextView duration;

        @BindView(R.id.file_size_layout)
        View fileSizeLayout;

        @BindView(R.id.file_size)
        TextView fileSize;

        @BindView(R.id.upload_date_layout)
        View uploadDateLayout;

        @BindView(R.id.upload_date)
        TextView uploadDate;

        @BindView(R.id.update_date_layout)
        View updateDateLayout;

        @BindView(R.id.update_date)
        TextView updateDate;

        FileInfoLayout(View binder) {
            ButterKnife.bind(this, binder);
        }
    }

    /**
     * Holder for the path text inside filePathLayout; the activity sets that section's own
     * visibility.
     */
    final class FilePathLayout {

        @BindView(R.id.file_path)
        TextView filePath;

        FilePathLayout(View binder) {
            ButterKnife.bind(this, binder);
        }
    }

    /**
     * Holder for the flow layout to which showNameTags appends tag TextViews.
     */
    final class NametagLayout {

        @BindView(R.id.nametag_list)
        FlowLayout list;

        NametagLayout(View binder) {
            ButterKnife.bind(this, binder);
        }
    }

    /**
     * Holder for the shooting section inside takenInfoLayout: a no-info placeholder plus nine row
     * pairs counted by hiddenRowCount.
     */
    final class TakenDateLayout {

        @BindView(R.id.no_info_layout)
        View noInfoLayout;

        @BindView(R.id.taken_date_layout)
        View takenDateLayout;

        @BindView(R.id.taken_date)
        TextView takenDate;

        @BindView(R.id.camera_layout)
        View cameraLayout;

        @BindView(R.id.camera)
        TextView camera;

        @BindView(R.id.focal_length_layout)
        View focalLengthLayout;

        @BindView(R.id.focal_length)
        TextView focalLength;

        @BindView(R.id.shooting_mode_layout)
        View shootingModeLayout;

        @BindView(R.id.shooting_mode)
        TextView shootingMode;

        @BindView(R.id.metering_mode_layout)
        View meteringModeLayout;

        @BindView(R.id.metering_mode)
        TextView meteringMode;

        @BindView(R.id.iso_rating_layout)
        View isoRatingLayout;

        @BindView(R.id.iso_rating)
        TextView isoRating;

        @BindView(R.id.exposure_mode_layout)
        View exposureModeLayout;

        @BindView(R.id.exposure_mode)
        TextView exposureMode;

        @BindView(R.id.exposure_time_layout)
        View exposureTimeLayout;

        @BindView(R.id.exposure_time)
        TextView exposureTime;

        @BindView(R.id.aperture_layout)
        View apertureLayout;

        @BindView(R.id.aperture)
        TextView aperture;

        TakenDateLayout(View binder) {
            ButterKnife.bind(this, binder);
        }
    }

    /**
     * Holder for the artist and album rows inside musicInfoLayout.
     */
    final class MusicInfoLayout {

        @BindView(R.id.artist_layout)
        View artistLayout;

        @BindView(R.id.artist)
        TextView artist;

        @BindView(R.id.album_layout)
        View albumLayout;

        @BindView(R.id.album)
        TextView album;

        MusicInfoLayout(View binder) {
            ButterKnife.bind(this, binder);
        }
    }
}
