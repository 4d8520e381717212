package lifecycle.tasks;

/**
 * A scheduled state change: CallbackContinuation moves registry to targetState once the change's
 * task ends, on failure too when keepOnFailure is set.
 */
public class ContinuationSource {
    public final ExpiryRegistry registry;
    public final LifecycleState targetState;
    public final boolean keepOnFailure;

    public ContinuationSource(ExpiryRegistry registry, LifecycleState targetState, boolean keepOnFailure) {
        this.registry = registry;
        this.targetState = targetState;
        this.keepOnFailure = keepOnFailure;
    }
}
