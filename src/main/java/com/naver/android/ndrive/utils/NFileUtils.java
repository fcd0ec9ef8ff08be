package com.naver.android.ndrive.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.naver.android.ndrive.database.DatabaseConstants;
import com.nhn.android.ndrive.R;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File and path helpers: names and folders of drive or local paths, file types by extension,
 * content uris and the app's cache directories.
 */
public class NFileUtils {

    private static final String[] SIZE_UNITS = new String[]{"B", "KB", "MB", "GB", "TB"};

    private static final Set<String> DOCUMENT_EXTENSIONS = new HashSet<>(Arrays.asList(
            "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pps", "ppsx", "pdf", "txt", "rtf", "csv",
            "hwp", "hwpx", "hml", "odt", "ods", "odp", "ndoc", "nxls", "nppt"));

    private NFileUtils() {
    }

    /**
     * The last segment of a path, a trailing separator ignored: "/a/b/" and "/a/b" both give "b",
     * the root "/" gives "".
     */
    public static String getLastPath(String path) {
        if (path == null) {
            return null;
        }
        return FilenameUtils.getName(StringUtils.removeEnd(path, "/"));
    }

    /**
     * Like {@link #getLastPath(String)}, but the root of the drive is named by its display name.
     */
    public static String getLastPath(Context context, String path) {
        String lastPath = getLastPath(path);
        if (StringUtils.isEmpty(lastPath)) {
            return context.getString(R.string.root_folder);
        }
        return lastPath;
    }

    /**
     * The folder part of a path without its trailing separator: "/a/b/c.jpg" gives "/a/b",
     * "/a/b/" gives "/a/b", the root "/" gives "".
     */
    public static String getFolderPath(String path) {
        if (path == null) {
            return null;
        }
        return StringUtils.removeEnd(FilenameUtils.getFullPath(path), "/");
    }

    /**
     * The type code stored in the transfer table's file_type column for a file extension.
     */
    public static int getFileType(String extension) {
        if (StringUtils.isEmpty(extension)) {
            return DatabaseConstants.FileTransfer.FILE_TYPE_UNKNOWN;
        }
        String ext = extension.toLowerCase(Locale.ROOT);
        if ("gpx".equals(ext)) {
            return DatabaseConstants.FileTransfer.FILE_TYPE_GPX;
        }
        if (DOCUMENT_EXTENSIONS.contains(ext)) {
            return DatabaseConstants.FileTransfer.FILE_TYPE_DOCUMENT;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mimeType == null) {
            return DatabaseConstants.FileTransfer.FILE_TYPE_UNKNOWN;
        }
        if (mimeType.startsWith("image/")) {
            return DatabaseConstants.FileTransfer.FILE_TYPE_IMAGE;
        }
        if (mimeType.startsWith("video/")) {
            return DatabaseConstants.FileTransfer.FILE_TYPE_VIDEO;
        }
        if (mimeType.startsWith("audio/")) {
            return DatabaseConstants.FileTransfer.FILE_TYPE_AUDIO;
        }
        return DatabaseConstants.FileTransfer.FILE_TYPE_UNKNOWN;
    }

    /**
     * The drawable "file_&lt;extension&gt;" of the extension, or the plain file icon when there is
     * none.
     */
    public static int getFileImageResourceId(Context context, String extension) {
        if (StringUtils.isNotEmpty(extension)) {
            int resId = context.getResources().getIdentifier(
                    "file_" + extension.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
            if (resId != 0) {
                return resId;
            }
        }
        return R.drawable.file_file;
    }

    /**
     * A content uri of the app's file provider, for handing a local file to other apps; null when
     * the file lies outside the provider's paths.
     */
    public static Uri getUriFromFile(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean checkFileExists(String path) {
        return StringUtils.isNotEmpty(path) && new File(path).exists();
    }

    /**
     * The external cache directory, or the internal one when no external storage is mounted.
     */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * Bytes held by the internal and external cache directories.
     */
    public static long getCacheDirSize(Context context) {
        long size = getSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getSize(external);
        }
        return size;
    }

    /**
     * Deletes everything inside the internal and external cache directories, keeping the
     * directories themselves.
     */
    public static void clearCacheDir(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    /**
     * A size with one decimal and its unit, e.g. 1536 gives "1.5 KB"; 0 or less gives "0 B".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 " + SIZE_UNITS[0];
        }
        int digitGroups = Math.min((int) (Math.log10(size) / Math.log10(1024)), SIZE_UNITS.length - 1);
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + SIZE_UNITS[digitGroups];
    }

    /**
     * The file system path of a file or media uri: the path of a file uri, else the media
     * store's data column; null when the uri names none.
     */
    public static String getAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Like {@link #getAbsolutePath(Context, Uri)}, and also resolves the document uris of the
     * external storage, downloads and media providers.
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = documentId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + (split.length > 1 ? "/" + split[1] : "");
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                if (documentId.startsWith("raw:")) {
                    return documentId.substring("raw:".length());
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = documentId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return split.length > 1 ? getDataColumn(context, contentUri, "_id=?", new String[]{split[1]}) : null;
            }
            return null;
        }
        return getAbsolutePath(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
