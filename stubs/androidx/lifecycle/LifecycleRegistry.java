// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime, an AAR): keeps a
// Lifecycle's state and moves each observer through the events between its state and the new one.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LifecycleRegistry extends Lifecycle {

    /**
     * Held strongly here, where the library keeps only a weak reference to the owner.
     */
    private final LifecycleOwner mLifecycleOwner;
    private final LinkedHashMap<LifecycleObserver, ObserverWithState> mObserverMap = new LinkedHashMap<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        mLifecycleOwner = provider;
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    /**
     * There is no main-thread check and no guard against re-entry here, unlike the library. Each
     * observer is brought all the way to the new state before the next one starts, in insertion
     * order even when moving down, where the library walks its observers in reverse.
     */
    public void setCurrentState(State state) {
        if (mState == state) {
            return;
        }
        mState = state;
        for (ObserverWithState observer : new ArrayList<>(mObserverMap.values())) {
            sync(observer);
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        State initialState = mState == State.DESTROYED ? State.DESTROYED : State.INITIALIZED;
        ObserverWithState statefulObserver = new ObserverWithState(observer, initialState);
        if (mObserverMap.putIfAbsent(observer, statefulObserver) == null) {
            sync(statefulObserver);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        mObserverMap.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return mState;
    }

    private void sync(ObserverWithState observer) {
        while (observer.mState.compareTo(mState) < 0 && mObserverMap.containsValue(observer)) {
            observer.dispatchEvent(mLifecycleOwner, Event.upFrom(observer.mState));
        }
        while (observer.mState.compareTo(mState) > 0 && mObserverMap.containsValue(observer)) {
            observer.dispatchEvent(mLifecycleOwner, Event.downFrom(observer.mState));
        }
    }

    static class ObserverWithState {
        State mState;
        final LifecycleEventObserver mLifecycleObserver;

        ObserverWithState(LifecycleObserver observer, State initialState) {
            mLifecycleObserver = Lifecycling.lifecycleEventObserver(observer);
            mState = initialState;
        }

        void dispatchEvent(LifecycleOwner owner, Event event) {
            mLifecycleObserver.onStateChanged(owner, event);
            mState = event.getTargetState();
        }
    }
}
