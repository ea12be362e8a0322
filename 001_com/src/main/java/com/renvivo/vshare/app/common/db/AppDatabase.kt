/*
 * Declares the Room database at schema version 1 with SearchHistory as its only table, and it does
 * not export the schema.
 */
package com.renvivo.vshare.app.common.db

import androidx.room.Database
import androidx.room.RoomDatabase
import entity.SearchHistory

@Database(
    entities = [SearchHistory::class],
    version = 1,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    companion object
}
