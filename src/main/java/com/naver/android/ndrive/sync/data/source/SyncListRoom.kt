package com.naver.android.ndrive.sync.data.source

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Update
import com.naver.android.ndrive.sync.data.model.ExifDateGroupInfo
import com.naver.android.ndrive.sync.data.model.SyncDiffCursorRoomModel
import com.naver.android.ndrive.sync.data.model.SyncFullCursorRoomModel
import com.naver.android.ndrive.sync.data.model.SyncListRoomModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomFailModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomModel
import com.naver.android.ndrive.sync.data.model.SyncLogRoomSuccessModel
import com.naver.android.ndrive.sync.domain.entity.OrderType
import com.naver.android.ndrive.sync.domain.entity.SortType
import com.rennedex.mybox.base.login.NaverLogin
import kotlinx.coroutines.flow.Flow

/**
 * The photo list that sync keeps on the device ("photo.db"): the synced items of each account, the
 * full- and diff-sync cursors and the sync log. SyncListRoom_Impl is its generated database.
 */
@Database(
    entities = [
        SyncListRoomModel::class,
        SyncFullCursorRoomModel::class,
        SyncDiffCursorRoomModel::class,
        SyncLogRoomModel::class,
    ],
    version = 1,
)
abstract class SyncListRoom : RoomDatabase() {

    abstract fun dao(): SyncListDao

    abstract fun daoDiff(): SyncDiffCursorDao

    abstract fun daoFull(): SyncFullCursorDao

    abstract fun daoLog(): SyncLogDao

    @Dao
    interface SyncListDao {

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insert(vararg items: SyncListRoomModel)

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insert(items: List<SyncListRoomModel>)

        @Update
        suspend fun update(items: List<SyncListRoomModel>)

        @Query("DELETE FROM SyncListRoomModel WHERE userId=? ")
        suspend fun clear(userId: String = NaverLogin.getLoginId()): Int

        @Query("DELETE FROM SyncListRoomModel WHERE fileIndex=? AND userId=?")
        suspend fun delete(fileIndex: Long, userId: String = NaverLogin.getLoginId()): Int

        @Query("SELECT * FROM SyncListRoomModel WHERE fileIndex=? AND userId=?")
        suspend fun selectItem(fileIndex: Long, userId: String = NaverLogin.getLoginId()): SyncListRoomModel?

        @Query("SELECT * FROM SyncListRoomModel WHERE albumId=? AND userId=? ")
        suspend fun selectAlbumItem(albumId: Long, userId: String = NaverLogin.getLoginId()): List<SyncListRoomModel>

        /** One page of the logged-in account's items, in the given order. */
        suspend fun getPhotoList(startIndex: Int, displayCount: Int, sortType: SortType, orderType: OrderType): List<SyncListRoomModel> {
            val userId = NaverLogin.getLoginId()
            return when (sortType) {
                SortType.ID -> when (orderType) {
                    OrderType.ASC -> getPhotoListIDAsc(startIndex, displayCount, userId)
                    OrderType.DESC -> getPhotoListIDDesc(startIndex, displayCount, userId)
                }
                SortType.EXIF -> when (orderType) {
                    OrderType.ASC -> getPhotoListExifAsc(startIndex, displayCount, userId)
                    OrderType.DESC -> getPhotoListExifDesc(startIndex, displayCount, userId)
                }
            }
        }

        @Query("SELECT * FROM SyncListRoomModel WHERE userId=:userId ORDER BY fileIndex ASC LIMIT :displayCount OFFSET :startIndex")
        suspend fun getPhotoListIDAsc(startIndex: Int, displayCount: Int, userId: String = NaverLogin.getLoginId()): List<SyncListRoomModel>

        @Query("SELECT * FROM SyncListRoomModel WHERE userId=:userId ORDER BY fileIndex DESC LIMIT :displayCount OFFSET :startIndex")
        suspend fun getPhotoListIDDesc(startIndex: Int, displayCount: Int, userId: String = NaverLogin.getLoginId()): List<SyncListRoomModel>

