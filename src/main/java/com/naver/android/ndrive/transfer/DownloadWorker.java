package com.naver.android.ndrive.transfer;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.MimeUtils;
import com.naver.android.base.worker.BaseWorkerListener;
import com.naver.android.base.worker.Worker;
import com.naver.android.base.worker.WorkerListener;
import com.naver.android.base.worker.WorkerManager;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.fetcher.folder.GroupFolderItemFetcher;
import com.naver.android.ndrive.data.fetcher.folder.MyFolderItemFetcher;
import com.naver.android.ndrive.data.fetcher.folder.SharedFolderItemFetcher;
import com.naver.android.ndrive.data.fetcher.photo.AlbumImageItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.database.DatabaseHelper;
import com.naver.android.ndrive.database.TransferDAO;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.utils.NFileUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 다운로드 요청 워커
 */
public class DownloadWorker<E> extends Worker {
    
    private static final String TAG = DownloadWorker.class.getSimpleName();
    
    private final Context context;

    /**
     * Source of the checked items; every per-item lookup in this class passes a position key taken
     * from its checked-item array.
     */
    private final BaseItemFetcher<E> fetcher;
    
    private final DatabaseHelper dbHelper;
    /**
     * Opened at construction so doWork can wrap all per-item writes in one transaction on it; the
     * rows themselves are written through dbHelper.
     */
    private final SQLiteDatabase database;
    
    /**
     * Login id read once at construction and stored as user_id on each inserted row, so it
     * reflects the login at that moment, not when doWork runs.
     */
    private final String userId;
    /**
     * Construction time in milliseconds, written as group_id on every row this worker inserts;
     * each child worker made for a subfolder gets its own value.
     */
    private final long gruopId;
	
	/**
	 * Local directory that files are placed in. Paths are built by appending to it, so it needs a
	 * trailing separator; it is also the containment root checked by isInDownloadPath.
	 */
	private String downloadPath = NDriveConstants.getFileStorageRootPath();
	/**
	 * True only for workers created for a folder's contents; it makes insertData keep the item's
	 * path below baseFolder instead of just the file name.
	 */
	private boolean isFolder = false;
	/**
	 * Set when a folder is taken from the shared-folder root and passed on to child workers, so
	 * their files go under a directory named after the share.
	 */
	private boolean isShareRootFolder = false;
	
	// 기본 폴더 경로
	private String baseFolder;
	
	/**
	 * Receives start, completion and cancel callbacks; while it is null the notify methods do
	 * nothing.
	 */
	private WorkerListener listener;

