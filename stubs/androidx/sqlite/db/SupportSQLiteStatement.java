// Stand-in for androidx.sqlite.db.SupportSQLiteStatement (androidx.sqlite is an AAR).
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    int executeUpdateDelete();
}
