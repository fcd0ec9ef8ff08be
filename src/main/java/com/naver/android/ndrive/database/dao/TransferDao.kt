/*
 * Reads and writes the file_transfer table through Room, where each row is one upload, download or
 * auto-upload entry owned by a user_id. Most queries filter on user_id, mode, status and deleted,
 * and callers pass these as enum ordinals or values from TransferEntity, so the stored numbers
 * depend on enum order. Removing entries from a list is mostly an UPDATE of the deleted column
 * that keeps the row; only deleteAll issues a real DELETE. Reads come back as one-shot suspend
 * results, Paging sources, or Flows that Room re-runs when the table changes. Many writes also
 * stamp date_modified with a default taken at call time.
 */
package com.naver.android.ndrive.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.naver.android.ndrive.database.model.TransferEntity
import com.naver.android.ndrive.transfer.model.TransferItemStatus
import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation at build time and checks each SQL string against the entity's
 * columns, so a renamed column breaks the build rather than failing at runtime.
 */
@Dao
interface TransferDao {

    @Insert
    suspend fun insert(entity: TransferEntity)

    /**
     * All entities are inserted in one transaction, so a conflict on any of them aborts the whole
     * batch.
     */
    @Insert
    suspend fun insertAll(entities: List<TransferEntity>)

    /**
     * The default arguments are evaluated on each call, so calling updateStatus(id, status) also
     * resets overwrite to 0 and sets date_modified to the current epoch milliseconds. Pass
     * overwrite explicitly to keep its current value.
     */
    @Query("UPDATE file_transfer SET status = :status, overwrite = :overwrite, date_modified = :dateModified WHERE _id = :id")
    suspend fun updateStatus(id: Long, status: Int, overwrite: Int = 0, dateModified: Long = System.currentTimeMillis())

    /**
     * Moves every row of one user and mode from one exact status to newStatus, but only rows whose
     * deleted value matches. Kotlin picks among the updateStatus overloads by argument types and
     * count, so named arguments help keep the Int parameters apart.
     */
    @Query("UPDATE file_transfer SET status = :newStatus, date_modified = :dateModified WHERE user_id = :userId AND mode = :mode AND status = :status AND deleted = :deleted")
    suspend fun updateStatus(userId: String, newStatus: Int, mode: Int, status: Int, deleted: Int, dateModified: Long = System.currentTimeMillis())

    /**
     * The auto_upload_state clause makes a null argument match only rows whose column is NULL,
     * since a plain = NULL comparison is never true in SQL. For example, autoUploadState = null
     * selects rows with NULL state, while autoUploadState = 2 selects only rows holding 2. An
     * empty statuses list gives IN (), which matches nothing.
     */
    @Query("UPDATE file_transfer SET status = :newStatus, overwrite = :overwrite, date_modified = :dateModified WHERE user_id = :userId AND mode = :mode AND (auto_upload_state = :autoUploadState OR (:autoUploadState IS NULL AND auto_upload_state IS NULL)) AND status in (:statuses) AND deleted = :deleted")
    suspend fun updateStatuses(userId: String, newStatus: Int, statuses: List<Int>, overwrite: Int, mode: Int, autoUploadState: Int?, deleted: Int, dateModified: Long = System.currentTimeMillis())

    /**
     * Selects rows by an exact errorCode and then writes error_code = 0 in the same statement. For
     * example, rows with status 3 and errorCode 7 move to newStatus and end with error_code 0, so
     * running it again with errorCode 7 matches nothing.
     */
    @Query("UPDATE file_transfer SET status = :newStatus, overwrite = :overwrite, date_modified = :dateModified, error_code = 0 WHERE user_id = :userId AND mode = :mode AND (auto_upload_state = :autoUploadState OR (:autoUploadState IS NULL AND auto_upload_state IS NULL)) AND status = :status AND error_code = :errorCode AND deleted = :deleted")
    suspend fun updateStatus(userId: String, newStatus: Int, overwrite: Int, mode: Int, status: Int, errorCode: Int, autoUploadState: Int?, deleted: Int, dateModified: Long = System.currentTimeMillis())

