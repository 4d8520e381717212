// Stand-in for androidx.room.Room (room-runtime is an AAR): builds a database whose generated
// implementation is the class named <database class>_Impl.
package androidx.room;

import android.content.Context;

public class Room {
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        return new RoomDatabase.Builder<>(context, klass, name);
    }

    @SuppressWarnings("unchecked")
    static <T, C> T getGeneratedImplementation(Class<C> klass, String suffix) {
        // For a nested class this yields Outer$Inner_Impl, where the library looks for
        // Outer_Inner_Impl.
        String implName = klass.getName() + suffix;
        try {
            return (T) Class.forName(implName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot find implementation for " + klass.getCanonicalName()
                    + ". " + implName + " does not exist", e);
        }
    }
}
