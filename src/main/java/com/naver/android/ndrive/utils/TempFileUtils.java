package com.naver.android.ndrive.utils;

import android.content.Context;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Temporary copies of drive files (opened, shared or resized ones) in the app's external cache
 * directory, one file a name; "temp/" below it holds the scratch directories that are dropped
 * as a whole.
 */
public class TempFileUtils {

    private static final String TEMP_DIRECTORY = "temp";
    /** Most file systems allow 255 bytes a name. */
    private static final int MAX_FILENAME_BYTES = 255;

    private TempFileUtils() {
    }

    /**
     * The file name of the path, usable on the device's file systems: the characters that they
     * reject become '_', and a name over 255 bytes is shortened before its extension; null when
     * nothing is left.
     */
    public static String getFilename(String path) {
        String name = FilenameUtils.getName(path);
        if (StringUtils.isEmpty(name)) {
            return null;
        }
        name = name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_");
        if (name.getBytes(StandardCharsets.UTF_8).length > MAX_FILENAME_BYTES) {
            String extension = FilenameUtils.getExtension(name);
            String suffix = extension.isEmpty() ? "" : "." + extension;
            String baseName = FilenameUtils.getBaseName(name);
            while (!baseName.isEmpty()
                    && (baseName + suffix).getBytes(StandardCharsets.UTF_8).length > MAX_FILENAME_BYTES) {
                baseName = baseName.substring(0, baseName.offsetByCodePoints(baseName.length(), -1));
            }
            name = baseName + suffix;
        }
        return StringUtils.isBlank(name) ? null : name;
    }

    /**
     * The temporary file for a drive path (or a local one): its file name in the cache directory.
     * The file itself is not created; null when the path has no usable name.
     */
    public static File getFile(Context context, String path) {
        String filename = getFilename(path);
        if (context == null || filename == null) {
            return null;
        }
        File dir = NFileUtils.getExternalCacheDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, filename);
    }

    /**
     * Whether the temporary file of the path is there with the given size.
     */
    public static boolean exist(Context context, String path, long size) {
        File file = getFile(context, path);
        return file != null && file.isFile() && file.length() == size;
    }

    /**
     * A directory below the cache directory, created if missing.
     */
    public static File getDir(Context context, String name) {
        File dir = new File(NFileUtils.getExternalCacheDir(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes the file at path if it is one of the app's temporary files (below the internal or
     * external cache directory); any other file, such as a user's photo, stays.
     */
    public static boolean deleteTempFile(Context context, String path) {
        if (context == null || StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        if (isBelow(file, NFileUtils.getExternalCacheDir(context)) || isBelow(file, context.getCacheDir())) {
            return file.delete();
        }
        return false;
    }

    /**
     * Drops the scratch directories ("temp/" below the cache directory) with all they hold.
     */
    public static void deleteTempDirectory(Context context) {
        try {
            FileUtils.deleteDirectory(new File(NFileUtils.getExternalCacheDir(context), TEMP_DIRECTORY));
        } catch (IOException | IllegalArgumentException e) {
            // left for the next time
        }
    }

    private static boolean isBelow(File file, File dir) {
        if (dir == null) {
            return false;
        }
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }
}