    /**
     * Changes only overwrite and date_modified on one row; status and error_code are left as they
     * are.
     */
    @Query("UPDATE file_transfer SET overwrite = :overwrite, date_modified = :dateModified WHERE _id = :id")
    suspend fun updateOverwrite(id: Long, overwrite: Int, dateModified: Long = System.currentTimeMillis())

    /**
     * The rows stay in the table; only the deleted column changes, so later queries that filter on
     * the old deleted value stop returning them.
     */
    @Query("UPDATE file_transfer SET deleted = :newDeleteState WHERE user_id = :userId AND mode = :mode AND status = :status AND deleted = :currentDeleteState")
    suspend fun deleteCompletedList(userId: String, newDeleteState: Int, mode: Int, status: Int, currentDeleteState: Int)

    /**
     * Matches every status strictly above the given one and forces status to the fixed value 4
     * along with the new delete state. For example, passing status 1 affects rows with status 2,
     * 3, 4 and above, but leaves rows at 0 or 1 alone. date_modified is not touched.
     */
    @Query("UPDATE file_transfer SET deleted = :newDeleteState,status = 4 WHERE user_id = :userId AND mode = :mode AND status > :status AND deleted = :currentDeleteState")
    suspend fun deleteUncompletedList(userId: String, newDeleteState: Int, mode: Int, status: Int, currentDeleteState: Int)

    /**
     * Spans every mode of the user, since mode is not in the WHERE clause, and only changes the
     * deleted column.
     */
    @Query("UPDATE file_transfer SET deleted = :newDeleteState WHERE user_id = :userId AND error_code = :errorCode AND status =:status AND deleted = :currentDeleteState")
    suspend fun deleteByErrorCode(userId: String, errorCode: Int, status: Int, currentDeleteState: Int, newDeleteState: Int)

    /**
     * Matches a single server path through full_path against href and swaps one error code for
     * retryErrorCode. status and date_modified are left unchanged.
     */
    @Query("UPDATE file_transfer SET error_code = :retryErrorCode WHERE user_id = :userId AND full_path = :href AND error_code = :errorCode AND status =:status AND deleted = :deleted")
    suspend fun updateEncryptErrorToRetry(userId: String, href: String, errorCode: Int, status: Int, deleted: Int, retryErrorCode: Int)

    /**
     * Sets overwrite on all of a user's rows that share one error code and status, across all
     * modes. date_modified is not refreshed here.
     */
    @Query("UPDATE file_transfer SET overwrite = :overwrite WHERE user_id = :userId AND error_code = :errorCode AND status = :status AND deleted = :deleted")
    suspend fun updateAllOverwrite(userId: String, overwrite: Int, errorCode: Int, status: Int, deleted: Int)

    /**
     * Has no user_id or mode filter, so it rewrites rows of every user. It uses >=, unlike the >
     * used elsewhere, so rows already at currentStatus are included. For example, currentStatus 2
     * affects rows with status 2, 3 and higher.
     */
    @Query("UPDATE file_transfer SET error_code = :errorCode, status = :newStatus, date_modified = :dateModified WHERE status >= :currentStatus")
    suspend fun updateErrorCodeAndStatusAll(newStatus: Int, currentStatus: Int, errorCode: Int, dateModified: Long = System.currentTimeMillis())

    /**
     * Writes error code and status together in one statement, so a reader never sees one changed
     * without the other.
     */
    @Query("UPDATE file_transfer SET error_code = :errorCode, status = :status, date_modified = :dateModified WHERE _id = :id")
    suspend fun updateErrorCodeAndStatus(id: Long, errorCode: Int, status: Int, dateModified: Long = System.currentTimeMillis())

    /**
     * Physically removes every row for every user, including soft-deleted ones.
     */
    @Query("DELETE FROM file_transfer")
    suspend fun deleteAll()

    /**
     * Each nullable argument is written as given, so passing null clears that column to SQL NULL
     * instead of keeping its old value.
     */
    @Query("UPDATE file_transfer SET error_duplicated_last_modified = :errorDuplicatedLastModified, error_duplicated_content_length = :errorDuplicatedContentLength, error_duplicated_resource_no = :errorDuplicatedResourceNo, error_duplicated_resource_key = :errorDuplicatedResourceKey, date_modified = :dateModified WHERE _id = :id")
    suspend fun updateDuplicatedErrorCode(
        id: Long,
        errorDuplicatedLastModified: String?,
        errorDuplicatedContentLength: Long?,
        errorDuplicatedResourceNo: Long?,
        errorDuplicatedResourceKey: String?,
        dateModified: Long = System.currentTimeMillis()
    )

