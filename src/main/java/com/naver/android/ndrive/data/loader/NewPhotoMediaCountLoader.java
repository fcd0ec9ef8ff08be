/*
 * Counts image and video files, added since a stored search time, that can still be uploaded and
 * are not already in the transfer list. loadInBackground clears the instance field newMediaList
 * and fills it from both MediaStore tables through collectNewMedia. It then prunes the list with
 * removeUploadedMedia and returns its size.
 */
package com.naver.android.ndrive.data.loader;

import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.naver.android.ndrive.constants.MediaProjection;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.database.model.TransferEntity;
import com.naver.android.ndrive.prefs.BadgePreferences;
import com.naver.android.ndrive.transfer.TransferRepository;
import com.naver.android.ndrive.transfer.utils.AutoUploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class NewPhotoMediaCountLoader extends AsyncTaskLoader<Integer> {
    private final Context appContext;
    private final ContentResolver cr;

    /**
     * Filled across both collectNewMedia calls; cleared at the start of each loadInBackground.
     */
    private ArrayList<DeviceMediaData> newMediaList = new ArrayList<>();

    public NewPhotoMediaCountLoader(Context context) {
        super(context);
        this.appContext = context;
        this.cr = context.getContentResolver();
    }

    @Override
    public Integer loadInBackground() {
        newMediaList.clear();
        collectNewMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        collectNewMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if (!newMediaList.isEmpty()) {
            // Skipped when nothing was found, so the transfer table is read only when there is
            // something to prune.
            removeUploadedMedia();
        }
        return newMediaList.size();
    }

    private void collectNewMedia(Uri contentUri) {
        // The stored time is in milliseconds and DATE_ADDED is in seconds, so the value is divided
        // here and multiplied back for File.lastModified. For example, 1700000000123 becomes
        // 1700000000, and the file must then be modified after 1700000000000 ms.
        final long searchDate = BadgePreferences.getInstance(appContext).getNewDeviceMediaSearchDate() / 1000L;
        String selection = MediaStore.MediaColumns.DATE_ADDED + ">=" + searchDate;
        String[] projection = MediaProjection.getPhotos();

        try (Cursor cursor = cr.query(contentUri, projection, selection, null, null)) {
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                        String data = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        long addedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED));
                        String fullFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                        File file = new File(data);
                        // A row is kept only when its file still exists, was modified after the
                        // search time, and isUploadableFile accepts its size, path and bucket id
                        // value.
                        if (file.exists() && (file.lastModified() > (searchDate * 1000L))
                                && AutoUploadUtils.INSTANCE.isUploadableFile(appContext, file.length(), data, fullFilePath)) {
                            DeviceMediaData media = new DeviceMediaData();
                            media.setId(id);
                            media.setData(data);
                            media.setAddedDate(addedDate);

                            newMediaList.add(media);
                        }
                    }
                } catch (Exception e) {
                    Timber.d(e, e.toString());
                }
            }
        }
    }

    private void removeUploadedMedia() {
        TransferRepository repository = new TransferRepository(appContext);
        List<TransferEntity> uploadList = repository.selectUploadList();
        if (uploadList != null && !uploadList.isEmpty()) {

            // Keys the new media by file path so each transfer is matched with one lookup. When
            // two entries share a path, the map keeps only the last one.
            Map<String, DeviceMediaData> newMediaMap = new HashMap<>();
            for (DeviceMediaData newMedia : newMediaList) {
                newMediaMap.put(newMedia.getData(), newMedia);
            }

            for (TransferEntity transfer : uploadList) {
                DeviceMediaData newMedia = newMediaMap.get(transfer.getData());
                if (newMedia != null) {
                    // Removes the first list element equal to the matched entry.
                    newMediaList.remove(newMedia);
                }
            }

            newMediaMap.clear();
        }
    }
}
