/*
 * Deletes any existing copy of the database, opens a fresh one, runs each non-empty line of the
 * SQL file that is not a "--" comment as one statement, then closes it and returns the file.
 */
package testutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Builds the app's dictionary database file (context.getDatabasePath("hannomdict.db")) from the
 * sample SQL that the file server also serves: one statement a line, "--" lines are comments.
 */
public final class SampleDatabase {
    public static final String SQL = "stubs/server/hannomdict.sql";

    private SampleDatabase() {
    }

    public static File build(Context context) throws IOException {
        File file = context.getDatabasePath("hannomdict.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        try {
            // The path is relative, so it resolves against the test's working directory; a
            // statement split over two lines is sent as two separate, incomplete statements.
            for (String line : Files.readAllLines(Paths.get(SQL), StandardCharsets.UTF_8)) {
                if (!line.isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
        } finally {
            // Closing in finally releases the handle even when a statement throws; the exception
            // still propagates and the half-built file is left in place.
            db.close();
        }
        return file;
    }
}