    /**
     * Passes a main-looper handler to Worker and captures the ids and the writable database
     * immediately.
     */
    public DownloadWorker(Context context, BaseItemFetcher<E> fetcher) {
        super(new Handler(Looper.getMainLooper()));
        this.context = context;
        
        // 폴더별로 식별할 수 있는 그룹 ID
        gruopId = System.currentTimeMillis();
        
        // 아이디 캐싱
        userId = LoginManager.getInstance().getLoginId();
        
        this.fetcher = fetcher;
        
        // 전송 목록 DB
        dbHelper = DatabaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Folders are expanded asynchronously, while file rows are written at once. The finally block
     * runs even on cancel or exception, so the transfer service is started in every case, and
     * completion is reported unless canceled.
     */
    @Override
    protected void doWork() {
        notifyWorkStarted();

        try {
            // A cancel return or an exception skips setTransactionSuccessful, so endTransaction in
            // finally rolls the transaction back.
            database.beginTransaction();

            SparseArray<E> array = fetcher.getCheckedItems();
            // Iterates by index because the SparseArray keys are fetcher positions, not 0..n-1;
            // e.g. checked positions 3 and 7 give keyAt(0)=3 and keyAt(1)=7.
            for (int i = 0; array.size() > i; i++) {
                if (isCanceled()) {
                    return;
                }

                int position = array.keyAt(i);

                // A folder gets no row itself; its files are queued later by a child worker.
                if (fetcher.isFolder(position)) {
                    folderDownload(position);
                } else {
                    if (fetcher.isShared(context)) {
                        if (ItemProperties.Copyright.hasCopyright(fetcher.getCopyright(position))) {
                            // 저작권 파일 처리
                            continue;
                        }
                    } else if (fetcher.isGroupFolder()) {
                        // 그룹폴더
                        if (ItemProperties.DomainType.isPaidDomain(fetcher.getDomainType())) {
                            if (ItemProperties.Copyright.hasBroadcastCopyright(fetcher.getCopyright(position))) {
                                // 저작권 파일 처리
                                continue;
                            }
                        } else {
                            if (ItemProperties.Copyright.hasCopyright(fetcher.getCopyright(position)) ||
                                ItemProperties.Copyright.hasBroadcastCopyright(fetcher.getCopyright(position)) ||
                                StringUtils.isEmpty(fetcher.getHref(position))) {
                                // 저작권 파일 처리
                                continue;
                            }
                        }
                    } 

                    // Reuses an unfinished row for the same target instead of adding a duplicate;
                    // a result above zero is that row's id.
                    long transferId = existUncompletedDownload(position);
                    if (transferId > 0) {
                        updateData(transferId);
                    } else {
                        insertData(position);
                    }
                }
            }

            database.setTransactionSuccessful();

        } catch (Exception e) {
            // Errors are only logged; items handled before the exception are not retried, and the
            // service still starts in finally.
            NLog.e(TAG, e, e.toString());
        } finally {
            database.endTransaction();

            // 다운로드 시작

            startTransferService();

            // Skipped by notifyWorkCompleted when canceled, so a canceled worker reports nothing
            // here.
            notifyWorkCompleted();
        }
    }
    
    /**
     * 폴더 다운로드 처리.
     */
    private void folderDownload(int position) {
        // Picks a child fetcher from the parent fetcher's type and configures it to list the
        // selected folder; an unhandled type leaves it null, and the folder is skipped with
        // nothing queued.
        BaseItemFetcher<PropStat> childFetcher = null;
        
        // 하위 목록을 조회할 Fetcher를 생성
        switch (fetcher.getType()) {
            // Own-drive folders are listed by href with share number 0 and no share name.
            case MY_FOLDER:
            case SHARING_ROOT_FOLDER:
            {
                childFetcher = new MyFolderItemFetcher();
                childFetcher.setCancelable(false);
                childFetcher.setMyInfo(
                        ItemFetchManager.ItemType.MY_FOLDER,
                        fetcher.getHref(position),
                        0,  // myfolder는 shareno가 없다
                        "F",
                        null
                );
                break;
            }
            // Inside a shared folder every item belongs to the same share, so share number, name
            // and owner come from the fetcher's folder-level getters.
            case SHARED_FOLDER:
            {
                childFetcher = new SharedFolderItemFetcher();
                childFetcher.setCancelable(false);
                childFetcher.setShareInfo(ItemFetchManager.ItemType.SHARED_FOLDER
                        , fetcher.getSubPath(position)
                        , fetcher.getShareNo()
                        , "N"
                        , fetcher.getShareName()
                        , fetcher.getOwner()
                        , fetcher.getOwnerId()
                        , fetcher.getOwnerIdx()
						, fetcher.getOwnerIdc(),
						fetcher.getOwnership());
                break;
            }
            case GROUP_FOLDER:
            {
				childFetcher = new GroupFolderItemFetcher();
				childFetcher.setCancelable(false);
				childFetcher.setShareInfo(ItemFetchManager.ItemType.GROUP_FOLDER
						, fetcher.getSubPath(position)
						, fetcher.getShareNo()
						, "N"
						, null
						, fetcher.getOwner()
						, fetcher.getOwnerId()
						, fetcher.getOwnerIdx()
						, fetcher.getOwnerIdc(),
						fetcher.getOwnership());
				break;
            }
            // At the shared root each entry is a different share, so share and owner data are read
            // per position.
            case SHARED_ROOT_FOLDER:
            {
                // 공유폴더 루트에서 받은 경우 로컬 경로에 공유폴더 이름을 붙이기 위해 표시
                isShareRootFolder = true;
                // The share name is the href without its leading slash, e.g. "/Team" becomes
                // "Team".
                String shareName = StringUtils.removeStart(fetcher.getHref(position), "/");
                childFetcher = new SharedFolderItemFetcher();
                childFetcher.setCancelable(false);
                childFetcher.setShareInfo( ItemFetchManager.ItemType.SHARED_FOLDER
                                        , fetcher.getSubPath(position)
                                        , fetcher.getShareNo(position)
                                        , "N"
                                        , shareName
                                        , fetcher.getOwner()
                                        , fetcher.getOwnerId(position)
                                        , fetcher.getOwnerIdx(position)
										, fetcher.getOwnerIdc(position),
                						fetcher.getOwnership());
                break;
            }
            // A protected list can mix shared, group and own items, so the child fetcher type is
            // chosen per position, checking shared first, then group.
            case PROTECTED:
            {
                if ( fetcher.isShared(context, position))
                {
                    childFetcher = new SharedFolderItemFetcher();
                    childFetcher.setCancelable(false);
                    childFetcher.setShareInfo(ItemFetchManager.ItemType.SHARED_FOLDER
                            , fetcher.getSubPath(position)
                            , fetcher.getShareNo(position)
                            , "N"
                            , null
                            , fetcher.getOwner(position)
                            , fetcher.getOwnerId(position)
                            , fetcher.getOwnerIdx(position)
							, fetcher.getOwnerIdc(position),
                			fetcher.getOwnership());
                }
                else if ( fetcher.isGroupFolder(position))
                {
                    childFetcher = new GroupFolderItemFetcher();
                    childFetcher.setCancelable(false);
                    childFetcher.setShareInfo(ItemFetchManager.ItemType.GROUP_FOLDER
                            , fetcher.getSubPath(position)
                            , fetcher.getShareNo(position)
                            , "N"
                            , null
                            , fetcher.getOwner(position)
                            , fetcher.getOwnerId(position)
                            , fetcher.getOwnerIdx(position)
							, fetcher.getOwnerIdc(position),
							fetcher.getOwnership());
                }
                else
                {
                    childFetcher = new MyFolderItemFetcher();
                    childFetcher.setCancelable(false);
                    childFetcher.setMyInfo(
                            ItemFetchManager.ItemType.MY_FOLDER,
                            fetcher.getHref(position),
                            0,  // myfolder는 shareno가 없다
                            "F",
                            null
                    );
                }
                break;
            }
            
            default:
                break;
            
        }
        
        
        // 폴더 정보를 요청할 정보 추가후 fetchAll
        if (childFetcher != null) {
            fetchAll(childFetcher);
        }
    }

    /**
     * 선택된 폴더의 하위 목록 모두 가져오기
     */
    private void fetchAll(BaseItemFetcher<PropStat> childFetcher) {
        
        // Fetching runs asynchronously. The callback checks every child item and hands them to a
        // new worker that inherits this worker's download path, base folder and share-root flag,
        // so deeper folders recurse through that worker's own folderDownload.
        childFetcher.setFetchAllCallback(new BaseItemFetcher.OnFetchAllCallback() {

            @Override
            public void onFetchAllComplete() {
                childFetcher.checkAll();

                DownloadWorker<PropStat> downloadWorker = new DownloadWorker<>(context, childFetcher);
                downloadWorker.setFolder(true);
                downloadWorker.setShareRootFolder(isShareRootFolder);
                downloadWorker.setDownloadPath(downloadPath);
                downloadWorker.setBaseFolder(baseFolder);
                // The child worker also starts the service from its own doWork; this listener
                // starts it once more after completion is reported.
                downloadWorker.setListener(new BaseWorkerListener() {

                    @Override
                    public void onCompleted() {
                        startTransferService();
                    }

                });
                WorkerManager.getInstance().executeWorker(downloadWorker);
            }
        });
        
        // The context is cast to BaseActivity, so a worker given any other Context throws
        // ClassCastException here, which doWork catches and logs.
        childFetcher.fetchAll((BaseActivity) context);
    }
    
    /**
     * Shared items are matched by download path, sub path and share number, others by download
     * path and href; 0 means no unfinished row was found.
     */
    private long existUncompletedDownload(int position) {
    	long transferId = 0;
    	if (fetcher.isShared(context)) {
    		transferId = TransferDAO.existUncompletedDownload(context, downloadPath, fetcher.getSubPath(position), fetcher.getShareNo());
    	}else{
    		transferId = TransferDAO.existUncompletedDownload(context, downloadPath, fetcher.getHref(position));
    	}
        return transferId;
    }
    
    /**
     * Resets an existing row to status 2, the value new rows start with, and refreshes
     * date_modified so that it is queued again.
     */
    private void updateData(long transferId) {
        
        ContentValues values = new ContentValues();
        values.put("status", 2);
        values.put("date_modified", System.currentTimeMillis());

        String whereClause = "_id=?";
        String[] whereArgs = new String[] { Long.toString(transferId) };

        dbHelper.update("file_transfer", values, whereClause, whereArgs);
    }
    
    /**
     * DB에 전송 대상 정보 추가.
     */
    private void insertData(int position) {

        // Builds the local target path, drops the item if that path resolves outside downloadPath,
        // then inserts one row with file, remote-location, owner and album data.
        String filepath = null;
        ContentValues values = new ContentValues();
        
        if (fetcher.isShared(context, position)) {
            if (isFolder) {
	        	// Keeps the part of the remote path below baseFolder, e.g. subPath
	        	// "/Team/docs/a.txt" with baseFolder "/Team/" gives "docs/a.txt"; removeStart
	        	// leaves the string unchanged when baseFolder is null or not a prefix.
	        	filepath = StringUtils.removeStart(fetcher.getSubPath(position), baseFolder);
	        	// e.g. downloadPath "/sdcard/drive/", share "Team" and "docs/a.txt" give
	        	// "/sdcard/drive/Team/docs/a.txt".
	        	if(isShareRootFolder){
	        		// drive/downloads/(share name)/sub path 형태로 만들게 하기 위해 다른처리
                    filepath = downloadPath + fetcher.getShareName() + File.separator + filepath;
                }else{
                    filepath = downloadPath + filepath;
                }
            } else {
                // A single file is saved flat under downloadPath by its name alone.
                filepath = FilenameUtils.getName(fetcher.getSubPath(position));
                filepath = downloadPath + filepath;
            }
            
            // Owner and share columns are filled only for shared rows; own-drive rows get
            // is_shared 0 and leave them unset.
            values.put("is_shared", 1);
            values.put("owner_id", fetcher.getOwnerId(position));
            values.put("owner_idx", fetcher.getOwnerIdx(position));
            values.put("owner_idc_num", fetcher.getOwnerIdc(position));
            values.put("share_no", fetcher.getShareNo(position));
            values.put("sub_path", fetcher.getSubPath(position));
            
        } else {
            if (isFolder) {
            	filepath = StringUtils.removeStart(fetcher.getHref(position), baseFolder);
                filepath = downloadPath + filepath;
            } else {
                filepath = FilenameUtils.getName(fetcher.getHref(position));
                filepath = downloadPath + filepath;
            }
            
            values.put("is_shared", 0);
        }
        
        // Paths that resolve outside downloadPath, such as a name containing "..", get no row, and
        // nothing is reported.
        if (!isInDownloadPath(filepath)) {
            return;
        }
        
        final String filename = FilenameUtils.getName(filepath);
        final String extension = FilenameUtils.getExtension(filepath);
        final String mimeType = MimeUtils.getMimeTypeFromExtension(extension);
        
        // folder holds the directory part of the remote href, while _data holds the local target.
        final String basePath = FilenameUtils.getPath(fetcher.getHref(position));
        final int fileType = NFileUtils.getFileType(extension);
        
        values.put("group_id", gruopId);
        values.put("user_id", userId);
        
        values.put("_data", filepath);
        values.put("_size", fetcher.getFileSize(position));
        // mode is 1 for every row written by this class; UploadWorker writes 2 or 3.
        values.put("mode", 1);
        values.put("file_type", fileType);
        values.put("filename", filename);
        values.put("extension", extension);
        values.put("mime_type", mimeType);
        
        values.put("folder", basePath);
        values.put("full_path", fetcher.getHref(position));
        
        values.put("date_added", System.currentTimeMillis());
        values.put("status", 2);
        values.put("error_code", 0);
        values.put("deleted", 0);
        values.put("read", 0);
        
        values.put("resource_no", fetcher.getResourceNo(position));
        values.put("auth_token", fetcher.getAuthToken(position));
        
        // Album ids are stored only when the items come from an album fetcher.
        if (fetcher instanceof AlbumImageItemFetcher) {
        	values.put("album_id", ((AlbumImageItemFetcher) fetcher).getAlbumId());
        	values.put("album_file_id", ((AlbumImageItemFetcher) fetcher).getFileId(position));
        }
        
        dbHelper.insert("file_transfer", values);
    }
    
    /**
     * Both paths are canonicalised, which resolves ".." and symbolic links, then compared against
     * a separator-terminated prefix. E.g. base "/sdcard/drive" accepts "/sdcard/drive/a.jpg" but
     * rejects "/sdcard/drive2/a.jpg" and "/sdcard/drive/../x". An IOException counts as outside.
     */
    private boolean isInDownloadPath(String filepath) {
        try {
            String base = new File(downloadPath).getCanonicalPath();
            String target = new File(filepath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Sent after every doWork, even when no row was queued.
     */
    private void startTransferService() {
        Intent intent = new Intent(context, TransferService.class);
        intent.setAction("com.naver.android.ndrive.START_DOWNLOAD");
        context.startService(intent);
    }
    
    /**
     * Only reports the cancel; the doWork loop stops at its next isCanceled check.
     */
    @Override
    protected void cancelWork() {
        notifyWorkCancel();
    }
    
    /**
     * Set before execution; fetchAll uses these setters to pass folder context on to child
     * workers.
     */
    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }

    public void setShareRootFolder(boolean shareRootFolder) {
		this.isShareRootFolder = shareRootFolder;
	}
    
    public void setDownloadPath(String path) {
        this.downloadPath = path;
    }
    
    public void setBaseFolder(String baseFolder) {
		this.baseFolder = baseFolder;
	}
    
    /*--------------------------------------------------------------
     * Observers related
     --------------------------------------------------------------*/
    
    @Override
    public void setListener(WorkerListener listener) {
        this.listener = listener;
    }
    
    /**
     * Skipped when canceled or without a listener. Otherwise the callback is posted to the
     * inherited handler, or run on the calling thread when that handler is null.
     */
    private void notifyWorkStarted() {
        if (isCanceled() || listener == null) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onWorkStarted();
                }
            });
        } else {
            onWorkStarted();
        }
    }

    /**
     * Re-checks listener because the posted runnable runs later than the check in
     * notifyWorkStarted.
     */
    private void onWorkStarted() {

        if (this.listener != null) {
            listener.onStarted();
        }
    }
    
    private void notifyWorkCompleted() {
        // Same guards and dispatch as notifyWorkStarted.
        if (isCanceled() || listener == null) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onWorkCompleted();
                }
            });
        } else {
            onWorkCompleted();
        }
    }

    private void onWorkCompleted() {

        if (this.listener != null) {
            listener.onCompleted();
        }
    }
    
    /**
     * Does not check isCanceled, so the cancel is reported whenever a listener is set.
     */
    private void notifyWorkCancel() {
        if (this.listener == null) {
            return;
        }

        if (handler != null) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    onWorkCanceled();
                }
            });
        } else {
            onWorkCanceled();
        }
    }

    private void onWorkCanceled() {

        if (this.listener != null) {
            listener.onCanceled();
        }
    }
}
