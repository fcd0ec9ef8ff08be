/*
 * Loads a list of MediaData entries for one storage path on a background thread and hands it to
 * the Android loader framework. The fileType set at construction picks the source: a direct
 * directory listing sorted in memory by the current SortType, the MediaStore files table filtered
 * to videos or documents under the path, or the MediaStore audio table. A FileObserver on the path
 * turns create, move, delete and modify events into onContentChanged, so a started loader reloads.
 * The owner must call startWatching and stopWatching itself.
 */
package com.naver.android.ndrive.data.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileObserver;
import android.provider.MediaStore;
import android.support.v4.content.AsyncTaskLoader;

import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.MimeUtils;
import com.naver.android.ndrive.data.fetcher.FetchConstants.SortType;
import com.naver.android.ndrive.data.model.MediaData;
import com.naver.android.ndrive.utils.NFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.FilenameUtils;

public class StorageFilesLoader extends AsyncTaskLoader<ArrayList<MediaData>> {
    private static final String TAG = StorageFilesLoader.class.getSimpleName();

    /**
     * Selects loadAllFiles; loadInBackground also falls back to it for any value other than these
     * four.
     */
    public static final int FILE_TYPE_ALL = 0;

    /**
     * Reads the MediaStore audio table through loadFileForMusic, which ignores sortType.
     */
    public static final int FILE_TYPE_MUSIC = 1;

    /**
     * Video and document share loadFilesForType, which keeps video rows by MIME prefix and
     * document rows by file extension.
     */
    public static final int FILE_TYPE_VIDEO = 2;

    public static final int FILE_TYPE_DOCUMENT = 3;

    /**
     * Passed to MediaStore.Files.getContentUri, so the files query covers only external storage.
     */
    private static final String VOLUME_NAME_EXTERNAL = "external";

