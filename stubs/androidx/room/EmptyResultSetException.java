// Stand-in for androidx.room.EmptyResultSetException (room-runtime is an AAR): a single-row query
// found no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
