// Stand-in for androidx.activity.ComponentActivity (androidx.activity, an AAR): an Activity whose
// Back press goes through its OnBackPressedDispatcher.
package androidx.activity;

import android.app.Activity;

/**
 * Unlike the library class, this stub is not a LifecycleOwner.
 */
public class ComponentActivity extends Activity {

    private final OnBackPressedDispatcher mOnBackPressedDispatcher =
            new OnBackPressedDispatcher(() -> ComponentActivity.super.onBackPressed());

    public ComponentActivity() {
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mOnBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        mOnBackPressedDispatcher.onBackPressed();
    }
}
