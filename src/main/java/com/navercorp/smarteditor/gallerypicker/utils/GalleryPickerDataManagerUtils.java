/*
 * Stateless static helpers for media and file work: they query MediaStore through a
 * ContentResolver to fill a GalleryItem or to resolve a file path, create capture and temp
 * directories, write a Bitmap in a format chosen by its file extension, copy or move files, and
 * read EXIF GPS coordinates. Most calls are independent. makeDirectory calls getTempFilePath and
 * ensureNoMediaFile, and move(File, File) is built on copy. Most failures come back as false or
 * null rather than as exceptions.
 */
package com.navercorp.smarteditor.gallerypicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.navercorp.android.smarteditor.commons.model.LatLng;
import com.navercorp.smarteditor.gallerypicker.model.GalleryItem;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.lang3.StringUtils;

public final class GalleryPickerDataManagerUtils {

    public static final String LOG_TAG = "GalleryPickerDataManagerUtils";

    @Nullable
    public static String getAbsolutePath(Context context, Uri uri) {
        // Passes aboutPhoto as false, so a uri that is not a media uri is judged by getPath().
        return getAbsolutePath(context, uri, false);
    }

    /**
     * MediaStore에서 이미지의 id, 크기, 회전, 촬영 시각, bucket id를 읽어 item에 채운다.
     *
     * @param context context
     * @param item GalleryItem
     * @param imageUri Uri
     */
    public static void updateImageInfoFromDb(Context context, GalleryItem item, Uri imageUri) {
        if (context != null && imageUri != null) {
            // Only uris whose path or full string contains "/media/" are queried. For any other
            // uri the item is left unchanged.
            if (imageUri.getPath().contains("/media/")
                    || imageUri.toString().contains("/media/")) {
                String[] fields = new String[] { MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT,
                        MediaStore.Images.Media.ORIENTATION,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.BUCKET_ID
                };

                ContentResolver cr = context.getContentResolver();

                Cursor cursor = cr.query(imageUri, fields, null, null, null);

                if (cursor != null && !cursor.moveToFirst()) {
                    // An empty cursor is closed and the item is left untouched.
                    cursor.close();
                } else if (cursor != null) {

                    item.setId(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media._ID)));

                    int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    int height = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Images.Media.HEIGHT));

                    // A zero width or height in the row is not copied, so the item keeps whatever
                    // size it already had. For example, a row with width 0 and height 480 changes
                    // neither field.
                    if (!(width == 0 || height == 0)) {
                        item.setWidth(width);
                        item.setHeight(height);
                    }

