/*
 * Under the registry lock, finds the first entry whose expiresAt has passed and marks the registry
 * busy. The ExpiryTask for that entry is then posted to the host's WorkHandler after the lock is
 * released.
 */
package lifecycle.tasks;

import host.TaskHost;

import worker.WorkHandler;

public class ExpiryChecker implements Runnable {
    public final ExpiryRegistry owner;

    public void run() {
        ExpiryRegistry registry = owner;

        ExpiryRegistry.Entry expired;

        synchronized (registry.lock) {
            // While busy is set, this run posts nothing, so at most one expiry task is started
            // from here at a time.
            if (registry.busy) {
                expired = null;
            } else {
                long now = System.currentTimeMillis();

                expired = null;

                for (ExpiryRegistry.Entry entry : registry.entries) {
                    // An entry expiring exactly now counts, and only the first match in iteration
                    // order is taken.
                    if (entry.expiresAt <= now) {
                        expired = entry;
                        break;
                    }
                }

                if (expired != null) {
                    registry.busy = true;
                }
            }
        }

        if (expired != null) {
            // Throws ClassCastException if the holder is not a TaskHost.Callbacks.
            TaskHost.Callbacks holder = (TaskHost.Callbacks) registry.holder;

            WorkHandler handler = holder.outer.handler;

            ExpiryTask task = new ExpiryTask(registry, expired, handler);
            handler.post(task);
        }
    }

    public ExpiryChecker(ExpiryRegistry r) {
        owner = r;
    }
}
