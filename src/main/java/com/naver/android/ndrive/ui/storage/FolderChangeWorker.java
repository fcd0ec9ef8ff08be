/*
 * After a folder moves, brings Android's media store up to date. performWork first deletes every
 * media-store row for the old path and the files beneath it, then asks the media scanner to index
 * each file now under the new path. The two helpers share no state and take only their path
 * arguments.
 */
package com.naver.android.ndrive.ui.storage;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.naver.android.ndrive.NaverNDriveApplication;
import com.naver.android.ndrive.api.worker.Worker;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

import timber.log.Timber;

public class FolderChangeWorker extends Worker {
    private static final String TAG4 = "FolderChangeWorker";

    private static final String VOLUME_EXTERNAL = "external";

    private final String originalPath;
    private final String targetPath;

    public FolderChangeWorker(String originalPath, String targetPath) {
        super(new Handler(Looper.getMainLooper()));
        this.originalPath = originalPath;
        this.targetPath = targetPath;
    }

    /**
     * Collects every regular file under the given directory, recursing into all subdirectories,
     * and hands all of their absolute paths to the scanner in a single scanFile call.
     */
    private static void scanMediaFiles(final String path) {
        final long startTime = System.currentTimeMillis();
        Collection fileCollection = FileUtils.listFiles(new File(path), FileFileFilter.FILE, TrueFileFilter.TRUE);
        List<String> filePathes = new ArrayList<>();
        for (Iterator iterator = fileCollection.iterator(); iterator.hasNext(); ) {
            File file = (File) iterator.next();
            filePathes.add(file.getAbsolutePath());
        }
        // The completion callback fires once per scanned path and only logs the elapsed time.
        MediaScannerConnection.scanFile(NaverNDriveApplication.getContext(), filePathes.toArray(new String[filePathes.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                Timber.d("onScanCompleted() time=%s, path=%s, uri=%s", (System.currentTimeMillis() - startTime), path, uri);
            }
        });
        // scanFile only starts the scan, so this time covers building the request, not the
        // indexing itself.
        Timber.d("mediaScan() time=%s, path=%s", (System.currentTimeMillis() - startTime), path);
    }

    private static void removeFromMediaDb(String path) {
        final long startTime = System.currentTimeMillis();
        // The folder entry is matched exactly and the escaped "folder/%" prefix matches everything
        // beneath it, so the folder entry and its contents are deleted but sibling folders are not.
        final String whereClause = MediaStore.Files.FileColumns.DATA + " = ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ? ESCAPE '\\'";
        // A trailing slash is added before escaping, so for "/sdcard/A_1" the LIKE argument
        // becomes "/sdcard/A\_1/%" and the underscore matches only a literal underscore.
        final String prefix = path.endsWith("/") ? path : path + "/";
        NaverNDriveApplication.getContext().getContentResolver().delete(MediaStore.Files.getContentUri(VOLUME_EXTERNAL), whereClause, new String[]{path, escapeLike(prefix) + "%"});
        Timber.d("removeFromMediaDB() time=%s, path=%s", (System.currentTimeMillis() - startTime), path);
    }

    /**
     * Backslashes are doubled first, so the escapes added for % and _ are not doubled again;
     * "50%_" becomes "50\%\_".
     */
    private static String escapeLike(String value) {
        return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    @Override
    protected void performWork() {
        removeFromMediaDb(originalPath);
        scanMediaFiles(targetPath);
    }

    @Override
    protected void onCancelWork() {
    }
}