                    // Orientation, date taken and bucket id are copied as stored, even when they
                    // are zero or null.
                    item.setOrientation(cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Images.Media.ORIENTATION)));
                    item.setDateTaken(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));
                    item.setBucketId(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));

                    cursor.close();
                }

            }
        }
    }

    /**
     * MediaStore에서 동영상의 id, 크기, 재생 시간, 촬영 시각, bucket id를 읽어 item에 채운다.
     *
     * @param context context
     * @param item GalleryItem
     * @param videoUri Uri
     */
    public static void updateVideoInfoFromDb(Context context, GalleryItem item, Uri videoUri) {
        if (context != null && videoUri != null) {
            if (videoUri.getPath().contains("/media/")
                    || videoUri.toString().contains("/media/")) {

                String[] fields = new String[] { MediaStore.Video.VideoColumns._ID,
                        MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.WIDTH,
                        MediaStore.Video.VideoColumns.HEIGHT,
                        MediaStore.Video.VideoColumns.DURATION,
                        MediaStore.Video.VideoColumns.DATE_TAKEN,
                        MediaStore.Video.VideoColumns.BUCKET_ID
                };

                ContentResolver cr = context.getContentResolver();

                // Same flow as the image query, except that duration is read in place of
                // orientation and width and height are copied even when they are zero.
                Cursor cursor = cr.query(videoUri, fields, null, null, null);

                if (cursor != null && !cursor.moveToFirst()) {
                    cursor.close();
                } else if (cursor != null) {

                    item.setId(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns._ID)));
                    item.setWidth(cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.WIDTH)));
                    item.setHeight(cursor.getInt(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT)));
                    item.setVideoDuration(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
                    item.setDateTaken(cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN)));
                    item.setBucketId(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)));

                    cursor.close();
                }

            }
        }
    }

    /**
     * media uri이면 MediaStore의 파일 경로를, 아니면 확장자가 있는 경로를 반환한다.
     *
     * @param context context
     * @param selectedImageUri Uri
     * @param aboutPhoto true이면 media uri가 아닐 때 uri.getPath() 대신 uri.toString()을 사용
     */
    public static String getAbsolutePath(Context context, Uri selectedImageUri, boolean aboutPhoto) {

        String absolutePath = null;

        if (context != null && selectedImageUri != null) {
            // Unlike the two update methods, only getPath() is checked here, not the uri's full
            // string.
            if (selectedImageUri.getPath().contains("/media/")) {
                String[] column = { MediaStore.Images.Media.DATA };

                Cursor cursor = context.getContentResolver().query(selectedImageUri, column, null,
                        null, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Index 0 is DATA, the only projected column. If the cursor has no rows,
                        // absolutePath stays null.
                        absolutePath = cursor.getString(0);
                    }
                    cursor.close();
                }
            } else {
                if (selectedImageUri != null) {
                    String path = selectedImageUri.getPath();
                    if (aboutPhoto) {
                        path = selectedImageUri.toString();
                    }

                    // A non-media path is returned only if its first dot is after the first
                    // character and before the last one. "/sdcard/a.jpg" passes, while ".jpg" and
                    // "/sdcard/a." give null. Because indexOf finds the first dot, "/dir.x/file"
                    // also passes.
                    int startIndexOfDot = path.indexOf(".");
                    if (startIndexOfDot > 0 && startIndexOfDot < path.length() - 1) {
                        absolutePath = path;

                    }
                }
            }
        }

        return absolutePath;
    }

    public static int getDpToPx(Resources resources, float dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        int px = (int)(dp * metrics.density + 0.5f);

        return px;
    }

    /**
     * 사진 촬영 후 저장할 파일의 경로를 반환 임시폴더가 아닌 지정된 Directory 내 jpg 파일 형태.
     *
     * @param saveDir 사진이 저장될 위치
     * @return 사진이 저장될 파일의 경로
     */
    public static String getTakePictureFilePath(@NonNull String saveDir) {
        // The file name is the current time in milliseconds, so two calls within the same
        // millisecond return the same path.
        return String.format(saveDir + "/%d.jpg", System.currentTimeMillis());
    }

    public static String getTempFilePath() {

        // mkdir creates only the last level and its result is ignored. The path is returned
        // whether or not the folder now exists.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.smarteditor";
        File pictureDir = new File(path);

        if (!pictureDir.exists()) {
            pictureDir.mkdir();
        }

        return path;
    }

    /**
     * 사진 촬영 전 해당 Directory를 생성함.
     *
     * @param saveDir 생성하고자 하는 Directory의 경로
     * @return Directory 생성 성공 여부
     */
    public static boolean makeTakePictureFolder(@NonNull String saveDir) {
        File file = new File(saveDir);
        if (file.exists()) {
            return true;
        }
        // Delegates to makeDirectory, which creates any missing parent folders through mkdirs.
        return makeDirectory(file.toString());
    }

    public static boolean makeDirectory(String dirPath) {

        boolean check;
        File directory;

        if (dirPath == null) {
            return false;
        } else {
            directory = new File(dirPath);
        }

        if (!directory.exists()) {
            check = directory.mkdirs();
        } else {
            if (directory.isDirectory()) {
                check = true;
            } else {
                // A regular file sitting at the path is deleted so that a directory can be created
                // in its place.
                directory.delete();
                check = directory.mkdirs();
            }
        }

        // This is a case-insensitive substring match against the temp root. Calling
        // getTempFilePath here also creates that root folder if it is missing.
        if (StringUtils.containsIgnoreCase(dirPath, getTempFilePath())) {
            if (ensureNoMediaFile(directory)) {
                check = true;
            }
        }

        // This last check overrides the earlier results. The method returns true whenever a
        // directory exists at the path, even if mkdirs reported false.
        if (directory.exists() && directory.isDirectory()) {
            check = true;
        }

        return check;
    }

    // directory 안에 .nomedia 파일이 있도록 만든다.
    private static boolean ensureNoMediaFile(File directory) {

        File nomedia = new File(directory + GalleryPickerConstants.NO_MEDIA_FILE);

        if (nomedia.exists()) {
            return true;
        }

        if (nomedia.exists()) {
            return true;
        } else {
            boolean check = false;
            try {
                // createNewFile returns false if the file already exists, and an IOException is
                // treated as false.
                check = nomedia.createNewFile();
            } catch (IOException e) {
            }
            return check;
        }
    }

    public static boolean saveJpegDataToFile(String dest, Bitmap bitmap, int quality) {

        // The extension is the text after the last dot, lowercased. "a.PNG" selects PNG and
        // "b.webp" selects WEBP. Any other extension, or a name with no dot (where the whole
        // string is used), selects JPEG.
        String suffix = dest.split("\\.")[dest.split("\\.").length - 1].toLowerCase();

        Bitmap.CompressFormat format;

        switch (suffix) {
            case "png":
                format = Bitmap.CompressFormat.PNG;
                break;
            case "webp":
                format = Bitmap.CompressFormat.WEBP;
                break;
            default:
                format = Bitmap.CompressFormat.JPEG;
        }

        return saveDataToFile(dest, bitmap, format, quality);
    }

    public static boolean saveDataToFile(String dest, Bitmap bitmap, Bitmap.CompressFormat format,
            int quality) {
        if (bitmap == null) {
            return false;
        }

        boolean result = false;
        OutputStream out = null;
        final File newFile = new File(dest);
        try {
            // The result of createNewFile is ignored, and FileOutputStream truncates any existing
            // file. Any Throwable, including one raised while compressing, gives false.
            newFile.createNewFile();
            out = new FileOutputStream(newFile);
            result = bitmap.compress(format, quality, out);
        } catch (Throwable e) {
            result = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
                out = null;
            }
        }

        return result;
    }

    public static boolean move(File src, File destDir) {

        // Returns false without touching src if the copy fails. After a successful copy, the
        // result of deleting src is ignored, so true is returned even if src remains.
        if (!copy(src, destDir))
            return false;

        src.delete();

        return true;
    }

    public static boolean move(String srcFile, String renamed) {

        File srcRename = new File(srcFile);
        File destRename = new File(renamed);

        // Relies only on renameTo and returns its result, with no copy fallback.
        boolean result = srcRename.renameTo(destRename);

        return result;
    }

    /**
     * dest must be a file path, not a directory; streams are closed even when an exception occurs
     * partway through.
     */
    public static boolean copy(File src, File dest) {

        FileInputStream fis = null;
        FileOutputStream newfos = null;
        try {
            fis = new FileInputStream(src);
            newfos = new FileOutputStream(dest);
            int readcount;
            // Data moves in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];

            while ((readcount = fis.read(buffer)) != -1) {
                newfos.write(buffer, 0, readcount);
            }
            // Closing inside the try lets a close failure surface as false. The finally block then
            // closes both streams again quietly, which also covers the case where an exception
            // happens partway through.
            newfos.close();

            fis.close();
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(fis);
            closeQuietly(newfos);
        }

        return true;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static LatLng getLatLng(String photoPath) {

        try {
            // Any failure while opening or parsing the file is swallowed and gives null, the same
            // result as a file with no GPS tags. Index 0 is latitude and index 1 is longitude.
            ExifInterface exif = new ExifInterface(photoPath);
            double[] latLong = exif.getLatLong();
            if (latLong != null) {
                return new LatLng(latLong[0], latLong[1]);
            }
        } catch (Exception e) {
        }

        return null;
    }
}
