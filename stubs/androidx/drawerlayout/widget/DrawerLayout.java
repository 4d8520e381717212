// Stand-in for androidx.drawerlayout.widget.DrawerLayout (androidx.drawerlayout, an AAR): the
// first child is the content; a child with a start/end layout_gravity is a drawer, shown when open
// and invisible when closed. Lock modes close or open the drawers and keep a tap outside an open
// drawer from closing it when locked open; openDrawer/closeDrawer work in every mode.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;

/**
 * Unlike the library, there is no drag helper, scrim, swipe to open, drawer listener or animation:
 * opening and closing take effect at once.
 */
public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int LOCK_MODE_UNDEFINED = 3;

    private final HashSet<View> mOpenDrawers = new HashSet<>();
    private int mLockModeLeft = LOCK_MODE_UNDEFINED;
    private int mLockModeRight = LOCK_MODE_UNDEFINED;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawerView(child) && !mOpenDrawers.contains(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    public void setDrawerLockMode(int lockMode) {
        setDrawerLockMode(lockMode, Gravity.LEFT);
        setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        // Unlike the library, which keeps START and END lock modes apart from LEFT and RIGHT, a
        // relative edge is resolved to LEFT or RIGHT when the call is made, so a later
        // layout-direction change does not move the lock.
        int absGravity = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (absGravity == Gravity.LEFT) {
            mLockModeLeft = lockMode;
        } else if (absGravity == Gravity.RIGHT) {
            mLockModeRight = lockMode;
        }
        View toggle = findDrawerWithGravity(absGravity);
        if (toggle != null) {
            if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                openDrawer(toggle);
            } else if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                closeDrawer(toggle);
            }
        }
    }

    public int getDrawerLockMode(int edgeGravity) {
        int absGravity = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int lockMode = absGravity == Gravity.LEFT ? mLockModeLeft : absGravity == Gravity.RIGHT ? mLockModeRight : LOCK_MODE_UNDEFINED;
        return lockMode == LOCK_MODE_UNDEFINED ? LOCK_MODE_UNLOCKED : lockMode;
    }

    /** Package-private in the library; public here so the app's drawer lookup can call it. */
    public View findDrawerWithGravity(int gravity) {
        int absHorizGravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && getDrawerViewAbsoluteGravity(child) == absHorizGravity) {
                return child;
            }
        }
        return null;
    }

    public void openDrawer(int gravity) {
        View drawerView = findDrawerWithGravity(gravity);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        openDrawer(drawerView);
    }

    public void openDrawer(View drawerView) {
        checkDrawerView(drawerView);
        mOpenDrawers.add(drawerView);
        drawerView.setVisibility(VISIBLE);
        drawerView.bringToFront();
        requestLayout();
    }

    public void closeDrawer(int gravity) {
        View drawerView = findDrawerWithGravity(gravity);
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        closeDrawer(drawerView);
    }

    public void closeDrawer(View drawerView) {
        checkDrawerView(drawerView);
        mOpenDrawers.remove(drawerView);
        drawerView.setVisibility(INVISIBLE);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mOpenDrawers.contains(child)) {
                closeDrawer(child);
            }
        }
    }

    public boolean isDrawerOpen(int drawerGravity) {
        View drawerView = findDrawerWithGravity(drawerGravity);
        return drawerView != null && isDrawerOpen(drawerView);
    }

    public boolean isDrawerOpen(View drawer) {
        checkDrawerView(drawer);
        return mOpenDrawers.contains(drawer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A tap outside an open drawer closes it, unless that drawer is locked open.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Unlike the library, which closes every drawer when a tap in the content is lifted,
            // this closes one drawer on ACTION_DOWN and consumes that gesture.
            for (View drawer : new HashSet<>(mOpenDrawers)) {
                boolean inside = ev.getX() >= drawer.getLeft() && ev.getX() < drawer.getRight()
                        && ev.getY() >= drawer.getTop() && ev.getY() < drawer.getBottom();
                if (!inside && getDrawerLockMode(getDrawerViewAbsoluteGravity(drawer)) != LOCK_MODE_LOCKED_OPEN) {
                    closeDrawer(drawer);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    int getDrawerViewAbsoluteGravity(View drawerView) {
        int gravity = ((LayoutParams) drawerView.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    boolean isDrawerView(View child) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return false;
        }
        int absGravity = getDrawerViewAbsoluteGravity(child);
        return absGravity == Gravity.LEFT || absGravity == Gravity.RIGHT;
    }

    private void checkDrawerView(View drawerView) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
    }

    static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }
}
