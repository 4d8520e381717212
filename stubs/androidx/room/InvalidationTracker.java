// Stand-in for androidx.room.InvalidationTracker (room-runtime is an AAR). It keeps the tables the
// generated database names; no observer of table changes exists in the app, so it sets up no
// change-tracking triggers.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {
    final RoomDatabase mDatabase;
    final String[] mTableNames;

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
            Map<String, Set<String>> viewTables, String... tableNames) {
        mDatabase = database;
        mTableNames = tableNames;
    }

    /**
     * Does nothing here; the library creates its change-log temporary table and triggers at this
     * point.
     */
    void internalInit(SupportSQLiteDatabase database) {
    }
}
