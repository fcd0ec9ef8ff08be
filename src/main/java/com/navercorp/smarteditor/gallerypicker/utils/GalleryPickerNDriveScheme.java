package com.navercorp.smarteditor.gallerypicker.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.navercorp.android.smarteditor.commons.configs.SENaverAccountInfo;
import com.navercorp.android.smarteditor.commons.configs.SENaverAccountInfoHolder;
import com.navercorp.smarteditor.gallerypicker.R;

import org.apache.commons.lang3.StringUtils;

public class GalleryPickerNDriveScheme {
    public static final String FILE_INFOS = "fileInfos";
    private static final String TAG = "NDriveScheme";

    private static final String DNFILE_URI_PREFIX = "comnhnndrive://dnfile";
    private static final String UPFILE_URI_PREFIX = "comnhnndrive://upfile";

    /**
     * This is built once when the class loads, so a later change to the service type is not seen.
     */
    private static final String QUERY_PARAMS = "?version=5&servicetype=" + SENaverAccountInfoHolder.INSTANCE.getNDriveServiceType() + "&authtype=1";

    public static void fetchFileFromNDrive(final Activity activity, final long totalFileSize, final int fileCount, final long fileSize) {
        // 31: 모든 파일 형식 허용
        final Intent ndrive = buildNDriveIntent(
            31,
            fileCount,
            totalFileSize,
            fileSize
        );
        if (ndrive != null) {
            // This request code is fixed at 10118, while the other fetch methods take it from the
            // caller.
            activity.startActivityForResult(ndrive, 10118);
        }
    }

    @Nullable
    private static Intent buildNDriveIntent(int permissionFileTypeFlag, int fileCountLeft, long totalFileSizeLeft, long prevFileSize) {
        final SENaverAccountInfo accountInfo = SENaverAccountInfoHolder.INSTANCE.getAccountInfo();
        if (accountInfo == null) {
            return null;
        }

        final String userId = accountInfo.getUserId();
        if (StringUtils.isEmpty(userId)) {
            return null;
        }

        // A zero or negative limit becomes -1, and the max file size parameter is left out
        // entirely when it is not positive.
        final long maxTotalFilesSize = normalizeLimit(totalFileSizeLeft);
        // fileCountLeft may be maxFileCount minus fileCount; a negative or zero value also becomes
        // -1.
        final long maxFilesCount = normalizeLimit(fileCountLeft);
        final String maxFileSize = prevFileSize <= 0 ?
                "" : "&maxfilesize=" + normalizeLimit(prevFileSize);

        final String ndrivePermissionFileType = "&permissionfiletype=";
        // userId is appended without URL encoding.
        String query = ndrivePermissionFileType + permissionFileTypeFlag
                + "&maxtotalfilessize=" + maxTotalFilesSize
                + "&maxfilescount=" + maxFilesCount
                + maxFileSize
                + "&userid=" + userId
                + "&copyright=Y";
        final String uri = DNFILE_URI_PREFIX
                + QUERY_PARAMS
                + query;

        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static long normalizeLimit(long fileSize) {
        return fileSize <= 0 ? -1 : fileSize;
    }

    /**
     * 네이버 N드라이브가 실행 가능한 상태인지를 체크
     * com.nhn.android.ndrive패키지가 있고 83 버전 이상이면 실행을 위한 intent를 가져올 수 있음
     */
    public static boolean isNdriveAvailable(Activity context) {
        // Both conditions are required: a version code of at least 83 and a launchable activity.
        boolean isAvailable = GalleryPickerPackageMangerWrapper.isMininumVersion(context.getApplicationContext(), "com.nhn.android.ndrive", 83);
        return context.getPackageManager().getLaunchIntentForPackage("com.nhn.android.ndrive") != null && isAvailable;
    }

    public static AlertDialog makeNdriveInstallAlertDialog(final Activity context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(R.string.gp_alert_message_install_ncloud);
        builder.setPositiveButton(R.string.gp_alert_btn_install, (dialog, which) -> {
            try {
                // Any failure, such as no market app to handle the URI, is swallowed.
                GalleryPickerNClicks.send("ril*o.nclouddownyes");

                Intent installAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.ndrive"));
                context.startActivity(installAppIntent);

            } catch (Throwable e) {
                //No-operation
            }
        });

        // These two click codes differ in letter order, so they are sent as written.
        builder.setNegativeButton(R.string.gp_common_cancel, (dialog, which) -> GalleryPickerNClicks.send("rli*o.nclouddownno"));

        return builder.create();
    }

    /**
     * N드라이브에서 이미지 가져오기
     *
     * @param fragment
     * @param maxImageSize  최대 첨부가능 이미지 크기
     * @param totalFileSize 최대 첨부 이미지용량
     * @param fileCount     기존 첨부파일개수
     * @param maxFileCount  최대 첨부가능 파일개수
     */
    public static void fetchImageFromNDrive(final Fragment fragment, final long maxImageSize, final long totalFileSize, final int fileCount, int maxFileCount, final int requestCode) {
        // 1: 이미지
        final Intent ndrive = buildNDriveIntent(
            1,
            maxFileCount - fileCount,
            totalFileSize,
            maxImageSize
        );
        if (ndrive != null) {
            fragment.startActivityForResult(ndrive, requestCode);
        }
    }

    /**
     * 네이버 클라우드 비디오 첨부기능 추가.
     *
     * @param fragment
     * @param size          최대 첨부가능 동영상 크기
     * @param totalFileSize 최대 첨부 동영상용량
     * @param fileCount     기존 첨부파일개수
     * @param maxFileCount  최대 첨부가능 파일개수
     */
    public static void fetchVideoFromNDrive(final Fragment fragment, final long size, final long totalFileSize, final int fileCount, int maxFileCount, final int requestCode) {
        // 4: 동영상
        final Intent ndrive = buildNDriveIntent(
            4,
            maxFileCount - fileCount,
            totalFileSize,
            size
        );
        if (ndrive != null) {
            fragment.startActivityForResult(ndrive, requestCode);
        }
    }

    /**
     * N드라이브에서 이미지 가져오기
     *
     * @param activity
     * @param maxImageSize  최대 첨부가능 이미지 크기
     * @param totalFileSize 최대 첨부 이미지용량
     * @param fileCount     기존 첨부파일개수
     * @param maxFileCount  최대 첨부가능 파일개수
     */
    public static void fetchImageFromNDrive(final Activity activity, final long maxImageSize, final long totalFileSize, final int fileCount, int maxFileCount, final int requestCode) {
        // 1: 이미지
        final Intent ndrive = buildNDriveIntent(
            1,
            maxFileCount - fileCount,
            totalFileSize,
            maxImageSize
        );
        if (ndrive != null) {
            activity.startActivityForResult(ndrive, requestCode);
        }
    }

    /**
     * 네이버 클라우드 비디오 첨부기능 추가.
     *
     * @param activity
     * @param size          최대 첨부가능 파일 크기
     * @param totalFileSize 최대 첨부 동영상용량
     * @param fileCount     기존 첨부파일개수
     * @param maxFileCount  최대 첨부가능 파일개수
     */
    public static void fetchVideoFromNDrive(final Activity activity, final long size, final long totalFileSize, final int fileCount, int maxFileCount, final int requestCode) {
        // 4: 동영상
        final Intent ndrive = buildNDriveIntent(
            4,
            maxFileCount - fileCount,
            totalFileSize,
            size
        );
        if (ndrive != null) {
            activity.startActivityForResult(ndrive, requestCode);
        }
    }
}
