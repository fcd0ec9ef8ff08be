/*
 * Supplies the app name, the service type and the local storage paths, and moves the old storage
 * folder to the new one. getFileStorageRootPath calls migrateLegacyStorage first. That call does
 * nothing if the new folder under Downloads exists. Otherwise it times migrateFolder, which
 * renames the old external-storage folder and, on success, passes a FolderChangeWorker with both
 * paths to WorkerManager. Both path getters return absolute paths that end in a separator.
 */
package com.naver.android.ndrive.constants;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.naver.android.ndrive.api.worker.WorkerManager;
import com.naver.android.ndrive.ui.storage.FolderChangeWorker;
import com.naver.android.ndrive.utils.LogUtilsKt;
import com.naver.android.ndrive.utils.lang3.StringUtilsEx;
import com.rennedex.mybox.base.network.initializer.MyboxNetwork;

import java.io.File;

import timber.log.Timber;

public class NDriveConstants {

    public static final String AUTH_TYPE_COOKIE = "0";
    private static final String APP_NAME = "NaverCloud";

    private static final String SERVICE_FOLDER_NAME = "NAVER MYBOX";
    /**
     * Built from the service folder name, so it reads "NAVER MYBOX Editor"; the video editor
     * config uses it as its output folder.
     */
    public static final String STORAGE_EDITOR_FOLDER_NAME = SERVICE_FOLDER_NAME + " Editor";

    public static String getAppName() {
        return APP_NAME;
    }

    public static String getServiceType() {
        return MyboxNetwork.INSTANCE.getServiceType();
    }

    // The older request helpers pass their context; the service type doesn't depend on it.
    public static String getServiceType(Context context) {
        return getServiceType();
    }

    @NonNull
    public static String getOldFileStorageBasePath() {
        //noinspection deprecation
        File externalStorage = Environment.getExternalStorageDirectory();
        String path = new File(externalStorage, SERVICE_FOLDER_NAME).getAbsolutePath();
        // The trailing separator lets callers append a file name directly.
        return StringUtilsEx.appendIfMissing(path, File.separator);
    }

    @NonNull
    public static String getFileStorageBasePath() {
        // The new base sits under the public Downloads directory, not the storage root used by the
        // old path.
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = new File(externalStoragePublicDirectory, SERVICE_FOLDER_NAME).getAbsolutePath();
        return StringUtilsEx.appendIfMissing(path, File.separator);
    }

    public static String getFileStorageRootPath() {
        // Migration is checked on every call; once the new folder exists the check returns after
        // one exists() test.
        migrateLegacyStorage();

        return getFileStorageBasePath();
    }

    // Moves the old storage folder to the new location once, if the new folder is not there yet
    private static void migrateLegacyStorage() {
        File newFolder = new File(getFileStorageBasePath());
        boolean newFolderExists = newFolder.exists();
        if( newFolderExists ) {
            return;
        }

        // The elapsed time of the rename is only logged; the nulls satisfy the lambda return
        // types.
        LogUtilsKt.measureTimeMillis(
            () -> {
                File oldFolder = new File(getOldFileStorageBasePath());
                migrateFolder(oldFolder, newFolder);
                return null;
            },
            duration -> {
                Timber.d("rename() %s ms", duration);
                return null;
            }
        );
    }

    private static void migrateFolder(File oldFolder, File newFolder) {
        if( oldFolder == null || !oldFolder.exists() ) {
            return;
        }

        // If renameTo returns false, nothing is moved and the new folder stays absent.
        boolean rename = oldFolder.renameTo( newFolder );
        if( rename ) {
            FolderChangeWorker worker = new FolderChangeWorker( oldFolder.getAbsolutePath(), newFolder.getAbsolutePath() );
            // Only a successful rename starts the worker, which gets the old and new absolute
            // paths.
            WorkerManager.getInstance().executeWorker( worker );
        }
        else {
            // A failure is only logged; the new folder is still missing, so the next
            // getFileStorageRootPath call tries the rename again.
            Timber.tag( "FolderFileOperation" ).w( "Old Folder Rename fail. %s to %s.", oldFolder.getAbsolutePath(), newFolder.getAbsolutePath() );
        }
    }
}
