package lifecycle.tasks;

/**
 * A scheduled state change: CallbackContinuation moves outer to value once the change's task ends,
 * on failure too when keepOnFailure is set.
 */
public class ContinuationSource {
    public final ExpiryRegistry outer;
    public final LifecycleState value;
    public final boolean keepOnFailure;

    public ContinuationSource(ExpiryRegistry outer, LifecycleState value, boolean keepOnFailure) {
        this.outer = outer;
        this.value = value;
        this.keepOnFailure = keepOnFailure;
    }
}
