// Stand-in for androidx.activity.OnBackPressedCallback (androidx.activity, an AAR): a Back
// handler that the OnBackPressedDispatcher runs while it is enabled.
package androidx.activity;

public abstract class OnBackPressedCallback {

    private boolean mEnabled;

    public OnBackPressedCallback(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
