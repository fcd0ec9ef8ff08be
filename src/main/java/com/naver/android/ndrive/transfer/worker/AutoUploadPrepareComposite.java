/*
 * Builds the list of device photos and videos that auto upload should send. Each collector queries
 * MediaStore for rows added after a per-type threshold, which is the later of the configured start
 * date and the last stored update time. It keeps rows that pass the file checks and tracks the
 * newest DATE_ADDED among them. The constructor raises both stored thresholds to at least the
 * start date and seeds the in-memory maxima from them. queryTargetList picks which collectors run,
 * and the two getters return the maxima afterwards so a caller can persist them as the next
 * thresholds.
 */
package com.naver.android.ndrive.transfer.worker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.command.response.OnErrorAction;
import com.naver.android.ndrive.command.response.OnSuccessAction;
import com.naver.android.ndrive.constants.MediaProjection;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.prefs.SettingsPreferences;
import com.naver.android.ndrive.transfer.TransferRepository;
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils;
import com.naver.android.ndrive.utils.SettingsUtils;
import com.rennedex.mybox.base.login.LoginCallback;
import com.rennedex.mybox.base.login.NaverLogin;
import com.rennedex.mybox.base.nelo2.Nelo;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public final class AutoUploadPrepareComposite {

    /**
     * Converts between the millisecond times kept in SettingsPreferences and the MediaStore
     * DATE_ADDED values, which are in seconds.
     */
    private static final int MILLIS_PER_SECOND = 1000;

    private Context context;
    /**
     * Newest kept DATE_ADDED in seconds; seeded from the stored thresholds, raised by the
     * collectors and read back through the InMillis getters.
     */
    private long lastAddedPhotoDate = 0;
    private long lastAddedVideoDate = 0;

    public AutoUploadPrepareComposite(Context context) {
        this.context = context;

        // UserInfo Setting
        if (NaverLogin.isLoggedIn()) {
            String id = NaverLogin.getLoginId();
            if (StringUtils.isNotEmpty(id)) {
                // Nelo logs are tagged with the login id only when a user is logged in and the id
                // is non-empty.
                Nelo.setUserID(id);
            }
        }

        initLastUpdateTimes();
    }

    private void collectPhotos(ArrayList<DeviceMediaData> mediaDataList) {
        long startDate = SettingsPreferences.getInstance(context).getAutoUploadStartDate();
        long lastPhotoUpdateTime = SettingsPreferences.getInstance(context).getAutoUploadLastPhotoUpdateTime();

        // The later of the two millisecond times wins. For example, startDate 1,700,000,000,500
        // and a last time of 0 give 1,700,000,000,500, which integer division turns into
        // 1,700,000,000 seconds.
        long thesholdPhotoUpdateTime = lastPhotoUpdateTime >= startDate ? lastPhotoUpdateTime : startDate;
        long startTimeInSeconds = thesholdPhotoUpdateTime / MILLIS_PER_SECOND;
        ArrayList<DeviceMediaData> list = new ArrayList<>();

        Cursor cursor = null;
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = null;

        try {
            // The selection is strictly greater-than, so a row added in the threshold second
            // itself is not returned again.
            cursor = context.getContentResolver().query(imageUri, MediaProjection.getPhotos(), MediaStore.Images.Media.DATE_ADDED + ">?", new String[]{Long.toString(startTimeInSeconds)}, null);

            if (null != cursor && cursor.getCount() > 0) {
                // The do-while reads the current row before advancing, so the cursor must sit on
                // the first row; getCount() > 0 guarantees one exists.
                cursor.moveToFirst();
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                do {
                    addDeviceMedia(uri, cursor, list, startTimeInSeconds);
                } while (cursor.moveToNext());
            }
        } catch(Exception e) {
            // Any failure is logged and the rows already read are dropped, so the threshold does
            // not move past unread rows.
            Timber.tag("TransferAutoUpload").e(e, "Uri:%s, startTimeSeconds=%d", imageUri.toString(), startTimeInSeconds);
            list.clear();
            // InterruptedException can reach here from addDeviceMedia through the retry check; the
            // thread's interrupt flag is set again so callers can still see it.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        // Only rows that passed every filter raise the maximum, so a skipped file never moves the
        // threshold.
        for (DeviceMediaData data : list) {
            if (data.getAddedDate() > lastAddedPhotoDate) {
                lastAddedPhotoDate = data.getAddedDate();
            }
        }

        mediaDataList.addAll(list); // add photos in target list
    }

    /**
     * Same flow as collectPhotos, but with the video table, the video threshold and the video
     * maximum; addDeviceMedia also reads DURATION for these rows.
     */
    private void collectVideos(ArrayList<DeviceMediaData> mediaDataList) {
        long startDate = SettingsPreferences.getInstance(context).getAutoUploadStartDate();
        long lastVideoUpdateTime = SettingsPreferences.getInstance(context).getAutoUploadLastVideoUpdateTime();

        long thesholdVideoUpdateTime = lastVideoUpdateTime >= startDate ? lastVideoUpdateTime : startDate;
        long startTimeInSeconds = thesholdVideoUpdateTime / MILLIS_PER_SECOND;
        ArrayList<DeviceMediaData> list = new ArrayList<>();

        Cursor cursor = null;
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Uri uri = null;

        try {
            cursor = context.getContentResolver().query(videoUri, MediaProjection.getVideos(), MediaStore.Video.Media.DATE_ADDED + ">?", new String[]{Long.toString(startTimeInSeconds)}, null);

            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                do {
                    addDeviceMedia(uri, cursor, list, startTimeInSeconds);
                } while (cursor.moveToNext());
            }
        } catch(Exception e) {
            Timber.tag("TransferAutoUpload").e(e, "Uri:%s, startTimeSeconds=%d", videoUri.toString(), startTimeInSeconds);
            list.clear();
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        } finally {
            if(null != cursor) {
                cursor.close();
            }
        }

        for (DeviceMediaData data : list) {
            if (data.getAddedDate() > lastAddedVideoDate) {
                lastAddedVideoDate = data.getAddedDate();
            }
        }

        mediaDataList.addAll(list); // add videos in target list
    }

    /**
     * Persists each stored threshold as at least the start date. It then seeds the second-based
     * maxima, so the getters return the existing threshold when a collector adds nothing.
     */
    private void initLastUpdateTimes() {
        long startDate = SettingsPreferences.getInstance(context).getAutoUploadStartDate();
        long lastPhotoUpdateTime = SettingsPreferences.getInstance(context).getAutoUploadLastPhotoUpdateTime();
        long lastVideoUpdateTime = SettingsPreferences.getInstance(context).getAutoUploadLastVideoUpdateTime();

        lastPhotoUpdateTime = Math.max(startDate, lastPhotoUpdateTime);
        lastVideoUpdateTime = Math.max(startDate, lastVideoUpdateTime);

        SettingsPreferences.getInstance(context).setAutoUploadLastPhotoUpdateTime(lastPhotoUpdateTime);
        SettingsPreferences.getInstance(context).setAutoUploadLastVideoUpdateTime(lastVideoUpdateTime);
        // For example, 1,700,000,000,500 ms becomes 1,700,000,000 s here, and the getter later
        // returns 1,700,000,000,000 ms because the sub-second part is dropped.
        lastAddedPhotoDate = lastPhotoUpdateTime / MILLIS_PER_SECOND;
        lastAddedVideoDate = lastVideoUpdateTime / MILLIS_PER_SECOND;
    }

    /**
     * The transfer record is looked up only by file size, and no matching record means no retry.
     */
    public static boolean checkAutoUploadRetryItem(Context context, String localPath, long fileSize)  throws InterruptedException {
        // 복구 로직이 가야 할시 Case는 아래와 같다
        // 1. transferDB 내 파일 이름이 mediaDB 내 파일 이름과 일치할 시
        // 2. status가 UPLOAD_ERROR(2) or ALREADY_EXISTS(5) 인 경우
        // 3. 1, 2안과 같더라도 파일이 재존재 하지 않을 시(즉 File.exists가 false일 시)
        TransferEntity transferEntity = new TransferRepository(context).checkAutoUploadRetryItem(fileSize);
        if(transferEntity == null) return false;

        boolean result = false;
        String fileDbFilePath = transferEntity.getData();
        String targetPath = localPath;
        int uploadDbStatus = transferEntity.getStatus();

        File fileDBFile = new File(fileDbFilePath);

        String mediaDbFileName = FilenameUtils.getName(targetPath);
        String fileDBFileName = FilenameUtils.getName(fileDbFilePath);

        // FilenameUtils.getName compares only the last path segment. For example, a stored path
        // ending "/old/IMG_1.jpg" and a local path ending "/new/IMG_1.jpg" both yield "IMG_1.jpg",
        // and the test passes only while the stored path no longer exists.
        if(!fileDBFile.exists() && !StringUtils.isEmpty(mediaDbFileName) && !StringUtils.isEmpty(fileDBFileName) && mediaDbFileName.equals(fileDBFileName)) {
            switch(uploadDbStatus) {
                case 2:
                case 5:
                    result = true;
                    break;
                default:
                    break;
            }
        }

        Timber.d("checkAutoUploadRetryItem MediaDB : %s, transferDB : %s, status : %s, result : %s", targetPath, fileDbFilePath, uploadDbStatus, result);

        return result;
    }

    @SuppressLint("Range")
    private void addDeviceMedia(Uri uri, Cursor cursor, ArrayList<DeviceMediaData> list, long startTimeInSeconds) throws InterruptedException {
        DeviceMediaData mediaData;
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        long date = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
        String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID));
        // The truncated second threshold is turned back into milliseconds so it can be compared
        // with File.lastModified().
        long minTime = startTimeInSeconds*MILLIS_PER_SECOND;

        File file = new File(filePath);
        // Files that are missing on disk are dropped, and the DATE_ADDED test repeats the query
        // selection.
        if(file.exists() && date > startTimeInSeconds) {
            // 빠른공유 폴더, Video Captures 폴더 밖의 파일은 최종 수정 시간이 시작 시간 이후이거나 재시도 대상이어야 한다
            if(!SettingsUtils.isQuickShareFolder(filePath) && !SettingsUtils.isVideoCapturesFolder(filePath) && file.lastModified() <= minTime && !checkAutoUploadRetryItem(context, file.getAbsolutePath(), file.length())) {
                Timber.tag("TransferAutoUpload").w("lastModified <= startTime : (%d <= %d)", file.lastModified(), minTime);
                return;
            }

            // AutoUploadUtils applies the remaining upload rules, using size, path and bucket; a
            // rejected file is silently skipped.
            if (!AutoUploadUtils.INSTANCE.isUploadableFile(context, file.length(), filePath, bucketId)) {
                return;
            }

            mediaData = new DeviceMediaData();
            mediaData.setId((int) id);
            mediaData.setData(filePath);
            mediaData.setAddedDate(date);
            mediaData.setBucketId(bucketId);
            // Comparing references works because collectVideos passes this same static constant,
            // so only video rows read the DURATION column.
            if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                mediaData.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
            }
            if (StringUtils.contains(filePath, "!@#$%^")) {
                Timber.tag("TransferAutoUpload").i("Detect Galaxy Temp file. path : %s", filePath);
            }

            // The content URI is the table URI with the row _ID appended as its last path segment.
            mediaData.setMediaUri(Uri.withAppendedPath(uri, cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID))));
            mediaData.setFavoriteIfAvailable(cursor);
            list.add(mediaData);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * NOTE: ACCEPT MILLIS
     *
     * @return Safe Max Date
     */
    public long getLastAddedPhotoDateInMillis() {
        // The seconds value is turned into milliseconds and capped at the current time, so a
        // DATE_ADDED in the future cannot push the stored threshold past now.
        return Math.min(lastAddedPhotoDate * MILLIS_PER_SECOND, System.currentTimeMillis());
    }

    /**
     * NOTE: ACCEPT MILLIS
     *
     * @return Safe Max Date
     */
    public long getLastAddedVideoDateInMillis() {
        return Math.min(lastAddedVideoDate * MILLIS_PER_SECOND, System.currentTimeMillis());
    }

    public @NonNull ArrayList<DeviceMediaData> queryTargetList() {
        Timber.d("AutoUploadPrepareComposite.queryTargetList()");
        // get setting condition
        long startUploadDate = SettingsPreferences.getInstance(context).getAutoUploadStartDate();
        int autoUploadTargetType = SettingsPreferences.getInstance(context).getAutoUploadTarget();

        // create target list
        ArrayList<DeviceMediaData> targetList = new ArrayList<>();

        // A start date in the future yields an empty list, and neither collector runs.
        if(startUploadDate > System.currentTimeMillis()){
            Timber.tag("TransferAutoUpload").w("Nothing to UPLOAD. startUploadDate=%d", startUploadDate);
            return targetList;
        }

        // Only target types 101, 102 and 103 collect anything; any other value returns an empty
        // list and leaves the maxima at their seeded values.
        switch (autoUploadTargetType) {
            case 101:
                collectPhotos(targetList);
                // With only photos collected, the video maximum is set to the photo maximum, so
                // both thresholds are stored with the same value.
                lastAddedVideoDate = lastAddedPhotoDate;
                break;
            case 102:
                collectVideos(targetList);
                // With only videos collected, the photo maximum is set to the video maximum.
                lastAddedPhotoDate = lastAddedVideoDate;
                break;
            case 103:
                collectPhotos(targetList);
                collectVideos(targetList);
                break;
        }

        return targetList;
    }

    public void ssoLogin(OnSuccessAction successAction, OnErrorAction errorAction) {
        // After a login event, successAction runs only if a user is logged in with a non-empty id;
        // an empty id returns without calling either action. errorAction runs on a failed login
        // and is skipped when it is null.
        NaverLogin.requestSsoLogin(context, new LoginCallback() {
            @Override
            public void onLoginEvent(@NonNull NaverLogin.LoginResult loginResult) {
                if (NaverLogin.isLoggedIn()) {
                    String id = NaverLogin.getLoginId();
                    if (StringUtils.isEmpty(id)) {
                        Timber.tag("UserInfo").e(new Throwable(), "Login ID is empty.");
                        return;
                    }
                    Nelo.setUserID(id);

                    successAction.done();
                } else {
                    if (errorAction != null) {
                        errorAction.failed();
                    }
                }
            }

            @Override
            public void onLogoutEvent(@NonNull NaverLogin.LoginResult loginResult) {}

            @Override
            public void sendAgeInfo(int age) {}
        });
    }
}