    private static final String[] FILES_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.MEDIA_TYPE
    };

    /**
     * Every column read in loadFileForMusic must be listed here; getColumnIndex returns -1 for an
     * omitted column, and reading that index throws, which ends the list early.
     */
    private static final String[] MUSIC_PROJECTION = {
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ARTIST_KEY,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.MIME_TYPE
    };

    /**
     * Fixed by the constructor and read on each load; loadFileForMusic declares a local of the
     * same name that hides this field inside that method.
     */
    private int fileType = FILE_TYPE_ALL;

    private String searchPath;

    /**
     * Used for the in-memory sort in loadAllFiles and, for documents only, to build the SQL ORDER
     * BY; video and music ignore it.
     */
    private SortType sortType = SortType.NameAsc;

    private final ContentResolver resolver;

    private final FileObserver observer;

    public StorageFilesLoader(Context context, int fileType, String searchPath) {
        super(context);
        resolver = context.getContentResolver();
        this.fileType = fileType;
        this.searchPath = searchPath;

        // Bound to the constructor's path; a later setSearchPath changes what is queried but not
        // what is watched.
        observer = new FileObserver(searchPath) {

            @Override
            public void onEvent(int event, String path) {
                switch (event) {
                    case FileObserver.CREATE:
                    case FileObserver.MOVED_FROM:
                    case FileObserver.MOVED_TO:
                    case FileObserver.MOVE_SELF:
                    case FileObserver.DELETE:
                    case FileObserver.DELETE_SELF:
                    case FileObserver.MODIFY:
                        // path is null for events on the watched directory itself
                        if (path == null || !path.startsWith(".")) {
                            // Runs on the observer's own thread; under the Loader contract this
                            // force-loads when started and otherwise records a pending change for
                            // takeContentChanged.
                            onContentChanged();
                        }
                        break;
                }
            }
        };
    }

    @Override
    public ArrayList<MediaData> loadInBackground() {
        ArrayList<MediaData> items;
        switch (fileType) {
            case FILE_TYPE_ALL:
                items = loadAllFiles();
                break;

            case FILE_TYPE_MUSIC:
                items = loadFileForMusic();
                break;

            case FILE_TYPE_VIDEO:
            case FILE_TYPE_DOCUMENT:
                items = loadFilesForType();
                break;

            default:
                items = loadAllFiles();
                break;
        }

        return items;
    }

    private ArrayList<MediaData> loadAllFiles() {
        ArrayList<MediaData> items = new ArrayList<>();

        // The index is assigned before sorting, so it reflects listing order: for a listing [b, a]
        // under NameAsc, a keeps index 1 and b keeps 0.
        int index = 0;
        // listFiles returns null when the path is not a readable directory; the empty list is then
        // returned.
        File[] files = getFiles(searchPath);
        if (files != null) {
            File file;
            MediaData media;
            for (File aFile : files) {
                file = aFile;
                // Missing, hidden, and neither-readable-nor-writable entries are dropped and
                // consume no index.
                if (isExceptFile(file)) {
                    continue;
                }

                media = new MediaData(index);
                media.setData(file.getAbsolutePath());
                media.setModifiedDate(file.lastModified());
                media.setFileName(file.getName());
                media.setFileSize(file.length());

                media.setDirectory(file.isDirectory());

                items.add(media);
                index++;
            }

            // sortType is read at load time, so setSortType only affects the next load.
            Collections.sort(items, getComparator(sortType));
        }

        return items;
    }

    private File[] getFiles(String path) {
        File dir = getDirectory(path);
        return dir.listFiles();
    }

    /**
     * Loading creates a missing folder and its parents on disk, so a fresh path lists as empty; if
     * creation fails, listFiles returns null.
     */
    private File getDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    private ArrayList<MediaData> loadFilesForType() {
        ArrayList<MediaData> items = new ArrayList<>();

        Uri uri = MediaStore.Files.getContentUri(VOLUME_NAME_EXTERNAL);

        final String SELECTION = MediaStore.Files.FileColumns.DATA + " LIKE ?";
        // A LIKE prefix match: "/sdcard/Movies" matches "/sdcard/Movies/a.mp4", files in
        // subfolders at any depth, and also "/sdcard/Movies2/b.mp4"; a % or _ inside searchPath
        // acts as a wildcard.
        final String[] SELECTION_ARGS = {searchPath + "%"};

        // Video rows are always ordered by path; only documents map sortType to a column below.
        String sortOrder = MediaStore.Files.FileColumns.DATA + " ASC";
        if (fileType == FILE_TYPE_DOCUMENT) {
            switch (sortType) {
                case NameAsc:
                default:
                    sortOrder = MediaStore.Files.FileColumns.DATA + " ASC";
                    break;
                case NameDesc:
                    sortOrder = MediaStore.Files.FileColumns.DATA + " DESC";
                    break;
                case DateAsc:
                    // DATE_ADDED is when the media store indexed the row, not the file
                    // modification time that loadAllFiles sorts by.
                    sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " ASC";
                    break;
                case DateDesc:
                    sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
                    break;
                case SizeAsc:
                    sortOrder = MediaStore.Files.FileColumns.SIZE + " ASC";
                    break;
                case SizeDesc:
                    sortOrder = MediaStore.Files.FileColumns.SIZE + " DESC";
                    break;
            }
        }

        // query can return null, in which case the loop is skipped and the list is empty.
        Cursor c = resolver.query(uri, FILES_PROJECTION, SELECTION, SELECTION_ARGS, sortOrder);

        if (c != null) {
            int index = 0;
            String filePath;
            File file;
            MediaData media;
            String mimeType;
            while(c.moveToNext()) {
                filePath = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                mimeType = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                // Each row is checked against the file on disk, so rows whose file is gone are
                // dropped, and size and date come from the file, not the table.
                file = new File(filePath);
                if (isExceptFile(file)) {
                    continue;
                }

                // A row with a null MIME type counts as non-video.
                if (fileType == FILE_TYPE_VIDEO && (mimeType == null || !mimeType.startsWith("video"))) {
                    continue;
                }

                // Documents are recognised by file extension only, not by the MIME type read
                // above.
                String exeName = FilenameUtils.getExtension(file.getName());
                if (fileType == FILE_TYPE_DOCUMENT && !MimeUtils.isDocumentFromExtension(exeName)) {
                    continue;
                }

                // The index counts only kept rows, so it equals the position among survivors in
                // the query's order.
                media = new MediaData(index);
                media.setData(filePath);
                media.setModifiedDate(file.lastModified());
                media.setFileName(file.getName());
                media.setFileSize(file.length());

                media.setDirectory(file.isDirectory());

                items.add(media);
                index++;
            }
            c.close();
        }

        return items;
    }

    private ArrayList<MediaData> loadFileForMusic() {
        ArrayList<MediaData> items = new ArrayList<>();

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        final String SELECTION = MediaStore.Audio.Media.DATA + " LIKE ?";
        final String[] SELECTION_ARGS = {searchPath + "%"};

        String sortOrder = MediaStore.Audio.Media.DATA + " ASC";
        // Ordered by path only; sortType does not apply to music.
        Cursor c = resolver.query(uri, MUSIC_PROJECTION, SELECTION, SELECTION_ARGS, sortOrder);

        long albumId;
        String album;
        String name;
        String title;
        String artist;
        int artistId;
        String artistKey;
        String path;
        long addedDate;
        long modifiedDate;
        long fileSize;
        int fileType;
        String fileName;

        // An exception while reading rows is logged and the rows read so far are returned; the
        // finally block closes the cursor either way.
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    albumId = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    album = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    name = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    title = c.getString(c.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    artist = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    artistId = c.getInt(c.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));
                    artistKey = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ARTIST_KEY));
                    path = c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA));
                    addedDate = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                    // MediaStore stores DATE_ADDED and DATE_MODIFIED in seconds since the epoch,
                    // while the other two loaders use File.lastModified milliseconds.
                    modifiedDate = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                    fileSize = c.getLong(c.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    String exeName = FilenameUtils.getExtension(path);
                    // Classified from the path's extension, not from the MIME type in the table.
                    fileType = NFileUtils.getFileType(exeName);
                    fileName = FilenameUtils.getName(path);

                    MediaData media = new MediaData();
                    media.setAlbumId(albumId);
                    media.setAlbum(album);
                    media.setAlbumName(name);
                    media.setTitle(title);
                    media.setArtist(artist);
                    media.setArtistId(artistId);
                    media.setArtistKey(artistKey);
                    media.setFileName(fileName);
                    media.setData(path);
                    media.setName(name);
                    media.setAddedDate(addedDate);
                    media.setModifiedDate(modifiedDate);
                    media.setFileType(fileType);
                    media.setFileSize(fileSize);

                    items.add(media);
                }
            }
        } catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return items;
    }

    private boolean isExceptFile(File file) {
        // A file that is readable but not writable, or the reverse, is kept; only one lacking both
        // permissions is dropped.
        return !file.exists() || (!file.canRead() && !file.canWrite()) || file.isHidden();
    }

    /**
     * Events before this call, or after stopWatching, cause no reload.
     */
    public void startWatching() {
        observer.startWatching();
    }

    public void stopWatching() {
        observer.stopWatching();
    }

    public String getSearchPath() {
        return searchPath;
    }

    public void setSearchPath(String searchPath) {
        // Takes effect on the next load only.
        this.searchPath = searchPath;
    }

    public SortType getSortType() {
        return sortType;
    }

    public void setSortType(SortType sortType){
        this.sortType = sortType;
    }

    /**
     * A null sortType throws NullPointerException at the switch; any constant without a case gets
     * the name-ascending order.
     */
    public Comparator<MediaData> getComparator(SortType sortType){
        switch (sortType) {
            case NameAsc:
            default:
                return NAME_ASC_COMPARATOR;

            case NameDesc:
                return NAME_DESC_COMPARATOR;

            case SizeAsc:
                return SIZE_ASC_COMPARATOR;

            case SizeDesc:
                return SIZE_DESC_COMPARATOR;

            case DateAsc:
                return DATE_ASC_COMPARATOR;

            case DateDesc:
                return DATE_DESC_COMPARATOR;
        }
    }

    private Comparator<MediaData> NAME_ASC_COMPARATOR = new Comparator<MediaData>() {
        @Override
        public int compare(MediaData lhs, MediaData rhs) {
            // String.compareTo is case-sensitive, so "Zoo" sorts before "apple" because uppercase
            // letters have lower code points.
            int compareValue = lhs.getFileName().compareTo(rhs.getFileName());
            if (compareValue < 0) {
                // compareLow keeps directories first: for file "a.txt" against directory "b" the
                // name comparison is negative, yet compareLow returns 1, so "b" sorts first.
                return compareLow(lhs, rhs);

            } else if (compareValue > 0) {
                return compareHigh(lhs, rhs);
            }

            // With equal names, a directory on the left comes first.
            if (lhs.isDirectory() && !rhs.isDirectory()) {
                return -1;
            }

            return Long.valueOf(lhs.getModifiedDate()).compareTo(lhs.getModifiedDate());
        }
    };

    /**
     * The same as ascending with compareLow and compareHigh swapped, so the name order flips while
     * directories still lead.
     */
    private Comparator<MediaData> NAME_DESC_COMPARATOR = new Comparator<MediaData>() {
        @Override
        public int compare(MediaData lhs, MediaData rhs) {
            int compareValue = lhs.getFileName().compareTo(rhs.getFileName());
            if (compareValue < 0) {
                return compareHigh(lhs, rhs);

            } else if (compareValue > 0) {
                return compareLow(lhs, rhs);
            }

            if (lhs.isDirectory() && !rhs.isDirectory()) {
                return -1;
            }

            return Long.valueOf(lhs.getModifiedDate()).compareTo(lhs.getModifiedDate());
        }
    };

    private Comparator<MediaData> SIZE_ASC_COMPARATOR = new Comparator<MediaData>() {
        @Override
        public int compare(MediaData lhs, MediaData rhs) {
            if (lhs.getFileSize() < rhs.getFileSize()) {
                return compareLow(lhs, rhs);

            } else if (lhs.getFileSize() > rhs.getFileSize()) {
                return compareHigh(lhs, rhs);
            }

            // A directory and a file of equal size put the directory first, whichever side it is
            // on; two of a kind fall through to the name comparison.
            if (lhs.isDirectory() != rhs.isDirectory()) {
                return lhs.isDirectory() ? -1 : 1;
            }

            return lhs.getFileName().compareTo(rhs.getFileName());
        }
    };

    private Comparator<MediaData> SIZE_DESC_COMPARATOR = new Comparator<MediaData>() {
        @Override
        public int compare(MediaData lhs, MediaData rhs) {
            if (lhs.getFileSize() < rhs.getFileSize()) {
                return compareHigh(lhs, rhs);

            } else if (lhs.getFileSize() > rhs.getFileSize()) {
                return compareLow(lhs, rhs);
            }

            if (lhs.isDirectory() != rhs.isDirectory()) {
                return lhs.isDirectory() ? -1 : 1;
            }

            return lhs.getFileName().compareTo(rhs.getFileName());
        }
    };

    /**
     * Items of the same kind with equal dates return 0, and Collections.sort is stable, so they
     * keep their listing order.
     */
    private Comparator<MediaData> DATE_ASC_COMPARATOR = new Comparator<MediaData>() {
        @Override
        public int compare(MediaData lhs, MediaData rhs) {
            if (lhs.getModifiedDate() < rhs.getModifiedDate()) {
                return compareLow(lhs, rhs);

            } else if (lhs.getModifiedDate() > rhs.getModifiedDate()) {
                return compareHigh(lhs, rhs);
            }

            if (lhs.isDirectory() != rhs.isDirectory()) {
                return lhs.isDirectory() ? -1 : 1;
            }

            return 0;
        }
    };

    /**
     * Mirrors DATE_ASC_COMPARATOR with compareLow and compareHigh swapped, so newer entries come
     * first and directories still lead.
     */
    private Comparator<MediaData> DATE_DESC_COMPARATOR = new Comparator<MediaData>() {
        @Override
        public int compare(MediaData lhs, MediaData rhs) {
            if (lhs.getModifiedDate() < rhs.getModifiedDate()) {
                return compareHigh(lhs, rhs);

            } else if (lhs.getModifiedDate() > rhs.getModifiedDate()) {
                return compareLow(lhs, rhs);
            }

            if (lhs.isDirectory() != rhs.isDirectory()) {
                return lhs.isDirectory() ? -1 : 1;
            }

            return 0;
        }
    };

    /**
     * Used when lhs has the smaller key: it returns -1 so lhs comes first, unless lhs is a file
     * and rhs a directory, which gives 1.
     */
    private static int compareLow(MediaData lhs, MediaData rhs) {
        if (!lhs.isDirectory() && rhs.isDirectory()) {
            return 1;
        }

        return -1;
    }

    /**
     * Used when lhs has the larger key: it returns 1, unless lhs is a directory and rhs a file,
     * which gives -1.
     */
    private static int compareHigh(MediaData lhs, MediaData rhs) {
        if (lhs.isDirectory() && !rhs.isDirectory()) {
            return -1;
        }

        return 1;
    }

    @Override
    protected void onStartLoading() {
        // Loader.startLoading sets the started flag before calling this, so each start forces a
        // fresh load.
        if (isStarted() || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels an in-flight load; its list is then passed to onCanceled.
        cancelLoad();
    }

    @Override
    public void deliverResult(ArrayList<MediaData> items) {
        // After a reset, the list is cleared and dropped rather than delivered.
        if (isReset()) {
            if (items != null) {
                items.clear();
            }
            return;
        }

        // Results that arrive while stopped are dropped, not cached; the next onStartLoading loads
        // again.
        if (isStarted()) {
            super.deliverResult(items);
        }
    }

    @Override
    public void onCanceled(ArrayList<MediaData> items) {
        // Cleared so that a canceled load's entries are not reused.
        if (items != null) {
            items.clear();
        }
    }

    @Override
    protected void onReset() {
        // super.onReset runs first; onStopLoading then cancels any running load.
        super.onReset();
        onStopLoading();
    }
}