    /**
     * Rewrites the _data column of one row, the column that findId, findUncompletedUpload and
     * findUncompletedDownload match against a local path.
     */
    @Query("UPDATE file_transfer SET _data = :newPath, date_modified = :dateModified WHERE _id = :id")
    suspend fun updateData(id: Long, newPath: String, dateModified: Long = System.currentTimeMillis())

    /**
     * Stores the server-side identifiers for one row. resourceNo and shareKey may be null and are
     * then written as NULL. Unlike most updates here, date_modified is not changed.
     */
    @Query("UPDATE file_transfer SET resource_key = :resourceKey , resource_no = :resourceNo , favorite = :favorite , share_key = :shareKey WHERE _id = :id")
    suspend fun updateData(id: Long, resourceKey: String, resourceNo: Long?, favorite: Int, shareKey: String?)

    /**
     * Changes full_path and fileName but not sub_path or date_modified; updateFilePaths sets all
     * of these.
     */
    @Query("UPDATE file_transfer SET full_path = :fullPath, fileName = :fileName WHERE _id = :id")
    suspend fun updateName(id: Long, fullPath: String, fileName: String)

    /**
     * Flips only the deleted flag and stamps date_modified; status is untouched, unlike
     * deleteById.
     */
    @Query("UPDATE file_transfer SET deleted = :deleted, date_modified = :dateModified WHERE _id = :id")
    suspend fun updateDeleted(id: Long, deleted: Int, dateModified: Long = System.currentTimeMillis())

    /**
     * Although named delete, this is an UPDATE: the row is kept, deleted is set to the given value
     * and status is forced to the fixed value 4. date_modified is not stamped.
     */
    @Query("UPDATE file_transfer SET deleted = :deleted, status = 4 WHERE _id = :id")
    suspend fun deleteById(id: Long, deleted: Int)

    /**
     * Stores a new byte size for one row. checkAutoUploadRetryItem and getItemIfExists look rows
     * up by this _size column.
     */
    @Query("UPDATE file_transfer SET _size = :size, date_modified = :dateModified WHERE _id = :id")
    suspend fun updateSize(id: Long, size: Long, dateModified: Long = System.currentTimeMillis())

    /**
     * Overwrites the whole reserved string; it does not merge with the stored value.
     */
    @Query("UPDATE file_transfer SET reserved = :reserved, date_modified = :dateModified WHERE _id = :id")
    suspend fun updateReserved(id: Long, reserved: String, dateModified: Long = System.currentTimeMillis())

    /**
     * "Uncompleted" means any status value greater than COMPLETE's ordinal. The result is null
     * when no row matches. If several rows match, Room returns the first one from the cursor, and
     * with no ORDER BY that choice is not defined.
     */
    @Query("SELECT _id FROM file_transfer WHERE user_id = :userId AND _data = :localPath AND resource_key = :resourceKey AND mode = :mode AND deleted = :deleted AND status > :status")
    suspend fun findUncompletedUpload(userId: String, localPath: String, resourceKey: String, mode: Int, status: Int = TransferEntity.TransferStatus.COMPLETE.ordinal, deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal): Long?

