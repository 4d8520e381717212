// Stand-in for androidx.room.util.CursorUtil (room-runtime is an AAR).
package androidx.room.util;

import android.database.Cursor;

public class CursorUtil {
    public static int getColumnIndexOrThrow(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        index = c.getColumnIndex("`" + name + "`");
        if (index >= 0) {
            return index;
        }
        // Unlike Room, no column named with a prefix, such as "t.name" for "name", is looked up on
        // API 25 and lower.
        return c.getColumnIndexOrThrow(name);
    }
}
