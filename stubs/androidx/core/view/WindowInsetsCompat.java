// Stand-in for androidx.core.view.WindowInsetsCompat (androidx.core, an AAR): wraps the platform's
// WindowInsets.
package androidx.core.view;

import android.view.WindowInsets;

public class WindowInsetsCompat {

    private final WindowInsets mInsets;

    WindowInsetsCompat(WindowInsets insets) {
        mInsets = insets;
    }

    /**
     * Unlike the library, which throws NullPointerException for null, null is wrapped here and
     * fails only when a getter is called.
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return mInsets;
    }

    public boolean isConsumed() {
        return mInsets.isConsumed();
    }

    public int getSystemWindowInsetLeft() {
        return mInsets.getSystemWindowInsetLeft();
    }

    public int getSystemWindowInsetTop() {
        return mInsets.getSystemWindowInsetTop();
    }

    public int getSystemWindowInsetRight() {
        return mInsets.getSystemWindowInsetRight();
    }

    public int getSystemWindowInsetBottom() {
        return mInsets.getSystemWindowInsetBottom();
    }

    public WindowInsetsCompat replaceSystemWindowInsets(int left, int top, int right, int bottom) {
        return new WindowInsetsCompat(mInsets.replaceSystemWindowInsets(left, top, right, bottom));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsCompat && mInsets.equals(((WindowInsetsCompat) o).mInsets);
    }

    @Override
    public int hashCode() {
        return mInsets.hashCode();
    }
}
