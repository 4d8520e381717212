// Stand-in for androidx.sqlite.db.SupportSQLiteQuery (androidx.sqlite is an AAR): SQL text and the
// arguments it binds.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram statement);

    int getArgCount();
}
