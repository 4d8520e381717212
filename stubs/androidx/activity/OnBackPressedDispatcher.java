// Stand-in for androidx.activity.OnBackPressedDispatcher (androidx.activity, an AAR): Back goes to
// the last added enabled callback, else to the fallback (the platform's Activity.onBackPressed).
package androidx.activity;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {

    private final Runnable mFallbackOnBackPressed;
    private final ArrayList<OnBackPressedCallback> mOnBackPressedCallbacks = new ArrayList<>();

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        mFallbackOnBackPressed = fallbackOnBackPressed;
    }

    /**
     * Unlike the library, there is no overload that ties a callback to a LifecycleOwner, and an
     * added callback cannot be removed.
     */
    public void addCallback(OnBackPressedCallback onBackPressedCallback) {
        mOnBackPressedCallbacks.add(onBackPressedCallback);
    }

    public boolean hasEnabledCallbacks() {
        for (OnBackPressedCallback callback : mOnBackPressedCallbacks) {
            if (callback.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    public void onBackPressed() {
        for (int i = mOnBackPressedCallbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = mOnBackPressedCallbacks.get(i);
            if (callback.isEnabled()) {
                callback.handleOnBackPressed();
                return;
            }
        }
        if (mFallbackOnBackPressed != null) {
            mFallbackOnBackPressed.run();
        }
    }
}
