/*
 * Binds a task to an OnCompleteListener, so run() delivers onComplete with that same task on
 * whichever thread calls it.
 */
package lifecycle.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteRunnable implements Runnable {
    public final OnCompleteListener listener;
    public final Task task;

    public TaskCompleteRunnable(OnCompleteListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    public void run() {
        this.listener.onComplete(this.task);
    }
}
