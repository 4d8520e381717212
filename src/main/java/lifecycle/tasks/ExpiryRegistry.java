package lifecycle.tasks;

import java.util.ArrayDeque;

/**
 * The scheduled entries that ExpiryChecker looks through, in order, and the state that finished
 * state changes leave. busy is set while a taken entry runs.
 */
public class ExpiryRegistry {
    public final Object lock = new Object();
    public final ArrayDeque<Entry> entries = new ArrayDeque<>();
    public boolean busy;
    /** A host.TaskHost.Callbacks, whose host's handler runs the entries. */
    public final Object holder;
    public LifecycleState current = LifecycleState.OFF;

    public ExpiryRegistry(Object holder) {
        this.holder = holder;
    }

    public static class Entry {
        public final long expiresAt;

        public Entry(long expiresAt) {
            this.expiresAt = expiresAt;
        }
    }
}
