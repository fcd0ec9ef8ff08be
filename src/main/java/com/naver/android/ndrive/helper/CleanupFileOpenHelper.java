/*
 * Opens an item from the cleanup list, either inside the app or through another app. open checks
 * the activity and item, then picks a viewer by server file type: the streaming video player, a
 * document viewer (the web viewer for .nfrm), or the music player. selectOtherApps instead
 * downloads the item to a temp file with DownloadTempFileActionHelper and hands it to the system
 * through an ACTION_VIEW intent. Each path hides the activity's progress indicator before starting
 * the next screen.
 */
package com.naver.android.ndrive.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.common.support.ui.music.item.MusicPlayItemManager;
import com.naver.android.ndrive.common.support.ui.video.item.VideoPlayerItem;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.cleanup.CleanupBaseModelInterface;
import com.naver.android.ndrive.data.model.cleanup.CleanupCloudModelInterface;
import com.naver.android.ndrive.data.model.cleanup.CleanupPhotoModelInterface;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUrl;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.music.player.MusicData;
import com.naver.android.ndrive.ui.music.player.MusicPlayerActivity;
import com.naver.android.ndrive.ui.setting.WebBrowserUtil;
import com.naver.android.ndrive.ui.viewer.DocumentViewerActivity;
import com.naver.android.ndrive.utils.DriveUrls;
import com.naver.android.ndrive.utils.FileTypeUtils;
import com.naver.android.ndrive.utils.NFileUtils;
import com.naver.android.ndrive.utils.TempFileUtils;
import com.nhn.android.ndrive.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class CleanupFileOpenHelper {

    private static final String TAG = "CleanupFileOpenHelper";

    public static void open(final NDriveBaseActivity activity, final CleanupBaseModelInterface item) {

        // A finishing activity cannot start new screens, so nothing is opened.
        if (activity == null || activity.isFinishing()) {
            Timber.d(TAG + ".open(): activity is null or already finish");
            return;
        }

        if (item == null) {
            Timber.d(TAG + ".open(): item is null");
            return;
        }

        openByFileType(activity, item);
    }

    private static void openByFileType(final NDriveBaseActivity activity, final CleanupBaseModelInterface item) {

        // 비디오 파일 재생
        if (item.getServerFileType().isVideo()) {
            playVideo(activity, item);
        }

        // 문서 파일 열기
        else if (item.getServerFileType().isDocument()) {
            //네이버 오피스 문서인 경우 네이버 오피스 종료 안내 표시
            //파일이 네이버 오피스 문서인 경우
            if (FileTypeUtils.isNaverDocument(FilenameUtils.getExtension(item.getFileName()))) {
                // For Naver Office extensions, opening is deferred to the callback passed to
                // NaverOffice, so the document opens only when that callback runs.
                NaverOffice.showTerminationAlertDialogIfNeeded(activity, () -> {
                    //확인 클릭시 통합된 로직 사용
                    openDocument(activity, item);
                    return null;
                });
            } else { //네이버 오피스 문서가 아닌경우 기존 로직 사용
                openDocument(activity, item);
            }
        }

        // 오디오 파일 재생
        else if (item.getServerFileType().isAudio()) {
            playAudio(activity, item);
        }

        // 기타 종료
        else {
            activity.hideProgress();
        }
    }

    private static void playVideo(final NDriveBaseActivity activity, final CleanupBaseModelInterface item) {
        activity.hideProgress();
        FileOpenHelper.startStreamingVideoPlayer(activity, item.getResourceNo(), buildVideoPlayerItem(activity, item), false);
    }

    private static void openDocument(final NDriveBaseActivity activity, final CleanupBaseModelInterface item) {
        activity.hideProgress();

        // .nfrm 파일은 웹뷰어로 연다
        if (StringUtils.equalsAnyIgnoreCase("nfrm", FilenameUtils.getExtension(item.getFileName()))) {
            openInWebViewer(activity, item);
            return;
        }

        DocumentViewerActivity.start(activity, item.getResourceKey());
    }

    private static void openInWebViewer(NDriveBaseActivity activity, CleanupBaseModelInterface item) {
        // The browser is given the item's download URL, not a viewer page.
        final Intent intent = WebBrowserUtil.getNewWebBrowserIntent(activity, DriveUrls.getDownloadUrl(item.getResourceKey()).toString());

        activity.hideProgress();
        Timber.d("startOfficeWebViewer() intent=%s", intent);
        activity.startActivity(intent);
    }

    private static void playAudio(final NDriveBaseActivity activity, final CleanupBaseModelInterface item) {
        // Builds a single-track entry for the player from the download URL, thumbnail, path and
        // current user.
        MusicData musicData = new MusicData();
        Uri downloadUri = DriveUrls.getDownloadUrl(item.getResourceKey());
        musicData.setResourceKey(item.getResourceKey());
        musicData.setMusicUri(downloadUri.toString());
        musicData.setThumbnailUrl(buildThumbnailUrl(activity, item));
        musicData.setHref(getFilePathForItem(item));
        musicData.setTitle(item.getFileName());
        musicData.setOwnerId(UserPreferences.getInstance(activity).getUserId());
        musicData.setResourceNo(item.getResourceNo());
        musicData.setShareNo(0L);
        musicData.setMusicDownUrlType(MusicData.MusicDownUrlType.NDRIVE);
        musicData.setMenuVisibility(10);

        // The play queue is a shared singleton. Clearing it first and setting position 0 makes the
        // player start with this one track and drops whatever was queued before.
        MusicPlayItemManager.INSTANCE.clear();
        MusicPlayItemManager.INSTANCE.addItems(new ArrayList<>(java.util.Collections.singletonList(musicData)));
        MusicPlayItemManager.INSTANCE.setPlayPosition(0);

        activity.hideProgress();
        MusicPlayerActivity.startActivity(activity);
    }

    public static void selectOtherApps(final NDriveBaseActivity activity, final CleanupBaseModelInterface item) {
        // Only the activity is checked here; the item goes straight to the download.
        if(activity == null ) return;
        activity.showProgress();
        downloadToTempAndChoose(activity, item);
    }

    private static void downloadToTempAndChoose(final NDriveBaseActivity activity, final CleanupBaseModelInterface item) {
        DownloadTempFileActionHelper downloadHelper = new DownloadTempFileActionHelper(activity, true);
        downloadHelper.setOnActionCallback(new BaseFileActionHelper.OnActionCallback<PropStat>() {
            @Override
            public void onSuccess(@NonNull PropStat item) {
                // do nothing
            }

            @Override
            public void onError(@NonNull PropStat item, int errorCode, String errorMessage) {
                activity.hideProgress();
                CleanupFileOpenHelper.handleDownloadError(activity, errorCode);
            }

            @Override
            public void onComplete(int success, int failure) {
                // Runs after both success and failure. viewWithExternalApp opens something only if
                // a temp file for the name is found.
                activity.hideProgress();
                CleanupFileOpenHelper.openDownloadedFile(activity, item);
            }
        });

        // A single item keeps totalCount at 1, so the base helper shows no dialog of its own and
        // the activity's progress indicator stays in use.
        List<PropStat> items = new ArrayList<>();
        items.add(ModelConverter.toPropStat(item));
        downloadHelper.performActions(items);
    }

    static void handleDownloadError(NDriveBaseActivity activity, int errorCode) {
        showErrorToast(activity, errorCode);
    }

    static void openDownloadedFile(NDriveBaseActivity activity, CleanupBaseModelInterface item) {
        viewWithExternalApp(activity, item);
    }

    private static void showErrorToast(final NDriveBaseActivity activity, final int errorCode) {
        // Codes -7000 and -8000 get their own messages. Any other code is shown by number inside
        // the generic unknown-error text.
        if (errorCode == -7000) {
            activity.showShortToast(activity.getString(R.string.dialog_message_insufficient_storage));
        } else if (errorCode == -8000) {
            activity.showShortToast(activity.getString(R.string.dialog_message_permission_denied));
        } else {
            activity.showShortToast(activity.getString(R.string.dialog_message_unknown_error_code, errorCode));
        }
    }

    private static void viewWithExternalApp(final NDriveBaseActivity activity, final CleanupBaseModelInterface item) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The temp file is looked up by file name alone. A null result ends here without a toast.
        File temp = TempFileUtils.getFile(activity, item.getFileName());
        if (temp != null) {
            // Lowercased before the MIME lookup, so "Report.PDF" is looked up as "pdf".
            String extension = StringUtils.lowerCase(FilenameUtils.getExtension(item.getFileName()));
            String mimeType = FileTypeUtils.getMimeTypeFromExtension(extension);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(NFileUtils.getUriFromFile(activity, temp), mimeType);
            // The receiving app gets read and write access to the file URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Timber.d("ACTION_VIEW MimeType=%s\nIntent=%s\nExtras=%s", mimeType, intent, intent.getExtras());

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.showShortToast(activity.getString(R.string.error_no_linked_app_toview));
                Timber.d(e, e.toString());
            }
        }
    }

    private static VideoPlayerItem buildVideoPlayerItem(NDriveBaseActivity activity, CleanupBaseModelInterface item) {
        // A scale setting of 501 picks the 1280 resized image; any other value uses the full file.
        Uri downloadUrl = ThumbnailUrl.build(item,
                SettingsPreferences.getInstance(activity).getPhotoViewerScaleType()
                        == 501
                        ? ThumbnailType.TYPE_RESIZE_1280 : ThumbnailType.NOT_THUMBNAIL);

        return new VideoPlayerItem.Builder()
                .setItem(activity, item)
                .setResourceKey(item.getResourceKey())
                .setThumbnailUrl(downloadUrl.toString())
                .build();
    }

    private static String buildThumbnailUrl(final Context context, final CleanupBaseModelInterface item) {

        Uri downloadUrl;

        // Same choice as buildVideoPlayerItem, used here for the music thumbnail.
        if (SettingsPreferences.getInstance(context).getPhotoViewerScaleType() == 501) {
            downloadUrl = ThumbnailUrl.build(item, ThumbnailType.TYPE_RESIZE_1280);
        } else {
            downloadUrl = ThumbnailUrl.build(item, ThumbnailType.NOT_THUMBNAIL);
        }

        return downloadUrl.toString();
    }

    private static String getFilePathForItem(final CleanupBaseModelInterface item) {
        if (item instanceof CleanupCloudModelInterface) {
            // Every "N:/" is removed and the name appended: a path "N:/music/" and name "a.mp3"
            // give "music/a.mp3". Photo items use the name alone, and other types give an empty
            // string.
            String filePath = StringUtils.remove(((CleanupCloudModelInterface)item).getFilePath(), "N:/");
            filePath += item.getFileName();

            return filePath;
        } else if (item instanceof CleanupPhotoModelInterface) {
            return item.getFileName();

        }

        return "";
    }

}
