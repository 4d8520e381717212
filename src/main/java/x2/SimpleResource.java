/*
 * Glide resource holding one non-null value: an object counted as size 1, or a byte array whose
 * size is its length. A byte[] argument picks the second constructor, as it is the more specific
 * overload.
 */
package x2;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public class SimpleResource<T> implements Resource<T> {
    // 0: wraps any object, 1: wraps a byte array
    public final int mode;
    public final T data;

    public SimpleResource(Object data) {
        mode = 0;
        // A null argument throws NullPointerException with this message.
        this.data = (T) Objects.requireNonNull(data, "Argument must not be null");
    }

    public SimpleResource(byte[] bytes) {
        mode = 1;
        this.data = (T) Objects.requireNonNull(bytes, "Argument must not be null");
    }

    @Override
    public int getSize() {
        switch (mode) {
            case 0:
                return 1;
            default:
                // Size in bytes, so a 3-byte array reports 3.
                return ((byte[]) data).length;
        }
    }

    @Override
    public Class getResourceClass() {
        switch (mode) {
            case 0:
                // The runtime class of the wrapped object, not T.
                return this.data.getClass();
            default:
                return byte[].class;
        }
    }

    @Override
    public T get() {
        return data;
    }

    /**
     * Nothing is released, since the resource holds only the reference.
     */
    @Override
    public void recycle() {

    }
}
