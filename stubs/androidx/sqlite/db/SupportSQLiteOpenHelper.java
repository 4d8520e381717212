// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper (androidx.sqlite is an AAR): opens a
// database and hands its create / upgrade / open events to a Callback.
package androidx.sqlite.db;

import android.content.Context;

import java.io.Closeable;

public interface SupportSQLiteOpenHelper extends Closeable {
    String getDatabaseName();

    SupportSQLiteDatabase getWritableDatabase();

    @Override
    void close();

    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public void onConfigure(SupportSQLiteDatabase db) {
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onDowngrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            // This stub throws IllegalStateException; androidx's Callback throws
            // android.database.sqlite.SQLiteException with this message.
            throw new IllegalStateException("Can't downgrade database from version " + oldVersion
                    + " to " + newVersion);
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }

    class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;
        public final boolean useNoBackupDirectory;

        public Configuration(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackupDirectory = useNoBackupDirectory;
        }
    }

    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
