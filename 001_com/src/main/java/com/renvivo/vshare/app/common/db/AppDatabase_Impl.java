/*
 * Implements a Room database that holds the search_history table and Room's room_master_table. The
 * open delegate creates both tables at schema version 1 and writes the identity hash. On every
 * open it also starts invalidation tracking and checks that search_history still has the expected
 * columns. Clearing and invalidation act on search_history only, and SearchHistoryDao is given its
 * type converters.
 */
package com.renvivo.vshare.app.common.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import converters.SearchHistoryConverters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Deletes the rows of search_history only; no other table is listed.
        super.performClear(false, "search_history");
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; only search_history is watched for
        // changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "search_history");
    }

    @Override // androidx.room.RoomDatabase
    public RoomOpenDelegate createOpenDelegate() {
        final int i10 = 1;
        // Schema version 1 with two hashes; the first one is also what createAllTables writes into
        // room_master_table.
        return new RoomOpenDelegate(i10, "9b632016a476a371f448bde245c7e9cf", "3c5ca28317595a5518ba5f193cf2762f") {
            @Override // androidx.room.RoomOpenDelegate
            public void createAllTables(SQLiteConnection sQLiteConnection) {
                SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL, `created_at` INTEGER NOT NULL)");
                SQLite.execSQL(sQLiteConnection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, however often
                // this runs.
                SQLite.execSQL(sQLiteConnection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b632016a476a371f448bde245c7e9cf')");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void dropAllTables(SQLiteConnection sQLiteConnection) {
                SQLite.execSQL(sQLiteConnection, "DROP TABLE IF EXISTS `search_history`");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onCreate(SQLiteConnection sQLiteConnection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onOpen(SQLiteConnection sQLiteConnection) {
                // Runs on every open, so change tracking is ready before any query observes
                // search_history.
                AppDatabase_Impl.this.internalInitInvalidationTracker(sQLiteConnection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPostMigrate(SQLiteConnection sQLiteConnection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPreMigrate(SQLiteConnection sQLiteConnection) {
                // Removes full-text-search sync triggers before any migration steps run.
                DBUtil.dropFtsSyncTriggers(sQLiteConnection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection sQLiteConnection) {
                HashMap hashMap = new HashMap(3);
                // Arguments are name, type, not-null flag and primary key position; id is key
                // column 1, and the other columns use 0 because they are not part of the key.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 0, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("search_history", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(sQLiteConnection, "search_history");
                // Matching column sets pass; otherwise the message shows both layouts, for example
                // a Found list missing created_at.
                if (tableInfo.equals(read)) {
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
                return new RoomOpenDelegate.ValidationResult(false, "search_history(com.renvivo.vshare.app.common.db.SearchHistory).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        };
    }

    @Override // androidx.room.RoomDatabase
    public List getAutoMigrations(Map map) {
        // No automatic migrations, so moving past version 1 needs manual migrations.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Converters are keyed by the DAO class that uses them.
        hashMap.put(SearchHistoryDao.class, SearchHistoryConverters.getRequiredConverters());
        return hashMap;
    }
}
