// Stand-in for androidx.room.util.FtsTableInfo (room-runtime is an AAR): an FTS table's columns and
// module options, as expected or as read from a database.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class FtsTableInfo {
    private static final String[] FTS_OPTIONS = new String[]{"tokenize=", "compress=", "content=",
            "languageid=", "matchinfo=", "notindexed=", "order=", "prefix=", "uncompress="};

    public final String name;
    public final Set<String> columns;
    public final Set<String> options;

    public FtsTableInfo(String name, Set<String> columns, Set<String> options) {
        this.name = name;
        this.columns = columns;
        this.options = options;
    }

    public FtsTableInfo(String name, Set<String> columns, String createSql) {
        this(name, columns, parseOptions(createSql));
    }

    public static FtsTableInfo read(SupportSQLiteDatabase database, String tableName) {
        Set<String> columns = new HashSet<>();
        Cursor cursor = database.query("SELECT name FROM pragma_table_info(?)", new Object[]{tableName});
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        String sql = "";
        cursor = database.query("SELECT sql FROM sqlite_master WHERE name = ?", new Object[]{tableName});
        try {
            if (cursor.moveToFirst()) {
                sql = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return new FtsTableInfo(tableName, columns, parseOptions(sql));
    }

    /** The module arguments of a CREATE VIRTUAL TABLE statement that are FTS options, not columns. */
    static Set<String> parseOptions(String createStatement) {
        Set<String> options = new HashSet<>();
        int open = createStatement.indexOf('(');
        int close = createStatement.lastIndexOf(')');
        // A statement with no '(' or no ')' after it gives an empty set in this stub; Room's
        // parser cuts the text between the parentheses without that check.
        if (open < 0 || close < open) {
            return options;
        }
        String args = createStatement.substring(open + 1, close);
        List<String> parts = new ArrayList<>();
        ArrayDeque<Character> quotes = new ArrayDeque<>();
        int start = 0;
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (c == '\'' || c == '"' || c == '`') {
                if (quotes.isEmpty()) {
                    quotes.push(c);
                } else if (quotes.peek() == c) {
                    quotes.pop();
                }
            } else if (c == '[' && quotes.isEmpty()) {
                quotes.push(c);
            } else if (c == ']' && !quotes.isEmpty() && quotes.peek() == '[') {
                quotes.pop();
            } else if (c == ',' && quotes.isEmpty()) {
                parts.add(args.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(args.substring(start).trim());
        for (String part : parts) {
            for (String option : FTS_OPTIONS) {
                if (part.startsWith(option)) {
                    options.add(part);
                }
            }
        }
        return options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FtsTableInfo)) return false;
        FtsTableInfo that = (FtsTableInfo) o;
        return Objects.equals(name, that.name) && Objects.equals(columns, that.columns)
                && Objects.equals(options, that.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, options);
    }

    @Override
    public String toString() {
        return "FtsTableInfo{name='" + name + "', columns=" + columns + ", options=" + options + '}';
    }
}