        @Query("SELECT * FROM SyncListRoomModel WHERE userId=:userId ORDER BY exifDate ASC, fileIndex ASC LIMIT :displayCount OFFSET :startIndex")
        suspend fun getPhotoListExifAsc(startIndex: Int, displayCount: Int, userId: String = NaverLogin.getLoginId()): List<SyncListRoomModel>

        @Query("SELECT * FROM SyncListRoomModel WHERE userId=:userId ORDER BY exifDate DESC, fileIndex DESC LIMIT :displayCount OFFSET :startIndex")
        suspend fun getPhotoListExifDesc(startIndex: Int, displayCount: Int, userId: String = NaverLogin.getLoginId()): List<SyncListRoomModel>

        @Query("SELECT count(*) FROM SyncListRoomModel  WHERE userId=?")
        fun countFlow(userId: String = NaverLogin.getLoginId()): Flow<Int>

        @Query("SELECT count(*) FROM SyncListRoomModel WHERE userId=?")
        suspend fun count(userId: String = NaverLogin.getLoginId()): Int

        @Query(
            """
                SELECT MAX(fileIndex) as fileIndex, exifDate, COUNT(*) as fileCount
                FROM SyncListRoomModel
                WHERE userId = :userId
                GROUP BY ((exifDate + :timezoneOffsetMs) / (1000 * 60 * 60 * 24))
                ORDER BY exifDate DESC
            """
        )
        suspend fun getItemsGroupedByExifDate(timezoneOffsetMs: Long, userId: String = NaverLogin.getLoginId()): List<ExifDateGroupInfo>

        @Query("UPDATE SyncListRoomModel SET favorite=:favorite WHERE fileIndex=:fileIndex")
        suspend fun updateFavorite(fileIndex: Long, favorite: Boolean): Int
    }

    @Dao
    interface SyncFullCursorDao {

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insert(item: SyncFullCursorRoomModel)

        @Delete
        suspend fun delete(item: SyncFullCursorRoomModel)

        @Update
        suspend fun update(item: SyncFullCursorRoomModel)

        @Query("SELECT * FROM SyncFullCursorRoomModel WHERE userId=?")
        suspend fun select(userId: String = NaverLogin.getLoginId()): SyncFullCursorRoomModel?

        @Query("SELECT * FROM SyncFullCursorRoomModel WHERE userId=?")
        fun selectFlow(userId: String = NaverLogin.getLoginId()): Flow<SyncFullCursorRoomModel?>

        @Query("DELETE FROM SyncFullCursorRoomModel WHERE userId=?")
        suspend fun clear(userId: String = NaverLogin.getLoginId())
    }

    @Dao
    interface SyncDiffCursorDao {

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insert(item: SyncDiffCursorRoomModel)

        @Update
        suspend fun update(item: SyncDiffCursorRoomModel)

        @Query("SELECT * FROM SyncDiffCursorRoomModel WHERE userId=?")
        suspend fun select(userId: String = NaverLogin.getLoginId()): SyncDiffCursorRoomModel?

        @Query("SELECT * FROM SyncDiffCursorRoomModel WHERE userId=?")
        fun selectFlow(userId: String = NaverLogin.getLoginId()): Flow<SyncDiffCursorRoomModel?>

        @Query("DELETE FROM SyncDiffCursorRoomModel WHERE userId=?")
        suspend fun clear(userId: String = NaverLogin.getLoginId())
    }

    @Dao
    interface SyncLogDao {

        @Insert(onConflict = OnConflictStrategy.REPLACE)
        suspend fun insert(item: SyncLogRoomModel): Long

        @Update(entity = SyncLogRoomModel::class)
        suspend fun update(item: SyncLogRoomSuccessModel)

        @Update(entity = SyncLogRoomModel::class)
        suspend fun update(item: SyncLogRoomFailModel)

        @Query("DELETE FROM SyncLogRoomModel WHERE userId=?")
        suspend fun clear(userId: String = NaverLogin.getLoginId())

        @Query("SELECT * FROM SyncLogRoomModel WHERE userId=? ORDER BY id DESC LIMIT 1")
        fun selectTailFlow(userId: String = NaverLogin.getLoginId()): Flow<SyncLogRoomModel?>
    }
}
