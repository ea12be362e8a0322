/*
 * Defines Room access for SearchHistory rows; insert is a suspend function, so callers must run it
 * inside a coroutine.
 */
package com.renvivo.vshare.app.common.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import entity.SearchHistory

@Dao
interface SearchHistoryDao {
    // 冲突时替换已有记录，返回插入行的 rowId
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: SearchHistory): Long
}
