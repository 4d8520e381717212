package lifecycle.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class CallbackContinuation implements Continuation {
    public final ContinuationSource source;

    @Override
    public Object then(Task task) {
        // Apply the pending value on success, or regardless when failures are tolerated
        if (task.isSuccessful() || this.source.keepOnFailure) {
            source.registry.current = source.targetState;
        }
        // Returns the incoming task unchanged, so later continuations still see its original
        // success or failure.
        return task;
    }

    public CallbackContinuation(ContinuationSource source) {
        this.source = source;
    }
}
