// Stand-in for androidx.room.util.TableInfo (room-runtime is an AAR): a table's columns, foreign
// keys and indices, as expected or as read from a database, compared as Room compares them.
package androidx.room.util;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class TableInfo {
    public static final int CREATED_FROM_UNKNOWN = 0;
    public static final int CREATED_FROM_ENTITY = 1;
    public static final int CREATED_FROM_DATABASE = 2;

    public final String name;
    public final Map<String, Column> columns;
    public final Set<ForeignKey> foreignKeys;
    public final Set<Index> indices;

    public TableInfo(String name, Map<String, Column> columns, Set<ForeignKey> foreignKeys, Set<Index> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    public static TableInfo read(SupportSQLiteDatabase database, String tableName) {
        Map<String, Column> columns = new HashMap<>();
        Cursor c = database.query("SELECT name, type, \"notnull\", dflt_value, pk FROM pragma_table_info(?)", new Object[]{tableName});
        try {
            while (c.moveToNext()) {
                String name = c.getString(0);
                columns.put(name, new Column(name, c.getString(1), c.getInt(2) != 0, c.getInt(4),
                        c.getString(3), CREATED_FROM_DATABASE));
            }
        } finally {
            c.close();
        }
        Map<Integer, ForeignKeyParts> keys = new TreeMap<>();
        c = database.query("SELECT id, \"table\", \"from\", \"to\", on_update, on_delete FROM pragma_foreign_key_list(?) ORDER BY id, seq", new Object[]{tableName});
        try {
            while (c.moveToNext()) {
                ForeignKeyParts parts = keys.get(c.getInt(0));
                if (parts == null) {
                    parts = new ForeignKeyParts(c.getString(1), c.getString(5), c.getString(4));
                    keys.put(c.getInt(0), parts);
                }
                parts.from.add(c.getString(2));
                parts.to.add(c.getString(3));
            }
        } finally {
            c.close();
        }
        Set<ForeignKey> foreignKeys = new HashSet<>();
        for (ForeignKeyParts parts : keys.values()) {
            foreignKeys.add(new ForeignKey(parts.table, parts.onDelete, parts.onUpdate, parts.from, parts.to));
        }
        List<String[]> indexNames = new ArrayList<>();
        c = database.query("SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = 'c'", new Object[]{tableName});
        try {
            while (c.moveToNext()) {
                indexNames.add(new String[]{c.getString(0), c.getString(1)});
            }
        } finally {
            c.close();
        }
        Set<Index> indices = new HashSet<>();
        for (String[] index : indexNames) {
            List<String> indexColumns = new ArrayList<>();
            c = database.query("SELECT name FROM pragma_index_xinfo(?) WHERE key = 1 ORDER BY seqno", new Object[]{index[0]});
            try {
                while (c.moveToNext()) {
                    indexColumns.add(c.getString(0));
                }
            } finally {
                c.close();
            }
            indices.add(new Index(index[0], "1".equals(index[1]), indexColumns));
        }
        return new TableInfo(tableName, columns, foreignKeys, indices);
    }

    private static final class ForeignKeyParts {
        final String table;
        final String onDelete;
        final String onUpdate;
        final List<String> from = new ArrayList<>();
        final List<String> to = new ArrayList<>();

        ForeignKeyParts(String table, String onDelete, String onUpdate) {
            this.table = table;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TableInfo)) return false;
        TableInfo that = (TableInfo) o;
        if (!Objects.equals(name, that.name) || !Objects.equals(columns, that.columns)
                || !Objects.equals(foreignKeys, that.foreignKeys)) {
            return false;
        }
        // Indices are compared only when both sides know them.
        return indices == null || that.indices == null || indices.equals(that.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + ", foreignKeys=" + foreignKeys
                + ", indices=" + indices + '}';
    }

    public static class Column {
        public final String name;
        public final String type;
        public final int affinity;
        public final boolean notNull;
        public final int primaryKeyPosition;
        public final String defaultValue;
        private final int mCreatedFrom;

        public Column(String name, String type, boolean notNull, int primaryKeyPosition,
                String defaultValue, int createdFrom) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
            this.affinity = findAffinity(type);
            this.defaultValue = defaultValue;
            this.mCreatedFrom = createdFrom;
        }

        /** SQLite's type affinity rules (https://www.sqlite.org/datatype3.html). */
        private static int findAffinity(String type) {
            if (type == null) {
                return 5; // BLOB
            }
            String upper = type.toUpperCase(Locale.US);
            if (upper.contains("INT")) return 3; // INTEGER
            if (upper.contains("CHAR") || upper.contains("CLOB") || upper.contains("TEXT")) return 2; // TEXT
            if (upper.contains("BLOB")) return 5;
            if (upper.contains("REAL") || upper.contains("FLOA") || upper.contains("DOUB")) return 4; // REAL
            return 1; // NUMERIC
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Column)) return false;
            Column other = (Column) o;
            // primaryKeyPosition is always compared here; below API 20, Room checks only whether
            // both columns are part of the primary key.
            if (primaryKeyPosition != other.primaryKeyPosition || !name.equals(other.name)
                    || notNull != other.notNull) {
                return false;
            }
            // A default value the entity declares must be the database's.
            if (mCreatedFrom == CREATED_FROM_ENTITY && other.mCreatedFrom == CREATED_FROM_DATABASE
                    && defaultValue != null && !defaultValue.equals(other.defaultValue)) {
                return false;
            }
            if (mCreatedFrom == CREATED_FROM_DATABASE && other.mCreatedFrom == CREATED_FROM_ENTITY
                    && other.defaultValue != null && !other.defaultValue.equals(defaultValue)) {
                return false;
            }
            // Here two columns of the same origin never have their defaults compared, while
            // current Room compares them. Room also takes a default wrapped in parentheses as
            // equal to the bare value, where this stub needs the exact text.
            return affinity == other.affinity;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, affinity, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity
                    + "', notNull=" + notNull + ", primaryKeyPosition=" + primaryKeyPosition
                    + ", defaultValue='" + defaultValue + "'}";
        }
    }

    public static class ForeignKey {
        public final String referenceTable;
        public final String onDelete;
        public final String onUpdate;
        public final List<String> columnNames;
        public final List<String> referenceColumnNames;

        public ForeignKey(String referenceTable, String onDelete, String onUpdate,
                List<String> columnNames, List<String> referenceColumnNames) {
            this.referenceTable = referenceTable;
            this.onDelete = onDelete;
            this.onUpdate = onUpdate;
            this.columnNames = columnNames;
            this.referenceColumnNames = referenceColumnNames;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ForeignKey)) return false;
            ForeignKey that = (ForeignKey) o;
            return referenceTable.equals(that.referenceTable) && onDelete.equals(that.onDelete)
                    && onUpdate.equals(that.onUpdate) && columnNames.equals(that.columnNames)
                    && referenceColumnNames.equals(that.referenceColumnNames);
        }

        @Override
        public int hashCode() {
            return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
        }

        @Override
        public String toString() {
            return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete
                    + "', onUpdate='" + onUpdate + "', columnNames=" + columnNames
                    + ", referenceColumnNames=" + referenceColumnNames + '}';
        }
    }

    public static class Index {
        public static final String DEFAULT_PREFIX = "index_";
        public final String name;
        public final boolean unique;
        public final List<String> columns;

        public Index(String name, boolean unique, List<String> columns) {
            this.name = name;
            this.unique = unique;
            this.columns = columns;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Index)) return false;
            Index index = (Index) o;
            if (unique != index.unique || !columns.equals(index.columns)) {
                return false;
            }
            // Room's own index names only have to agree on the prefix.
            if (name.startsWith(DEFAULT_PREFIX)) {
                return index.name.startsWith(DEFAULT_PREFIX);
            }
            return name.equals(index.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name.startsWith(DEFAULT_PREFIX) ? DEFAULT_PREFIX : name, unique, columns);
        }

        @Override
        public String toString() {
            return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + '}';
        }
    }
}
