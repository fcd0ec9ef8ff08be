/*
 * Supplies Room with the Migration objects it cannot generate itself, and migrations() hands them
 * to the database builder. Room chains the given steps by their start and end versions.
 * MIGRATION_28_30 spans two versions in a single step, so a database at version 28 reaches 30
 * without passing through 29.
 */
package com.naver.android.ndrive.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The hand-written steps of [MyBoxDatabase]'s schema history (27 to 28 and 30 to 31 are Room's
 * auto migrations): 26 to 27 rebuilds file_transfer through a new table, 28 to 30 adds the indices
 * that the transfer queries use.
 */
object MyBoxMigration {

    private val MIGRATION_26_27 = object : Migration(26, 27) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Order matters here. The rows are copied into the new table before the old one is
            // dropped, or they would be lost. The rename comes last because file_transfer must no
            // longer exist when file_transfer_new takes its name.
            db.execSQL(MigrationHelper.getCreateNewTableQuery2627())
            db.execSQL(MigrationHelper.getInsertIntoQuery2627())
            db.execSQL("DROP TABLE file_transfer")
            db.execSQL("ALTER TABLE file_transfer_new RENAME TO file_transfer")
        }
    }

    private val MIGRATION_28_30 = object : Migration(28, 30) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets the step run on a database that already has some of these
            // indices. Room's schema check after migrating compares the indices with the entity's,
            // so names and column lists must keep Room's index_<table>_<columns> form.
            listOf(
                "CREATE INDEX IF NOT EXISTS `index_file_transfer_user_id__data_resource_key` ON `file_transfer` (`user_id`, `_data`, `resource_key`)",
                "CREATE INDEX IF NOT EXISTS `index_file_transfer_mode_deleted_status` ON `file_transfer` (`mode`, `deleted`, `status`)",
                "CREATE INDEX IF NOT EXISTS `index_file_transfer_mode` ON `file_transfer` (`mode`)",
                "CREATE INDEX IF NOT EXISTS `index_file_transfer__data` ON `file_transfer` (`_data`)",
                "CREATE INDEX IF NOT EXISTS `index_file_transfer_full_path` ON `file_transfer` (`full_path`)",
                "CREATE INDEX IF NOT EXISTS `index_file_transfer_date_added__id` ON `file_transfer` (`date_added`, `_id`)",
                "CREATE INDEX IF NOT EXISTS `index_file_transfer_user_id_mode_deleted_status__id` ON `file_transfer` (`user_id`, `mode`, `deleted`, `status`, `_id`)",
                "CREATE INDEX IF NOT EXISTS `index_file_transfer_user_id_deleted_status__id` ON `file_transfer` (`user_id`, `deleted`, `status`, `_id`)",
                "CREATE INDEX IF NOT EXISTS `index_file_transfer_user_id_mode_deleted_status_group_id_date_added` ON `file_transfer` (`user_id`, `mode`, `deleted`, `status`, `group_id`, `date_added`)",
            ).forEach { db.execSQL(it) }
        }
    }

    /**
     * Only the hand-written steps go here.
     */
    fun migrations(): Array<Migration> = arrayOf(MIGRATION_26_27, MIGRATION_28_30)
}