    @Query("SELECT _id FROM file_transfer WHERE user_id = :userId AND _data = :downloadPath AND  resource_key = :resourceKey AND mode = :mode AND deleted = :deleted AND status > :status")
    suspend fun findUncompletedDownload(userId: String, downloadPath: String, resourceKey: String, mode: Int, deleted: Int, status: Int): Long?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND status > :status AND deleted = :deleted")
    suspend fun selectUnCompleteList(
        userId: String,
        status: Int = TransferEntity.TransferStatus.COMPLETE.ordinal,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status > :status AND deleted = :deleted")
    suspend fun selectUnCompleteList(
        userId: String,
        mode: Int,
        status: Int = TransferEntity.TransferStatus.COMPLETE.ordinal,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND auto_upload_state = :autoUploadState AND status > :status AND deleted = :deleted")
    suspend fun selectUnCompleteList(
        userId: String,
        mode: Int,
        autoUploadState: Int = TransferEntity.TransferAutoUploadState.READY.value,
        status: Int = TransferEntity.TransferStatus.COMPLETE.ordinal,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status IN (:status) AND deleted = :deleted")
    fun uploadingCountFlow(
        userId: String,
        mode: Int = TransferEntity.TransferMode.UPLOAD.ordinal,
        status: List<Int> = listOf(TransferEntity.TransferStatus.STARTED.ordinal, TransferEntity.TransferStatus.PENDING.ordinal),
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): Flow<List<TransferEntity>>

    /**
     * Results come grouped by group_id descending, and by date_added ascending inside a group. For
     * example, with groups 200 and 100, all rows of group 200 come first, each group in the order
     * its rows were added. The other list queries here use the same ordering.
     */
    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status = :status AND deleted = :deleted ORDER BY group_id DESC, date_added ASC")
    suspend fun selectTransferList(
        userId: String,
        mode: Int,
        status: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND deleted = :deleted ORDER BY group_id DESC, date_added ASC")
    suspend fun selectTransferList(
        userId: String,
        mode: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode ORDER BY group_id DESC, date_added ASC LIMIT :limitCount")
    suspend fun selectTransferListRegardlessOfDelete(
        userId: String,
        mode: Int,
        limitCount: Int
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status = :status AND auto_upload_state = :autoUploadState AND deleted = :deleted ORDER BY group_id DESC, date_added ASC")
    suspend fun selectTransferListWithAutoUploadState(
        userId: String,
        mode: Int,
        status: Int,
        autoUploadState: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND group_id = :groupId AND deleted = :deleted ORDER BY group_id DESC, date_added ASC")
    suspend fun selectTransferList(
        userId: String,
        mode: Int,
        groupId: String,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND deleted = :deleted AND auto_upload_state = :autoUploadState ORDER BY group_id DESC, date_added ASC")
    suspend fun selectTransferListWithAutoUploadState(
        userId: String,
        mode: Int,
        autoUploadState: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND deleted = :deleted ORDER BY group_id DESC, date_added ASC")
    fun selectTransferListPaging(
        userId: String,
        mode: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): PagingSource<Int, TransferEntity>

    /**
     * Room's PagingSource loads pages lazily and invalidates itself when file_transfer changes, so
     * the pager reloads instead of holding stale rows. Passing the same value for status1 and
     * status2 filters on that one status.
     */
    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status IN (:status1, :status2) AND deleted = :deleted ORDER BY group_id DESC, date_added ASC")
    fun selectTransferListPaging(
        userId: String,
        mode: Int,
        status1: Int,
        status2: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): PagingSource<Int, TransferEntity>

    /**
     * Uses plain equality on auto_upload_state, so rows whose state is NULL are never returned by
     * this overload.
     */
    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND deleted = :deleted AND auto_upload_state = :autoUploadState ORDER BY group_id DESC, date_added ASC")
    fun selectTransferListPaging(
        userId: String,
        mode: Int,
        autoUploadState: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): PagingSource<Int, TransferEntity>

    /**
     * Combines the two-status filter with the NULL-aware auto_upload_state match used in
     * updateStatuses, keeping the same group_id and date_added ordering.
     */
    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status IN (:status1, :status2) AND (auto_upload_state = :autoUploadState OR (:autoUploadState IS NULL AND auto_upload_state IS NULL)) AND deleted = :deleted ORDER BY group_id DESC, date_added ASC")
    fun selectTransferListPaging(
        userId: String,
        mode: Int,
        status1: Int,
        status2: Int,
        autoUploadState: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): PagingSource<Int, TransferEntity>

    /**
     * Ignores mode, status and deleted, so an id can come back for a soft-deleted row or a row of
     * any mode. The result is null when the path is unknown for that user.
     */
    @Query("SELECT _id FROM file_transfer WHERE user_id = :userId AND _data = :localPath")
    suspend fun findId(userId: String, localPath: String): Long?

    @Query("UPDATE file_transfer SET full_path = :fullPath, fileName = :fileName , sub_path = :subPath , date_modified = :dateModified WHERE _id = :id")
    suspend fun updateFilePaths(id: Long, fullPath: String, fileName: String, subPath: String, dateModified: Long = System.currentTimeMillis())

    /**
     * count(*) without GROUP BY always yields one row, so a matching set that is empty gives 0
     * rather than null.
     */
    @Query("SELECT count(*) FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status = :status AND deleted = :deleted")
    suspend fun getTransferListCount(
        userId: String,
        mode: Int,
        status: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): Int?

    @Query("SELECT count(*) FROM file_transfer WHERE user_id = :userId AND status = :status AND deleted = :deleted")
    suspend fun getTransferListCount(
        userId: String,
        status: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): Int?

    @Query("SELECT count(*) FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status = :status AND auto_upload_state = :autoUploadState AND deleted = :deleted")
    suspend fun getTransferListCount(
        userId: String,
        mode: Int,
        status: Int,
        autoUploadState: Int = TransferEntity.TransferAutoUploadState.READY.value,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): Int?

    @Query("SELECT * FROM file_transfer WHERE resource_no = :resourceNo ORDER BY date_modified DESC")
    suspend fun findLocalItem(resourceNo: Long): TransferEntity?

    @Query("UPDATE file_transfer SET auto_upload_state =:autoUploadState WHERE _id = :id")
    suspend fun updateAutoUploadState(id: Long, autoUploadState: Int)

    /**
     * Has no user_id filter. Every row in currentState moves to newState and gets a fresh
     * date_modified, whichever user owns it.
     */
    @Query("UPDATE file_transfer SET auto_upload_state = :newState, date_modified = :dateModified WHERE auto_upload_state = :currentState")
    suspend fun updateAllAutoUploadStateReady(newState: Int, currentState: Int, dateModified: Long = System.currentTimeMillis())

    /**
     * With all defaults it returns the user's AUTO_UPLOAD rows in the PREPARE state whose status
     * is above COMPLETE and that are not deleted. The rows come in no defined order because the
     * query has no ORDER BY.
     */
    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND auto_upload_state = :autoUploadState AND status > :status AND deleted = :deleted")
    suspend fun selectAutoUploadPrepareList(
        userId: String,
        mode: Int = TransferEntity.TransferMode.AUTO_UPLOAD.ordinal,
        autoUploadState: Int = TransferEntity.TransferAutoUploadState.PREPARE.value,
        status: Int = TransferEntity.TransferStatus.COMPLETE.ordinal,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND auto_upload_state = :autoUploadState AND status > :status AND deleted = :deleted")
    suspend fun selectAutoUploadStatePendingList(
        userId: String,
        mode: Int = TransferEntity.TransferMode.AUTO_UPLOAD.ordinal,
        autoUploadState: Int = TransferEntity.TransferAutoUploadState.READY.value,
        status: Int = TransferEntity.TransferStatus.COMPLETE.ordinal,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND mode = :mode AND status > :status AND deleted = :deleted")
    suspend fun selectAutoUploadStatePendingList(
        userId: String,
        mode: Int = TransferEntity.TransferMode.AUTO_UPLOAD.ordinal,
        status: Int = TransferEntity.TransferStatus.COMPLETE.ordinal,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE _size = :fileSize")
    suspend fun checkAutoUploadRetryItem(fileSize: Long): TransferEntity?

    @Query("SELECT * FROM file_transfer WHERE _id = :id")
    suspend fun getItemFromId(id: Long): TransferEntity?

    @Query("SELECT * FROM file_transfer WHERE resource_no = :resourceNo AND _size =:fileSize ORDER BY date_added DESC")
    suspend fun getItemIfExists(resourceNo: Long, fileSize: Long): TransferEntity?

    @Query("SELECT ft.* FROM file_transfer ft INNER JOIN (SELECT _data, MAX(date_added) AS max_date_added FROM file_transfer GROUP BY _data) AS latest_ft ON ft._data = latest_ft._data AND ft.date_added = latest_ft.max_date_added WHERE ft.user_id = :userId AND ft.mode > :mode AND ft.status != :status ORDER BY ft.date_added DESC")
    suspend fun selectUploadList(
        userId: String,
        status: Int = TransferEntity.TransferStatus.FAILED.ordinal,
        mode: Int = TransferEntity.TransferMode.DOWNLOAD.ordinal
    ): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE _id = :id")
    suspend fun selectById(id: Long): List<TransferEntity>?

    @Query("SELECT * FROM file_transfer WHERE user_id = :userId AND status > :status AND full_path = :serverPath")
    suspend fun getUncompletedUploadItem(
        userId: String,
        serverPath: String,
        status: Int
    ): TransferEntity?

    @Query("SELECT * FROM file_transfer WHERE _id = :id AND deleted = 0")
    suspend fun getNotDeletedItemFromId(id: Long): TransferEntity?

    @Query("SELECT deleted FROM file_transfer WHERE _id = :id")
    suspend fun isDeleted(id: Long): Boolean?


    @Query(
        "SELECT _id, status, _data FROM file_transfer " +
                "WHERE user_id = :userId AND mode = :mode AND group_id >= :sessionStartedTime " +
                "AND deleted = :deleted ORDER BY group_id DESC, date_added ASC"
    )
    /**
     * Selects only _id, status and _data, which Room maps into TransferItemStatus. The Flow
     * re-runs the query each time file_transfer changes. group_id is compared numerically, so
     * sessionStartedTime 1000 keeps groups 1000 and 1500 and drops 999.
     */
    fun selectTransferList(
        userId: String,
        mode: Int,
        sessionStartedTime: Long,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): Flow<List<TransferItemStatus>>

    /**
     * Same session window and column projection as the previous query, but auto_upload_state must
     * equal the argument exactly, so rows with a NULL state are excluded.
     */
    @Query(
        "SELECT _id, status, _data FROM file_transfer " +
                "WHERE user_id = :userId AND mode = :mode AND group_id >= :sessionStartedTime " +
                "AND deleted = :deleted AND auto_upload_state = :autoUploadState " +
                "ORDER BY group_id DESC, date_added ASC"
    )
    /**
     * Not suspend: the query runs when the Flow is collected, and it runs again on each table
     * change until collection stops.
     */
    fun selectTransferList(
        userId: String,
        mode: Int,
        sessionStartedTime: Long,
        autoUploadState: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): Flow<List<TransferItemStatus>>

    /**
     * Narrows the session window to two statuses; passing one status twice keeps only that status.
     */
    @Query(
        "SELECT _id, status, _data FROM file_transfer " +
                "WHERE user_id = :userId AND mode = :mode AND group_id >= :sessionStartedTime " +
                "AND status IN (:status1, :status2) AND deleted = :deleted ORDER BY group_id DESC, date_added ASC"
    )
    /**
     * Each emission is a complete new list for the window, not a diff, so collectors must replace
     * what they show rather than append to it.
     */
    fun selectTransferList(
        userId: String,
        mode: Int,
        sessionStartedTime: Long,
        status1: Int,
        status2: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): Flow<List<TransferItemStatus>>

    /**
     * Combines the session window, the two-status filter and the NULL-aware auto_upload_state
     * match, so a NULL stored state matches only a null argument.
     */
    @Query(
        "SELECT _id, status, _data FROM file_transfer " +
                "WHERE user_id = :userId AND mode = :mode AND group_id >= :sessionStartedTime " +
                "AND status IN (:status1, :status2) AND (auto_upload_state = :autoUploadState OR (:autoUploadState IS NULL AND auto_upload_state IS NULL)) " +
                "AND deleted = :deleted ORDER BY group_id DESC, date_added ASC"
    )
    /**
     * Emits the projected three-column rows in group_id descending then date_added ascending
     * order, matching the Paging queries, so both views list items in the same order.
     */
    fun selectTransferList(
        userId: String,
        mode: Int,
        sessionStartedTime: Long,
        status1: Int,
        status2: Int,
        autoUploadState: Int,
        deleted: Int = TransferEntity.TransferDeleteStatus.NOT_DELETE.ordinal
    ): Flow<List<TransferItemStatus>>
}
