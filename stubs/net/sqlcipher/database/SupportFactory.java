// Stand-in for net.sqlcipher.database.SupportFactory (SQLCipher for Android is an AAR): it hands on
// to the framework SQLite through androidx.sqlite's open helper and applies no cipher, so the
// database file is plain SQLite and the passphrase is kept but not used.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        // The passphrase array is never touched, whereas SQLCipher's factory by default zeroes it
        // after the database opens.
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
