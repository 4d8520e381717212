package lifecycle.tasks;

import worker.WorkHandler;

/**
 * Runs a taken entry: removes it from the registry, clears busy and checks again on the same
 * handler, so the next due entry is taken.
 */
public class ExpiryTask implements Runnable {
    public final ExpiryRegistry registry;
    public final ExpiryRegistry.Entry entry;
    public final WorkHandler handler;

    public ExpiryTask(ExpiryRegistry registry, ExpiryRegistry.Entry entry, WorkHandler handler) {
        this.registry = registry;
        this.entry = entry;
        this.handler = handler;
    }

    public void run() {
        synchronized (registry.lock) {
            registry.entries.remove(entry);
            registry.busy = false;
        }
        handler.post(new ExpiryChecker(registry));
    }
}
