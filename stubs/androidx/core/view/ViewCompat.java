// Stand-in for androidx.core.view.ViewCompat (androidx.core, an AAR): the window-insets calls,
// handed on to the platform View.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;

public class ViewCompat {

    private ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View v, OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            v.setOnApplyWindowInsetsListener(null);
            return;
        }
        v.setOnApplyWindowInsetsListener((view, insets) ->
                listener.onApplyWindowInsets(view, WindowInsetsCompat.toWindowInsetsCompat(insets)).toWindowInsets());
    }

    public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Unlike the library, which skips the view call when the wrapper holds null insets, no
        // null check is made here.
        WindowInsets unwrapped = insets.toWindowInsets();
        WindowInsets result = view.onApplyWindowInsets(unwrapped);
        if (!result.equals(unwrapped)) {
            return WindowInsetsCompat.toWindowInsetsCompat(result);
        }
        return insets;
    }

    public static WindowInsetsCompat dispatchApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsets unwrapped = insets.toWindowInsets();
        WindowInsets result = view.dispatchApplyWindowInsets(unwrapped);
        if (!result.equals(unwrapped)) {
            return WindowInsetsCompat.toWindowInsetsCompat(result);
        }
        return insets;
    }
}
