/*
 * Hands the window insets to each page of a ViewPager, so a page that consumes them does not hide
 * them from the rest. It then reports upward the smallest inset on each side across the pages.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements OnApplyWindowInsetsListener {

    public final ViewPager pager;
    /**
     * Reused on every call to hold the running per-side minimum.
     */
    public final Rect contentInsets;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        contentInsets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The pager's own default handling runs first. If that consumed the insets, nothing is
        // left to pass on.
        WindowInsetsCompat newInsets = ViewCompat.onApplyWindowInsets(view, insets);
        if ( newInsets.isConsumed() ) {
            return newInsets;
        }
        Rect content = contentInsets;
        content.left = newInsets.getSystemWindowInsetLeft();
        content.top = newInsets.getSystemWindowInsetTop();
        content.right = newInsets.getSystemWindowInsetRight();
        content.bottom = newInsets.getSystemWindowInsetBottom();
        int count = pager.getChildCount();
        // Pass the insets to every page and keep the smallest result of each side
        for (int i = 0; i < count; i++) {
            // Each page gets the same insets, not what the previous page returned. For example, a
            // top inset of 48 with pages returning 48 and 0 leaves 0 as the top reported upward.
            WindowInsetsCompat child = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), newInsets);
            content.left = Math.min(child.getSystemWindowInsetLeft(), content.left);
            content.top = Math.min(child.getSystemWindowInsetTop(), content.top);
            content.right = Math.min(child.getSystemWindowInsetRight(), content.right);
            content.bottom = Math.min(child.getSystemWindowInsetBottom(), content.bottom);
        }
        return newInsets.replaceSystemWindowInsets(content.left, content.top, content.right,
                content.bottom);
    }

}
