/*
 * Turns Android Uris into local file paths. A file Uri gives its own path. A content Uri is copied
 * into a per-call temp directory, and the copy's path is used. Any other scheme passes through as
 * the Uri string. getLocalFilePathFromUri makes this choice for one Uri. The list variants wrap it
 * in a Single that drops empty results, or in an Observable that pairs each path with its Uri.
 * Copying does blocking I/O, and only the Observable variant sets its own schedulers.
 */
package com.naver.android.ndrive.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class UriUtils {

    /**
     * Wraps the one Uri in a one-element list. A null uri is skipped by the loop and gives an
     * empty list.
     */
    public static Single<ArrayList<String>> getLocalFileListPathFromUris(final Context context, Uri uri) {
        ArrayList<Uri> uriList = new ArrayList<>();
        uriList.add(uri);
        return getLocalFileListPathFromUris(context, uriList);
    }

    // ContentUri 목록으로부터 로컬 파일 경로 목록을 생성
    public static Single<ArrayList<String>> getLocalFileListPathFromUris(final Context context, final ArrayList<Uri> uriList) {
        return Single.create(new SingleOnSubscribe<ArrayList<String>>() {
            @Override
            public void subscribe(SingleEmitter<ArrayList<String>> emitter) throws Exception {
                ArrayList<String> localFilePathList = new ArrayList<>();
                // A null list yields an empty list rather than an error.
                if (uriList != null) {
                    for (Uri uri : uriList) {
                        if (uri == null) {
                            continue;
                        }
                        String filePath = UriUtils.getLocalFilePathFromUri(context, uri);
                        // Uris that resolve to an empty path are dropped, so the result can be
                        // shorter than the input.
                        if (StringUtils.isNotEmpty(filePath)) {
                            localFilePathList.add(filePath);
                        }
                    }
                }
                emitter.onSuccess(localFilePathList);
            }
        });
    }

    /**
     * Copies the content behind uri into a directory from TempFileUtils.getDir for "temp/<millis>"
     * and returns the copy's absolute path. It returns null when free space is short or any step
     * throws. The name and size come from the _display_name and _size columns, or from the Uri
     * itself when the query gives no cursor.
     */
    public static String getFilePathFromMediaUri(final Context context, final Uri uri) {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        String absolutePath = null;
        ContentResolver contentResolver = null;
        long currentTime = 0;
        Cursor cursor = null;

        try {

            contentResolver = context.getContentResolver();

            // The timestamp names the temp subdirectory, so calls made in different milliseconds
            // get separate directories.
            currentTime = System.currentTimeMillis();
            cursor = context.getContentResolver().query(uri, null, null, null, null);

            String fileName = null;
            long fileSize = 0;

            if (cursor != null) {
                // Only the first row is read. On an empty cursor, the reads below throw, which
                // lands in the outer catch and returns null.
                cursor.moveToFirst();
                fileName = FilenameUtils.getName(cursor.getString(cursor.getColumnIndex("_display_name")));
                fileSize = cursor.getLong(cursor.getColumnIndex("_size"));
                cursor.close();
            } else {
                String uriString = uri.toString();

                if (!StringUtils.isEmpty(uriString)) {
                    // Without a cursor, the name is the last segment of the Uri string. The size
                    // is read from the Uri path as a local file, and is 0 if no such file exists.
                    fileName = FilenameUtils.getName(uriString);
                    File file = new File(uri.getPath());
                    fileSize = file.length();
                }
            }

            File tempDir = TempFileUtils.getDir(context, "temp/" + currentTime);
            // A null fileName makes this File constructor throw, which ends in the catch with
            // null.
            File tempFile = new File(tempDir, fileName);

            // 100 MB of free space is kept beyond the file size
            long fileBorder = 104857600L;
            // A 50 MB file needs at least 150 MB available. When less is available, null is
            // returned without any bytes being written.
            if ((fileSize + fileBorder) > SpaceUtils.INSTANCE.getAvailableMemorySize()) {
                Timber.w("temp file creation failed due to device over size :  fileSize=%s, getAvailableMemorySize=%s", fileSize, SpaceUtils.INSTANCE.getAvailableMemorySize());
                return null;
            }

            // The cast is what allows the channel copy below. A stream of another type throws
            // ClassCastException here, and the method returns null.
            inputStream = (FileInputStream) contentResolver.openInputStream(uri);

            outputStream = new FileOutputStream(tempFile);
            boolean copyDone = false;
            // The channel copy is tried only when a positive size is known. It writes at most
            // fileSize bytes, starting at position 0 of the temp file.
            if (fileSize > 0) {
                FileChannel outChannel = ((FileOutputStream) outputStream).getChannel();
                try {
                    FileChannel inChannel = ((FileInputStream) inputStream).getChannel();
                    outChannel.transferFrom(inChannel, 0, fileSize);
                    copyDone = true;
                } catch (Exception e) {
                    copyDone = false;
                }
            }
            // This is the fallback when the size is 0 or the channel copy threw. It streams 1 KB
            // chunks until read returns -1, or 0.
            if (copyDone == false) {
                byte[] buffer = new byte[1024];
                int read = 0;
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }
            }
            // The finally block still runs after this return and closes both streams and the
            // cursor.
            return tempFile.getAbsolutePath();
        } catch (Exception e) {
            Timber.w(e, "temp file creation failed : %s", e.toString());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e1) {
                    Timber.w(e1, "Failed to close output stream: %s", e1.toString());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    Timber.w(e1, "Failed to close input stream: %s", e1.toString());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // This is reached only after an exception and absolutePath is never assigned, so the value
        // here is null.
        return absolutePath;
    }

    //ContentUri를 item으로 바로 변환해주는 부분
    public static Observable<Pair<String, Uri>> getLocalFilePathFrom(final Context context, final ArrayList<Uri> contentUri) {
        // Each Uri is resolved in map on the computation scheduler, and pairs are delivered on the
        // main thread.
        return Observable.fromIterable(contentUri)
                .map(new Function<Uri, Pair<String, Uri>>() {
                    @Override
                    public Pair<String, Uri> apply(Uri uri) throws Exception {
                        return Pair.create(getLocalFilePathFromUri(context, uri), uri);
                    }
                })
                .filter(new Predicate<Pair<String, Uri>>() {
                    @Override
                    public boolean test(Pair<String, Uri> pair) throws Exception {
                        // Pairs whose path is empty are filtered out, so subscribers only see Uris
                        // that resolved.
                        return StringUtils.isNotEmpty(pair.first);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Never returns null. A null uri, a failed copy, or an empty path all become the empty string.
     */
    public static @NonNull
    String getLocalFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return StringUtils.EMPTY;
        }

        final String scheme = uri.getScheme();

        String path;
        // A file Uri is used directly, without copying.
        if ("file".equals(scheme)) {
            path = uri.getPath();
        } else if ("content".equals(scheme)) {
            // A content Uri is copied, so each call creates a new temp file.
            path = getFilePathFromMediaUri(context, uri);
        } else {
            // Any other scheme, or no scheme, returns the whole Uri string. For example, an http
            // Uri stays a URL.
            path = uri.toString();
        }

        return StringUtils.defaultIfEmpty(path, StringUtils.EMPTY);
    }
}
